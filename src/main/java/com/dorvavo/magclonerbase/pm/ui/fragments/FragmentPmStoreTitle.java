/*
 * Shows the store page for one magazine title, with its issues, subscriptions and purchase flow.
 * Store-specific billing is left to subclasses through getPurchasingBase, and newInstance picks
 * the Amazon or the Google one. When the view is built, the fragment reuses issues it already
 * holds, or reads the magazine from its arguments or saved state and starts loading. The getData
 * override first fetches the home layout to set toolbar and brand colours, then calls itself again
 * and falls through to the inherited loading. Purchases check server availability before handing
 * off to the billing class. App indexing for the title is started in indexMagazine and stopped in
 * onStop, except on Amazon builds.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.base.utils.ErrorCodes;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.indexing.PmAppIndexing;
import com.dorvavo.magclonerbase.purchasing.PurchasingBase;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.FragmentBaseStoreIssues;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.datamodel.GetHomeLayout;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.BaseJsonResponse;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.OnPurchaseComplete;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public abstract class FragmentPmStoreTitle extends FragmentBaseStoreIssues implements OnPurchaseComplete {

    /**
     * Log tag passed to MCLog in the pricing and indexing paths.
     */
    private static final String TAG = "FragmentPocketmagsStoreTitle";

    /**
     * Saved-state keys for the deep-link slug, the toolbar colour and the brand colour; the
     * magazine itself is saved under the literal key "magazine".
     */
    private static final String KEY_SLUG_URL = "slug_url";
    private static final String KEY_COLOUR = "colour";
    private static final String KEY_COLOUR_BRAND = "colour_brand";

    /**
     * Argument keys written by the newInstance factories and read back in onCreateView.
     */
    private static final String KEY_ISSUE = "issue";
    private static final String KEY_SHOW_SUBS = "showsubs";
    private static final String KEY_FROM = "from";

    /**
     * Set only in onAttach when the host is a HomePmBaseActivity; onResume, getDataFromSavedState
     * and the home-layout callback use it without a null check, so those paths expect that kind of
     * host.
     */
    private HomePmBaseActivity mActivityPmHome;

    @Inject
    AnalyticsSuite mAnalyticsSuite;
    @Inject
    PmAppIndexing mPmAppIndexing;

    public FragmentPmStoreTitle() {
        // Required empty public constructor
    }

    /**
     * Picks the concrete subclass by store, for example isAmazon false gives
     * FragmentPmStoreTitleGoogle, and packs the magazine, the subscriptions flag and the source
     * tag into the arguments.
     */
    public static FragmentPmStoreTitle newInstance(final Magazine magazine,
                                                   boolean showSubs,
                                                   String from,
                                                   boolean isAmazon) {

        FragmentPmStoreTitle fragment;
        if (isAmazon) {
            fragment = new FragmentPmStoreTitleAmazon();
        } else {
            fragment = new FragmentPmStoreTitleGoogle();
        }

        Bundle args = new Bundle();
        args.putParcelable("magazine", magazine);
        args.putBoolean(KEY_SHOW_SUBS, showSubs);
        args.putString(KEY_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps the issue in a new Magazine so onCreateView can read "magazine" the same way in both
     * variants; KEY_SHOW_SUBS is never written here, so onCreateView reads it as false.
     */
    public static FragmentPmStoreTitle newInstance(final Issue issue,
                                                   String from,
                                                   boolean isAmazon) {

        FragmentPmStoreTitle fragment;
        if (isAmazon) {
            fragment = new FragmentPmStoreTitleAmazon();
        } else {
            fragment = new FragmentPmStoreTitleGoogle();
        }

        Bundle args = new Bundle();
        args.putParcelable("magazine", new Magazine(issue));
        args.putParcelable(KEY_ISSUE, issue);
        args.putString(KEY_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInject() {
        ((BaseApplication) getActivity().getApplication())
                .getAppComponent()
                .plusActivityComponent(new ActivityModule(getActivity()))
                .inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomePmBaseActivity) {
            mActivityPmHome = (HomePmBaseActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        isStandalone = false;
        mContext = getActivity();
        //inflate layout
        View view = inflater.inflate(R.layout.fragment_home_store, container, false);

        //init view
        initUi(view);

        // Rendering straight from mIssues skips the network, so the loading spinner is hidden at
        // once.
        if (mIssues != null) { // No need to get new data as we already have it
            loadingView.setVisibility(View.GONE);
            doLoadedIssues();
            setupSubscriptions();
        } else {
            loadingView.setVisibility(View.VISIBLE);

            //try to load data
            if (savedInstanceState == null) {
                //get from arguments
                mMagazine = (Magazine) getArguments().getParcelable("magazine");
                // Reads false when the Issue-based factory created the fragment, because that
                // factory never writes this key.
                mShowSubscriptions = getArguments().getBoolean(KEY_SHOW_SUBS, false);

                //key track - new title started
                mAnalyticsSuite.viewTitle(mMagazine, getArguments().getString(KEY_FROM, ""));

                //load data
                getNewData(false);

            } else {
                // Restores the magazine and colours; no analytics view event is sent on this path,
                // so a recreation is not counted as a new title view.
                getDataFromSavedState(savedInstanceState);
            }
        }

        //show back arrow on tool-bar
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            // The title is set only when a magazine is known, but the up arrow is enabled whenever
            // the host has a support action bar.
            if (((BaseActivity) getActivity()).getSupportActionBar() != null) {

                if (mMagazine != null) {
                    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(mMagazine.getName());
                }

                ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        return view;
    }

    @Override
    protected void getData(final boolean refresh, final boolean showError) {
        if (!mLoadedCustomColour && mToolBarColour == 0) {
            //update tool-bar colour first then load rest of data
            final WeakReference<FragmentPmStoreTitle> weakReference = new WeakReference<>(this);
            final Response.Listener<GetHomeLayout> homeListener = new Response.Listener<GetHomeLayout>() {
                @Override
                public void onResponse(final GetHomeLayout response) {
                    // setup tool bar
                    final FragmentPmStoreTitle fragment = weakReference.get();
                    if (fragment != null && fragment.isVisible()) {
                        // A null response or null value leaves the colours as they are but still
                        // sets the flag and continues, so loading does not stall.
                        if (response != null && response.value != null) {
                            mToolBarColour = response.value.getTitleColour();
                            mToolbarLogoUrl = response.value.AppLogoURL;
                            mBrandColour = response.value.getButtonColour();
                            mActivityPmHome.setToolbar(response.value.getTitleColour(), true, response.value.AppLogoURL);
                            reColourView();
                            //save the app setup info
                            mServerAppInfo.setAppSetupInfo(response.value);
                        }

                        mLoadedCustomColour = true;
                        getData(refresh, showError);
                    }
                }
            };

            // A failed layout request still sets the flag before retrying, so the next pass goes
            // to super.getData instead of requesting the layout again; this listener does not
            // check the weak reference.
            final Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    mLoadedCustomColour = true;
                    getData(refresh, showError);
                }
            };

            mReaderRequests.getHomeLayout(refresh,
                    mMagazine,
                    homeListener,
                    errorListener);

        } else {
            super.getData(refresh, showError);
        }
    }

    @Override
    protected void getIssuePrices() {
        // The inherited work always runs; subscription-only apps return right after it and never
        // query per-issue store prices.
        super.getIssuePrices();

        if (mAppInfo.isSubscriptionOnly()) {
            return;
        }

        MCLog.v(TAG, "Starting get issue prices");
        //kick off billing prices, when complete will setup pricing on screen
        getPurchasingBase().getIssuePrices(mIssues);
    }

    @Override
    protected void getSubscriptionPrices() {
        // Cached prices are applied and the bar is drawn first, then live prices are requested; an
        // exception in the cache step is only printed, and the live request still runs.
        if (subscriptionsAvailable() && getSubscriptionsData() != null) {
           try {
            for (SubsInfoAppData sub : getSubscriptionsData().getListSubsInfoAppData()) {
                sub.setCachedPrice(mPricing);
            }
            setupSubscriptionsBar();
           } catch (Exception e) {
               e.printStackTrace();
           }

           // Checked again because the list is fetched anew, after the try block that may have
           // thrown.
           if (getSubscriptionsData() != null) {
               getPurchasingBase().getSubscriptionPrices(getSubscriptionsData().getListSubsInfoAppData());
           }
        }
    }

    @Override
    public void startSubscriptionPurchase(final SubsInfoAppData sub) {
        //Check if server is available before starting the purchase
        mAppRequests.isServerAvailable(new Response.Listener<BaseJsonResponse>() {
            @Override
            public void onResponse(final BaseJsonResponse response) {
                if (response.success) {
                    if (sub.isAutorenewable()) {
                        getPurchasingBase().startAutoSubPurchase(sub);
                    } else {
                        getPurchasingBase().startCreditSubPurchase(sub, mMagazine);
                    }
                } else {
                    purchaseStartError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                purchaseStartError();
            }
        });
    }

    /**
     * Supplies the store billing implementation used for prices, purchases and credit issues.
     */
    protected abstract PurchasingBase getPurchasingBase();

    @Override
    public void onResume() {
        super.onResume();
        // Marks the drawer selection as OTHER, since this title page is not one of the drawer's
        // own entries.
        mActivityPmHome.setCurrentNavigationItem(NavigationDrawerBase.NAVIGATION.OTHER);
    }

    @Override
    public void beginSingleIssuePurchase(final Issue issue) {
        //Check if server is available before starting the purchase
        mAppRequests.isServerAvailable(new Response.Listener<BaseJsonResponse>() {
            @Override
            public void onResponse(final BaseJsonResponse response) {
                if (response.success) {
                    getPurchasingBase().startIssuePurchase(mContext, issue, issue.getAndroidInAppPurchaseString());
                } else {
                    //show server error as can't purchase
                    purchaseStartError();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                //show server error as can't purchase
                purchaseStartError();
            }
        });
    }

    /**
     * Shown for both a failed availability request and a response with success false.
     */
    private void purchaseStartError() {
        Toast.makeText(mContext, "Problem starting purchase, please try again", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void addCreditIssue(Issue issue) {
        getPurchasingBase().addCreditIssue(issue);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Expects the menu to contain menu_title_info; findItem returns null otherwise and this
        // line would throw.
        menu.findItem(R.id.menu_title_info).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up finishes the whole host activity rather than popping a fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        } else if (item.getItemId() == R.id.menu_title_info) {
            ((HomePmBaseActivity) getActivity()).loadFragmentTitleInfo(mMagazine, mToolBarColour, mToolbarLogoUrl);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Left empty on purpose so the server-supplied colour set in getData is not replaced by the
     * inherited reset.
     */
    @Override
    protected void resetToolbarColour() {
        //Keeps the toolbar colour received from the server
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the colour here is what lets a recreated fragment skip the home-layout request,
        // because a non-zero value fails the check in getData.
        outState.putParcelable("magazine", mMagazine);
        outState.putInt(KEY_COLOUR, mToolBarColour);
        outState.putInt(KEY_COLOUR_BRAND, mBrandColour);
        if (mSlugUri != null) {
            //keep the deep link across recreation
            outState.putString(KEY_SLUG_URL, mSlugUri.toString());
        }
    }

    @Override
    public void getDataFromSavedState(final Bundle savedInstanceState) {
        // Colours default to 0 when absent, so a missing key brings back the layout fetch on the
        // next getData pass.
        mMagazine = (Magazine) savedInstanceState.getParcelable("magazine");
        mToolBarColour = savedInstanceState.getInt(KEY_COLOUR, 0);
        mBrandColour = savedInstanceState.getInt(KEY_COLOUR_BRAND, 0);
        mActivityPmHome.setToolbar(mToolBarColour, false);
        String slugString = savedInstanceState.getString(KEY_SLUG_URL);
        if (slugString != null) {
            mSlugUri = Uri.parse(slugString);
        }
        // The title's own values are restored before the inherited state is.
        super.getDataFromSavedState(savedInstanceState);
    }

    /**
     * Returns null until onCreateView or getDataFromSavedState has set the magazine.
     */
    public Magazine getMagazine() {
        return mMagazine;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // Builds the same action from the magazine and slug as indexMagazine, so the stop
            // matches the earlier start.
            if (mMagazine != null && !mAppInfo.isAmazon()) {
                mPmAppIndexing.stop(mPmAppIndexing.getTitleStoreAction(mMagazine, mSlugUri));
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            MCLog.e(TAG, "Unable to index magazine");
        }
        super.onStop();
    }

    protected void onIssuePricesReceived() {
        // Reload latest issue, grid and subscriptions bar to show prices
        if (isAdded()) {
            loadLatestIssue();
            loadGridIssues();

            setupSubscriptionsBar();
        }
    }

    @Override
    public void startReading(Issue issue) {
        try {
            // If the read utility throws a NullPointerException, the fragment registers itself as
            // the callback and retries once; a failure on the retry prints the first exception and
            // shows the print error toast.
            mStartReadMagazineUtil.StartReadMagazine(issue, null, "Purchase Screen", mToolBarColour);
        } catch (NullPointerException npe) {
            // Callback may not be set yet
            mStartReadMagazineUtil.setCallback(this);
            // try again
            try {
                mStartReadMagazineUtil.StartReadMagazine(issue, null, "Purchase Screen", mToolBarColour);
            } catch (Exception e) {
                npe.printStackTrace();
                showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
        }
    }

    @Override
    public void indexMagazine() {
        // Indexes the title page from the magazine and the optional deep-link slug; on Amazon
        // builds or with no magazine, nothing is indexed.
        try {
            if (mMagazine != null && !mAppInfo.isAmazon()) {
                mPmAppIndexing.start(mPmAppIndexing.getTitleStoreAction(mMagazine, mSlugUri));
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            MCLog.e(TAG, "Unable to index magazine");
        }
    }

}
