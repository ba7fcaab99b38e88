/*
 * A ListPreference that only swaps in the iconcb layout, so the list row is drawn with that layout
 * while the selection logic stays ListPreference's own.
 */
package melbedor.livewp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class iconList extends ListPreference {
        @SuppressWarnings("unused")
        private Drawable mIcon;
        
        public iconList(Context context, AttributeSet attrs) {
                super(context, attrs);
                setLayoutResource(R.layout.iconcb);
        } 
        
}
