/*
 * Shows a titled list dialog of three help actions and sends the tapped row to its handler. Row 0
 * passes the URL given to show on to WebViewActivity, and rows 1 and 2 hand the activity to the
 * injected MCHelp for a help email or an error report.
 */
package com.dorvavo.magclonerbase.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;

import javax.inject.Inject;

public class HelpDialog extends DialogFragment{
	/**
	 * Bundle key shared by show, which writes the URL, and onCreateDialog, which reads it back.
	 */
	private static final String URL = "url";

	@Inject
	MCHelp mHelp;

	/**
	 * The URL goes into the fragment arguments rather than a field, so it is still there when the
	 * framework recreates the dialog.
	 */
	public static void show(FragmentActivity activity, String webViewUrl){
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		DialogFragment frag = new HelpDialog();
		Bundle bundle = new Bundle();
		bundle.putString(URL, webViewUrl);
		frag.setArguments(bundle);
		frag.show(fragmentManager, "helpdialog");
	}

	@Override
	public @NonNull Dialog onCreateDialog(Bundle savedInstanceState){
		BaseApplication application = (BaseApplication) getActivity().getApplication();
		// Must run before any row is tapped, since rows 1 and 2 call methods on mHelp.
		application.getAppComponent().inject(this);

		String helpUrl = getArguments().getString(URL);

		return new AlertDialog
				.Builder(getActivity())
				.setTitle(R.string.menu_help_faqs)
				.setItems(R.array.helpdialog, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the row position in R.array.helpdialog, so the cases must
						// follow that array's order; any other position does nothing.
						switch (which){
							case 0:
								// Help FAQ
								WebViewActivity.show(getActivity(), helpUrl);
								break;
							case 1:
								// Email
								mHelp.sendHelpEmail(getActivity());
								break;
							case 2:
								// Error
								mHelp.sendErrorReport(getActivity());
								break;

						}
					}
				})
				.create();
	}
}
