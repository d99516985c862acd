/*
 * Fetches a title's subscription offers and print-subscription availability, then fills the
 * subscriptions bar. getSubscriptionsData stores the offer data and marks loading done, on success
 * or error. It then runs setupSubscriptions, which either hides the bar or chooses its text, and
 * always notifies the callback. Text comes from one of three branches: longest-offer-only when
 * remote config asks for it, otherwise a saving message, and otherwise a free-trial message. Print
 * data is fetched separately and never affects loading completion. setCallback must be called
 * before any response arrives, because setupSubscriptions dereferences mCallback.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.firebase.RemoteConfigImpl;
import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.purchasing.SubscriptionPricing;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.utils.MCLog;

import javax.inject.Inject;

class BaseStoreIssuesPresenterSubscriptions extends BaseStoreIssuesPresenterBase<BaseStoreIssuesPresenterSubscriptions.SubscriptionsView> {

	private static final String TAG = "BaseStoreIssuesPresenterSubscriptions";
	@Inject AppRequests mAppRequests;
	@Inject Resources mResources;
	@Inject SubscriptionPricing mSubscriptionPricing;
	@Inject RemoteConfigImpl mRemoteConfig;
	/**
	 * A response without a value leaves the previous data in place rather than clearing it.
	 */
	@Nullable private GetSubscriptions.GetSubscriptionsValue mSubscriptionData;
	@Nullable private GetPrintSubs.PrintSubsData mPrintSubsData;
	private boolean mHasLoadedSubscriptions;

	@Inject public BaseStoreIssuesPresenterSubscriptions() {
	}

	@Override
	protected void start() {
	}

	@Override
	public void init(SubscriptionsView view) {
		super.init(view);
	}

	void getSubscriptionsData(Magazine titleData,boolean resetCache){

		mAppRequests.getSubscriptions(titleData, new Response.Listener<GetSubscriptions>() {
					@Override
					public void onResponse(GetSubscriptions response) {
						if (response != null && response.value != null) {
							mSubscriptionData = response.value;
						}
						// Set on success and on error alike, so a failed request cannot block the
						// page from finishing loading.
						mHasLoadedSubscriptions = true;
						setupSubscriptions();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MCLog.v(TAG, "getSubscriptions volley error:");
						error.printStackTrace();
						mHasLoadedSubscriptions = true;
						setupSubscriptions();
					}
				}, resetCache);

	}

	void setupSubscriptions(){
		if(areSubscriptionsAvailableToBuy()){
			setupSubscriptionsView();
		}else{
			mView.setSubscriptionsBarVisibility(false);
		}

		// This runs on every path, including when the bar is hidden, so the owner can re-check
		// completion.
		mCallback.checkLoadingComplete();
	}

	private void setupSubscriptionsView() {

		// It is reached only after areSubscriptionsAvailableToBuy returned true, so this shows the
		// bar.
		mView.setSubscriptionsBarVisibility(areSubscriptionsAvailableToBuy());
		if(mRemoteConfig.showLongestSubOnly() && (mSubscriptionData != null)){
			showSubscriptionsLongestOnly();
		}else {
			// showSubscriptionsSaving sets the text itself when it returns true. The free-trial
			// text is only used when no saving was shown.
			if ((mSubscriptionData != null) && (!showSubscriptionsSaving()) && mSubscriptionData.hasFreeTrial()) {
				showSubscriptionsFreeIssue();
			}
			if(mSubscriptionData != null) {
				mView.setSubscriptionsButtonText(mSubscriptionData.getSubButtonText());
			}
		}
	}

	private void showSubscriptionsLongestOnly() {
		if(mSubscriptionData != null) {
			SubsInfoAppData subscription = mSubscriptionData.getLongestSubscription();

			// With no longest offer, or a price of zero or less, the button and text are left as
			// they were.
			if ((subscription == null) || (subscription.getPriceAmountMicros() <= 0)) {
				return;
			}
			String perIssuePrice = mSubscriptionPricing.getPricePerIssueHuman(subscription, mView.getLatestIssue(), mSubscriptionData.getFrequency());
			String buttonText;
			// An owned latest issue, or an empty per-issue price, shows the full subscription
			// price instead. The latest issue may not have loaded yet.
			if((mView.getLatestIssue() != null && mView.getLatestIssue().isOwned()) || perIssuePrice.equals("")) {
				buttonText = subscription.getHumanPrice();
			} else {
				buttonText = mResources.getString(R.string.subscriptions_price_per_issue_button, perIssuePrice);
			}
			mView.setSubscriptionsButtonText(buttonText);

			String saveText;
			String subTextNoSaving = mResources.getString(R.string.subscriptions_longest_sub_total, subscription.getNumberOfIssues(mSubscriptionData.getFrequency()), subscription.getHumanPrice());
			// Savings of 5 percent or less are not advertised. Example: 5 shows only the totals
			// text, while 6 shows "6%" highlighted.
			if (mSubscriptionPricing.getSavingPercent(subscription, mView.getLatestIssue(), mSubscriptionData.getFrequency()) > 5) {
				String savingPercent = mSubscriptionPricing.getSavingPercent(subscription, mView.getLatestIssue(), mSubscriptionData.getFrequency()) + "%";
				saveText = mResources.getQuantityString(R.plurals.subscriptions_save_with_sub, 1, savingPercent);
				String lineBreak = getMiddleCharacter(saveText + " " + subTextNoSaving);
				String subText = saveText;
				// The issue-count total is appended only when the offer covers more than one
				// issue.
				if (subscription.getNumberOfIssues(mSubscriptionData.getFrequency()) > 1)
					subText += lineBreak + subTextNoSaving;
				SpannableString styledText = new SpannableString(subText);
				// Only the first occurrence of the percentage is coloured.
				styledText.setSpan(new ForegroundColorSpan(mView.getAccentColour()),
						subText.indexOf(savingPercent),
						subText.indexOf(savingPercent) + savingPercent.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mView.setSubscriptionsText(styledText);
			} else {
				mView.setSubscriptionsText(subTextNoSaving);
			}
		}
	}

	/**
	 * Chooses the separator between two text halves from the measured width. Example: with a 300px
	 * view, 450px text gives a newline and 250px text gives a space. Text of 600px or more also
	 * gives a space. Any exception falls back to a space.
	 */
	private String getMiddleCharacter(String text) {
		String character = " ";
		try {
			Rect bounds = new Rect();
			Paint textPaint = mView.getSubscriptionsTextPaint();
			textPaint.getTextBounds(text, 0, text.length(), bounds);
			int textWidth = bounds.width();
			if (textWidth > mView.getSubscriptionsTextWidth() && textWidth < (mView.getSubscriptionsTextWidth() * 2))
				character = "\n";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return character;
	}

	/**
	 * Returns true only when it has set the subscriptions text, and returns false on null data,
	 * missing pricing, a saving of 5 percent or less, or any exception.
	 */
	private boolean showSubscriptionsSaving() {
		if(mSubscriptionData == null){
			return false;
		}
		try {
			boolean hasSubPricing = true;
			// When nothing is available to buy, the loop is skipped and pricing is assumed
			// present.
			if(areSubscriptionsAvailableToBuy()) {
				for (SubsInfoAppData subscription : mSubscriptionData.getListSubsInfoAppData()) {
					// One offer priced under 1 micro-unit disables the saving message for all
					// offers.
					if (subscription.getPriceAmountMicros() < 1) {
						hasSubPricing = false;
						break;
					}
				}
			}
			// The latest issue must itself have a price, because the saving is measured against
			// it.
			if (hasSubPricing && (mView.getLatestIssue() != null) && (mView.getLatestIssue().getPriceAmountMicros() >= 1)) {
				SubsInfoAppData bestSub = mSubscriptionData.getBestSubscription(mSubscriptionPricing, mView.getLatestIssue());
				if (mSubscriptionPricing.getSavingPercent(bestSub, mView.getLatestIssue(), mSubscriptionData.getFrequency()) > 5) {
					String savingPercent = mSubscriptionPricing.getSavingPercent(bestSub, mView.getLatestIssue(), mSubscriptionData.getFrequency()) + "%";
					String priceWithSaving = mSubscriptionPricing.getPricePerIssueHuman(bestSub, mView.getLatestIssue(), mSubscriptionData.getFrequency());
					// The offer count selects the plural form, so one offer and several offers can
					// read differently.
					String saveText = mResources.getQuantityString(R.plurals.subscriptions_save_with_sub, mSubscriptionData.getListSubsInfoAppData().size(), savingPercent);
					String priceText = mResources.getQuantityString(R.plurals.subscriptions_issues_from, mSubscriptionData.getListSubsInfoAppData().size(), priceWithSaving);
					String lineBreak = getMiddleCharacter(saveText + " " + priceText);
					String subText = saveText + lineBreak + priceText;
					SpannableString styledText = new SpannableString(subText);
					styledText.setSpan(new ForegroundColorSpan(mView.getAccentColour()),
							subText.indexOf(savingPercent),
							subText.indexOf(savingPercent) + savingPercent.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					styledText.setSpan(new ForegroundColorSpan(mView.getAccentColour()),
							subText.indexOf(priceWithSaving),
							subText.indexOf(priceWithSaving) + priceWithSaving.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					mView.setSubscriptionsText(styledText);
					return true;
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}

		return false;
	}

	private void showSubscriptionsFreeIssue(){
		if(mSubscriptionData != null) {
			try {
				// The trial length is truncated to int. It serves both as the plural quantity and
				// as the formatted number.
				int freePeriodLength = (int) mSubscriptionData.getMaxFreeTrialLength();
				String issueText = mResources.getQuantityString(R.plurals.home_subs_get_latest_issue_with_free_trial, freePeriodLength, freePeriodLength);
				SpannableString freeText = new SpannableString(issueText);
				// The highlight covers the localized "free" word where it is found, ignoring case.
				// If the word is missing, indexOf is -1 and setSpan throws; the catch leaves the
				// text unchanged.
				String freeWord = mResources.getString(R.string.home_subs_free);
				int freeBegin = issueText.toLowerCase().indexOf(freeWord.toLowerCase());
				freeText.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.app_brand_colour)),
						freeBegin,
						freeBegin + freeWord.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mView.setSubscriptionsText(freeText);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	boolean areSubscriptionsAvailableToBuy() {
		// Requires non-null data with at least one offer, and the user must not already have a
		// valid subscription.
		return ((mSubscriptionData != null) && (mSubscriptionData.getListSubsInfoAppData() != null) && (mSubscriptionData.getListSubsInfoAppData().size() > 0) && !mSubscriptionData.hasValidSubscription());
	}

	boolean hasLoadedSubscriptions() {
		return mHasLoadedSubscriptions;
	}

	void getPrintSubscriptionsData(@Nullable Magazine titleData){
		// A null title makes no request and keeps any earlier print data.
		if (titleData != null) {
			mAppRequests.getPrintSubsAvailability(titleData.getTitleGuid(), new Response.Listener<GetPrintSubs>() {
						@Override
						public void onResponse(GetPrintSubs response) {
							if (response != null && response.value != null) {
								mPrintSubsData = response.value;
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Errors only log, and mPrintSubsData keeps its previous value.
							error.printStackTrace();
						}
					});
		}
	}

	@Nullable
	GetPrintSubs.PrintSubsData getPrintSubsData(){
		return mPrintSubsData;
	}

	@Nullable
	GetSubscriptions.GetSubscriptionsValue getSubscriptionData(){
		return mSubscriptionData;
	}

	interface SubscriptionsView extends BaseView {
		void setSubscriptionsBarVisibility(boolean isVisible);
		void setSubscriptionsButtonText(String text);
		void setSubscriptionsButtonText(@StringRes int text);
		void setSubscriptionsText(String text);
		void setSubscriptionsText(SpannableString text);
		int getSubscriptionsTextWidth();
		Paint getSubscriptionsTextPaint();
		@ColorInt int getAccentColour();
		/**
		 * This may return null before issues load, so the callers check it first.
		 */
		Issue getLatestIssue();
	}
}
