package melbedor.livewp;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A check box row in the iconcb layout, showing the drawable of its icon attribute.
 */
public class iconCb extends CheckBoxPreference {

	public iconCb(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.iconcb);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iconCb);
		setIcon(a.getDrawable(R.styleable.iconCb_icon));
		a.recycle();
	}

}
