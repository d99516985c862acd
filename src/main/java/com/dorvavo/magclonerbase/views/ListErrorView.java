/*
 * A vertical, centred LinearLayout that builds its own image and text children in code, so it
 * needs no layout file. Callers then set the picture and the message through resource IDs.
 */
package com.dorvavo.magclonerbase.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fills a list's area with an illustration and a message when the list is empty or failed to load.
 */
public class ListErrorView extends LinearLayout {

	private ImageView mImageView;
	private TextView mTextView;

	public ListErrorView(Context context) {
		super(context);
		init(context);
	}

	public ListErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors call this, so views made from XML and from code get the same two children,
	 * image above text.
	 */
	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mImageView = new ImageView(context);
		mTextView = new TextView(context);
		mTextView.setGravity(Gravity.CENTER);
		addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * mTextView is set in init during construction, so this is usable as soon as the view exists.
	 */
	public void setTextResource(@StringRes int text) {
		mTextView.setText(text);
	}

	public void setImageResource(@DrawableRes int image) {
		mImageView.setImageResource(image);
	}
}
