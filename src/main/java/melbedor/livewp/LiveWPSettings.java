/*
 * Settings screen for a live wallpaper, built from preference XML resources on the wallpaper's
 * shared preferences file. On creation, init checks which content folders exist in the app's files
 * directory. For each installed pack it adds that pack's settings section and removes its offer
 * entry. Offer entries for packs not yet installed open shop activities for a result, and
 * onActivityResult adds the sections when the shop returns the expected result code. A
 * shared-preference listener keeps the coin, currency, gun and knife summaries current. Turning on
 * the photo option crops and frames a picked image into photo/photo.png and stores the "photo"
 * flag.
 */
package melbedor.livewp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LiveWPSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private ListPreference gunType;
	private ListPreference knifeType;
	private ListPreference backText;
	private ListPreference numCoins;
	private ListPreference typeCoins;
	private iconPreference weaponspack;
	private iconPreference basepack;
	private iconPreference girlishpack;
	private iconPreference fishingpack;
	private iconPreference weedspack;
	private iconCb photos;
	private CheckBoxPreference edited;
	private SharedPreferences sp;	
	/**
	 * Mirror of the stored "photo" flag; the change listener reads the stored value itself, and
	 * onSharedPreferenceChanged keeps this field in step with it.
	 */
	private boolean isPhoto = false;
	private Context context = this;
	/**
	 * Pack flags: set in init from folder existence, and switched to true by onActivityResult
	 * after a shop returns its result code.
	 */
	private boolean base = false;
	private boolean weapon = false;
	private boolean weed = false;
	private boolean fish = false;
	private boolean girlish = false;
    private boolean key1 = true;
    private boolean key2 = true;
    private boolean key3 = true;
    private boolean condom = true;
    private boolean isBound = false;
    private boolean shadOn = false;
	private specdialog dial;
		
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must run before any addPreferencesFromResource call so that every preference on the
		// screen, and sp below, binds to the named file shared with the wallpaper.
		getPreferenceManager().setSharedPreferencesName(LiveWPActivity.SHARED_PREFS_NAME);
		init();
	}
	
	private void init(){

		getPreferenceManager().createPreferenceScreen(context);
		addPreferencesFromResource(R.xml.wallpaper_settings);
		// A pack counts as installed only by its folder's existence under getFilesDir; the
		// folder's contents are not checked.
		base = new File(context.getFilesDir(), "/base").exists();
		weapon = new File(context.getFilesDir(), "/weapons").exists();
		fish = new File(context.getFilesDir(), "/fishing").exists();
		girlish = new File(context.getFilesDir(), "/girlish").exists();
		weed = new File(context.getFilesDir(), "/weeds").exists();
		//Basic settings
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		sp = getPreferenceManager().getSharedPreferences();
		// Appended after wallpaper_settings; the findPreference lookups below can find keys from
		// either resource.
		addPreferencesFromResource(R.xml.additional_settings);
		//Definitions
		numCoins = (ListPreference)getPreferenceScreen().findPreference("coinsPref");
		typeCoins = (ListPreference)getPreferenceScreen().findPreference("coinsType");
		weedspack = (iconPreference) getPreferenceScreen().findPreference("weed");
		backText = (ListPreference) getPreferenceScreen().findPreference("textType");
		weaponspack = (iconPreference) getPreferenceScreen().findPreference("weapons");
		basepack = (iconPreference) getPreferenceScreen().findPreference("base");
		girlishpack = (iconPreference) getPreferenceScreen().findPreference("girlish");
		fishingpack = (iconPreference) getPreferenceScreen().findPreference("fishing");
		photos = (iconCb) getPreferenceScreen().findPreference("photo");
		
		// Defaults of true mean that on a fresh preferences file these options are shown checked.
		key1 = sp.getBoolean("key1", true);
		key2 = sp.getBoolean("key2", true);
		key3 = sp.getBoolean("key3", true);
		condom = sp.getBoolean("condom", true);
		shadOn = sp.getBoolean("shadow", true);
		
		// Only a true value is pushed to the checkbox; a false value leaves whatever state the XML
		// and stored value gave it.
		if(key1){
			((iconCb) getPreferenceScreen().findPreference("key1")).setChecked(true);
		}
		if(key2){
			((iconCb) getPreferenceScreen().findPreference("key2")).setChecked(true);
		}
		if(key3){
			((iconCb) getPreferenceScreen().findPreference("key3")).setChecked(true);
		}
		if(condom){
			((iconCb) getPreferenceScreen().findPreference("condom")).setChecked(true);
		}
		if(shadOn){
			((CheckBoxPreference) getPreferenceScreen().findPreference("shadow")).setChecked(true);
		}
		// Currency stays disabled unless the base pack is present here or is later added by a shop
		// result.
		typeCoins.setEnabled(false);
		
		edited = (CheckBoxPreference) getPreferenceScreen().findPreference("edited");
		
        // The "edited" checkbox is taken off the screen but kept in the field, so editState can
        // still set it.
        PreferenceCategory mCategory = (PreferenceCategory) findPreference("other");
     	mCategory.removePreference(edited);
		
		// Marks the settings as being edited while this screen is open; onDestroy writes false.
		editState(true);
		
		Log.d("Changed", Boolean.toString(sp.getBoolean("edited", false)));
		
    	// With the base pack, its offer entry goes, currency becomes editable, its section is
    	// added and the text list switches to the arrays from textArray and textValues.
    	if(base){
    		PreferenceCategory mCategory1 = (PreferenceCategory) findPreference("additional");
        	mCategory1.removePreference(basepack);
			typeCoins.setEnabled(true);	
			addPreferencesFromResource(R.xml.basepack_settings);
			backText.setEntries(R.array.textArray);
			backText.setEntryValues(R.array.textValues);
    	}
    	else{
    		// Without the base pack the photo option is greyed out and its summary explains why.
    		photos.setEnabled(false);
    		photos.setSummary("To use a custom photo you need Pocket+ Pack");
    	}
        if(weapon){
        	PreferenceCategory mCategory1 = (PreferenceCategory) findPreference("additional");
        	mCategory1.removePreference(weaponspack);
        	addPreferencesFromResource(R.xml.weapons_settings);
        	// The weapons section must already be added, because checkGun and checkKnife look up
        	// "gunType" and "knifeType" on the screen.
        	checkGun();
        	checkKnife();
        }
        if(girlish){
        	PreferenceCategory mCategory1 = (PreferenceCategory) findPreference("additional");
        	mCategory1.removePreference(girlishpack);
        	addPreferencesFromResource(R.xml.girlish_settings);
        }
        if(fish){
        	PreferenceCategory mCategory1 = (PreferenceCategory) findPreference("additional");
        	mCategory1.removePreference(fishingpack);
        	addPreferencesFromResource(R.xml.fishing_settings);
        }
        
        // When the fishing, girlish and weapons packs are all present, the whole "additional"
        // category is dropped.
        if(fish && girlish && weapon){
    		getPreferenceScreen().removePreference(findPreference("additional"));
        }
		//Photo toggle: offer a photo when turning on, clear the flag when turning off
		isPhoto = sp.getBoolean("photo", false);
		
		// Returning false stops the framework from storing the toggle. The flag changes only
		// through savePreferences, after a photo is chosen or kept, or when it is switched off.
		photos.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){

			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				isPhoto = sp.getBoolean("photo", false);
				
				if(!isPhoto){
					offerPhoto();					
				}
				else{
		        	savePreferences("photo", false);
				}
				
				return false;
			}
			
		});
		
		// Each offer entry opens its shop with a request code that onActivityResult matches:
		// weapons 2, girlish 3, base 4 and fishing 5.
		weaponspack.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {				
			
			public boolean onPreferenceClick(Preference pref) {	
				openWeapons();
				return false;}});
		basepack.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {				
			
			public boolean onPreferenceClick(Preference pref) {	
				openPlus();
				return false;}});
		girlishpack.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {				
			
			public boolean onPreferenceClick(Preference pref) {	
				openGirlish();
				return false;}});
		fishingpack.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {				
			
			public boolean onPreferenceClick(Preference pref) {	
				openFishing();
				return false;}});
		
    	//Coin currency
        int ct = Integer.parseInt(sp.getString("coinsType", "0"));
        String curr = "";
        switch(ct){
        case 0:{
        	curr = "EUR";
   
        	break;
        }
        case 1:{
        	curr = "USD";
        	break;
        }
        case 2:{
        	curr = "HUF";
        	break;
        }
        }
		// With the default value this reads "Set the number of coins (10)".
		numCoins.setSummary("Set the number of coins (" + sp.getString("coinsPref", "10") + ")");
		
		if(base){
			typeCoins.setSummary("Set the currency of the coins (" + curr + ")");
		}
		else{
			typeCoins.setSummary("Pocket+ pack is needed to change currency (USD/EUR/HUF)!");
		}
	}
	
    @Override
    protected void onResume() { 
        super.onResume();
    }
	
	@Override
	protected void onDestroy() {
		// Unregistering first means the "edited" commit in editState does not trigger a summary
		// refresh while the screen is being torn down.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		editState(false);
	    super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// Every change to any key recomputes all summaries. The coin currency summary is set only
		// with the base pack, as in init.
		int ct = Integer.parseInt(sharedPreferences.getString("coinsType", "0"));
        String curr = "";
        switch(ct){
        case 0:{
        	curr = "EUR";
       
        	break;
        }
        case 1:{
        	curr = "USD";
       
        	break;
        }
        case 2:{
        	curr = "HUF";
      
        	break;
        }
        }
    	// Any exception while refreshing the weapon summaries is swallowed, so the coin and
    	// currency summaries below are still updated.
    	if(weapon){
			try{
	    		checkGun();
	    		checkKnife();
			}
			catch(Exception E){
				
			}
    	}
		numCoins.setSummary("Set the number of coins (" + sharedPreferences.getString("coinsPref", "10") + ")");
		if(base)
			typeCoins.setSummary("Set the currency of the coins (" + curr + ")");	
		
		
		
		// Keeps the isPhoto field in step with the stored photo flag after any change.
		if(isPhoto != sharedPreferences.getBoolean("photo", false)){
			isPhoto = sharedPreferences.getBoolean("photo", false);
			
			
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

	        // Request code 0 is the image picker launched by offerPhoto; codes 2–5 are the shops.
	        switch(requestCode) {
	        case 0:
	            if(resultCode == RESULT_OK){  
	                Uri selectedImage = imageReturnedIntent.getData();
	                InputStream imageStream;
					try {
						imageStream = getContentResolver().openInputStream(selectedImage);
		                Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);	                
		                imageStream.close();
		                // If the picked content does not decode to a bitmap, the code leaves
		                // without saving or setting the photo flag.
		                if(yourSelectedImage == null)
		                	break;
		    			createFrame(yourSelectedImage);
			        	savePreferences("photo", true);
						} catch (IOException e) {
							e.printStackTrace();
						}
	            }
	            			
	            break;
	        // Each shop case acts only on its own result code; any other result leaves the screen
	        // as it was.
	        case 2:  
	            if(resultCode == 55){
	            	PreferenceCategory mCategory = (PreferenceCategory) findPreference("additional");
	            	// These packs also set base to true, so the base section is added, and its
	            	// offer removed, if it was not there yet.
	            	if(!base){
	            		mCategory.removePreference(basepack);
	            		addPreferencesFromResource(R.xml.basepack_settings);
	            	}
	            	addPreferencesFromResource(R.xml.weapons_settings);
		        	mCategory.removePreference(weaponspack);
		        	base = true;
		        	weapon = true;
					typeCoins.setEnabled(true);
		    		photos.setEnabled(true);
		    		photos.setSummary("Choose a photo to be in your pocket");
	            }
	        	break;
	        case 3: 
	            if(resultCode == 56){
	            	PreferenceCategory mCategory = (PreferenceCategory) findPreference("additional");
	            	if(!base){
	            		addPreferencesFromResource(R.xml.basepack_settings);
	            		mCategory.removePreference(basepack);
	            	}
	            	addPreferencesFromResource(R.xml.girlish_settings);
		        	mCategory.removePreference(girlishpack);
		        	base = true;
		        	girlish = true;
					typeCoins.setEnabled(true);
		    		photos.setEnabled(true);
		    		photos.setSummary("Choose a photo to be in your pocket");
	            }
	        	break;
	        case 4: 
	            if(resultCode == 57){        	
	            	// The base shop adds only the base section; the weapons, girlish and fishing
	            	// sections stay as they were.
	            	addPreferencesFromResource(R.xml.basepack_settings);
	            	PreferenceCategory mCategory1 = (PreferenceCategory) findPreference("additional");
	            	mCategory1.removePreference(basepack);
		        	base = true;
					typeCoins.setEnabled(true);
		    		photos.setEnabled(true);
		    		photos.setSummary("Choose a photo to be in your pocket");
	            }
	        	break;
	        case 5: 
	            if(resultCode == 58){         	
		        	PreferenceCategory mCategory = (PreferenceCategory) findPreference("additional");
	            	if(!base){
	                	addPreferencesFromResource(R.xml.basepack_settings);
	                	mCategory.removePreference(basepack);
	            	}
	            	addPreferencesFromResource(R.xml.fishing_settings);
		        	mCategory.removePreference(fishingpack);
		        	base = true;
		        	fish = true;
					typeCoins.setEnabled(true);
		    		photos.setEnabled(true);
		    		photos.setSummary("Choose a photo to be in your pocket");
	            }
	        	break;
	        }
    }

	/**
	 * Builds a 256×256 framed thumbnail from a picked image and writes it to photo/photo.png under
	 * the files directory, where offerPhoto looks for it.
	 */
	private void createFrame(Bitmap bitmapOrg){
		Bitmap frame = BitmapFactory.decodeResource(getResources(), R.drawable.photoframe);
		
		Bitmap targetBitmap = Bitmap.createBitmap(256, 256,Bitmap.Config.ARGB_8888);
		
		targetBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		Canvas canvas = new Canvas(targetBitmap);
		
		
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // Crop the longer side to a centred square
        int kulomb = bitmapOrg.getWidth()-bitmapOrg.getHeight();
        if(kulomb>=0)
        canvas.drawBitmap(bitmapOrg, new Rect(kulomb/2,0,bitmapOrg.getWidth()-kulomb/2,bitmapOrg.getHeight()), new Rect(0,0,256,256), paint);
        else
        {
        	kulomb*=-1;
        	canvas.drawBitmap(bitmapOrg, new Rect(0,kulomb/2,bitmapOrg.getWidth(),bitmapOrg.getHeight()-kulomb/2), new Rect(0,0,256,256), paint);
        }

		// The frame is drawn unscaled at the top-left on top of the photo.
		canvas.drawBitmap(frame, 0, 0, null);
		
		
		Matrix matrix = new Matrix();
		
		// With an identity matrix this yields a 256×256 bitmap holding the same pixels as
		// targetBitmap.
		Bitmap resizedBitmap = Bitmap.createBitmap(targetBitmap, 0, 0, 256, 256, matrix, true);
		
		
		FileOutputStream out;

		try {
			File dir = new File(context.getFilesDir() + "/photo/");
			// Creates the photo directory if it is missing; the write below replaces any earlier
			// photo.png.
			dir.mkdir();
			out = new FileOutputStream(context.getFilesDir() + "/photo/photo.png");
			resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				
			out.flush();
			out.close();
			
			// Bitmaps are recycled only when the write succeeds; on an exception they are left to
			// the garbage collector.
			resizedBitmap.recycle();
			targetBitmap.recycle();
			frame.recycle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

    private void openFishing(){
    	Intent itemintent = new Intent(context, shop_fishing.class);
        Bundle b = new Bundle();
        // An empty Bundle travels as the EXTRA_INTENT extra. Any exception from launching the shop
        // is ignored, so a failed launch leaves the screen unchanged.
        itemintent.putExtra(Intent.EXTRA_INTENT, b);
        try {
        	startActivityForResult(itemintent, 5);
			  overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        		}catch (Exception e){};
    }
    private void openWeapons(){
    	Intent itemintent = new Intent(context, shop_weapon.class);
        Bundle b = new Bundle();
        itemintent.putExtra(Intent.EXTRA_INTENT, b);
        try {
        	startActivityForResult(itemintent, 2);
			  overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        		}catch (Exception e){};
    }
    private void openPlus(){
    	Intent itemintent = new Intent(context, shop_plus.class);
        Bundle b = new Bundle();
        itemintent.putExtra(Intent.EXTRA_INTENT, b);
        try {
        	startActivityForResult(itemintent, 4);
			  overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        		}catch (Exception e){};
    }
    /**
     * If a saved photo exists, the dialog offers two choices. Keeping it sets the flag, and
     * picking a new one opens the picker with request code 0. With no saved photo the picker opens
     * at once, and onActivityResult finishes the job.
     */
    private void offerPhoto(){
		File file = new File(context.getFilesDir() + "/photo/", "photo.png");
		if(file.exists()){
	    	dial = new specdialog(this);
	    	dial.show();
	        dial.old_pic.setOnClickListener(new View.OnClickListener(){
	
				@Override
				public void onClick(View v) {
		        	savePreferences("photo", true);
	                dial.dismiss(); 
				}
	        });	
	
	        dial.new_pic.setOnClickListener(new View.OnClickListener(){
	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				    intent.setType("image/*");
				    startActivityForResult(intent, 0);
	                dial.dismiss(); 
				}
	        });
		}
		else{
			   Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			    intent.setType("image/*");
			    startActivityForResult(intent, 0);			
		}  
    }
    private void openGirlish(){
    	Intent itemintent = new Intent(context, shop_girlish.class);
        Bundle b = new Bundle();
        itemintent.putExtra(Intent.EXTRA_INTENT, b);
        try {
        	startActivityForResult(itemintent, 3);
        	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }catch (Exception e){};
    }
	/**
	 * Maps the stored gun index 0–5 to a label. For example, "3" gives "Choose a handgun (American
	 * Classic 1911)", and other indexes give an empty label. The weapons section must be loaded,
	 * or the lookup returns null.
	 */
	private void checkGun(){
    	gunType = (ListPreference) getPreferenceScreen().findPreference("gunType");
        int ct = Integer.parseInt(sp.getString("gunType", "0"));
        String gun = "";
        switch(ct){
        case 0:{
        	gun = "None";
        	break;
        }
        case 1:{
        	gun = "9mm Parabellum"; 
        	break;
        }
        case 2:{
        	gun = "Taurus Colt"; 
        	break;
        }
        case 3:{
        	gun = "American Classic 1911";
            	break;
            }
        case 4:{
        	gun = "Beretta";
            	break;
            }
        case 5:{
        	gun = "Browning 7.65";
            	break;
            }
        }
    	gunType.setSummary("Choose a handgun (" + gun + ")");
	}
	/**
	 * Maps the knife index 0–16: 1–13 are numbered pocketknives, 14–16 are Swiss knives and 0 is
	 * "None"; other indexes give an empty label.
	 */
	private void checkKnife(){
		knifeType = (ListPreference) getPreferenceScreen().findPreference("knifeType");
	    int ct = Integer.parseInt(sp.getString("knifeType", "0"));
	    String knife = "";
	    switch(ct){
	    case 0:{
	    	knife = "None";
	    	break;
	    }
	    case 1:{
	    	knife = "Pocketknife#1";
	    	break;
	    }
	    case 2:{
	    	knife = "Pocketknife#2";
	    	break;
	    }
	    case 3:{
	    	knife = "Pocketknife#3";
	    	break;
	    }
	    case 4:{
	    	knife = "Pocketknife#4";
	    	break;
	    }
	    case 5:{
	    	knife = "Pocketknife#5";
	    	break;
	    }
	    case 6:{
	    	knife = "Pocketknife#6";
	    	break;
	    }
	    case 7:{
	    	knife = "Pocketknife#7";
	    	break;
	    }
	    case 8:{
	    	knife = "Pocketknife#8";
	    	break;
	    }
	    case 9:{
	    	knife = "Pocketknife#9";
	    	break;
	    }
	    case 10:{
	    	knife = "Pocketknife#10";
	    	break;
	    }
	    case 11:{
	    	knife = "Pocketknife#11";
	    	break;
	    }
	    case 12:{
	    	knife = "Pocketknife#12";
	    	break;
	    }
	    case 13:{
	    	knife = "Pocketknife#13";
	    	break;
	    }
	    case 14:{
	    	knife = "Swiss knife#1";
	    	break;
	    }    	
	    case 15:{
	    	knife = "Swiss knife#2";
	    	break;
	    }
	    case 16:{
	    	knife = "Swiss knife#3";
	    	break;
	    }
	    }
		knifeType.setSummary("Choose a jackknife (" + knife + ")");
	}
    /**
     * Commits the flag at once, then sets the photo checkbox directly. Because the change listener
     * returns false, this is how the photo checkbox's shown state changes.
     */
    private void savePreferences(String key, boolean value) {
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putBoolean(key, value);
    	editor.commit();
    	photos.setChecked(value);
    }
    /**
     * Commits the "edited" flag and mirrors it on the hidden checkbox; it is called with true from
     * init and false from onDestroy.
     */
    private void editState(boolean value) {
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putBoolean("edited", value);
    	editor.commit();
    	edited.setChecked(value);
    }
}
