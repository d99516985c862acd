/*
 * Shows the issues a user owns in a grid library screen, with an action-bar spinner of filters and
 * a get-started panel when nothing is owned. getData loads either the user's latest issues or one
 * magazine's issues, keeping only owned ones, into mItems. createAdapter copies mItems into
 * mFilteredItems, can drop archived issues, sets the grid adapter and builds the spinner; choosing
 * a spinner entry narrows the adapter through filterAdapter. Download progress callbacks redraw
 * one visible card, and a tap on a card opens the issue for reading.
 */
package com.dorvavo.magclonerbase.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.content.res.AppCompatResources;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.base.utils.ErrorCodes;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.adapters.HomePageIssueAdapter;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.ui.activities.home.HomeBrandedActivity;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerbase.ui.navigation.iNavigationDrawerCallback;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
import com.dorvavo.magclonerbase.views.IssuePinProgress;
import com.dorvavo.magclonerreader.anim.ActivityAnimations;
import com.dorvavo.magclonerreader.datamodel.FilterObject;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetIssueMagazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.downloaders.interfaces.OnUpdateDownloadStatus;
import com.dorvavo.magclonerreader.server.ServerDataCustomBuild;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.Dialogs;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Abstract base for issue libraries; each subclass supplies the grid adapter through getAdapter,
 * and this class handles loading, filtering, menus, download progress and opening issues.
 */
public abstract class FragmentBaseLibraryIssues extends FragmentBaseLibrary<Issue> implements OnUpdateDownloadStatus, StartReadMagazineUtil.Callback {

    private static final String TAG                  = "FagmentBaseLibraryIssues";
    /**
     * The three fixed filters use negative orders; filterAdapter checks a FilterObject's order
     * against them before treating it as a content subcategory order.
     */
    public static final  int    FILTER_SPECIALS      = -1;
    public static final  int    FILTER_DOWNLOADED    = -2;
    public static final  int    FILTER_ALL           = -3;
    /**
     * Bundle key under which onSaveInstanceState stores mIsLatestIssues.
     */
    public final static  String KEY_LATEST_ISSUES    = "keyislatestissues";
    private              View   mEmptyLibraryView;
    private ImageView      mEmptyLibraryViewImage;
    /**
     * Stays null when the host activity is not a HomeBrandedActivity; the login, gift code,
     * restore and print-sub buttons call through it.
     */
    private HomeBrandedActivity mActivity;
    /**
     * Entry i here is spinner position i, so filterAdapter reads the chosen filter with
     * mFilterNames.get(position).
     */
    private ArrayList<FilterObject> mFilterNames;
    protected Magazine                 mMagazine;
    protected int                      viewType;
    protected boolean                  mIsLatestIssues;
    /**
     * Read only in onPrepareOptionsMenu to show or hide the store item; false unless something
     * else sets it.
     */
    protected Boolean                  mShowStoreMenu = false;
    /**
     * Set when the first getIssues failure triggers a retry, so a second failure shows a toast;
     * only the refresh menu item clears it.
     */
    private   boolean                  mHasRetried;

    @Inject
    protected LibraryUtils mLibraryUtils;
    @Inject
    AccountData            mAccountData;
    @Inject
    ArchivedItems          mArchivedItems;
    @Inject
    ServerDataCustomBuild  mServerDataCustomBuild;
    @Inject
    protected ServerAppInfo mServerAppInfo;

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

        try {
            // For any other activity type the cast throws, the exception is dropped and mActivity
            // stays null.
            mActivity = (HomeBrandedActivity) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    protected void initUi(View rootView){
        super.initUi(rootView);

        ActionBar actionBar = ((BaseActivity) getActivity())
                .getSupportActionBar();
        if (actionBar != null) {
            // Proofing apps hide the up arrow; all others show it.
            actionBar.setDisplayHomeAsUpEnabled(!mAppInfo.isProofingApp());
        }

        setupEmptyView(rootView);
    }

    /**
     * Asks for confirmation before deleting; the positive button deletes every selected issue, and
     * either choice ends the action mode so the selection is cleared.
     */
    @Override
    protected void onActionDeleteItems(final ActionMode mode) {
        Dialogs.showDeleteMultipleIssueDialog(mContext
                                              , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            deleteSelectedItems();
                        } else {
                            dialog.dismiss();
                        }
                        mode.finish();
                    }
                });
    }


    /**
     * Fills the get-started panel shown when the library is empty: navigation buttons, an intro
     * text chosen by the user's subscriptions, and a print-subscription button revealed by a
     * server check.
     */
    private void setupEmptyView(View rootView) {
        mEmptyLibraryView = rootView.findViewById(R.id.library_get_started_root);
        mEmptyLibraryView.setVisibility(View.GONE);

        // Pocketmags apps keep the empty view hidden and skip the rest of the setup, so
        // mEmptyLibraryViewImage is never assigned for them.
        if (mAppInfo.isPocketmagsApp()) {
            return;
        }

        mEmptyLibraryViewImage = (ImageView) rootView.findViewById(R.id.library_get_started_title_imageview);
        final TextView description = ((TextView) rootView.findViewById(R.id.library_get_started_description));

        Button getStarted = (Button) rootView.findViewById(R.id.library_get_started_button_home);
        // The home icon is drawn at the start of the button text; the other buttons follow the
        // same pattern.
        getStarted.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_home), null, null, null);
        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((iNavigationDrawerCallback) getActivity()).onNavigation(
                        NavigationDrawerBase.NAVIGATION.HOME);
            }
        });


        Button login = (Button) rootView.findViewById(R.id.library_get_started_button_login);
        login.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_login_grey), null, null, null);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onNavigation(
                        NavigationDrawerBase.NAVIGATION.LOGIN);
            }
        });
        // The account data decides whether a login entry makes sense, for example when the user is
        // already signed in the button is hidden.
        if (!mAccountData.shouldShowLoginOption()) {
            login.setVisibility(View.GONE);
        }


        Button giftCode = (Button) rootView.findViewById(R.id.library_get_started_button_gift_code);
        giftCode.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_card_giftcard), null, null, null);
        giftCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onNavigation(NavigationDrawerBase.NAVIGATION.VOUCHER);
            }
        });
        if (!mServerAppInfo.showVoucher()) {
            giftCode.setVisibility(View.GONE);
        }


        Button restoreCode = (Button) rootView.findViewById(R.id.library_get_started_button_restore);
        restoreCode.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_restore), null, null, null);
        restoreCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onNavigation(NavigationDrawerBase.NAVIGATION.RESTORE);
            }
        });
        if (!mServerAppInfo.showRestore()) {
            restoreCode.setVisibility(View.GONE);
        }

        // This button is only ever made visible, by the print-subscription response below;
        // otherwise it keeps the visibility set in the layout.
        final Button registerToOldSubscription = (Button) rootView.findViewById(R.id.library_get_started_button_subscribed_elswhere);
        registerToOldSubscription.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_print_sub), null, null, null);
        registerToOldSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onNavigation(
                        NavigationDrawerBase.NAVIGATION.PRINT_SUB);

            }
        });

        // If the magazine has at least one subscription entry the text mentions subscriptions; a
        // failed request leaves the layout's default text.
        mAppRequests.getSubscriptions(mMagazine, new Response.Listener<GetSubscriptions>() {
            @Override
            public void onResponse(GetSubscriptions response) {

                if (response != null
                        && response.value != null
                        && response.value.getListSubsInfoAppData() != null
                        && response.value.getListSubsInfoAppData().size() > 0) {

                    description.setText(R.string.library_get_started_description_with_subs);
                } else {
                    description.setText(R.string.library_get_started_description);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, false);

        // The button appears only when the server reports that this title has a print
        // subscription; errors leave it as it is.
        mAppRequests.getPrintSubsAvailability(mMagazine.getTitleGuid()
                , new Response.Listener<GetPrintSubs>() {
                    @Override
                    public void onResponse(GetPrintSubs response) {
                        if(response != null
                                && response.value != null
                                && response.value.HasPrintSubscription) {
                            registerToOldSubscription.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Data that is no longer fresh forces a refresh; fresh data is requested without forcing.
     */
    @Override
    protected void loadData() {
        // force a refresh when the title data isn't fresh
        getData(!mPreferences.isAllTitleDataFresh());
    }

    @Override
    protected void getData(boolean forceRefresh) {
        super.getData(forceRefresh);

        boolean getFromServer = false;
        // getFromServer is true only when a refresh is forced and the device is online; it goes to
        // the request as its last argument, so offline refreshes are never sent with it set.
        if ( forceRefresh && mDeviceInfo.isOnline()) {
            getFromServer = true;
        }

        // Latest-issues mode asks for the user's recent issues across titles; otherwise the issues
        // of mMagazine are loaded.
        if(mIsLatestIssues) {
            mAppRequests.getUserLatestIssues(new Response.Listener<GetIssueMagazine>() {
                @Override
                public void onResponse(GetIssueMagazine response) {
                    if(response != null && response.value != null){
                        // This list replaces mItems as returned, with no ownership filtering.
                        mItems = response.value;
                        updateUi();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }, getFromServer);
        } else {
            mReaderRequests.getIssues(mMagazine, new Response.Listener<GetIssues>() {
                @Override
                public void onResponse(GetIssues response) {
                    if(response != null) {

                        mItems = response.getIssuesArray(mMagazine);

                        if(mItems != null) {

                            //remove the issues that aren't owned
                            ArrayList<Issue> removeTheseIssues = new ArrayList<>();

                            // Unowned issues are collected first and removed afterwards, because
                            // removing from mItems inside this for-each loop would throw
                            // ConcurrentModificationException.
                            for(Issue issue : mItems){
                                if(issue.isOwned() == false){
                                    removeTheseIssues.add(issue);
                                }
                            }

                            mItems.removeAll(removeTheseIssues);
                        }
                        // Called even when the issue array is null, so the UI still refreshes for
                        // an empty result.
                        updateUi();
                    }
                }
            }, getIssuesErrorListener,getFromServer);
        }
    }

    /**
     * After the base refresh, records the last-update time against the current magazine's title
     * id; latest-issues mode without a magazine records nothing.
     */
    protected void updateUi() {
        super.updateUi();
        if (mMagazine != null) {
            mPreferences.setLastUpdate(mMagazine.getTitleId());
        }
    }

    /**
     * Rebuilds the grid from mItems each time; it is also run when the archived toggle changes and
     * after an issue is deleted.
     */
    @Override
    protected void createAdapter(){
        if (mItems != null && mItems.size() != 0) {
            try{
                // A copy, so that hiding archived issues never shrinks mItems and turning the
                // archived view back on can restore them.
                mFilteredItems  = new ArrayList<>(mItems);

                if(mArchiveView == ArchivedItems.ArchiveView.HIDDEN) {
                    mArchivedItems.removeArchivedIssues(mFilteredItems);
                }


                mAdapter = getAdapter();
                mGridView.setAdapter(mAdapter);
                mEmptyLibraryView.setVisibility(View.GONE);

                checkSdSpace();

                //start on the downloaded filter when offline
                int positionToGoTo = 0;
                if (!mDeviceInfo.isOnline()) {
                    // Index 1 is the Downloaded entry, because setUpFilters always adds All first
                    // and Downloaded second.
                    positionToGoTo = 1;
                }

                setUpFilters(positionToGoTo);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Pocketmags apps keep the empty panel hidden and ask for a forced reload instead.
            if (mAppInfo.isPocketmagsApp()) {
                getData(true);
            } else {
                // Other apps show the get-started panel only when purchasing is enabled for the
                // app.
                if (mServerAppInfo.showPurchasing()) {
                    mEmptyLibraryView.setVisibility(View.VISIBLE);
                    showEmptyViewImage();
                }

            }
        }
    }
    /**
     * Loads the magazine's full issue list, without any ownership check, and puts the first
     * issue's low-resolution cover into the empty panel's image.
     */
    private void showEmptyViewImage() {
        mReaderRequests.getIssues(mMagazine, new Response.Listener<GetIssues>() {
            @Override
            public void onResponse(GetIssues response) {
                if (response != null && response.getIssuesArray(mMagazine) != null
                        && response.getIssuesArray(mMagazine).size() > 0) {
                    mImageLoaderStatic
                            .volleyLoadImage(
                                    response.getIssuesArray(mMagazine).get(0).getLowCoverUrl(),
                                    mEmptyLibraryViewImage);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, false);
    }
    /**
     * Subclasses return a new adapter for the grid; createAdapter calls this each time it
     * rebuilds.
     */
    protected abstract HomePageIssueAdapter getAdapter();

    /**
     * Builds the spinner entries in a fixed order: All, Downloaded, Specials when any filtered
     * issue is special, then the content subcategories. Latest-issues mode shows a plain title
     * instead and builds no filters.
     */
    private void setUpFilters(int itemToStartSelectedAt) {
        if (getActivity() == null) {
            MCLog.e(TAG, "Activity is null, setupfilters");
            return;
        }

        ActionBar actionBar = ((BaseActivity) getActivity())
                .getSupportActionBar();

        if (actionBar == null) {
            MCLog.e(TAG, "Actionbar is null, setupfilters");
            return;
        }

        if (mIsLatestIssues) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.pm_feature_my_latest_issues);
            return;
        }


        // Guards on mItems although the loops below walk mFilteredItems.
        if (mItems == null || mItems.size() == 0) {
            return;
        }

        mFilterNames = new ArrayList<>();

        //add in all
        mFilterNames.add(new FilterObject(FILTER_ALL
                , getString(R.string.library_view_all)));

        //add in Downloaded
        mFilterNames.add(new FilterObject(FILTER_DOWNLOADED
                , getString(R.string.pm_drawer_on_device)));


        //have we got any specials included?
        for(Issue issue : mFilteredItems){
            // The break keeps Specials to a single entry however many special issues exist.
            if(issue.isSpecial()){
                mFilterNames.add(new FilterObject(FILTER_SPECIALS, getString(R.string.specials)));
                break;
            }
        }

        //add in the rest of them
        int previousOrder = -1;
        for(Issue issue : mFilteredItems){
            if(issue.getContentSubCategoryOrder() != previousOrder){
                mFilterNames.add(new FilterObject(issue.getContentSubCategoryOrder(), issue.getContentSubCategoryName()));
            }
            previousOrder = issue.getContentSubCategoryOrder();
        }

        // Selecting a spinner item filters the grid by that position, and itemToStartSelectedAt
        // picks the entry chosen first, 0 for All or 1 for Downloaded.
        if (getBaseActivity() != null) {
            getBaseActivity().setSpinner(mFilterNames, new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            filterAdapter(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    }
                    , itemToStartSelectedAt
            );
        }
    }

    /**
     * Narrows the adapter to the filter at this spinner position: All passes mFilteredItems
     * itself, while the others build a new list from it. Any exception thrown here is caught and
     * dropped.
     */
    private void filterAdapter(int position){
        // Cleared first so the error view only shows for the empty Downloaded case below.
        mListErrorView.setVisibility(View.GONE);

        ArrayList<Issue> list = new ArrayList<>();

        try {
            if (mFilterNames.get(position).order == FILTER_ALL) {
                mAdapter.setFilteredItems(mFilteredItems);
            } else {
                if (mFilterNames.get(position).order == FILTER_DOWNLOADED) {
                    list = mLibraryUtils.getDownloadedIssues(mFilteredItems);
                } else {
                    if (mFilterNames.get(position).order == FILTER_SPECIALS) {
                        for (Issue issue : mFilteredItems) {
                            if (issue.isSpecial()) {
                                list.add(issue);
                            }
                        }
                    } else {
                        for (Issue issue : mFilteredItems) {
                            // Subcategories are matched by their order number alone, not by name.
                            if (issue.getContentSubCategoryOrder() == mFilterNames.get(position).order) {
                                list.add(issue);
                            }
                        }
                    }
                }

                mAdapter.setFilteredItems(list);

                // An empty Downloaded filter shows a no-downloads message and icon rather than a
                // blank grid.
                if (mFilterNames.get(position).order == FILTER_DOWNLOADED && list.size() == 0) {
                    mListErrorView.setVisibility(View.VISIBLE);
                    mListErrorView.setTextResource(R.string.pm_no_download_issues);
                    mListErrorView.setImageResource(R.drawable.error_vector_download);
                }
            }
        } catch (Exception ignored) {

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.library_menu, menu);
        // Stored so code outside this method can reach the refresh item.
        mRefreshMenuItem = menu.findItem(R.id.menu_refresh);

        if(!mAppInfo.isPocketmagsApp()){
            // The archived-items toggle is only offered in Pocketmags apps.
            menu.findItem(R.id.menu_view_archived).setVisible(false);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem store = menu.findItem(R.id.menu_store);
        // The null check covers menus that have no store item.
        if (store != null)
        {
            store.setVisible(mShowStoreMenu);
        }
    }

    /**
     * On the first failure it waits 100 ms on the calling thread and retries once with
     * forceRefresh false, so the retry never asks for server data; a second failure shows a
     * server-error toast.
     */
    private Response.ErrorListener getIssuesErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (mHasRetried) {
                Dialogs.showToastServerError(mContext);
            } else {
                mHasRetried = true;

                //short pause before the single retry

                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }

                getData(false);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Returning false leaves the up button to be handled elsewhere, such as by the
            // activity.
            return false;
        }

        if (id == R.id.menu_refresh) {
            // A manual refresh allows one more automatic retry.
            mHasRetried = false;

            // Offline, the refresh is consumed with no request.
            if (!mDeviceInfo.isOnline()) {
                return true;
            }

            // Skips the request while a server load is already running, so repeated taps do not
            // start duplicates.
            if(!loadingFromServer){
                getData(true);
            }

            return true;
        }

        if (id == R.id.menu_help) {
            // Help is consumed here without further action.
            return true;
        }

        if (item.getItemId() == R.id.menu_view_archived) {
            // The checkbox is flipped by hand, its new state picks the archive view and is saved
            // in preferences, then the grid is rebuilt so the change applies at once.
            item.setChecked(!item.isChecked());

            if(item.isChecked()){
                mArchiveView = ArchivedItems.ArchiveView.SHOWN;

            }else{
                mArchiveView = ArchivedItems.ArchiveView.HIDDEN;
            }
            mPreferences.setShowHiddenItems(item.isChecked());

            createAdapter();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Redraws existing cards on resume so download state changed while paused is shown.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The view type is always saved; the issue list and latest-issues flag are saved only when
        // the device is below Marshmallow.
        outState.putInt(KEY_VIEW_TYPE, viewType);

        if (!DeviceInfo.isMinMarshmallow()){
            outState.putParcelableArrayList("issues", mItems);
            outState.putBoolean(KEY_LATEST_ISSUES, mIsLatestIssues);
        }
    }



    /**
     * Finds the adapter position of the issue with this id by a linear scan, then updates that
     * card's progress pin.
     */
    @Override
    public void updateDownloadStatus(int issueId) {
        //find the correct position
        if (mAdapter == null) {
            return;
        }

        int position = -1;
        for(int pos= 0 ; pos< mAdapter.getCount(); pos++){
            if(((Issue) mAdapter.getItem(pos)).getId() == issueId){
                position = pos;
                break;
            }
        }

        // An id that is not on a card of the grid is ignored.
        if(position == -1){
            return;
        }



        try {
            int firstListItemPosition = mGridView.getFirstVisiblePosition();
            // Grid children exist only for visible cards, so the adapter position is turned into a
            // child index: position 12 with first visible 9 gives child 3.
            int fixedPosition = position - firstListItemPosition;

            // For a card scrolled off screen getChildAt returns null, the findViewById call
            // throws, and the catch below drops the update.
            View viewForCard = mGridView.getChildAt(fixedPosition);
            MCLog.v("BaseLibraryIssues", "fixedPosition = " + fixedPosition);

            IssuePinProgress downloadPinProgress = (IssuePinProgress)viewForCard
                                        .findViewById(R.id.card_issue_progress);

            mAdapter.updateDownloadedAmount(position, downloadPinProgress);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the per-issue popup menu built by LibraryUtils; a null menu means nothing is shown.
     */
    @Override
    public void showPopupMenu(View view, int position) {

        Issue issue = (Issue) mGridView.getItemAtPosition(position);
        PopupMenu popupMenu = mLibraryUtils.getPopupMenu(issue , view, mLibraryUtilsListener);

        if(popupMenu != null) {
            popupMenu.show();
        }
    }

    /**
     * Opens the tapped issue with a scale-up animation from its cover. A NullPointerException
     * leads to one retry after this fragment is set as the callback; any other failure shows a
     * read-start error toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        ImageView cover = (ImageView)view.findViewById(R.id.card_imageview_cover);
        Issue issue = (Issue) mGridView.getItemAtPosition(pos);

        if(issue == null) {
            return;
        }

        try {
            mStartReadMagazineUtil.StartReadMagazine(issue
                                                    , ActivityAnimations.scaleUp(cover)
                                            , "LibraryIssues"
                                            , mToolBarColour);

        } catch(NullPointerException e) {
            //the callback may not be set yet
            mStartReadMagazineUtil.setCallback(this);

            try {
                mStartReadMagazineUtil.StartReadMagazine(issue
                        , ActivityAnimations.scaleUp(cover)
                        ,  "LibraryIssues"
                        , mToolBarColour);

            } catch(Exception e1) {
                e.printStackTrace();
                showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
            }

        } catch(Exception e) {
            e.printStackTrace();
            showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
        }
    }

    /**
     * Cancelling the read start needs no action here.
     */
    @Override
    public void onCancelled() {
    }

    /**
     * Redraws every card so download indicators reflect current state.
     */
    @Override
    protected void refreshDownloadStatus() {
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes each issue in the current selection one by one through the base class.
     */
    private void deleteSelectedItems() {
        for(Issue issue : mSelectedItems) {
            deleteIssue(issue);
        }
    }

    /**
     * Rebuilds the whole grid from mItems, so archive hiding and filters are applied afresh; the
     * deleted item itself is not used here.
     */
    @Override
    protected void refreshAdapter(Issue deletedItem){
        createAdapter();
    }
}
