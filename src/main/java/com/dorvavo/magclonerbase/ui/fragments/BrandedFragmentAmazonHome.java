/*
 * Handles the Amazon in-app purchasing side of the branded home store screen. It registers itself
 * with AmazonPurchasing as purchase and restore listener, asks it for issue and subscription
 * prices, and applies the returned product data to mIssues before the latest issue and the grid
 * are reloaded. Listeners are set again on every attach and resume, and each resume also calls
 * restorePurchases(false) on AmazonPurchasing. Restores, subscription purchases and the
 * subscription popup are refused with a no-internet toast while offline. A single automatic
 * restore, flagged by mRestorePixelMags, adds an extra dialog when it succeeds.
 */
package com.dorvavo.magclonerbase.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.Receipt;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.purchasing.AmazonPurchasing;
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver;
import com.dorvavo.magclonerbase.purchasing.iAmazonPurchase;
import com.dorvavo.magclonerbase.push.amazon.AmazonPushSetup;
import com.dorvavo.magclonerbase.ui.activities.home.HomeBrandedActivity;
import com.dorvavo.magclonerbase.ui.popups.PopupAmazonMigration;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.debugTools.DebugSetup;
import com.dorvavo.magclonerreader.utils.Dialogs;
import com.dorvavo.magclonerreader.utils.MCLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class BrandedFragmentAmazonHome extends BrandedFragmentHomeBase implements iAmazonPurchase{

	/**
	 * Builds an activity-scoped subcomponent from the current activity, so getActivity must be
	 * non-null when this runs.
	 */
	@Override
	public void onInject(){
		((BaseApplication)(getActivity().getApplication())).getAppComponent()
				.plusActivityComponent(new ActivityModule(getActivity()))
				.inject(this);
	}

	private static final String TAG = "AmazonHome";

	@Inject
	AmazonPurchasing mAmazonPurchasing;
	@Inject
	PurchaseClickObserver mPurchaseClickObserver;
	/**
	 * Set only by pixelMagsRestore once it starts the automatic restore; restorePurchaseComplete
	 * reads it to decide on the extra dialog.
	 */
	private boolean mRestorePixelMags;

	/**
	 * Both onAttach overloads register listeners, so registration happens whichever of the two the
	 * framework invokes.
	 */
	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		setupListeners();
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		setupListeners();
	}

	/**
	 * Passes this fragment for the first two listener parameters, then a register listener that
	 * forwards the user string to the activity's login controller, then the injected click
	 * observer; mAmazonPurchasing must already be injected.
	 */
	private void setupListeners(){
		mAmazonPurchasing
				.setListeners(this,
						this,
						new PurchaseClickObserver.AmazonRegisterListener(){
							@Override
							public void setCurrentUser(String user){
								// mContext may not be set yet when the callback arrives, so the
								// current activity is used as a fallback.
								if(mContext == null){
									mContext = getActivity();
								}
								if(mContext == null || user == null){
									getActivity().finish();
								}

								// The login controller lives on HomeBrandedActivity, so this
								// fragment must be hosted by that activity.
								HomeBrandedActivity activity = (HomeBrandedActivity) getActivity();
								if(activity != null){
									activity.getLoginController().registerAmazon(user);
								}else{
									getActivity().finish();
								}
							}
						},
						mPurchaseClickObserver);
	}
	@Override
	protected void getIssuePrices(){
		super.getIssuePrices();

		// Subscription-only apps have no single-issue prices to fetch, so only the base-class work
		// runs.
		if(mAppInfo.isSubscriptionOnly()){
			return;
		}

		MCLog.v(TAG,"Starting get issue prices");
		mAmazonPurchasing.getIssuePrices(mIssues);
		// Nothing else asks for subscription prices here, and the welcome tour waits for them.
		getSubscriptionPrices();
	}
	@Override
	protected void addCreditIssue(Issue issue){
		mAmazonPurchasing.addCreditIssue(issue);
	}
	@Override
	public void restorePurchases(){
		restorePurchases(true);
	}
	@Override
	protected void getSubscriptionPrices(){
		// With no subscriptions offered, the base is still told that subscription prices are done,
		// so anything waiting on them can go on.
		if(!subscriptionsAvailable() || getSubscriptionsData() == null){
			subscriptionPricesAdded();
			return;
		}
		Set<String> skus = new HashSet<>();
		// Only the first subscription entry is priced: with three options, just the sku for item 0
		// is requested. The list must hold at least one entry, since get(0) is read unguarded.
		String sku = mAmazonPurchasing.getSubscriptionSku(getSubscriptionsData().getListSubsInfoAppData().get(0));
		skus.add(sku);
		mAmazonPurchasing.getSubscriptionData(skus);
		// Called right after the request is handed off, not when its data comes back.
		subscriptionPricesAdded();
	}
	@Override
	protected void pixelMagsRestore(){
		// The preference is saved before restorePurchases runs, and that method returns early with
		// a toast when offline, so an offline first attempt still counts as done and is not
		// retried.
		if(mAppInfo.needsRestore() && !mPreferences.hasRestoredPurchases()){
			mPreferences.setHasRestored(true);
			restorePurchases();
			mRestorePixelMags = true;
		}
	}

	@Override
	public void startSubscriptionPurchase(SubsInfoAppData subsInfoAppData){
		if(!mDeviceInfo.isOnline()){
			Dialogs.showToastNoInternet(mContext);
			return;
		}

		mAmazonPurchasing.startAutoSubPurchase(subsInfoAppData);
	}
	@Override
	public void indexMagazine(){
		// not used in amazon version
	}
	@Override
	protected void showSubscriptionsPopup(){
		if(!mDeviceInfo.isOnline()){
			Dialogs.showToastNoInternet(mContext);
			return;
		}

		// Returns without a toast when there is no subscription to offer.
		if(!subscriptionsAvailable() || getSubscriptionsData() == null){
			return;
		}

		// As in getSubscriptionPrices, only the first subscription entry is used.
		mAmazonPurchasing.startAutoSubPurchase(getSubscriptionsData().getListSubsInfoAppData().get(0));
	}
	@Override
	protected void setUpPushNotifications(){
		AmazonPushSetup amazonPushSetup = new AmazonPushSetup(mContext);
		amazonPushSetup.register();
	}
	/**
	 * The purchase outcome callbacks are left empty; this fragment takes no action on them.
	 */
	@Override
	public void purchaseUnSuccessful(){
	}
	@Override
	public void purchaseIssueSuccessful(Receipt receipt, Issue issue){
	}
	@Override
	public void purchaseSubscriptionSuccessful(Receipt receipt,
	                                           SubsInfoAppData subsInfoAppData){
	}

	@Override
	public void addIssuePrices(ProductDataResponse response){
		// When offline, or before issues are loaded, the response is dropped and none of the
		// reload steps below run.
		if(!mDeviceInfo.isOnline()){
			return;
		}
		if(mIssues == null){
			return;
		}

		// Counts issues with a pricing tier above zero; if every issue is tier 0, nothing needs a
		// price and the method stops before reloading.
		int paidIssuesCount = 0;
		for(Issue issue : mIssues){
			if(issue.getPricingTier() > 0){
				paidIssuesCount++;
			}
		}
		if(paidIssuesCount == 0){
			return;
		}

		/**
		 * Check for skus that are not found in response, these are unlisted products and cant be purchased
		 */
		Set<String> notAvailable = (Set<String>) response.getUnavailableSkus();
		if(notAvailable.size() > 0){
			// send issue with skus to server
			mAppRequests.sendMissingIaps("Missing IAPs - " + getString(R.string.app_name), "Amazon: "+ mAppInfo.isAmazon() +"\n\n" + notAvailable.toString());

			// Remove iaps that are not live from issue list
			List<Issue> removeIssues = new ArrayList<>();
			// Only unowned, non-free issues are dropped, and every issue matching the sku is
			// checked. For example, if sku X is unavailable and matches one owned issue and one
			// unowned paid issue, only the unowned one is removed.
			for(String sku: notAvailable){
				for(Issue issue : mIssues){
					if(issue.getAmazonSku() != null && issue.getAmazonSku().equals(sku) &&
							!issue.isFree() && !issue.isOwned()){
						removeIssues.add(issue);
					}
				}
			}
			// Removal is collected first and applied after both loops, because removing inside the
			// for-each over mIssues would throw a ConcurrentModificationException.
			mIssues.removeAll(removeIssues);
		}
		Map<String, Product> productMap = response.getProductData();
		for(String key : productMap.keySet()){
			// A failure on one product skips just that product, so the rest are still priced and
			// the reload below still runs.
			try{
				// get product for id and set price to associated issues
				Product product = productMap.get(key);
				if(product == null){
					continue;
				}

				// Only ENTITLED products set issue prices; subscription products have no effect
				// here.
				if(product.getProductType() == ProductType.ENTITLED){
					// Single issue
					issueloop:
					for(Issue issue : mIssues){

						// Match issue to iap and set price, break loop
						if(issue.getAmazonSku() != null && issue.getAmazonSku().equals(product.getSku())){
							issue.setAmazonPrice(product);

							// Save price to preferences
							mPricing.setIssueData(issue.getAndroidInAppPurchaseString(), product.getPrice(), 0L, "");
							// Only the first issue whose sku matches gets the price; a later issue
							// sharing that sku is left unpriced.
							break issueloop;
						}
					}
				}else if(product.getProductType() == ProductType.SUBSCRIPTION){
					// Subscription
				}
			}catch(Exception e){
				// Exception setting price
				continue;
			}
		}
		// Views are rebuilt only after prices are set, so the latest issue and the grid show them;
		// issuePricesAdded then signals completion.
		loadLatestIssue();
		loadGridIssues();
		issuePricesAdded();
	}



	@Override
	public void restorePurchases(boolean userClicked){
		if(!mDeviceInfo.isOnline()){
			Dialogs.showToastNoInternet(mContext);
			return;
		}
		// userClicked does not change behaviour here; every call shows the offline toast when
		// there is no connection.
		mAmazonPurchasing.restorePurchases();
	}
	@Override
	public void restorePurchaseComplete(boolean success){
		// Hides the loading dialog and forces a full reload with getData(true, true), whether or
		// not the restore succeeded.
		Dialogs.hideLoadingDialog();
		Toast.makeText(mContext, "Purchases restored. Refreshing data.", Toast.LENGTH_LONG).show();
		getData(true, true);

		// The extra dialog appears only for the restore started by pixelMagsRestore, and only on
		// success.
		if(success && mRestorePixelMags){
			Dialogs.previousCompanyRestore(mContext);
		}
	}
	@Override
	public void showLoadingDialog(){
		Dialogs.showLoadingDialog(mContext);
	}

	@Override
	protected void doLoadedIssues(){
		super.doLoadedIssues();

		// The migration popup shows when the debug switch forces it, or once when the home layout
		// asks for the newsstand migration and it has not been seen. It is marked seen even when
		// there are no purchases and no popup appears.
		if(DebugSetup.showAmazonMigration() ||
				(!mPreferences.seenAmazonMigration() && getHomeLayout() != null && getHomeLayout().isAmazonNewsstandMigration()) ){
			if(hasPurchases()){
				PopupAmazonMigration.show(this);
			}
			mPreferences.setSeenAmazonMigration();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		setupListeners();
		// Each resume re-registers listeners and asks AmazonPurchasing for a restore with false
		// passed.
		mAmazonPurchasing.restorePurchases(false);
	}

	@Override
	public void beginSingleIssuePurchase(Issue issue){
		// Unlike the subscription purchase, there is no online check here; the issue's Amazon sku
		// is passed alongside the issue.
		mAmazonPurchasing.startIssuePurchase(mContext, issue, issue.getAmazonSku());
	}
}
