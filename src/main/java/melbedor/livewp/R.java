package melbedor.livewp;

public final class R {
    public static final class attr {
        public static final int icon=0x7f010000;
        public static final int icons=0x7f010001;
    }
    public static final class array {
        public static final int btextArray=0x7f060006;
        public static final int btextValues=0x7f060007;
        public static final int gunArray=0x7f060008;
        public static final int gunValues=0x7f060009;
        public static final int knifeArray=0x7f06000a;
        public static final int knifeValues=0x7f06000b;
        public static final int listArray=0x7f060000;
        public static final int listValues=0x7f060001;
        public static final int typeArray=0x7f060002;
        public static final int typeValues=0x7f060003;
        public static final int textArray=0x7f060004;
        public static final int textValues=0x7f060005;
    }
    public static final class color {
        public static final int error_message=0x7f070001;
        public static final int screen_background=0x7f070000;
    }
    public static final class drawable {
        public static final int ammo_01=0x7f020000;
        public static final int ammo_02=0x7f020001;
        public static final int ammo_03=0x7f020002;
        public static final int ammo_04=0x7f020003;
        public static final int ammo_05=0x7f020004;
        public static final int ammo_06=0x7f020005;
        public static final int ammo_07=0x7f020006;
        public static final int ammo_08=0x7f020007;
        public static final int ammo_09=0x7f020008;
        public static final int ammo_10=0x7f020009;
        public static final int ammo_11=0x7f02000a;
        public static final int ammo_12=0x7f02000b;
        public static final int ammo_13=0x7f02000c;
        public static final int ammo_14=0x7f02000d;
        public static final int ammo_15=0x7f02000e;
        public static final int ammo_16=0x7f02000f;
        public static final int ammo_17=0x7f020010;
        public static final int ammo_18=0x7f020011;
        public static final int ammo_19=0x7f020012;
        public static final int ammo_20=0x7f020013;
        public static final int ammo_21=0x7f020014;
        public static final int ammo_22=0x7f020015;
        public static final int ammo_23=0x7f020016;
        public static final int ammo_24=0x7f020017;
        public static final int ammo_25=0x7f020018;
        public static final int ammo_26=0x7f020019;
        public static final int ammo_27=0x7f02001a;
        public static final int ammo_28=0x7f02001b;
        public static final int ammo_29=0x7f02001c;
        public static final int badass=0x7f02001d;
        public static final int bigger_than_screen_2=0x7f02001e;
        public static final int bill=0x7f02001f;
        public static final int brass_knuckle2=0x7f020020;
        public static final int brass_knuckle3=0x7f020021;
        public static final int button_1=0x7f020022;
        public static final int button_getnow=0x7f020023;
        public static final int candies=0x7f020024;
        public static final int clip=0x7f020025;
        public static final int coins=0x7f020026;
        public static final int coins20=0x7f020027;
        public static final int coins30=0x7f020028;
        public static final int csali_01=0x7f020029;
        public static final int csali_05=0x7f02002a;
        public static final int csali_09_12=0x7f02002b;
        public static final int csali_13_16=0x7f02002c;
        public static final int downloading2=0x7f02002d;
        public static final int f01=0x7f02002e;
        public static final int f02=0x7f02002f;
        public static final int f03=0x7f020030;
        public static final int fish=0x7f020031;
        public static final int fishermens=0x7f020032;
        public static final int gumi=0x7f020033;
        public static final int gumimaci=0x7f020034;
        public static final int gun1=0x7f020035;
        public static final int gun_01=0x7f020036;
        public static final int gun_02=0x7f020037;
        public static final int hal10_512=0x7f020038;
        public static final int hal1_512=0x7f020039;
        public static final int hal2_512=0x7f02003a;
        public static final int hal3_512=0x7f02003b;
        public static final int hal4_512=0x7f02003c;
        public static final int hal5_512=0x7f02003d;
        public static final int hal6_512=0x7f02003e;
        public static final int hal7_512=0x7f02003f;
        public static final int hal8_512=0x7f020040;
        public static final int hal9_512=0x7f020041;
        public static final int hook1_512=0x7f020042;
        public static final int hook2_256=0x7f020043;
        public static final int icon=0x7f020044;
        public static final int icon_72=0x7f020045;
        public static final int item_01=0x7f020046;
        public static final int item_02=0x7f020047;
        public static final int item_03=0x7f020048;
        public static final int item_04=0x7f020049;
        public static final int item_05=0x7f02004a;
        public static final int item_06=0x7f02004b;
        public static final int item_07=0x7f02004c;
        public static final int item_08=0x7f02004d;
        public static final int item_09=0x7f02004e;
        public static final int item_10=0x7f02004f;
        public static final int item_11=0x7f020050;
        public static final int item_12=0x7f020051;
        public static final int item_13=0x7f020052;
        public static final int item_14=0x7f020053;
        public static final int item_15=0x7f020054;
        public static final int item_16=0x7f020055;
        public static final int item_17=0x7f020056;
        public static final int item_18=0x7f020057;
        public static final int item_19=0x7f020058;
        public static final int item_20=0x7f020059;
        public static final int item_21=0x7f02005a;
        public static final int item_22=0x7f02005b;
        public static final int item_23=0x7f02005c;
        public static final int item_24=0x7f02005d;
        public static final int item_25=0x7f02005e;
        public static final int item_26=0x7f02005f;
        public static final int item_27=0x7f020060;
        public static final int item_28=0x7f020061;
        public static final int item_29=0x7f020062;
        public static final int item_30=0x7f020063;
        public static final int item_31=0x7f020064;
        public static final int item_32=0x7f020065;
        public static final int item_33=0x7f020066;
        public static final int item_34=0x7f020067;
        public static final int item_35=0x7f020068;
        public static final int kapasjelzo=0x7f020069;
        public static final int kapasjelzo1=0x7f02006a;
        public static final int kapasjelzo2=0x7f02006b;
        public static final int kapasjelzo3=0x7f02006c;
        public static final int kapasjelzo4=0x7f02006d;
        public static final int key_01=0x7f02006e;
        public static final int key_02=0x7f02006f;
        public static final int key_03=0x7f020070;
        public static final int key_04=0x7f020071;
        public static final int key_05=0x7f020072;
        public static final int kosar=0x7f020073;
        public static final int military_rep=0x7f020074;
        public static final int mm=0x7f020075;
        public static final int nuts=0x7f020076;
        public static final int olom=0x7f020077;
        public static final int olom2=0x7f020078;
        public static final int olom3=0x7f020079;
        public static final int panel_body=0x7f02007a;
        public static final int panel_bottom=0x7f02007b;
        public static final int panel_top=0x7f02007c;
        public static final int photo_icon=0x7f02007d;
        public static final int photoframe=0x7f02007e;
        public static final int pills=0x7f02007f;
        public static final int pink=0x7f020080;
        public static final int pink03=0x7f020081;
        public static final int pisztacia=0x7f020082;
        public static final int pocket_plus=0x7f020083;
        public static final int pocketplus=0x7f020084;
        public static final int rago=0x7f020085;
        public static final int shuriken=0x7f020086;
        public static final int texture=0x7f020087;
        public static final int tictac=0x7f020088;
        public static final int uszo_01=0x7f020089;
        public static final int uszo_02=0x7f02008a;
        public static final int uszo_03=0x7f02008b;
        public static final int weapon=0x7f02008c;
        public static final int weed=0x7f02008d;
    }
    public static final class id {
        public static final int aha=0x7f0a001a;
        public static final int billing_supported=0x7f0a000b;
        public static final int buy_button=0x7f0a000c;
        public static final int decide1=0x7f0a0019;
        public static final int decide2=0x7f0a001c;
        public static final int description=0x7f0a0003;
        public static final int getIt=0x7f0a0007;
        public static final int icon=0x7f0a0008;
        public static final int igen=0x7f0a0018;
        public static final int imageView1=0x7f0a0002;
        public static final int item_choices=0x7f0a000d;
        public static final int item_name=0x7f0a0009;
        public static final int item_quantity=0x7f0a000a;
        public static final int kepe=0x7f0a0017;
        public static final int kerdes=0x7f0a0014;
        public static final int log=0x7f0a0010;
        public static final int mainlayout=0x7f0a0001;
        public static final int message=0x7f0a0000;
        public static final int more=0x7f0a0016;
        public static final int nem=0x7f0a001b;
        public static final int owned_items=0x7f0a000f;
        public static final int panel_bottom=0x7f0a0013;
        public static final int panel_mid=0x7f0a0015;
        public static final int panel_top=0x7f0a0012;
        public static final int payload_edit_button=0x7f0a000e;
        public static final int payload_text=0x7f0a0004;
        public static final int relativeLayout1=0x7f0a0006;
        public static final int toplayout=0x7f0a0011;
        public static final int weaponslayout=0x7f0a0005;
        public static final int weedslayout=0x7f0a001d;
    }
    public static final class layout {
        public static final int billing_not_supported=0x7f030000;
        public static final int dowloaddialog=0x7f030001;
        public static final int edit_payload=0x7f030002;
        public static final int fishinginfo=0x7f030003;
        public static final int girlishinfo=0x7f030004;
        public static final int iconcb=0x7f030005;
        public static final int iconpref=0x7f030006;
        public static final int item_row=0x7f030007;
        public static final int main=0x7f030008;
        public static final int plusinfo=0x7f030009;
        public static final int specdialog=0x7f03000a;
        public static final int weaponsinfo=0x7f03000b;
        public static final int weedsinfo=0x7f03000c;
    }
    public static final class raw {
        public static final int fishing=0x7f050000;
        public static final int girlish=0x7f050001;
        public static final int weapons=0x7f050002;
    }
    public static final class string {
        public static final int android_test_canceled=0x7f080015;
        public static final int android_test_item_unavailable=0x7f080017;
        public static final int android_test_purchased=0x7f080016;
        public static final int android_test_refunded=0x7f080018;
        public static final int app_name=0x7f080000;
        public static final int basepack=0x7f080013;
        public static final int billing_not_supported_message=0x7f080004;
        public static final int billing_not_supported_title=0x7f080003;
        public static final int buy=0x7f08000a;
        public static final int cannot_connect_message=0x7f080006;
        public static final int cannot_connect_title=0x7f080005;
        public static final int edit_payload=0x7f08000c;
        public static final int edit_payload_accept=0x7f08000e;
        public static final int edit_payload_clear=0x7f08000f;
        public static final int edit_payload_title=0x7f08000d;
        public static final int help_url=0x7f080009;
        public static final int items_for_sale=0x7f080010;
        public static final int items_you_own=0x7f080011;
        public static final int learn_more=0x7f080008;
        public static final int recent_transactions=0x7f080012;
        public static final int restoring_transactions=0x7f080007;
        public static final int select_item=0x7f08000b;
        public static final int wallpaper_description=0x7f080001;
        public static final int wallpaper_settings=0x7f080002;
        public static final int weapons=0x7f080014;
    }
    public static final class style {
        public static final int stTheme=0x7f090000;
    }
    public static final class styleable {
        public static final int[] iconCb={
            0x7f010000
        };
        public static final int iconCb_icon=0;
        public static final int[] iconPreference={
            0x7f010001
        };
        public static final int iconPreference_icons=0;
    }
    public static final class xml {
        public static final int additional_settings=0x7f040000;
        public static final int basepack_settings=0x7f040001;
        public static final int fishing_settings=0x7f040002;
        public static final int girlish_settings=0x7f040003;
        public static final int wallpaper=0x7f040004;
        public static final int wallpaper_settings=0x7f040005;
        public static final int weapons_settings=0x7f040006;
    }
}
