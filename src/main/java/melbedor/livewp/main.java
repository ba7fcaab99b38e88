/*
 * Launcher activity that opens the system live wallpaper chooser, shows a hint toast twice, and
 * then finishes at once, so it never shows its own screen.
 */
package melbedor.livewp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class main extends Activity {
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        startActivity(intent);
        Toast toast = Toast.makeText(this, "Choose 'Messy Pocket' from the list to set the live wallpaper!", Toast.LENGTH_LONG);
        Toast toast2 = Toast.makeText(this, "Choose 'Messy Pocket' from the list to set the live wallpaper!", Toast.LENGTH_LONG);
        toast.show();
        toast2.show();
        
        
        // Finishing right away still lets the started chooser and the queued toasts appear.
        finish();
    }
    
}
