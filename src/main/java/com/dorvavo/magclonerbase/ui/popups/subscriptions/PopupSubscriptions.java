/*
 * Lists a title's subscription offers as buttons and hands the chosen one back through setResult.
 * show() packs the offers, the latest issue, its price and the brand colour into the intent and
 * starts the activity for a result. onCreate reads these back, shows an optional line for the
 * latest issue and adds one button per offer. Every way of leaving ends in finish(), with either
 * the chosen offer or the RESULT_OK set at the start.
 */
package com.dorvavo.magclonerbase.ui.popups.subscriptions;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;

/**
 * Lists a title's subscription offers, one button each. The chosen offer goes back to the calling
 * fragment as the result RESULT_SUBSCRIPTION of REQUEST_CODE, under EXTRA_SELECTED_SUB.
 */
public class PopupSubscriptions extends AppCompatActivity {

	/**
	 * Same value as PopupIssue.REQUEST_CODE, so a fragment receiving 1001 tells the two popups
	 * apart by result code: 3001 and 3004 from PopupIssue, 3002 from here.
	 */
	public static final int REQUEST_CODE = 1001;
	public static final int RESULT_SUBSCRIPTION = 3002;
	public static final String EXTRA_SELECTED_SUB = "selectedsub";
	private static final String EXTRA_SUBSCRIPTIONS = "subscriptions";
	private static final String EXTRA_LATEST_PRICE = "latestprice";
	private static final String EXTRA_LATEST_ISSUE = "issue";
	private static final String EXTRA_BRAND_COLOUR = "brandcolour";

	/**
	 * latestIssue and latestIssueHumanPrice may be null; the latest-issue line is shown only when
	 * both are given.
	 */
	public static void show(Fragment fragment, GetSubscriptions.GetSubscriptionsValue subscriptions, String latestIssueHumanPrice,
							Issue latestIssue, @ColorInt int toolbarColour, @ColorInt int brandColour) {
		Intent intent = new Intent(fragment.getActivity(), PopupSubscriptions.class);
		intent.putExtra(EXTRA_SUBSCRIPTIONS, subscriptions);
		intent.putExtra(EXTRA_LATEST_PRICE, latestIssueHumanPrice);
		intent.putExtra(EXTRA_LATEST_ISSUE, latestIssue);
		// A brand colour of 0 is treated as none, and onCreate then leaves the buttons untinted.
		intent.putExtra(EXTRA_BRAND_COLOUR, brandColour);
		fragment.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_subscriptions);
		// Closed without a choice, the popup answers RESULT_OK (see PopupIssue).
		setResult(RESULT_OK);
		setTitle(R.string.subscriptions_title);
		GetSubscriptions.GetSubscriptionsValue subscriptions = getIntent().getParcelableExtra(EXTRA_SUBSCRIPTIONS);
		// A missing parcel or a null offer list closes the popup at once, answering the RESULT_OK
		// that was already set.
		if (subscriptions == null || subscriptions.getListSubsInfoAppData() == null) {
			finish();
			return;
		}

		Issue latestIssue = getIntent().getParcelableExtra(EXTRA_LATEST_ISSUE);
		String latestPrice = getIntent().getStringExtra(EXTRA_LATEST_PRICE);
		TextView latest = findViewById(R.id.popup_subscriptions_textview_latest);
		if (latestIssue != null && latestPrice != null) {
			// Fills the subscriptions_latest_issue_price format with the issue name first and the
			// price second.
			latest.setText(getString(R.string.subscriptions_latest_issue_price, latestIssue.getName(), latestPrice));
		} else {
			latest.setVisibility(View.GONE);
		}

		int brandColour = getIntent().getIntExtra(EXTRA_BRAND_COLOUR, 0);
		LinearLayout options = findViewById(R.id.popup_subscriptions_options);
		// An empty offer list leaves only the close button.
		for (final SubsInfoAppData subscription : subscriptions.getListSubsInfoAppData()) {
			AppCompatButton button = new AppCompatButton(this);
			// A null price becomes an empty string, so the option format never shows "null".
			String price = subscription.getHumanPrice() == null ? "" : subscription.getHumanPrice();
			button.setText(getString(R.string.subscriptions_option,
					subscription.getNumberOfIssues(subscriptions.getFrequency()), price));
			if (brandColour != 0) {
				ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(brandColour));
			}
			// Each listener captures its own final subscription, so a tap returns the offer of
			// that button.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_SUBSCRIPTION, new Intent().putExtra(EXTRA_SELECTED_SUB, subscription));
					finish();
				}
			});
			// Buttons are added full width, in list order.
			options.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		findViewById(R.id.popup_subscriptions_button_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves with the RESULT_OK set at the start, which the caller reads as no choice.
				finish();
			}
		});
	}
}
