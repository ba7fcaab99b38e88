package melbedor.livewp;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A plain row in the iconpref layout, showing the drawable of its icons attribute.
 */
public class iconPreference extends Preference {

	public iconPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.iconpref);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iconPreference);
		setIcon(a.getDrawable(R.styleable.iconPreference_icons));
		a.recycle();
	}

}
