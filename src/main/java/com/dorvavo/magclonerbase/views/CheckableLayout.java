package com.dorvavo.magclonerbase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.dorvavo.magclonerbase.R;

/**
 * Card wrapper that a multiple-choice list can check; a checked card is drawn with the selection
 * colour behind it.
 */
public class CheckableLayout extends FrameLayout implements Checkable {

	private boolean mChecked;

	public CheckableLayout(Context context) {
		super(context);
	}

	public CheckableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		// Resource 0 clears the background entirely, including one set in the layout XML.
		setBackgroundResource(checked ? R.color.card_checked_background : 0);
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}
}
