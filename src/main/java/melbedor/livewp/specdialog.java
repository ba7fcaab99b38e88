/*
 * Dialog with no title that shows the saved photo from the app's private files and offers two
 * choice areas, igen and nem.
 */
package melbedor.livewp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class specdialog extends Dialog {
	
	public RelativeLayout old_pic;
	public RelativeLayout new_pic;
	private Context papa;
	
	/** Dialog showing the saved photo with choices for the old or a new picture. */
	public specdialog(Context context) {
	        super(context);
	        
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
	        
	        setContentView(R.layout.specdialog);
	        
	        // Public so the caller can attach click handlers to the two choices.
	        old_pic = (RelativeLayout) findViewById(R.id.igen);	
	        new_pic = (RelativeLayout) findViewById(R.id.nem);
	        
	        
	        String photofile = context.getFilesDir() + "/photo/" + "photo" + ".png"; 
	        
	        // decodeFile returns null when the file is missing or unreadable, which leaves the
	        // image view empty.
	        Bitmap myBitmap = BitmapFactory.decodeFile(photofile);
	        ImageView myImage = (ImageView) findViewById(R.id.kepe);
	        myImage.setImageBitmap(myBitmap);
	}
	
	
}
