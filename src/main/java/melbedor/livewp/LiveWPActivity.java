/*
 * Runs a live wallpaper in which sprites loaded from image assets fall and tumble under
 * tilt-driven gravity inside walls at the screen edges. The sprites are split between a front and
 * a behind Box2D world, so objects in one world never collide with objects in the other.
 * onLoadEngine sizes the camera and reads the pack selections, onLoadResources loads textures and
 * the enabled pack lines, and onLoadScene builds both worlds through initScene. The update handler
 * UH pins the gun near the bottom, moves the coin shadows and, once preferences are flagged as
 * changed, calls updateIt. updateIt either toggles simple items in place or queues a full rebuild
 * through onLoadResources and OnRetry.
 */
package melbedor.livewp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.RotationByModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.FileTextureSource;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class LiveWPActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener{
	/**
	 * retry blocks OnRetry from re-entering while it rebuilds; paused mirrors the "edited"
	 * preference in onSharedPreferenceChanged; shadOn decides whether coin shadows are created and
	 * moved.
	 */
	private boolean retry = false, paused = false, shadOn = true;
	/**
	 * Name of the SharedPreferences file that every preference read in this class goes through.
	 */
	public static final String SHARED_PREFS_NAME = "livewpsettings";	
	
	/**
	 * Camera size in pixels, taken from the display in onLoadEngine and taken again in OnRetry, so
	 * a rotation or surface change gives a rebuilt scene the new size.
	 */
	public int CAMERA_WIDTH, CAMERA_HEIGHT;
	/**
	 * Each list holds raw ';'-separated description lines from a bundled resource, filled in
	 * onLoadResources for the enabled entries and turned into physics objects in initScene.
	 */
	private ArrayList weaponPack = new ArrayList(), girlishPack = new ArrayList(), fishingPack = new ArrayList();
	/**
	 * When true, initScene adds three badge sprites to the front world and onTap treats each 128
	 * by 128 badge area as a link target.
	 */
	private boolean badges = true;
	private String badgePrefix = "ap";
	/**
	 * Link targets opened by onTap when the first, second or third badge is hit.
	 */
	private String url_w = "http://www.sponsor.example";
	private String url_t = "http://twitter.com/sponsorexample";
	private String url_f = "http://www.facebook.com/sponsorexample";
	/**
	 * Each entry splits on ';' into index 1 the image under weapons/, index 2 the outline as x,y
	 * pairs joined by '#', index 3 width, index 4 height, index 5 x, index 6 y and index 7 a
	 * float; gunType 1 to 5 picks entry gunType-1.
	 */
	private String[] guns = {"9mm Parabellum;gun_01.png;25,853#15,815#25,725#29,174#14,158#46,28#185,20#291,82#608,23#611,276#370,318#315,527#210,564#174,853;632;880;-10;-200;1;1",//Gun #1
			"Taurus Colt;gun_02.png;12,830#47,720#30,257#53,203#141,144#473,10#469,178#329,206#296,267#330,336#298,442#241,467#230,503#134,524#131,685#108,711#106,831;498;850;-10;-200;1;1",//Gun #2
			"American Classic 911;gun_03.png;21,817#38,725#39,196#21,173#45,125#178,15#233,102#487,17#527,205#295,290#286,436#195,468#178,815;541;840;-10;-200;1;1",//Gun #3
			"Beretta;gun_04.png;549,23#235,110#179,25#48,74#19,176#41,257#55,762#29,808#59,848#184,845#208,532#311,493#334,302#551,237;580;880;-10;-200;1;1",//Gun #4
			"Browning 7.65;gun_05.png;33,730#30,159#46,113#156,45#241,94#382,25#475,17#493,240#420,243#267,294#267,469#161,524#150,635#121,736;518;760;-10;-200;1;1",//Gun #5
			};// name;image;outline vertices x,y;width;height;x;y;...
	/**
	 * Same field layout as guns; knifeType 1 to 16 selects entry knifeType-1, and initScene
	 * ignores index 6 because it places the knife on the bottom edge.
	 */
	private String[] knifes = {"Knife 1;knife_01.png;28,62#19,483#67,565#150,464#174,224#165,51#136,18#98,13;191;577;50;50;1;1",
			"Knife 2;knife_02.png;27,29#18,386#33,449#58,462#95,449#134,371#164,219#121,174#116,36#69,15;178;476;50;50;1;1",
			"Knife 3;knife_03.png;49,27#29,247#30,455#41,523#72,557#111,567#159,552#124,430#112,326#112,235#128,131#153,53#124,21#81,13;209;584;50;50;1;1",
			"Knife 4;knife_04.png;23,17#15,197#33,454#101,491#159,473#145,436#156,279#116,38#83,15;171;499;50;50;1;1",
			"Knife 5;knife_05.png;13,42#21,261#65,399#54,446#108,459#139,394#153,278#108,28#68,11;163;469;50;50;1;1",
			"Knife 6;knife_06.png;19,63#33,309#72,525#192,548#208,365#172,18;225;564;50;50;1;1",
			"Knife 7;knife_07.png;97,13#35,37#12,98#26,261#122,471#160,479#183,331#131,185#176,107#164,39;212;490;50;50;1;1",
			"Knife 8;knife_08.png;29,65#27,463#89,549#206,555#240,446#230,300#163,8;256;568;50;50;1;1",
			"Knife 9;knife_09.png;61,61,25#20,68#22,203#88,492#143,501#186,459#200,367#177,232#143,106#130,23;211;512;50;50;1;1",
			"Knife 10;knife_10.png;13,22#18,306#37,429#13,479#91,499#167,466#170,21#99,10;185;509;50;50;1;1",
			"Knife 11;knife_11.png;23,33#16,317#38,452#83,452#144,399#168,309#137,26#74,13;183;468;50;50;1;1",
			"Knife 12;knife_12.png;28,15#19,134#19,437#49,482#135,486#150,387#124,68#81,18;163;506;50;50;1;1",
			"Knife 13;knife_13.png;40,34#18,223#16,422#77,434#122,393#140,306#140,45#109,13#69,12;153;444;50;50;1;1",
			"Knife 14;knife_14.png;66,28#44,118#12,397#16,478#78,490#106,490#134,520#136,428#147,352#144,272#146,98#131,14;159;530;50;50;1;1",
			"Knife 15;knife_15.png;20,19#6,235#29,313#80,314#91,298#100,68#80,15#51,8;198;328;50;50;1;1",
			"Knife 16;knife_16.png;18,14#15,372#193,374#193,17;204;387;50;50;1;1",
	};
	/**
	 * Same layout, except that index 2 holds ROUND or BOX instead of an outline and goes to the
	 * same constructor parameter; addPills puts even indices in the behind world and odd ones in
	 * the front world.
	 */
	private String[] pills = {"Pill1;pill.png;ROUND;63;47;0;0;0.7f;1",
			"Pill2;pill_03.png;BOX;122;49;0;0;0.8f;1",
			"Pill3;pill_04.png;BOX;124;50;0;0;0.8f;1",
			"Pill4;pill_05.png;BOX;115;53;0;0;0.8f;1",
			"Pill5;pill_06.png;ROUND;75;75;0;0;0.9f;1",
			"Pill6;pill_07.png;ROUND;47;47;0;0;0.9f;1",
			"Pill7;pill_08.png;ROUND;48;48;0;0;0.9f;1",
			"Pill8;pill_09.png;ROUND;64;64;0;0;0.9f;1",
	};
	/**
	 * Item toggles whose values here are overwritten from preferences in initScene, where the
	 * preference defaults can differ (maciOn starts true here, but the "maci" default is false).
	 */
	private boolean coinsOn = true, gumiOn = true, keyOn1 = false, keyOn2 = false, keyOn3 = false, keyOn4 = false, keyOn5 = false, kapocsOn = true
			, maciOn = true, mmOn = true, candyOn = false, weedOn = false, pistOn = false, chewOn = false, billOn = false, ticOn = false, pillsOn = false;
	/**
	 * Index i mirrors preference "W"+i, and also line i of the weapons resource read in
	 * onLoadResources; fish and girlish do the same with "F" and "G" for 43 and 34 entries.
	 */
	private boolean[] ammo = new boolean[32];
	private boolean[] fish = new boolean[43];
	private boolean[] girlish = new boolean[34];
	/**
	 * 0 means no gun or knife; 1 and up selects an entry of guns or knifes.
	 */
	private int gunType = 0, knifeType = 0;
	/**
	 * loading is true while onLoadResources runs, so OnRetry does nothing during a reload; changed
	 * tells UH to call updateIt; resumed is set on pause and suppresses the size-change rebuild in
	 * UH until initScene clears it.
	 */
	private boolean loading = false, bigger = false, changed = false, turbo = false, isPhoto = false, resumed = false;
	private Vector2[] vertices = {new Vector2(-2.5f,-1.9375f),new Vector2(3.5f,-0.78125f)
			,new Vector2(3.96875f,-0.25f),new Vector2(3.40625f,0.375f),new Vector2(-2.28125f,1.53125f)
			,new Vector2(-3.46875f,1.28125f),new Vector2(-4.0f,-0.15625f),new Vector2(-3.6875f,-1.3125f)
	};
	/**
	 * Polygon outline shared by all three candy bodies in addCandy, given relative to the body
	 * centre in physics units rather than pixels.
	 */
	private Vector2[] candy1vertices = {new Vector2(-1.25f,-0.96875f),new Vector2(0.40625f,-0.96875f)
			,new Vector2(1.1875f,-0.3125f),new Vector2(1.1875f,0.25f),new Vector2(0.5625f,0.9375f)
			,new Vector2(-1.28125f,0.9375f),new Vector2(-1.9375f,0.3125f),new Vector2(-1.3125f,-0.9375f)
	};
	private Vector2[] candy3vertices = {new Vector2(-1.0625f,-0.9375f),new Vector2(-0.1875f,-0.9375f)
			,new Vector2(0.4375f,-0.59375f),new Vector2(0.65625f,0.125f),new Vector2(0.5f,0.59375f)
			,new Vector2(0.03125f,0.875f),new Vector2(-0.71875f,0.9f),new Vector2(-1.5f,0.84375f)
			,new Vector2(-1.875f,0.5f),new Vector2(-1.8f,-0.0625f),new Vector2(-1.90625f,-0.46875f)
			,new Vector2(-1.5625f,-0.78125f)
	};
	private Vector2[] ticVertices = {new Vector2(-0.53125f,-0.9f),new Vector2(0.5625f,-0.9f)
			,new Vector2(0.875f,-0.8125f),new Vector2(0.96875f,-0.375f),new Vector2(0.75f,0.09375f)
			,new Vector2(0.4375f,0.1875f),new Vector2(-0.53125f,0.1875f),new Vector2(-0.84375f,0.09375f)
			,new Vector2(-0.9f,-0.375f),new Vector2(-0.84375f,-0.78125f)
	};
	private Vector2[] grassVertices = {new Vector2(-2.3125f,-3.21875f),new Vector2(2.625f,-3.71875f)
			,new Vector2(2.65625f,3.65625f),new Vector2(-2.6875f,3.5625f)
	};
	/**
	 * Coin counts per world; initScene recomputes both as coinsPref/2 and replaces the two arrays
	 * below, so the initial size of 10 only lasts until the first scene is built.
	 */
	private int frontCoins = 10, backgroundCoins = 10;
	private Sprite[] shadows = new Sprite[frontCoins];
	/**
	 * front[i] is the front-world coin that shadows[i] follows every frame in UH, so both arrays
	 * must keep the same length and order.
	 */
	private Sprite[] front = new Sprite[frontCoins];
	
	/**
	 * The knife lives only in the behind world, while the gun receives both worlds and exposes
	 * body and body2, which UH drives together.
	 */
	private thing knife;
	private staticThing gun;
	private other badge1, badge2, badge3;


	private Scene scene;
	private Display display;
	public org.anddev.andengine.engine.Engine mEngine;
	private Camera mCamera;

	private Texture coinShadTexture, bgTexture, gemkapocsTexture, shadTexture, chewTexture, billTexture, pistTexture1, pistTexture2, pistTexture3, candyTexture1, candyTexture2, candyTexture3, maciTexture1, maciTexture2, maciTexture3, coin1Texture, coin2Texture, coin3Texture, coin4Texture, coin5Texture, coin6Texture, coin7Texture, coin8Texture, gumiTexture;
	private BuildableTexture photoTexture;

	private TextureRegion coinShadRegion, bgRegion, gemkapocsRegion, shadRegion, chewRegion, billRegion, pistRegion1, pistRegion2, pistRegion3, candyRegion1, candyRegion2, candyRegion3, maciRegion1, maciRegion2, maciRegion3, coinRegion1, coinRegion2, coinRegion3, coinRegion4, coinRegion5, coinRegion6, coinRegion7, coinRegion8, gumiRegion;
	private TextureRegion photoRegion;

	private Shape ground, roof, left, right;
	private Sprite bg;
	private Sprite bill, gemkapocs, gumi, maci1, maci2, maci3, candy1, candy2, candy3, chew, pist1, pist2, pist3, photo;
	private Sprite shad1, shad2, shad3, shad4;
	private Sprite key1, key2, key3, key4, key5;
	private Sprite head;
	/**
	 * Front world and behind world; each has its own walls, and bodies of one never touch bodies
	 * of the other.
	 */
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldBehind;
	private SharedPreferences mSharedPreferences;
	private int TEMP_WIDTH, TEMP_HEIGHT;
	private FixtureDef wallFixDef;
	/**
	 * Coin bodies per world; each index matches the coin sprite created in the same loop pass.
	 */
	private Body[] bodiesBehind, bodiesFront;
	/**
	 * Scratch slot for the body most recently created by an add method or initScene; every add
	 * call overwrites it, so it never identifies one object for long.
	 */
	private Body fej;
	private File pfile;
	private PhysicsConnector[] connectorsF, connectorsB;
	/**
	 * Pixel size from DisplayMetrics, stored here, while the camera size comes from
	 * display.getWidth and getHeight.
	 */
	private int dispWidth, dispHeight;


	/**
	 * AndEngine's createFixtureDef takes density, elasticity and friction, so coins and most items
	 * get density 25, bounce 0.2 and friction 0.5.
	 */
	private FixtureDef objectFixDef = PhysicsFactory.createFixtureDef(25, 0.2f, 0.5f);
	private FixtureDef kapocsFixDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.7f);
	/**
	 * Friction of 25 makes the objects that use this definition (gumi, bill, photo) drag instead
	 * of slide.
	 */
	private FixtureDef gumiFixDef = PhysicsFactory.createFixtureDef(5, 0.2f, 25);
	/**
	 * Extra width of the play area: 0 normally, CAMERA_WIDTH/2 in bigger mode, which moves the
	 * right wall and right-hand shadows outward.
	 */
	private int sceneOffset = 0;

	/**
	 * Turns each accelerometer reading into gravity for both worlds, scaled by 5 and with axes
	 * swapped to match the current display rotation, so objects fall towards the physical ground.
	 */
	private IAccelerometerListener alistener = new IAccelerometerListener() {
		@Override
		public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
			Orient = display.getOrientation();
			// OnRetry and onUnloadResources set both worlds to null while rebuilding, and readings
			// that arrive then are dropped.
			if(mPhysicsWorld != null && mPhysicsWorldBehind != null){
				switch(Orient){
				case Surface.ROTATION_0:
					// With no rotation, a reading of x=2 and y=9.8 gives gravity (-10, 49),
					// pulling objects left and down on screen.
					mPhysicsWorld.setGravity(new Vector2(0-pAccelerometerData.getX()*5, pAccelerometerData.getY()*5));
					mPhysicsWorldBehind.setGravity(new Vector2(0-pAccelerometerData.getX()*5, pAccelerometerData.getY()*5));
					break;
				case Surface.ROTATION_90:
					mPhysicsWorld.setGravity(new Vector2(pAccelerometerData.getY()*5, pAccelerometerData.getX()*5));
					mPhysicsWorldBehind.setGravity(new Vector2(pAccelerometerData.getY()*5, pAccelerometerData.getX()*5));
					break;
				case Surface.ROTATION_180:
					mPhysicsWorld.setGravity(new Vector2( pAccelerometerData.getX()*5, 0-pAccelerometerData.getY()*5));
					mPhysicsWorldBehind.setGravity(new Vector2( pAccelerometerData.getX()*5, 0-pAccelerometerData.getY()*5));
					break;
				case Surface.ROTATION_270:
					mPhysicsWorld.setGravity(new Vector2(0-pAccelerometerData.getY()*5, 0-pAccelerometerData.getX()*5));
					mPhysicsWorldBehind.setGravity(new Vector2(0-pAccelerometerData.getY()*5, 0-pAccelerometerData.getX()*5));
					break;
				}
			}
		}
	};
	private int coinsPref = 2;
	private int coinsType = 0, textType = 0;

	/**
	 * Orient stays -1 until the first accelerometer reading stores the display rotation.
	 */
	private int Orient =-1, TempOrient = -2;
	private DisplayMetrics dm = new DisplayMetrics();

	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		// Reads the display once and keeps it; OnRetry and resetDisplay compare its current width
		// with CAMERA_WIDTH to detect rotation.
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(dm);
		dispWidth = dm.widthPixels;
		dispHeight = dm.heightPixels;

		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();

		mSharedPreferences = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		// Registering here means every preference write calls onSharedPreferenceChanged, which
		// only acts when the "edited" flag flips.
		mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
		// Snapshots of the pack flags; updateIt compares them with the stored preferences to see
		// whether a pack selection changed.
		for(int i=0;i<32;i++){
			ammo[i] = mSharedPreferences.getBoolean("W"+i, false);
		}
		for(int i=0;i<43;i++){
			fish[i] = mSharedPreferences.getBoolean("F"+i, false);
		}
		for(int i=0;i<34;i++){
			girlish[i] = mSharedPreferences.getBoolean("G"+i, false);
		}
		bigger = mSharedPreferences.getBoolean("bigger", false);
		// In bigger mode the play area is one and a half screens wide; OffsetChanged then pans the
		// camera across it.
		if(bigger)
			sceneOffset = CAMERA_WIDTH/2;
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The engine is fixed to portrait, and FillResolutionPolicy stretches the camera over the
		// whole surface.
		mEngine = new org.anddev.andengine.engine.Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera));
		return mEngine;
	}
	@Override
	public void onLoadResources() {
		// Set first so that any OnRetry triggered while resources are being replaced does nothing
		// until the end of this method.
		loading = true;
		mEngine.getTextureManager().unloadTextures();
		// Clearing the engine's update handlers stops handlers registered on it by an earlier load
		// from running against resources that are about to be replaced.
		mEngine.clearUpdateHandlers();
		if (scene != null){
			// Releases the GPU buffers of every scene child; the empty catch swallows any failure,
			// for example a child that is not a Sprite, so one child cannot stop the teardown.
			for(int i=0;i<scene.getChildCount();i++){
				try{
					BufferObjectManager.getActiveInstance().unloadBufferObject(((Sprite)scene.getChild(i)).getTextureRegion().getTextureBuffer());
					BufferObjectManager.getActiveInstance().unloadBufferObject(((Sprite)scene.getChild(i)).getVertexBuffer());
				}catch(Exception e){}
			}
			// The background's buffers are released explicitly as well before the buffer manager
			// is cleared and the scene emptied.
			BufferObjectManager.getActiveInstance().unloadBufferObject(bgRegion.getTextureBuffer());
			BufferObjectManager.getActiveInstance().unloadBufferObject(bg.getVertexBuffer());
			BufferObjectManager.getActiveInstance().clear();
			scene.detachChildren();
			scene.reset();
		}
		bgRegion = null;
		coinRegion1 = null;
		coinRegion2 = null;
		coinRegion3 = null;
		coinRegion4 = null;
		coinRegion5 = null;
		coinRegion6 = null;
		coinRegion7 = null;
		coinRegion8 = null;
		gemkapocsRegion = null;
		// All four choices are stored as strings and parsed here; a stored value that is not a
		// decimal integer makes parseInt throw.
		textType = Integer.parseInt(mSharedPreferences.getString("textType", "0"));
		gunType = Integer.parseInt(mSharedPreferences.getString("gunType", "0"));
		knifeType = Integer.parseInt(mSharedPreferences.getString("knifeType", "0"));
		shadOn = mSharedPreferences.getBoolean("shadow", true);
		isPhoto = mSharedPreferences.getBoolean("photo", false);
		coinsType = Integer.parseInt(mSharedPreferences.getString("coinsType", "0"));
		coinsPref = Integer.parseInt(mSharedPreferences.getString("coinsPref", "20"));
		// 256 by 256 is the default, and some cases swap in a 512 or 128 texture before the region
		// is created, so the region lands in a texture that fits that asset.
		bgTexture = new Texture(256, 256, TextureOptions.REPEATING_BILINEAR);
		// textType must be 0 to 12; any other value leaves bgRegion null, and initScene needs it.
		switch(textType){
		case 0:
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "jeans_rep.png", 0, 0);
			break;
		case 1:
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "corduroy_rep.jpg", 0, 0);
			break;
		case 2:
			bgTexture = new Texture(512, 512, TextureOptions.REPEATING_BILINEAR);
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "military_rep.jpg", 0, 0);
			break;
		case 3:
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "textile_rep.jpg", 0, 0);
			break;
		case 4:
			bgTexture = new Texture(128, 128, TextureOptions.REPEATING_BILINEAR);
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "pink06.jpg", 0, 0);
			break;
		case 5:
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "pink07.jpg", 0, 0);
			break;
		case 6:
			bgTexture = new Texture(512, 512, TextureOptions.REPEATING_BILINEAR);
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "pink09.jpg", 0, 0);
			break;
		case 7:
			bgTexture = new Texture(512, 512, TextureOptions.REPEATING_BILINEAR);
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "pink10.jpg", 0, 0);
			break;
		case 8:
			bgTexture = new Texture(512, 512, TextureOptions.REPEATING_BILINEAR);
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "pink11.jpg", 0, 0);
			break;
		case 9:
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "pink12.jpg", 0, 0);
			break;
		case 10:
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "pink13.jpg", 0, 0);
			break;
		case 11:
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "pink14.jpg", 0, 0);
			break;
		case 12:
			bgRegion = TextureRegionFactory.createFromAsset(this.bgTexture, this, "pink15.jpg", 0, 0);
			break;
		}

		shadTexture = new Texture(512, 512, TextureOptions.BILINEAR);
		shadRegion = TextureRegionFactory.createFromAsset(this.shadTexture, this, "shad.png", 0, 0);


		// With coinsPref 0 no coin textures are loaded, and initScene then gets 0 for both coin
		// counts, so its coin loops run zero times and never touch the null regions.
		if(coinsPref!=0)
			loadCoins();

		//PHOTO
		pfile = new File(getFilesDir() + "/photo/", "photo.png");
		// The photo is used only when the option is on and the file exists; initScene repeats the
		// same test before using photoRegion.
		if(isPhoto && pfile.exists()){
			photoTexture = new BuildableTexture(256, 256, TextureOptions.BILINEAR);
			FileTextureSource textfile2 = new FileTextureSource(new File(getFilesDir() + "/photo/photo.png"));
			photoRegion = TextureRegionFactory.createFromSource(this.photoTexture, textfile2);
			mEngine.getTextureManager().loadTexture(this.photoTexture);
			try {
				// Packs the photo into the 256 by 256 texture with 1 pixel spacing; a packing
				// failure is only printed and loading continues.
				this.photoTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
				e.printStackTrace();
			}
		}
		//PHOTO

		gemkapocsTexture = new Texture(64, 128, TextureOptions.BILINEAR);
		gemkapocsRegion = TextureRegionFactory.createFromAsset(this.gemkapocsTexture, this, "gemkapocs.png", 0, 0);
		// Loads whichever bgTexture instance the switch above left in the field, along with the
		// clip and shadow textures.
		getEngine().getTextureManager().loadTextures(this.gemkapocsTexture, this.bgTexture, this.shadTexture);


		//WEAPON PACK LOADING
		weaponPack.clear();
		// The marker file in app storage only gates the read; the lines themselves always come
		// from the bundled raw resource.
		File file = new File(getFilesDir(), "/weapons");
		if(file.exists()){
			int i;
			InputStream is = getResources().openRawResource(R.raw.weapons);
			BufferedReader r = new BufferedReader(new InputStreamReader(is)); 
			String line;
			i = 0;
			try{
				// i is the line index, so line i is kept only when preference "W"+i is true; an
				// unselected line is skipped but still counted.
				while ( ( line = r.readLine() ) != null ) {
					boolean b = mSharedPreferences.getBoolean("W"+i, false);
					if(b){
						weaponPack.add(line);
					}
					i++;
				}
				// The streams are closed only when reading finishes without an IOException; on
				// failure the trace is printed and whatever lines were added so far remain.
				r.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}}
		//WEAPON PACK LOADING

		//GIRLISH PACK LOADING
		girlishPack.clear();
		// Same scheme as the weapon pack, with line i gated by preference "G"+i.
		File file1 = new File(getFilesDir(), "/girlish");
		if(file1.exists()){
			int i;
			InputStream is = getResources().openRawResource(R.raw.girlish);
			BufferedReader r = new BufferedReader(new InputStreamReader(is)); 
			String line;
			i = 0;
			try{
				while ( ( line = r.readLine() ) != null ) {
					boolean b = mSharedPreferences.getBoolean("G"+i, false);
					if(b){
						girlishPack.add(line);
					}
					i++;
				}
				r.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}}
		//GIRLISH PACK LOADING

		//FISHING GEAR PACK LOADING
		fishingPack.clear();
		// Same scheme again, with line i gated by "F"+i, plus the grouped entries handled below.
		File file2 = new File(getFilesDir(), "/fishing");
		if(file2.exists()){
			int i;
			InputStream is = getResources().openRawResource(R.raw.fishing);
			BufferedReader r = new BufferedReader(new InputStreamReader(is)); 
			String line;
			i = 0;
			try{
				while ( ( line = r.readLine() ) != null ) {
					boolean b = mSharedPreferences.getBoolean("F"+i, false);
					if(b){
						fishingPack.add(line);
						// items 20, 24, 28 and 32 bring the next three lines along
						if(i==20){
							line = r.readLine();
							fishingPack.add(line);
							line = r.readLine();
							fishingPack.add(line);
							line = r.readLine();
							fishingPack.add(line);
							i = i + 3;
						}
						if(i==24){
							line = r.readLine();
							fishingPack.add(line);
							line = r.readLine();
							fishingPack.add(line);
							line = r.readLine();
							fishingPack.add(line);
							i = i + 3;
						}
						if(i==28){
							line = r.readLine();
							fishingPack.add(line);
							line = r.readLine();
							fishingPack.add(line);
							line = r.readLine();
							fishingPack.add(line);
							i = i + 3;
						}
						if(i==32){
							line = r.readLine();
							fishingPack.add(line);
							line = r.readLine();
							fishingPack.add(line);
							line = r.readLine();
							fishingPack.add(line);
							i = i + 3;
						}
					}
					i++;
				}
				r.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}}
		//FISHING GEAR PACK LOADING
		loading  = false;
	}

	@Override
	public Scene onLoadScene() {
		// The scene is built inside initScene so that OnRetry can rebuild it the same way; this
		// method just returns the result.
		initScene();
		return this.scene;
	}

	@Override
	public void onLoadComplete() {
	}

	public void initScene(){
		// Both worlds start with standard downward gravity until the first accelerometer reading,
		// and allowSleep is false, so resting bodies keep reacting to tilt changes.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		mPhysicsWorldBehind = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		wallFixDef = PhysicsFactory.createFixtureDef(10, 0.5f, 0.5f);
		enableAccelerometerSensor(this.alistener);  	
		
		// The background is twice the camera width so it still covers the view when bigger mode
		// pans the camera, and the repeating texture tiles the asset across it.
		bgRegion.setWidth(CAMERA_WIDTH*2);
		bgRegion.setHeight(CAMERA_HEIGHT);
		bg = new Sprite(0, 0, bgRegion);

		this.shad1 = new Sprite(0, 0, shadRegion);
		// The four shadow sprites sit in the corners, each turned another 90 degrees, and the
		// right-hand pair is shifted by sceneOffset to follow the right wall.
		this.shad2 = new Sprite(CAMERA_WIDTH - this.shadRegion.getWidth()+sceneOffset, 0, shadRegion);
		this.shad3 = new Sprite(CAMERA_WIDTH - this.shadRegion.getWidth()+sceneOffset, CAMERA_HEIGHT - this.shadRegion.getHeight(), shadRegion);
		this.shad4 = new Sprite(0, CAMERA_HEIGHT - this.shadRegion.getHeight(), shadRegion);
		shad2.setRotation(90f);
		shad3.setRotation(180f);
		shad4.setRotation(270f);

		// A scene with two layers; layer 0 holds the background and the behind-world sprites, and
		// other sprites are attached directly to the scene.
		scene = new Scene(2);
		bg.setSize(CAMERA_WIDTH*2, CAMERA_HEIGHT);
		scene.getLayer(0).attachChild(bg);


		//Physics

		ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH+CAMERA_WIDTH/2, 2);
		// Walls are 2 pixels thick, and the ground and roof span 1.5 screen widths so they still
		// reach the right wall at CAMERA_WIDTH + CAMERA_WIDTH/2 - 2 in bigger mode.
		roof = new Rectangle(0, 0, CAMERA_WIDTH+CAMERA_WIDTH/2, 2);
		left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		right = new Rectangle(CAMERA_WIDTH + sceneOffset - 2, 0, 2, CAMERA_HEIGHT);
		// The same four rectangles become static bodies in both worlds, giving each world its own
		// identical boundary.
		Body f1 = PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixDef);
		Body f2 = PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixDef);
		Body f3 = PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixDef);
		Body f4 = PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixDef);

		Body b1 = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, ground, BodyDef.BodyType.StaticBody, wallFixDef);
		Body b2 = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, roof, BodyDef.BodyType.StaticBody, wallFixDef);
		Body b3 = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, left, BodyDef.BodyType.StaticBody, wallFixDef);
		Body b4 = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, right, BodyDef.BodyType.StaticBody, wallFixDef);

		//GEMKAPOCS
		gemkapocs = new Sprite(CAMERA_WIDTH/2-gemkapocsRegion.getWidth()/2, CAMERA_HEIGHT/2-gemkapocsRegion.getHeight()/2, gemkapocsRegion);
		// Connectors tie each wall shape to its body; with static bodies the shapes stay where
		// they were placed.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, f1, true, true));   
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(roof, f2, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(left, f3, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(right, f4, true, true));

		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(ground, b1, true, true));   
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(roof, b2, true, true));
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(left, b3, true, true));
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(right, b4, true, true));

		String[] sThing = null;

		// gunType 1 to 5 maps to guns[0] to guns[4]; for 0 or any other value sThing stays null
		// and the check below skips the gun.
		switch(gunType){
		case 1:
			sThing = guns[0].split(";");
			break;
		case 2:
			sThing = guns[1].split(";");
			break;
		case 3:
			sThing = guns[2].split(";");
			break;
		case 4:
			sThing = guns[3].split(";");
			break;
		case 5:
			sThing = guns[4].split(";");
			break;
		}
		if(gunType!=0){
			// The gun is placed at x from field 5 and rests on the bottom edge (y = CAMERA_HEIGHT
			// - height); it receives both worlds, which is why UH has to drive both of its bodies.
			gun = new staticThing("weapons/" + sThing[1], Integer.parseInt(sThing[3]), Integer.parseInt(sThing[4]), Integer.parseInt(sThing[5]), CAMERA_HEIGHT - Integer.parseInt(sThing[4]), sThing[2], wallFixDef, Float.parseFloat(sThing[7]), mPhysicsWorldBehind, mPhysicsWorld, LiveWPActivity.this);
			scene.getLayer(0).attachChild(gun.sprite);
		}
		if(knifeType!=0){
			// knifeType must be 1 to 16 here, because it indexes knifes from 0 to 15.
			sThing = knifes[knifeType-1].split(";");
			knife = new thing("weapons/" + sThing[1], Integer.parseInt(sThing[3]), Integer.parseInt(sThing[4]), Integer.parseInt(sThing[5]), CAMERA_HEIGHT - Integer.parseInt(sThing[4]), sThing[2], wallFixDef, Float.parseFloat(sThing[7]), mPhysicsWorldBehind, LiveWPActivity.this);
			scene.getLayer(0).attachChild(knife.sprite);
		}


		//Coins on CAMERA
		coinsPref = Integer.parseInt(mSharedPreferences.getString("coinsPref", "20"));
		backgroundCoins = coinsPref/2;
		frontCoins = coinsPref/2;
		shadows = new Sprite[frontCoins];
		front = new Sprite[frontCoins];

		if(isPhoto && pfile.exists()){
			photo = new Sprite(50.0f, 0.0f, photoRegion);
			// The photo falls in the behind world with the high-friction gumi fixture, so it drags
			// instead of sliding.
			fej = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, photo, BodyDef.BodyType.DynamicBody, gumiFixDef);
			mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(photo, fej, true, true));
			scene.attachChild(photo);
		}

		// Each optional item is read from its preference and added only when enabled; the field
		// then records the state that updateIt compares against.
		maciOn = mSharedPreferences.getBoolean("maci", false);
		if(maciOn)
			addMaci();
		
		mmOn = mSharedPreferences.getBoolean("mm", false);
		if(mmOn)
			addMM();

		chewOn = mSharedPreferences.getBoolean("chewing", false);
		if(chewOn)
			addChew();

		billOn = mSharedPreferences.getBoolean("bill", false);
		if(billOn)
			addBill();

		pistOn = mSharedPreferences.getBoolean("pistachio", false);
		if(pistOn)
			addPist();

		pillsOn = mSharedPreferences.getBoolean("pills", false);
		if(pillsOn)
			addPills();
		
		candyOn = mSharedPreferences.getBoolean("candy", false);
		if(candyOn){
			addCandy();
		}
		
		ticOn = mSharedPreferences.getBoolean("tic", false);
		if(ticOn){
			addTic();
		}
		
		gumiOn = mSharedPreferences.getBoolean("condom", true);	
		if(gumiOn)
			addGumi();

		bodiesBehind = new Body[backgroundCoins];
		Sprite headTemp;

		for(int i=0;i<backgroundCoins;i++){
			headTemp = null;
			// Picks one of the eight coin regions at random, 1 to 8 inclusive, so each coin can
			// look different.
			int rnd = (int)(Math.random()*8)+1;
			switch(rnd){
			case 1:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion1.getHeight()/2, coinRegion1);
				break;
			case 2:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion2.getHeight()/2, coinRegion2);
				break;
			case 3:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion3.getHeight()/2, coinRegion3);
				break;
			case 4:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion4.getHeight()/2, coinRegion4);
				break;
			case 5:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion5.getHeight()/2, coinRegion5);
				break;
			case 6:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion6.getHeight()/2, coinRegion6);
				break;
			case 7:
				// Cases 7 and 8 spread coins along x by loop index, so with i=3 the coin starts at
				// x=150 instead of mid-screen.
				headTemp = new Sprite(i*50, CAMERA_HEIGHT/2-coinRegion7.getHeight()/2, coinRegion7);
				break;
			case 8:
				headTemp = new Sprite(i*50, CAMERA_HEIGHT/2-coinRegion8.getHeight()/2, coinRegion8);
				break;
			}

			// Coins get circle bodies sized from their sprite in the behind world, and each one is
			// linked through a connector so the sprite follows its body.
			bodiesBehind[i] = PhysicsFactory.createCircleBody(mPhysicsWorldBehind, headTemp, BodyDef.BodyType.DynamicBody, objectFixDef);
			mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(headTemp, bodiesBehind[i], true, true));   
			scene.attachChild(headTemp);

		}

		bodiesFront = new Body[frontCoins];
		//Shadow for coins
		if(this.shadOn)
			for(int i=0;i<frontCoins;i++){
				shadows[i] = new Sprite(0, 0, coinShadRegion);
				scene.attachChild(shadows[i]);
			}
		for(int i=0;i<frontCoins;i++){
			headTemp = null;
			int rnd = (int)(Math.random()*8)+1;
			switch(rnd){
			case 1:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion1.getHeight()/2, coinRegion1);
				break;
			case 2:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion2.getHeight()/2, coinRegion2);
				break;
			case 3:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion3.getHeight()/2, coinRegion3);
				break;
			case 4:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion4.getHeight()/2, coinRegion4);
				break;
			case 5:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion5.getHeight()/2, coinRegion5);
				break;
			case 6:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion6.getHeight()/2, coinRegion6);
				break;
			case 7:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion7.getHeight()/2, coinRegion7);
				break;
			case 8:
				headTemp = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT/2-coinRegion8.getHeight()/2, coinRegion8);
				break;
			}

			bodiesFront[i] = PhysicsFactory.createCircleBody(mPhysicsWorld, headTemp, BodyDef.BodyType.DynamicBody, objectFixDef);
			if(this.shadOn)
				this.shadows[i].setSize(headTemp.getWidth()*1.1f, headTemp.getHeight()*1.1f);
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(headTemp, bodiesFront[i], true, true));   
			front[i] = headTemp;
			scene.attachChild(headTemp);
		}

		//KEYS
		keyOn1 = mSharedPreferences.getBoolean("key1", true);
		if(keyOn1)
			addKey(1);
		
		keyOn2 = mSharedPreferences.getBoolean("key2", true);
		if(keyOn2)
			addKey(2);

		keyOn3 = mSharedPreferences.getBoolean("key3", true);
		if(keyOn3)
			addKey(3);
		
		keyOn4 = mSharedPreferences.getBoolean("key4", false);
		if(keyOn4)
			addKey(4);

		keyOn5 = mSharedPreferences.getBoolean("key5", false);
		if(keyOn5)
			addKey(5);
		
		//KAPOCS
		kapocsOn = mSharedPreferences.getBoolean("clip", true);
		// The clip sprite is created earlier even when this option is off, so updateIt can later
		// give it a new body and attach it without reloading anything.
		if(kapocsOn){
			fej = PhysicsFactory.createBoxBody(mPhysicsWorld, gemkapocs, BodyDef.BodyType.DynamicBody, kapocsFixDef);
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(gemkapocs, fej, true, true));
			scene.attachChild(gemkapocs);
		}
		// The corner shadows are attached last, so they draw over every sprite attached to the
		// scene before them.
		scene.attachChild(shad1);
		scene.attachChild(shad2);
		scene.attachChild(shad3);
		scene.attachChild(shad4);
		// UH runs each frame before the two physics worlds, which are registered at the end of
		// this method.
		scene.registerUpdateHandler(UH);
		// One position and one velocity iteration per step keeps each physics step cheap, at the
		// cost of less exact contact resolution.
		mPhysicsWorld.setPositionIterations(1);
		mPhysicsWorldBehind.setPositionIterations(1);
		mPhysicsWorld.setVelocityIterations(1);
		mPhysicsWorldBehind.setVelocityIterations(1);

		// Pack entries alternate worlds: even indices go to the front world and odd ones to the
		// behind world on layer 0, which is the opposite parity from addKey, addPills and addMM.
		for(int i=0;i<weaponPack.size();i++){
			String[] aThing = weaponPack.get(i).toString().split(";");
			if(i%2==0){
				thing dolog = new thing("weapons/"+aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorld, LiveWPActivity.this);
				scene.attachChild(dolog.sprite);
			}else{
				thing dolog = new thing("weapons/"+aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorldBehind, LiveWPActivity.this);
				scene.getLayer(0).attachChild(dolog.sprite);
			}
		}
		
		for(int i=0;i<girlishPack.size();i++){
			String[] aThing = girlishPack.get(i).toString().split(";");
			if(i%2==0){
				thing dolog = new thing("girlish/"+aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorld, LiveWPActivity.this);
				scene.attachChild(dolog.sprite);
			}else{
				thing dolog = new thing("girlish/"+aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorldBehind, LiveWPActivity.this);
				scene.getLayer(0).attachChild(dolog.sprite);
			}
		}
		
		for(int i=0;i<fishingPack.size();i++){
			String[] aThing = fishingPack.get(i).toString().split(";");
			if(i%2==0){
				thing dolog = new thing("fishing/"+aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorld, LiveWPActivity.this);
				scene.attachChild(dolog.sprite);
			}else{
				thing dolog = new thing("fishing/"+aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorldBehind, LiveWPActivity.this);
				scene.getLayer(0).attachChild(dolog.sprite);
			}
		}

		//BADGES
		if(badges){
			// The three badges start at the origin as round bodies in the front world, and onTap
			// hit-tests their current sprite positions.
			badge1 = new other(badgePrefix+"_w.png", 128, 128, 0, 0, "ROUND", objectFixDef, 0.9f, mPhysicsWorld, LiveWPActivity.this);
			badge2 = new other(badgePrefix+"_t.png", 128, 128, 0, 0, "ROUND", objectFixDef, 0.9f, mPhysicsWorld, LiveWPActivity.this);
			badge3 = new other(badgePrefix+"_f.png", 128, 128, 0, 0, "ROUND", objectFixDef, 0.9f, mPhysicsWorld, LiveWPActivity.this);
			scene.attachChild(badge1.sprite);
			scene.attachChild(badge2.sprite);
			scene.attachChild(badge3.sprite);
		}
		//BADGES

		scene.registerUpdateHandler(mPhysicsWorld);
		scene.registerUpdateHandler(mPhysicsWorldBehind);
		// A completed build clears resumed, which lets UH's size-change check run again.
		resumed = false;
	}




	@Override
	protected void onTap(int pX, int pY) {
		for(int i=0;i<this.mPhysicsWorld.getPhysicsConnectorManager().size();i++){
			Body body = this.mPhysicsWorld.getPhysicsConnectorManager().get(i).getBody();
			// (int)(Math.random()*80)-40 gives whole values from -40 to 39 on each axis, so a body
			// can be sent in any direction.
			if(body.getType()!=BodyDef.BodyType.KinematicBody)
				body.setLinearVelocity(new Vector2((int)(Math.random()*80)-40, (int)(Math.random()*80)-40));
		}
		for(int i=0;i<this.mPhysicsWorldBehind.getPhysicsConnectorManager().size();i++){
			Body body = this.mPhysicsWorldBehind.getPhysicsConnectorManager().get(i).getBody();
			if(body.getType()!=BodyDef.BodyType.KinematicBody)
				body.setLinearVelocity(new Vector2((int)(Math.random()*80)-40, (int)(Math.random()*80)-40));
		}
		if(badges){
			// The hit box is 128 by 128 from the sprite's top-left corner with strict bounds, so a
			// tap exactly on an edge misses.
			if(pX>badge1.sprite.getX() && pX<badge1.sprite.getX()+128 && pY>badge1.sprite.getY() && pY<badge1.sprite.getY()+128){
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_w));
				// The service has no activity task of its own, so the browser intent is started as
				// a new task.
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(browserIntent);
			}
			if(pX>badge2.sprite.getX() && pX<badge2.sprite.getX()+128 && pY>badge2.sprite.getY() && pY<badge2.sprite.getY()+128){
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_t));
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(browserIntent);
			}
			if(pX>badge3.sprite.getX() && pX<badge3.sprite.getX()+128 && pY>badge3.sprite.getY() && pY<badge3.sprite.getY()+128){
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_f));
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(browserIntent);
			}
		}
	}  

	/**
	 * Per-frame handler: steers the gun, moves the shadows, applies pending preference changes and
	 * rebuilds after a surface size change.
	 */
	private IUpdateHandler UH = new IUpdateHandler(){
		@Override
		public void onUpdate(float pSecondsElapsed) {
			// hold the gun near the bottom edge
			if(gunType!=0 && gun.sprite.getY() > CAMERA_HEIGHT - gun.sprite.getHeight() - 35)
			{
				// Once the gun is past the stop line, both its bodies are held still so it stays
				// put.
				gun.body.setLinearVelocity(0, 0);
				gun.body2.setLinearVelocity(0, 0);
			}
			else
				if(gunType!=0){
					// Otherwise the gun moves towards a target 30 pixels above the bottom edge at
					// a tenth of the remaining distance; with CAMERA_HEIGHT 1280, height 880 and y
					// 200, kulonb is 170, so the speed is 17 downward.
					float kulonb = CAMERA_HEIGHT - gun.sprite.getHeight() - 30 - gun.sprite.getY();
					gun.body.setLinearVelocity(0, kulonb/10);
					gun.body2.setLinearVelocity(0, kulonb/10);
				}
			// Each shadow is moved onto its front coin every frame, so it travels with the coin.
			if(shadOn){
				for(int i=0;i<frontCoins;i++)
					shadows[i].setPosition(front[i]);
			}
			if(changed){
				// changed is set only when editing ends, so a whole batch of preference edits is
				// applied in one pass.
				updateIt(mSharedPreferences);
			}
			// A camera width that differs from the surface width means the surface changed size;
			// the rebuild is queued on the update thread, and skipped while resumed is set because
			// onGameResumed1 already queues one.
			if(CAMERA_WIDTH != sWidth && !resumed){
				Log.i("SizeChanged", "BaseLWPS");
				mEngine.runOnUpdateThread(new Runnable() {
					public void run(){
						mCamera.onSurfaceChanged(sWidth, sHeight);
						OnRetry();
					}
				});
			}
			// The camera is told the current surface size every frame, whether or not a rebuild
			// was queued.
			mCamera.onSurfaceChanged(sWidth, sHeight);
		}
		@Override
		public void reset() {}
	};

	@Override
	public void OffsetChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		if(bigger){
			// In bigger mode the centre moves with the launcher offset: with CAMERA_WIDTH 720, an
			// offset of 0 gives a centre of 360 and an offset of 1 gives 720, panning across the
			// extra half screen.
			mCamera.setCenter(CAMERA_WIDTH/2 + CAMERA_WIDTH*(xOffset/2), mCamera.getCenterY());
		}
	}
	
	/**
	 * Adds one key by its fixed description string; num must be 1 to 5, because any other value
	 * leaves desc empty and aThing[1] then does not exist.
	 */
	private void addKey(int num){
		String desc = "";
		switch(num){
		case 1:
			desc = "Key 1;key_01.png;77,239#78,110#100,93#111,64#101,29#79,14#56,10#31,18#11,45#10,63#20,91#41,109#32,129#42,130#43,152#42,217#49,236#64,249;120;256;0;0;1;1";
			break;
		case 2:
			desc = "Key 2;key_02.png;37,110#38,228#52,249#74,229#69,178#75,132#84,129#73,112#97,88#106,57#89,20#54,7#21,22#5,54#16,92;113;253;0;0;1;1";
			break;
		case 3:
			desc = "Key 3;key_03.png;40,92#47,230#56,245#75,245#84,230#89,92#123,80#123,14#63,4#5,13#5,80;128;249;0;0;1;1";
			break;
		case 4:
			desc = "Key 4;key_04.png;38,107#38,194#49,205#63,193#65,110#74,104#71,87#94,63#96,34#69,9#38,9#10,31#8,62#33,90#28,104;107;209;0;0;1;1";
			break;
		case 5:
			desc = "Key 5;key_05.png;29,62#30,76#35,81#34,155#41,158#51,155#51,82#57,76#59,61#76,55#79,32#72,11#43,4#12,13#7,33#10,56;90;164;0;0;1;1";
			break;
		}
		String[] aThing = desc.split(";");
		// Even keys go to the behind world on layer 0 and odd keys to the front world.
		if(num%2==0){
			other dolog = new other(aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorldBehind, LiveWPActivity.this);
			scene.getLayer(0).attachChild(dolog.sprite);
		}else{
			other dolog = new other(aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorld, LiveWPActivity.this);
			scene.attachChild(dolog.sprite);
		}
	}
	
	/**
	 * Pills alternate by index: even ones in the behind world on layer 0, odd ones in the front
	 * world.
	 */
	private void addPills(){
		for(int i=0;i<pills.length;i++){
			String[] aThing = pills[i].split(";");
			if(i%2==0){
				other dolog = new other(aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorldBehind, LiveWPActivity.this);
				scene.getLayer(0).attachChild(dolog.sprite);
			}else{
				other dolog = new other(aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorld, LiveWPActivity.this);
				scene.attachChild(dolog.sprite);
			}
		}
	}
	
	private void addMM(){
		String desc = "";
		// Builds six descriptions in turn and places them alternately, the first, third and fifth
		// in the behind world.
		for(int i=0;i<6;i++){
			switch(i){
			case 0:
				desc = "MM 1;mm1.png;ROUND;64;64;0;0;1;1";
				break;
			case 1:
				desc = "MM 2;mm2.png;ROUND;64;64;0;0;1;1";
				break;
			case 2:
				desc = "MM 3;mm3.png;ROUND;64;64;0;0;1;1";
				break;
			case 3:
				desc = "MM 4;mm4.png;ROUND;64;64;0;0;1;1";
				break;
			case 4:
				desc = "MM 5;mm5.png;ROUND;64;64;0;0;1;1";
				break;
			case 5:
				desc = "MM 6;mm6.png;ROUND;64;64;0;0;1;1";
				break;
			}
			String[] aThing = desc.split(";");
			if(i%2==0){
				other dolog = new other(aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorldBehind, LiveWPActivity.this);
				scene.getLayer(0).attachChild(dolog.sprite);
			}else{
				other dolog = new other(aThing[1], Integer.parseInt(aThing[3]), Integer.parseInt(aThing[4]), Integer.parseInt(aThing[5]), Integer.parseInt(aThing[6]), aThing[2], objectFixDef, Float.parseFloat(aThing[7]), mPhysicsWorld, LiveWPActivity.this);
				scene.attachChild(dolog.sprite);
			}
		}
	}
	
	private void addCandy(){
		// Each candy gets its own 128 by 64 texture, all loaded in one call before the sprites use
		// them.
		candyTexture1 = new Texture(128, 64, TextureOptions.BILINEAR);
		candyRegion1 = TextureRegionFactory.createFromAsset(this.candyTexture1, this, "candy1.png", 0, 0);
		candyTexture2 = new Texture(128, 64, TextureOptions.BILINEAR);
		candyRegion2 = TextureRegionFactory.createFromAsset(this.candyTexture2, this, "candy2.png", 0, 0);
		candyTexture3 = new Texture(128, 64, TextureOptions.BILINEAR);
		candyRegion3 = TextureRegionFactory.createFromAsset(this.candyTexture3, this, "candy3.png", 0, 0);
		mEngine.getTextureManager().loadTextures(candyTexture1, candyTexture2, candyTexture3);
		
		// Items start at a random point in the top-left quarter of the screen, so e.g. on a 720 by
		// 1280 camera x falls in 0 to 359 and y in 0 to 639.
		candy1 = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), candyRegion1);
		candy2 = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), candyRegion2);
		candy3 = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), candyRegion3);
		
		// All three candies take their outline from candy1vertices, so they share one body shape
		// whatever their images.
		fej = PhysicsFactory.createPolygonBody(mPhysicsWorldBehind, candy1, candy1vertices, BodyDef.BodyType.DynamicBody, objectFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(candy1, fej, true, true));
		scene.getLayer(0).attachChild(candy1);
		fej = PhysicsFactory.createPolygonBody(mPhysicsWorldBehind, candy2, candy1vertices, BodyDef.BodyType.DynamicBody, objectFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(candy2, fej, true, true));
		scene.getLayer(0).attachChild(candy2);
		fej = PhysicsFactory.createPolygonBody(mPhysicsWorldBehind, candy3, candy1vertices, BodyDef.BodyType.DynamicBody, objectFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(candy3, fej, true, true));
		scene.getLayer(0).attachChild(candy3);
	}
	
	private void addTic(){
		// The texture and region are local, so updateIt cannot remove tic sprites in place; a
		// change to "tic" goes through a full rebuild instead.
		Texture tt = new Texture(64, 64, TextureOptions.BILINEAR);
		TextureRegion tr = TextureRegionFactory.createFromAsset(tt, this, "tictac.png", 0, 0);
		mEngine.getTextureManager().loadTexture(tt);
		for(int i=0;i<5;i++){
			Sprite tic = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), tr);
			// The body is created while the sprite is scaled to 0.8, so it comes out smaller than
			// the drawn sprite; the scale is reset to 1 afterwards.
			tic.setScale(0.8f);
			fej = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, tic, BodyDef.BodyType.DynamicBody, objectFixDef);
			mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(tic, fej, true, true));
			tic.setScale(1);
			scene.getLayer(0).attachChild(tic);
		}
	}
	
	private void addChew(){
		chewTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		chewRegion = TextureRegionFactory.createFromAsset(this.chewTexture, this, "chewing_gum.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.chewTexture);
		chew = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), chewRegion);
		// Same scaling step as in addTic: the body is built from the 80% size, then the sprite
		// goes back to full size.
		chew.setScale(0.8f);
		fej = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, chew, BodyDef.BodyType.DynamicBody, objectFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(chew, fej, true, true));
		chew.setScale(1);
		scene.getLayer(0).attachChild(chew);
	}
	private void addBill(){
		billTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		billRegion = TextureRegionFactory.createFromAsset(this.billTexture, this, "banknotes_us.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.billTexture);
		bill = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), billRegion);
		// The body is sized from a 92% sprite and uses the high-friction gumi fixture.
		bill.setScale(0.92f);
		fej = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, bill, BodyDef.BodyType.DynamicBody, gumiFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(bill, fej, true, true));
		bill.setScale(1);
		scene.getLayer(0).attachChild(bill);
	}
	
	private void addPist(){
		pistTexture1 = new Texture(128, 64, TextureOptions.BILINEAR);
		pistRegion1 = TextureRegionFactory.createFromAsset(this.pistTexture1, this, "pistachio1.png", 0, 0);
		pistTexture2 = new Texture(128, 64, TextureOptions.BILINEAR);
		pistRegion2 = TextureRegionFactory.createFromAsset(this.pistTexture2, this, "pistachio2.png", 0, 0);
		pistTexture3 = new Texture(128, 64, TextureOptions.BILINEAR);
		pistRegion3 = TextureRegionFactory.createFromAsset(this.pistTexture3, this, "pistachio3.png", 0, 0);
		mEngine.getTextureManager().loadTextures(pistTexture1, pistTexture2, pistTexture3);
		pist1 = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), pistRegion1);
		pist2 = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), pistRegion2);
		pist3 = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), pistRegion3);
		// Each body is built from the sprite scaled to 60% before the scale goes back to 1, giving
		// a circle well inside the drawn image.
		pist1.setScale(0.6f);
		fej = PhysicsFactory.createCircleBody(mPhysicsWorldBehind, pist1, BodyDef.BodyType.DynamicBody, objectFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(pist1, fej, true, true));
		pist1.setScale(1);
		scene.getLayer(0).attachChild(pist1);
		pist2.setScale(0.6f);
		fej = PhysicsFactory.createCircleBody(mPhysicsWorldBehind, pist2, BodyDef.BodyType.DynamicBody, objectFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(pist2, fej, true, true));
		pist2.setScale(1);
		scene.getLayer(0).attachChild(pist2);
		pist3.setScale(0.6f);
		fej = PhysicsFactory.createCircleBody(mPhysicsWorldBehind, pist3, BodyDef.BodyType.DynamicBody, objectFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(pist3, fej, true, true));
		pist3.setScale(1);
		scene.getLayer(0).attachChild(pist3);
	}

	private void addGumi(){
		gumiTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		gumiRegion = TextureRegionFactory.createFromAsset(this.gumiTexture, this, "gumi.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.gumiTexture);
		// Centred on the camera, and attached to the bottom layer below the other behind-world
		// sprites.
		gumi = new Sprite(CAMERA_WIDTH/2-gumiRegion.getWidth()/2, CAMERA_HEIGHT/2-gumiRegion.getHeight()/2, gumiRegion);
		fej = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, gumi, BodyDef.BodyType.DynamicBody, gumiFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(gumi, fej, true, true));   
		scene.getBottomLayer().attachChild(gumi);
	}
	
	private void addMaci(){
		maciTexture1 = new Texture(128, 128, TextureOptions.BILINEAR);
		maciRegion1 = TextureRegionFactory.createFromAsset(this.maciTexture1, this, "gumimaci1.png", 0, 0);
		maciTexture2 = new Texture(128, 128, TextureOptions.BILINEAR);
		maciRegion2 = TextureRegionFactory.createFromAsset(this.maciTexture2, this, "gumimaci2.png", 0, 0);
		maciTexture3 = new Texture(128, 128, TextureOptions.BILINEAR);
		maciRegion3 = TextureRegionFactory.createFromAsset(this.maciTexture3, this, "maci3.png", 0, 0);
		mEngine.getTextureManager().loadTextures(maciTexture1, maciTexture2, maciTexture3);
		maci1 = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), maciRegion1);
		maci2 = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), maciRegion2);
		maci3 = new Sprite((int)(Math.random()*CAMERA_WIDTH/2), (int)(Math.random()*CAMERA_HEIGHT/2), maciRegion3);
		// Bodies use the light clip fixture (density 1, elasticity 0.5, friction 0.7) and are
		// built from a 90% sprite.
		maci1.setScale(0.9f);
		fej = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, maci1, BodyDef.BodyType.DynamicBody, kapocsFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(maci1, fej, true, true)); 
		maci1.setScale(1);
		scene.getLayer(0).attachChild(maci1);
		maci2.setScale(0.9f);
		fej = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, maci2, BodyDef.BodyType.DynamicBody, kapocsFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(maci2, fej, true, true));
		maci2.setScale(1);
		scene.getLayer(0).attachChild(maci2);
		maci3.setScale(0.9f);
		fej = PhysicsFactory.createBoxBody(mPhysicsWorldBehind, maci3, BodyDef.BodyType.DynamicBody, kapocsFixDef);
		mPhysicsWorldBehind.registerPhysicsConnector(new PhysicsConnector(maci3, fej, true, true));   
		maci3.setScale(1);
		scene.getLayer(0).attachChild(maci3);
	}
	
	/**
	 * Fills the eight coin regions and the coin shadow region for the current coinsType, and can
	 * be called again with a different type or count.
	 */
	private void loadCoins(){
		// The coin textures of an earlier call are unloaded before new ones replace them.
		if(coin1Texture!=null)
			getEngine().getTextureManager().unloadTextures(coin1Texture, coin2Texture, coin3Texture, coin4Texture, coin5Texture, coin6Texture, coin7Texture, coin8Texture, coinShadTexture);
		// coinsType 0, 1 and 2 each load one set of eight coin images; any other value loads no
		// new coin textures, and the coin fields keep whatever they held before.
		if(coinsType==0){
			coin1Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion1 = TextureRegionFactory.createFromAsset(this.coin1Texture, this, "e1.png", 0, 0);
			coin2Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion2 = TextureRegionFactory.createFromAsset(this.coin2Texture, this, "e2.png", 0, 0);
			coin3Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion3 = TextureRegionFactory.createFromAsset(this.coin3Texture, this, "c1.png", 0, 0);
			coin4Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion4 = TextureRegionFactory.createFromAsset(this.coin4Texture, this, "c10.png", 0, 0);
			coin5Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion5 = TextureRegionFactory.createFromAsset(this.coin5Texture, this, "c2.png", 0, 0);
			coin6Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion6 = TextureRegionFactory.createFromAsset(this.coin6Texture, this, "c5.png", 0, 0);
			coin7Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion7 = TextureRegionFactory.createFromAsset(this.coin7Texture, this, "c50.png", 0, 0);
			coin8Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion8 = TextureRegionFactory.createFromAsset(this.coin8Texture, this, "c20.png", 0, 0);
		}
		//US
		if(coinsType==1){
			coin1Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion1 = TextureRegionFactory.createFromAsset(this.coin1Texture, this, "us/00_1.png", 0, 0);
			coin2Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion2 = TextureRegionFactory.createFromAsset(this.coin2Texture, this, "us/01_1.png", 0, 0);
			coin3Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion3 = TextureRegionFactory.createFromAsset(this.coin3Texture, this, "us/01_2.png", 0, 0);
			coin4Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion4 = TextureRegionFactory.createFromAsset(this.coin4Texture, this, "us/02_1.png", 0, 0);
			coin5Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion5 = TextureRegionFactory.createFromAsset(this.coin5Texture, this, "us/02_2.png", 0, 0);
			coin6Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion6 = TextureRegionFactory.createFromAsset(this.coin6Texture, this, "us/03_2.png", 0, 0);
			coin7Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion7 = TextureRegionFactory.createFromAsset(this.coin7Texture, this, "us/04_1.png", 0, 0);
			coin8Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion8 = TextureRegionFactory.createFromAsset(this.coin8Texture, this, "us/04_2.png", 0, 0);
		}
		//HUF
		if(coinsType==2){
			coin1Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion1 = TextureRegionFactory.createFromAsset(this.coin1Texture, this, "huf/01_1.png", 0, 0);
			coin2Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion2 = TextureRegionFactory.createFromAsset(this.coin2Texture, this, "huf/02_1.png", 0, 0);
			coin3Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion3 = TextureRegionFactory.createFromAsset(this.coin3Texture, this, "huf/03_1.png", 0, 0);
			coin4Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion4 = TextureRegionFactory.createFromAsset(this.coin4Texture, this, "huf/04_1.png", 0, 0);
			coin5Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion5 = TextureRegionFactory.createFromAsset(this.coin5Texture, this, "huf/05_1.png", 0, 0);
			coin6Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion6 = TextureRegionFactory.createFromAsset(this.coin6Texture, this, "huf/05_2.png", 0, 0);
			coin7Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion7 = TextureRegionFactory.createFromAsset(this.coin7Texture, this, "huf/06_1.png", 0, 0);
			coin8Texture = new Texture(128, 128, TextureOptions.BILINEAR);
			coinRegion8 = TextureRegionFactory.createFromAsset(this.coin8Texture, this, "huf/06_2.png", 0, 0);
		}
		// An earlier shadow texture has its sources cleared before a new one replaces it.
		if(this.coinShadTexture!=null)
			coinShadTexture.clearTextureSources();
		coinShadTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		coinShadRegion = TextureRegionFactory.createFromAsset(this.coinShadTexture, this, "coinshad.png", 0, 0);
		// All nine textures are loaded in one call once the regions have been created.
		getEngine().getTextureManager().loadTextures(coin1Texture, coin2Texture, coin3Texture, coin4Texture, coin5Texture, coin6Texture, coin7Texture, coin8Texture, coinShadTexture);
	}

	/**
	 * Compares each stored preference with the state in use; simple item toggles are applied here,
	 * while pack, type, layout and photo changes queue onLoadResources and OnRetry on the update
	 * thread.
	 */
	private void updateIt(SharedPreferences pSharedPrefs) {
		// Cleared first, so an edit that finishes while this runs sets it again and is picked up
		// on a later frame.
		changed = false;
		boolean condom = pSharedPrefs.getBoolean("condom", true),
				kapocs = pSharedPrefs.getBoolean("clip", true),
				tictac = pSharedPrefs.getBoolean("tic", false),
				kulcsos1 = pSharedPrefs.getBoolean("key1", true),
				kulcsos2 = pSharedPrefs.getBoolean("key2", true),
				kulcsos3 = pSharedPrefs.getBoolean("key3", true),
				kulcsos4 = pSharedPrefs.getBoolean("key4", false),
				kulcsos5 = pSharedPrefs.getBoolean("key5", false);
		boolean wChanged = false;
		// Copies each changed flag into its snapshot; any difference in the three packs triggers a
		// reload and rebuild.
		for(int i=0;i<32;i++){
			if(ammo[i] != pSharedPrefs.getBoolean("W"+i, false)){
				ammo[i] = pSharedPrefs.getBoolean("W"+i, false);
				wChanged = true;
			}
		}
		for(int i=0;i<43;i++){
			if(fish[i] != pSharedPrefs.getBoolean("F"+i, false)){
				fish[i] = pSharedPrefs.getBoolean("F"+i, false);
				wChanged = true;
			}
		}
		for(int i=0;i<34;i++){
			if(girlish[i] != pSharedPrefs.getBoolean("G"+i, false)){
				girlish[i] = pSharedPrefs.getBoolean("G"+i, false);
				wChanged = true;
			}
		}
		if(wChanged)
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					onLoadResources();
					OnRetry();
				}
			});
		boolean macis = pSharedPrefs.getBoolean("maci", false);
		boolean biggerc = pSharedPrefs.getBoolean("bigger", false);
		boolean candys = pSharedPrefs.getBoolean("candy", false);
		boolean chews = pSharedPrefs.getBoolean("chewing", false);
		boolean bills = pSharedPrefs.getBoolean("bill", false);
		boolean mms = pSharedPrefs.getBoolean("mm", false);
		boolean pists = pSharedPrefs.getBoolean("pistachio", false);
		// The field holds the count used by the current scene, and initScene rereads it during the
		// queued rebuild.
		if(coinsPref != Integer.parseInt(mSharedPreferences.getString("coinsPref", "20"))){
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					loadCoins();
					OnRetry();
				}
			});
		}
		if(gunType != Integer.parseInt(mSharedPreferences.getString("gunType", "0"))){
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					onLoadResources();
					OnRetry();
				}
			});
			// gunType and knifeType are updated at once, so the same change is not queued again if
			// updateIt runs before the rebuild.
			gunType = Integer.parseInt(mSharedPreferences.getString("gunType", "0"));
		}
		if(knifeType != Integer.parseInt(mSharedPreferences.getString("knifeType", "0"))){
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					onLoadResources();
					OnRetry();
				}
			});
			knifeType = Integer.parseInt(mSharedPreferences.getString("knifeType", "0"));
		}
		if(coinsType != Integer.parseInt(mSharedPreferences.getString("coinsType", "0"))){
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					onLoadResources();
					OnRetry();
				}
			});
		}
		if(textType != Integer.parseInt(mSharedPreferences.getString("textType", "0"))){
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					onLoadResources();
					OnRetry();
				}
			});
		}
		// ticOn is not updated here; initScene reads "tic" again during the rebuild.
		if(ticOn != tictac){
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					OnRetry();
				}
			});
		}
		if(isPhoto != mSharedPreferences.getBoolean("photo", false)){
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					onLoadResources();
					OnRetry();
				}
			});
		}
		// Leaving bigger mode sets the offset back to 0 and recentres the camera before the
		// rebuild moves the right wall and shadows.
		if(!biggerc && bigger){
			bigger = false;
			this.sceneOffset = 0;
			mCamera.setCenter(CAMERA_WIDTH/2 , mCamera.getCenterY());
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					OnRetry();
				}
			});
		}

		// Entering bigger mode widens the scene by half a screen; the rebuild places the right
		// wall and shadows at the new edge.
		if(biggerc && !bigger){
			bigger = true;
			this.sceneOffset = CAMERA_WIDTH/2;
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					OnRetry();
				}
			});
		}

		if(!condom && gumiOn){
			// Removal order: find the connector by sprite, unregister it so nothing reads the
			// body, destroy the body, then detach the sprite and free its texture; it runs between
			// physics steps because updateIt is called from UH.
			PhysicsConnector connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(gumi);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			gumi.detachSelf();
			gumiRegion = null;
			mEngine.getTextureManager().unloadTextures(gumiTexture);
			gumiTexture = null;
			gumi = null;
			gumiOn = false;
		}

		if(condom && !gumiOn){
			addGumi();
			gumiOn = true;
		}
		// Only the body is destroyed; the sprite and its texture stay, so turning the clip back on
		// just makes a new body.
		if(!kapocs && kapocsOn){
			PhysicsConnector connector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(gemkapocs);
			mPhysicsWorld.unregisterPhysicsConnector(connector);
			mPhysicsWorld.destroyBody(connector.getBody());
			gemkapocs.detachSelf();
			kapocsOn = false;
		}

		// Re-adding the clip builds a fresh body from the sprite's current position and reattaches
		// it.
		if(kapocs && !kapocsOn){
			fej = PhysicsFactory.createBoxBody(mPhysicsWorld, gemkapocs, BodyDef.BodyType.DynamicBody, kapocsFixDef);
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(gemkapocs, fej, true, true));
			scene.attachChild(gemkapocs);
			kapocsOn = true;
		}

		if(!chews && chewOn){
			PhysicsConnector connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(chew);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			chew.detachSelf();
			chew = null;
			mEngine.getTextureManager().unloadTextures(chewTexture);
			chewTexture = null;
			chewRegion = null;
			chewOn = false;
		}
		if(chews && !chewOn){
			addChew();
			chewOn = true;
		}
		
		if(!bills && billOn){
			PhysicsConnector connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(bill);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			bill.detachSelf();
			bill = null;
			mEngine.getTextureManager().unloadTextures(billTexture);
			billTexture = null;
			billRegion = null;
			billOn = false;
		}
		if(bills && !billOn){
			addBill();
			billOn = true;
		}

		if(!macis && maciOn){
			PhysicsConnector connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(maci1);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(maci2);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(maci3);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			maci1.detachSelf();
			maci2.detachSelf();
			maci3.detachSelf();
			maci1 = null;
			maci2 = null;
			maci3 = null;
			maciRegion1 = null;
			maciRegion2 = null;
			maciRegion3 = null;
			mEngine.getTextureManager().unloadTextures(maciTexture1, maciTexture2, maciTexture3);
			maciTexture1 = null;
			maciTexture2 = null;
			maciTexture3 = null;
			maciOn = false;
		}
		if(macis && !maciOn){
			addMaci();
			maciOn = true;
		}

		if(!pists && pistOn){
			PhysicsConnector connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(pist1);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(pist2);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(pist3);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			pist1.detachSelf();
			pist2.detachSelf();
			pist3.detachSelf();
			pist1 = null;
			pist2 = null;
			pist3 = null;
			pistRegion1 = null;
			pistRegion2 = null;
			pistRegion3 = null;
			mEngine.getTextureManager().unloadTextures(pistTexture1, pistTexture2, pistTexture3);
			pistTexture1 = null;
			pistTexture2 = null;
			pistTexture3 = null;
			pistOn = false;
		}
		if(pists && !pistOn){
			addPist();
			pistOn = true;
		}
		
		// The candy sprites and texture fields keep their old references after removal, and
		// addCandy replaces them when candy is turned on again.
		if(!candys && candyOn){
			PhysicsConnector connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(candy1);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(candy2);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			connector = mPhysicsWorldBehind.getPhysicsConnectorManager().findPhysicsConnectorByShape(candy3);
			mPhysicsWorldBehind.unregisterPhysicsConnector(connector);
			mPhysicsWorldBehind.destroyBody(connector.getBody());
			candy1.detachSelf();
			candy2.detachSelf();
			candy3.detachSelf();
			mEngine.getTextureManager().unloadTextures(candyTexture1, candyTexture2, candyTexture3);
			candyOn = false;
		}
		if(candys && !candyOn){
			addCandy();
			candyOn = true;
		}

		// Any change to a key toggle rebuilds everything, and initScene reads all five key
		// preferences again.
		if(keyOn1 != kulcsos1 ||
				keyOn2 != kulcsos2 ||
				keyOn3 != kulcsos3 ||
				keyOn4 != kulcsos4 ||
				keyOn5 != kulcsos5){
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					onLoadResources();
					OnRetry();
				}
			});
		}

		// MM, pills and shadow changes also rebuild fully, since these items are only created
		// inside initScene.
		if(mmOn != mms || pillsOn != pSharedPrefs.getBoolean("pills", false)
				|| shadOn != pSharedPrefs.getBoolean("shadow", true)){
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					onLoadResources();
					OnRetry();
				}
			});
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences pSharedPrefs, String pKey){
		if(pSharedPrefs.getBoolean("edited", false) && !paused){
			paused = true;
			this.mEngine.stop();
			changed = false;
		}
		if(!pSharedPrefs.getBoolean("edited", false) && paused){
			paused = false;
			this.mEngine.start();
			changed = true;
		}
	}

	@Override
	public void onUnloadResources() {
		mEngine.disableAccelerometerSensor(this);
		mEngine.unregisterUpdateHandler(mPhysicsWorld);
		scene.unregisterUpdateHandler(mPhysicsWorld);
		mEngine.unregisterUpdateHandler(mPhysicsWorldBehind);
		scene.unregisterUpdateHandler(mPhysicsWorldBehind);
		scene.detachChildren();
		scene.reset();
		mPhysicsWorld.clearForces();
		mPhysicsWorld.clearPhysicsConnectors();
		mPhysicsWorld.dispose();
		mPhysicsWorld = null;

		mPhysicsWorldBehind.clearForces();
		mPhysicsWorldBehind.clearPhysicsConnectors();
		mPhysicsWorldBehind.dispose();
		mPhysicsWorldBehind = null;
		scene.clearChildScene();
	}
	@Override
	public void onGamePaused() {
	}
	
	@Override
	public void onGamePaused1() {
		this.resumed = true;
	}
	
	@Override
	public void onGameResumed1() {
		// Setting loading before queuing keeps any OnRetry from elsewhere idle until this
		// runnable's onLoadResources has finished; resumed is cleared only after the rebuild.
		if(resumed){
			loading = true;
			mEngine.runOnUpdateThread(new Runnable() {
				public void run(){
					onLoadResources();
					OnRetry();
					resumed = false;
				}
			});
		}
	}

	@Override
	public void onGameResumed() {
	}
	
	@Override
	public void resetDisplay() {
		// The check runs on the update thread and rebuilds only if the display width no longer
		// matches the camera, for example after a rotation.
		mEngine.runOnUpdateThread(new Runnable() {
			public void run(){
				if(CAMERA_WIDTH != display.getWidth())
					OnRetry();
			}
		});
	}

	private void forog(){
		// Spins head by 720 degrees over 2 seconds, and the modifier removes itself when done;
		// head must be set before this is called.
		RotationByModifier rm = new RotationByModifier(2.0f, 720.0f);
		rm.setRemoveWhenFinished(true);
		this.head.registerEntityModifier(rm); 
	}

	public void OnRetry() {
		// Does nothing while a rebuild is already in progress or onLoadResources has set loading.
		if(!this.retry && !loading){
			this.retry = true;
			this.mEngine.disableAccelerometerSensor(this);
			this.mEngine.unregisterUpdateHandler(this.mPhysicsWorld);
			this.scene.unregisterUpdateHandler(this.mPhysicsWorld);
			this.mEngine.unregisterUpdateHandler(this.mPhysicsWorldBehind);
			this.scene.unregisterUpdateHandler(this.mPhysicsWorldBehind);
			this.scene.detachChildren();
			this.scene.reset();
			this.mPhysicsWorld.clearForces();
			this.mPhysicsWorld.clearPhysicsConnectors();
			this.mPhysicsWorld.dispose();
			mPhysicsWorld = null;

			this.mPhysicsWorldBehind.clearForces();
			this.mPhysicsWorldBehind.clearPhysicsConnectors();
			this.mPhysicsWorldBehind.dispose();
			mPhysicsWorldBehind = null;
			this.scene.clearChildScene();

			// The camera size is taken from the display again before rebuilding, so walls and
			// sprites fit the current orientation.
			this.CAMERA_WIDTH = display.getWidth();
			this.CAMERA_HEIGHT = display.getHeight();
			this.onLoadScene();
			// The scene is cleared and then set to the newly built one; retry is reset only after
			// the new scene is in place.
			this.mEngine.setScene(null);
			this.mEngine.setScene(this.scene);
			this.retry = false;
		}
	}
}
