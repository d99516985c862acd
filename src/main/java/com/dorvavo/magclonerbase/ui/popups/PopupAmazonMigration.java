package com.dorvavo.magclonerbase.ui.popups;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.dorvavo.magclonerbase.R;

/**
 * Tells Amazon users that their Amazon Newsstand purchases have moved into this app.
 */
public class PopupAmazonMigration {

	private PopupAmazonMigration() {
	}

	public static void show(Fragment fragment) {
		// A fragment not attached to an activity has no context for the dialog, so nothing is
		// shown.
		if (fragment.getActivity() == null) {
			return;
		}
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle(R.string.app_name)
				.setMessage(R.string.amazon_migration_message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
