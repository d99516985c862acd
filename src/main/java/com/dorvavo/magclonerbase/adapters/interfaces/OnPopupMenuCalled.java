package com.dorvavo.magclonerbase.adapters.interfaces;

import android.view.View;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;

/**
 * Called by adapters when the overflow button of a card is tapped.
 */
public interface OnPopupMenuCalled {

	/**
	 * Three overloads; the adapter passes whichever it has: a list position, an issue or a
	 * magazine.
	 */
	void showPopupMenu(View view, int position);

	void showPopupMenu(View view, Issue issue);

	void showPopupMenu(View view, Magazine magazine);
}
