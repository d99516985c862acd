/*
 * Connects the store title screen to Google Play billing. An injected GooglePurchasing supplies
 * prices and restores, and the fragment registers itself as that object's callback on attach.
 * Issue prices arrive first and are copied onto each Issue and into the shared mPricing. Only
 * then, if subscriptions are offered and none is valid, does a subscription price lookup start;
 * its reply fills the subscription rows and rebuilds the subscriptions bar. Restores check
 * connectivity, run through GooglePurchasing and end by reloading data.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.billingutils.Inventory;
import com.dorvavo.magclonerbase.billingutils.SkuDetails;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasingCallback;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasingRestore;
import com.dorvavo.magclonerbase.purchasing.PurchasingBase;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.utils.Dialogs;
import com.dorvavo.magclonerreader.utils.MCLog;

import javax.inject.Inject;

public class FragmentPmStoreTitleGoogle extends FragmentPmStoreTitle implements GooglePurchasingCallback,
		GooglePurchasingRestore.RestorePurchasesCallback {

	private static final String TAG = "FragmentPmStoreTitleGoogle";

	@Inject
	GooglePurchasing mGooglePurchasing;

	/**
	 * Builds an activity-scoped component from the application's app component and injects this
	 * fragment, filling mGooglePurchasing along with the inherited fields; getActivity() must be
	 * non-null at this point.
	 */
	@Override
	public void onInject() {
		((BaseApplication) getActivity().getApplication()).getAppComponent()
				.plusActivityComponent(new ActivityModule(getContext()))
				.inject(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both attach overloads register this fragment, so it becomes the callback whichever
		// overload runs; a second call just sets the same reference again. mGooglePurchasing must
		// already be injected here.
		mGooglePurchasing.setGooglePurchasingCallback(this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mGooglePurchasing.setGooglePurchasingCallback(this);
	}

	@Override
	protected PurchasingBase getPurchasingBase() {
		return mGooglePurchasing;
	}

	@Override
	public void onSetupComplete() {

	}

	@Override
	public void onRestorePurchases() {
		// A restore requested from the purchasing side goes through the same online check as a
		// restore the user starts.
		restorePurchases();
	}

	@Override
	public void onGetIssuePrices(Inventory inventory) {
		MCLog.v(TAG, "Recieved IAP inventory");
		// With no inventory or no issue list, nothing is priced, and neither onIssuePricesReceived
		// nor the subscription lookup runs.
		if (inventory == null || mIssues == null) {
			return;
		}
		MCLog.v(TAG, "Looping through IAPs and issues");
		for (Issue issue : mIssues) {
			final SkuDetails skuDetails = inventory.getSkuDetails(issue.getAndroidInAppPurchaseString());
			// An issue whose SKU is absent from the inventory keeps its previous price.
			if (skuDetails != null) {
				issue.setGooglePrice(skuDetails);
				mPricing.setIssueData(
						issue.getAndroidInAppPurchaseString(),
						skuDetails.getPrice(),
						skuDetails.getPriceAmountMicros(),
						skuDetails.getPriceCurrencyCode());
			}
		}

		onIssuePricesReceived();

		if (subscriptionsAvailable()) {
			// The subscription lookup is skipped when its data has not loaded or the user already
			// holds a valid subscription.
			if (getSubscriptionsData() != null && ! getSubscriptionsData().hasValidSubscription()) {
				getSubscriptionPrices();
			}
		}
	}

	@Override
	public void onGetSubscriptionPrices(Inventory inventory) {
		MCLog.v(TAG, "Received Subscription inventory");
		if(inventory==null){
			return;
		}
		try {
			if (subscriptionsAvailable() && getSubscriptionsData() != null) {
				for (SubsInfoAppData sub : getSubscriptionsData().getListSubsInfoAppData()) {
					// SKU details are looked up by in-app purchase string, but mPricing stores
					// them under the subscription id.
					SkuDetails skuDetails  = inventory.getSkuDetails(sub.getInAppPurchaseString());
					if (skuDetails != null) {
						sub.setGooglePrice(skuDetails);
						mPricing.setSubscriptionData(
								sub.getSubscriptionId(),
								skuDetails.getPrice(),
								skuDetails.getPriceAmountMicros(),
								skuDetails.getPriceCurrencyCode());
					}
				}
			}
			// The bar is rebuilt even when subscriptions are unavailable. Any exception from the
			// loop or from this call is printed and swallowed.
			setupSubscriptionsBar();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Activity getPurchaseActivity() {
		return getActivity();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("GoogleHomeFragment", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		try {
			if(mGooglePurchasing == null){
				getPurchasingBase();
			}
			// When the helper exists and declines the result, the superclass handles it. If
			// routing throws, the catch passes the result to the superclass instead.
			if (mGooglePurchasing.getHelper() != null
					&& !mGooglePurchasing.getHelper().handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d("billing", "onActivityResult handled by IABUtil.");
			}
		} catch (Exception e) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void restorePurchases() {
		// When offline, a toast is shown and no restore starts.
		if (!mDeviceInfo.isOnline()) {
			Dialogs.showToastNoInternet(mContext);
			return;
		}
		if(mGooglePurchasing == null){
			getPurchasingBase();
		}
		mGooglePurchasing.restorePurchases(this);
		
	}

	@Override
	public void onRestorePurchasesComplete() {
		getData(true, true);
	}
}
