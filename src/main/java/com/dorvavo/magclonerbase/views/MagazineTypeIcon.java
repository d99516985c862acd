package com.dorvavo.magclonerbase.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Small badge naming an issue's edition type ("ePub", "Custom"); its background takes the brand
 * colour.
 */
public class MagazineTypeIcon extends AppCompatTextView {

	public MagazineTypeIcon(Context context) {
		super(context);
	}

	public MagazineTypeIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * All three view constructors are kept so the badge can be inflated from XML, with or without
	 * a default style.
	 */
	public MagazineTypeIcon(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
