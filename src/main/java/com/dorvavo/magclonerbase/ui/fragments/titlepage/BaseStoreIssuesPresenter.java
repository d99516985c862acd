/*
 * Loads a magazine title's store page in two stages. It first requests the home layout, which can
 * show an API login. Otherwise, and also when the layout is missing or fails, it fires three
 * independent requests: issues, subscription offers and print-subscription availability. Each
 * response updates the view through callbacks. The subscriptions helper shares state with this
 * presenter. init must run before getData, because it gives the helper its view and registers this
 * presenter as the helper's callback. The loading view is hidden only when checkLoadingComplete
 * sees both mHasLoadedIssues and the helper's loaded flag set.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.dorvavo.base.mvp.BasePresenter;
import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.ui.utils.GetCustomIssues;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.HomeLayout;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.server.ReaderRequests;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;

import java.util.ArrayList;

import javax.inject.Inject;

public class BaseStoreIssuesPresenter extends BasePresenter<BaseStoreIssuesPresenter.View> implements BaseStoreIssuesPresenterBase.PresenterCallback {

	private static final String TAG = "BaseStoreIssuesPresenter";

	@Inject AccountData mAccountData;
	@Inject ServerAppInfo mServerAppInfo;
	@Inject BaseStoreIssuesPresenterSubscriptions mPresenterSubscriptions;
	@Inject ReaderRequests mReaderRequests;
	@Inject DeviceInfo mDeviceInfo;
	@Inject GetCustomIssues mGetCustomIssues;
	@Inject AppInfo mAppInfo;

	/**
	 * Set true by checkLoadingComplete once both issue and subscription loading are done, and
	 * never cleared afterwards in this class.
	 */
	private boolean mIsLoadingComplete;
	/**
	 * Cleared at the start of getData and set true only through setHasLoadedIssues, so loading
	 * cannot complete until that setter is called.
	 */
	private boolean mHasLoadedIssues;
	/**
	 * Captured when getData starts, so it identifies the user the current data was requested for.
	 */
	private String mCurrentUserGuid;
	private static final boolean SEARCH_ENABLED = true;

	@Inject BaseStoreIssuesPresenter() {
	}

	@Override
	public void start() {
	}

	@Override
	public void init(View view) {
		super.init(view);
		// The helper needs the same view, and the callback lets it call checkLoadingComplete when
		// subscriptions finish.
		mPresenterSubscriptions.init(view);
		mPresenterSubscriptions.setCallback(this);
	}

	public void getData(boolean resetCache, boolean showErrorSomethingWentWrong, Magazine titleData){
		if(resetCache){
			// The spinner is started only for forced refreshes, and checkLoadingComplete stops it.
			mView.setRefreshIconSpinning(true);
		}
		mHasLoadedIssues = false;

		mCurrentUserGuid = mAccountData.getUserDetails().getUserGuid();
		// A failed home-layout request still loads issues and subscriptions, so the page is not
		// left empty.
		mReaderRequests.getHomeLayout(resetCache, titleData, homeLayoutResponse -> {
			if(homeLayoutResponse != null && homeLayoutResponse.value != null){
				mServerAppInfo.setAppSetupInfo(homeLayoutResponse.value);
				mView.setMenuLoginVisibility((mAccountData.shouldShowLoginOption() && !mAppInfo.isPocketmagsApp()));
				mView.setHomeLayout(homeLayoutResponse.value);
				//Load api login if not already logged in
				if(needsApiLogin(homeLayoutResponse.value)){
					// When the login is shown, this call requests no issues or subscriptions.
					mView.showApiLogin();
				}else{
					getIssuesAndSubscriptions(titleData,resetCache, showErrorSomethingWentWrong);
				}
			}else{
				getIssuesAndSubscriptions(titleData,resetCache, showErrorSomethingWentWrong);
			}
		},volleyError -> getIssuesAndSubscriptions(titleData,resetCache, showErrorSomethingWentWrong));

	}

	private void getIssuesAndSubscriptions(Magazine titleData,boolean resetCache, boolean showErrorSomethingWentWrong){
		getIssueData(resetCache, showErrorSomethingWentWrong, titleData);
		getSubscriptionsData(titleData,resetCache);
		getPrintSubscriptionData(titleData);
	}

	/**
	 * Gets the issues of the title
	 */
	private void getIssueData(boolean resetCache, boolean showErrorSomethingWentWrong, Magazine titleData){
		//Don't clear cache if we're offline
		if(!mDeviceInfo.isOnline()){
			// Offline, the request is forced to use cached data, because a forced refresh could
			// not succeed.
			resetCache = false;
		}
		mReaderRequests.getIssues(titleData, getIssuesResponse -> {
			// The response can arrive after the fragment is detached, so the view is only touched
			// while it is still added.
			if (mView.isFragmentAdded()) {
				if(getIssuesResponse != null && getIssuesResponse.value != null){
					mView.setSlugUri(getIssuesResponse.value.getFullSlugURL());
					mView.indexMagazine();
					MCLog.v(TAG, "Getting mIssues from server");
					mView.setAllowSearch((SEARCH_ENABLED && getIssuesResponse.value.TitleAllowSearch));
					mView.reloadOptions();

					ArrayList<Issue> fullIssuesArray = getIssuesResponse.getIssuesArray(titleData);
					boolean hasIssues = false;
					if(fullIssuesArray != null) {
						// This needs a non-empty list, a custom build, and a custom first issue.
						// Only that first issue, the latest, is sent for custom details.
						if (fullIssuesArray.size() > 0 && mDeviceInfo.getCustomBuildVersion() != DeviceInfo.CUSTOM_BUILD_VERSION.NONE && fullIssuesArray.get(0).isCustom()) {
							ArrayList<Issue> latestIssue = new ArrayList<Issue>();
							latestIssue.add(fullIssuesArray.get(0));
							mGetCustomIssues.start(latestIssue, customIssues -> {
								if (customIssues != null && customIssues.size() > 0 && mView.isFragmentAdded()) {
									mView.setLatestCustomIssue(customIssues.get(0));
									checkLoadingComplete();
									// This runs after the completeGetIssues call below, so on a
									// custom build the view is told about the issues twice, the
									// second time with hasIssues true.
									mView.completeGetIssues(fullIssuesArray, true, showErrorSomethingWentWrong);
								}
							});
						}
						// Any non-null list counts, even an empty one: zero issues still gives
						// hasIssues true, and only a null list gives false.
						hasIssues = true;
					}

					mView.completeGetIssues(fullIssuesArray, hasIssues, showErrorSomethingWentWrong);
				}

			}
		}, volleyError -> {
			if (mView.isFragmentAdded()) {
				mView.completeGetIssues(null, false, showErrorSomethingWentWrong);
			}
		}, resetCache);
	}

	private boolean needsApiLogin(HomeLayout homeLayout){
		// Example: a forced API login with no active API subscription, outside the Pocketmags app,
		// returns true. An active subscription makes it false.
		return (homeLayout.isForceAPILogin() && !homeLayout.hasActiveApiSubscription() && !mAppInfo.isPocketmagsApp());
	}

	boolean getHasLoadedIssues() {
		return mHasLoadedIssues;
	}

	void setHasLoadedIssues(boolean hasLoadedIssues) {
		mHasLoadedIssues = hasLoadedIssues;
	}

	String getCurrentUserGuid() {
		return mCurrentUserGuid;
	}

	@Override
	public void checkLoadingComplete()
	{
		// Check all threads have completed before setting up content on the screen
		if(mHasLoadedIssues && mPresenterSubscriptions.hasLoadedSubscriptions())
		{
			mView.setLoadingViewVisibility(false);
			mView.collapseSpecials();
			mView.setRefreshIconSpinning(false);
			mIsLoadingComplete = true;
		}
	}

	void getSubscriptionsData(Magazine titleData,boolean resetCache){
		// The helper marks subscriptions loaded on success or error, then reports back through
		// checkLoadingComplete.
		mPresenterSubscriptions.getSubscriptionsData(titleData, resetCache);
	}

	void setupSubscriptionsView(){
		mPresenterSubscriptions.setupSubscriptions();
	}

	boolean areSubscriptionsAvailableToBuy() {
		return mPresenterSubscriptions.areSubscriptionsAvailableToBuy();
	}

	void setupSubscriptions(){
		mPresenterSubscriptions.setupSubscriptions();
	}

	void getPrintSubscriptionData(Magazine titleData){
		mPresenterSubscriptions.getPrintSubscriptionsData(titleData);
	}

	@Nullable
	GetSubscriptions.GetSubscriptionsValue getSubscriptionsData(){
		// This is null until a subscriptions response with a value has arrived.
		return mPresenterSubscriptions.getSubscriptionData();
	}

	@Nullable
	GetPrintSubs.PrintSubsData getPrintSubs(){
		return mPresenterSubscriptions.getPrintSubsData();
	}

	boolean isLoadingComplete(){
		return mIsLoadingComplete;
	}

	/**
	 * One view serves both this presenter and the subscriptions helper, so it implements every
	 * callback either one makes.
	 */
	interface View extends BaseView, BaseStoreIssuesPresenterIssues.IssuesView, BaseStoreIssuesPresenterSubscriptions.SubscriptionsView {
		void setHomeLayout(HomeLayout homeLayout);
		void completeGetIssues(ArrayList<Issue> issues, boolean hasIssues,boolean showErrorSomethingWentWrong);
		void reloadOptions();
		void indexMagazine();
		void setLoadingViewVisibility(boolean isVisible);
		void collapseSpecials();
		void setRefreshIconSpinning(boolean refreshing);
		void setAllowSearch(boolean allowSearch);
		void setSlugUri(Uri uri);
		void setMenuLoginVisibility(boolean show);
		boolean isFragmentAdded();
		void setLatestCustomIssue(CustomIssue customIssue);
		void showApiLogin();

	}
}
