package com.dorvavo.magclonerbase.ui.popups.issue;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Issue;

/**
 * Details of an issue the user does not own, with a button to buy (or download, when free) and,
 * for regular paid issues, one to see the subscriptions. The choice goes back to the calling
 * fragment as the result of REQUEST_CODE: RESULT_BUY with the issue under EXTRA_ISSUE, or
 * RESULT_SUBSCRIPTIONS (RESULT_OK when closed without a choice).
 */
public class PopupIssue extends AppCompatActivity {

	/**
	 * Same value as PopupSubscriptions.REQUEST_CODE; a fragment that opens both tells the answers
	 * apart by the result codes, which all differ.
	 */
	public static final int REQUEST_CODE = 1001;
	public static final int RESULT_BUY = 3001;
	public static final int RESULT_SUBSCRIPTIONS = 3004;
	public static final String EXTRA_ISSUE = "issue";
	private static final String EXTRA_TOOLBAR_COLOUR = "toolbarcolour";
	private static final String EXTRA_BRAND_COLOUR = "brandcolour";

	private Issue mIssue;

	public static void show(Fragment fragment, Issue issue, @Nullable View view, @ColorInt int toolbarColour, @ColorInt int brandColour) {
		Intent intent = new Intent(fragment.getActivity(), PopupIssue.class);
		intent.putExtra(EXTRA_ISSUE, issue);
		intent.putExtra(EXTRA_TOOLBAR_COLOUR, toolbarColour);
		intent.putExtra(EXTRA_BRAND_COLOUR, brandColour);
		fragment.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_issue);
		// Closed without a choice, the popup answers RESULT_OK with no extras: the home activities
		// take RESULT_CANCELED as a cancelled login and start it again.
		setResult(RESULT_OK);
		// An intent without an issue closes at once, answering the RESULT_OK set above.
		mIssue = getIntent().getParcelableExtra(EXTRA_ISSUE);
		if (mIssue == null) {
			finish();
			return;
		}
		setTitle(mIssue.getName());

		((TextView) findViewById(R.id.popup_issue_textview_name)).setText(mIssue.getName());
		// A missing synopsis is shown as empty text instead of being passed on as null.
		String synopsis = mIssue.getIssueSynopsis();
		((TextView) findViewById(R.id.popup_issue_textview_synopsis)).setText(synopsis == null ? "" : synopsis);

		TextView custom = findViewById(R.id.popup_issue_textview_custom);
		// Custom issues show a note whose wording depends on isCustomOnly; other issues hide the
		// note.
		if (mIssue.isCustom()) {
			custom.setText(mIssue.isCustomOnly() ? R.string.issue_popup_custom_only : R.string.issue_popup_custom);
		} else {
			custom.setVisibility(View.GONE);
		}

		Button buy = findViewById(R.id.popup_issue_button_buy);
		// Free issues say Download even when a price is known; otherwise the store price, and a
		// generic Buy label when there is none.
		if (mIssue.isFree()) {
			buy.setText(R.string.download);
		} else if (mIssue.getHumanPrice() != null) {
			buy.setText(mIssue.getHumanPrice());
		} else {
			buy.setText(R.string.store_buy);
		}
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The issue goes back in the result, so the caller does not have to keep it while
				// the popup is open.
				setResult(RESULT_BUY, new Intent().putExtra(EXTRA_ISSUE, mIssue));
				finish();
			}
		});

		Button subscribe = findViewById(R.id.popup_issue_button_subscribe);
		// Free and special issues get no subscriptions button, and its listener is never set for
		// them.
		if (mIssue.isFree() || mIssue.isSpecial()) {
			subscribe.setVisibility(View.GONE);
		} else {
			subscribe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_SUBSCRIPTIONS);
					finish();
				}
			});
		}

		findViewById(R.id.popup_issue_button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing keeps the RESULT_OK set in onCreate.
				finish();
			}
		});

		int brandColour = getIntent().getIntExtra(EXTRA_BRAND_COLOUR, 0);
		// 0 means no brand colour was passed, and the buttons keep the theme's tint; a fully
		// transparent black, also 0, is treated the same.
		if (brandColour != 0) {
			ViewCompat.setBackgroundTintList(buy, ColorStateList.valueOf(brandColour));
			ViewCompat.setBackgroundTintList(subscribe, ColorStateList.valueOf(brandColour));
		}
	}
}
