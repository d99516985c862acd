/*
 * Runs the store-style home screen by swapping fragments into one content frame, following deep
 * links, and handling account and restore-purchase actions from a navigation drawer and a list
 * dialog. Each fragment-loading method first looks up an existing fragment by a tag. It builds a
 * new one only when none is found, and in some cases when the found one shows a different item,
 * then passes it to the private replaceFragment. replaceFragment commits the transaction and
 * records whether the home page is what is now showing. onCreate works in a fixed order:
 * initialise the presenter, build the UI, set up the drawer (locked on a fresh start), then fetch
 * the purchasing helper from the subclass. Deep links come through onNewIntent, or from the launch
 * intent once the home page loads with checkIntents set; links that need the network resolve
 * asynchronously and fall back to the home page on error.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.utils.ErrorCodes;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.indexing.DeepLinkPosition;
import com.dorvavo.magclonerbase.indexing.DeepLinking;
import com.dorvavo.magclonerbase.mcutils.MCHelp;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentClientHomepage;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmCategory;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmHome;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmLibraryIssues;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmLibraryTitles;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmMyPocketmags;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmMySubscriptions;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmOnDevice;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmStoreTitle;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmTitleList;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasingRestore;
import com.dorvavo.magclonerbase.purchasing.PurchasingBase;
import com.dorvavo.magclonerbase.push.PushNotification;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.activities.gifting.GiftActivationActivity;
import com.dorvavo.magclonerbase.ui.dialogs.RestorePurchaseDialog;
import com.dorvavo.magclonerbase.ui.fragments.bookmarks.BookmarkPmFragment;
import com.dorvavo.magclonerbase.ui.fragments.titleinfo.PmTitleInfoFragment;
import com.dorvavo.magclonerbase.ui.fragments.titlepage.FragmentBaseStoreIssues;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerPM;
import com.dorvavo.magclonerbase.ui.preferences.SettingsActivity;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetStoreCategories;
import com.dorvavo.magclonerreader.datamodel.pocketmags.RecommendedTitle;
import com.dorvavo.magclonerreader.datamodel.pocketmags.StoreCategory;
import com.dorvavo.magclonerreader.datamodel.pocketmags.StoreSubCategory;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazine;
import com.dorvavo.magclonerreader.utils.Dialogs;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Abstract because each subclass supplies its own purchasing helper through getPurchasingBase. The
 * class implements the restore callback, the presenter's view contract and the reader-start
 * callback, so this activity itself receives those results.
 */
public abstract class HomePmBaseActivity extends HomeBaseActivity implements GooglePurchasingRestore.RestorePurchasesCallback, HomePmBasePresenter.View, StartReadMagazineUtil.Callback {

    private static final String TAG = "HomePmBaseActivity";
    /**
     * The instance of the navigation drawer for initialising and resetting the state
     */
    public NavigationDrawerPM mNavigationDrawer;
    /**
     * Flag for whether the homepage fragemnt is being shown
     */
    private boolean mHomepageShown;
    /**
     * Injected in onInject. onCreate calls init(this) on it, and onNavigation asks it first.
     */
    @Inject
    HomePmBasePresenter mPresenter;
    /**
     * Created lazily from getPurchasingBase, in onCreate and again in restorePurchases if still
     * null. When the app is not the Amazon build it is cast to GooglePurchasing.
     */
    private PurchasingBase mPurchasingBase;
    @Inject
    AppRequests mAppRequests;
    @Inject
    PushNotification mPushNotification;
    @Inject
    MCHelp mHelp;

    /**
     * These strings serve both as fragment-manager tags and as the switch keys in loadFragment, so
     * a fragment found by one of them is reused rather than rebuilt.
     */
    protected final static String TAG_ON_DEVICE = "ON_DEVICE";
    protected final static String TAG_MY_POCKETMAGS = "MYPOCKETMAGS";
    /**
     * Only loadFragmentMySubscriptions uses this tag, so it is not one of the loadFragment cases.
     */
    private final static String TAG_MY_SUBSCRIPTIONS = "MYSUBSCRIPTIONS";
    protected final static String TAG_SEARCH = "SEARCH";


    @Override
    public void onInject() {
        ((BaseApplication) getApplication()).getAppComponent()
                .plusActivityComponent(new ActivityModule(this))
                .inject(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_homepage);

        // The presenter is bound to this view before any UI or drawer exists.
        mPresenter.init(this);

        initUi();

        // Always builds a new drawer, replacing any earlier instance held in mNavigationDrawer.
        setupNavigationDrawer(savedInstanceState);

        // The null check keeps a helper that already exists instead of building a second one.
        if(mPurchasingBase == null) {
            mPurchasingBase = getPurchasingBase();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running activity goes through the same deep-link routing as a
        // launch intent.
        checkStartIntents(intent);
    }


    //Check for start intents that carry a deep link, and open the matching page
    private boolean checkStartIntents(Intent intent)
    {
        // Returns true when the link was acted on or a request was started. It returns false for a
        // non-VIEW action, a missing URI, a home-page or logged-in login link, or any exception,
        // which is printed and swallowed.
        try
        {
            String action = intent.getAction();
            Uri linkUri = intent.getData();
            if(action != null && action.equals(Intent.ACTION_VIEW)) {
                if(linkUri != null) {
                    String link = linkUri.toString();

                    // DeepLinking classifies the whole URL string. A position with no case here
                    // falls through to false.
                    DeepLinkPosition position = DeepLinking.getDeepLinkLocation(link);

                    switch(position){
                        case READER:{ //Open reader page
                            // An anonymous user gets the login screen instead of the reader, and
                            // the method reports the link as handled.
                            if(mAccountData.isUserAnon()) {
                                LoginTools.showLoginPm(this);
                                return true;
                            }

                            // The request is asynchronous, so true is returned before any response
                            // arrives. Only the first issue in the response is used.
                            mAppRequests.getIssueForUrl(link, new Response.Listener<GetIssues>() {
                                @Override
                                public void onResponse(GetIssues response) {
                                    // A null response, null value, or null or empty issue list
                                    // does nothing at all, while a network error opens the home
                                    // page.
                                    if (response != null && response.value != null && response.getIssuesArray(null) != null
                                            && response.getIssuesArray(null).size() > 0) {
                                        Issue issue = response.getIssuesArray(null).get(0);

                                        // An owned issue opens straight in the reader; an unowned
                                        // one opens the store page for that issue instead.
                                        if (issue.isOwned()) {
                                            StartReadMagazineUtil.Callback callback = HomePmBaseActivity.this;

                                            // If the first start throws NullPointerException, this
                                            // activity is set as the reader callback and the start
                                            // is tried once more. A second failure, or any other
                                            // exception, shows the READ_START_PRINT_ERROR toast.
                                            try {
                                                mStartReadMagazineUtil.StartReadMagazine(issue, null, "deeplink", 0);
                                            }catch (NullPointerException e){
                                                //retry once the callback has been set
                                                mStartReadMagazineUtil.setCallback(callback);
                                                try {
                                                    mStartReadMagazineUtil.StartReadMagazine(issue, null, "deeplink", 0);
                                                } catch (Exception e1) {
                                                    e.printStackTrace();
                                                    showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
                                            }

                                        } else {
                                            //show title store page
                                            loadFragmentTitleStorePage(issue, "deeplink");
                                        }
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError e) {
                                    // A failed lookup falls back to the home page, using the
                                    // overload that does not replay the intent.
                                    loadFragmentHomePage(false);
                                }
                            });
                            return true;
                        }
                        case STORE_TITLE:{//Open title store page
                            // The title name taken from the link is the lookup key. The store page
                            // it opens is added to the back stack with showToday false.
                            String titleName = DeepLinking.getTitleNameForStorePage(link);

                            mAppRequests.getMagazineForUrl(titleName, new Response.Listener<GetMagazine>() {
                                @Override
                                public void onResponse(GetMagazine response) {
                                    if(response != null && response.value != null) {
                                        loadFragmentTitleStorePage(response.value,false,true,"deeplink");
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError e) {
                                    loadFragmentHomePage(false);
                                }
                            });
                            return true;
                        }
                        case CATEGORY:{
                            // The slug is compared case-insensitively with each category's slug
                            // URL, and the first match opens. No match, or no categories at all,
                            // falls back to the home page.
                            String catLink = DeepLinking.getCategorySlugLink(link);

                            mAppRequests.getStoreCategories(new Response.Listener<GetStoreCategories>() {
                                @Override
                                public void onResponse(GetStoreCategories response) {

                                    if(response != null && response.value != null && response.value.Categories != null) {
                                        for(StoreCategory category : response.value.Categories){
                                            if(category.getCategorySlugUrl().equalsIgnoreCase(catLink)){
                                                loadFragmentCategory(category);
                                                return;
                                            }
                                        }
                                    }
                                    //something went wrong - so just open the homepage
                                    loadFragmentHomePage(false);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError e) {

                                    loadFragmentHomePage(false);
                                }
                            }, false);
                            return true;
                        }
                        case SETTINGS:{
                            // The Amazon flag is passed on so settings can match the store build.
                            SettingsActivity.show(this,mAppInfo.isAmazon());
                            return true;
                        }
                        case MY_LIBRARY:{
                            // The library marks the drawer option as OTHER, while the My
                            // Pocketmags case below leaves the drawer selection untouched.
                            loadFragment(TAG_LIBRARY,true);
                            return true;
                        }
                        case MY_POCKETMAGS:{
                            loadFragment(TAG_MY_POCKETMAGS,false);
                            return true;
                        }
                        case LOGIN_REGISTER:{
                            if(mAccountData.isUserAnon()) {
                                LoginTools.showLoginPm(this);
                                return true;
                            }
                            return false;
                        }
                        case CODE_ACTIVATION:{
                            // The gift activation screen is opened from whichever fragment is
                            // currently in the content frame.
                            showGiftActivation();
                            return true;
                        }
                        case HOMEPAGE:{
                            // A home-page link returns false because loadFragmentHomePage has
                            // already put the home page in place.
                            return false;
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Check for a referral link and open the linked title's store page if the user accepts
     */
    private void checkReferralLink(){
        // Runs on every home page load. Only an accepted dialog opens the title's store page,
        // which is added to the back stack.
        DeepLinking.checkReferralLink(this, new DeepLinking.DeepLinkListener() {
            @Override
            public void onDialogClick(boolean success, Magazine magazine) {

                if(success) {
                    loadFragmentTitleStorePage(magazine, false, true, "deeplink-deffered");
                }

            }
        });

    }


    /**
     * Replace the fragment shown in the content frame
     */
    private void replaceFragment(boolean addToBackStack,Fragment fragment, String tag, boolean setNavigationOption){
        // This overload never allows state loss. A successful commit through it therefore also
        // sets mHomepageShown to false.
        replaceFragment(addToBackStack, fragment, tag, false, setNavigationOption);
    }
    private void replaceFragment(boolean addToBackStack, Fragment fragment, String tag, boolean allowStateLoss, boolean setNavigationOption) {
        // A fragment already added, such as the one found by tag that is showing now, is skipped
        // entirely: nothing is committed, mHomepageShown keeps its value and the drawer is not
        // touched.
        if(!fragment.isAdded()) {

            try {

                // replace removes whatever fragment currently sits in content_frame and tags the
                // new one for later findFragmentByTag lookups.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment, tag);

                // Back stack entries are unnamed, so Back pops them one at a time.
                if (addToBackStack) {
                    transaction.addToBackStack(null);
                }

                // Only the home page path asks for commitAllowingStateLoss, so it can still commit
                // when state has already been saved.
                if(allowStateLoss){
                    transaction.commitAllowingStateLoss();
                } else {
                    transaction.commit();
                }

                // Only loadFragmentHomePage passes allowStateLoss as true. The flag is therefore
                // true exactly when the last committed replacement was the home page, and
                // onBackPressed uses it to finish the activity.
                mHomepageShown = allowStateLoss;

                // When asked, the drawer highlight moves to OTHER so no menu entry looks selected
                // for pages reached from inside the content.
                if (setNavigationOption && mNavigationDrawer != null) {
                    mNavigationDrawer.setCurrentNavigationOption(NavigationDrawerBase.NAVIGATION.OTHER);
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadFragmentHomePage(boolean refresh, boolean checkIntents){
        // The referral prompt is checked before the home fragment is placed.
        checkReferralLink();

        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
            // A fragment found by the TAG_HOME tag is reused only when refresh is false.
            // When it is true a new instance is always built, so the flag reaches the new
            // fragment's arguments.
            if(fragment == null || refresh){
                // Client multi-title apps get their own homepage fragment; every other app gets
                // the store home.
                if(mAppInfo.isClientMultiTitleApp()){
                    fragment = FragmentClientHomepage.newInstance(refresh);
                } else {
                    fragment = FragmentPmHome.newInstance(refresh);
                }
            }
            // The home page goes in without a back-stack entry and leaves the drawer selection
            // untouched, so Back from it reaches onBackPressed's finish path.
            replaceFragment(false,fragment,TAG_HOME, true, false);
        }catch (IllegalStateException e){e.printStackTrace();}

        if(mNavigationDrawer != null) {
            // Unlocks the drawer that setupNavigationDrawer locked on a fresh start.
            mNavigationDrawer.setLocked(false);
        }

        // Replaying the launch intent after the home page is in place lets a deep link open on top
        // of it. checkStartIntents calls loadFragmentHomePage(false) on its failure paths, and that
        // overload passes checkIntents as false, so the calls cannot loop.
        if(checkIntents){
            checkStartIntents(getIntent());
        }
    }




    public void loadFragmentLibraryIssue(Magazine magazine){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_LIBRARY_ISSUES);
        if(fragment == null){
            fragment = FragmentPmLibraryIssues.getInstance(magazine);
        } else {
            // A fragment found by the TAG_LIBRARY_ISSUES tag is assumed to be
            // FragmentPmLibraryIssues. It is reused only when it already shows an equal magazine,
            // otherwise a new one is built under the same tag.
            FragmentPmLibraryIssues lastFrag = (FragmentPmLibraryIssues)fragment;
            if(lastFrag.getMagazine() == null || !lastFrag.getMagazine().equals(magazine)) {
                fragment = FragmentPmLibraryIssues.getInstance(magazine);
            }
        }

        // Added to the back stack; the drawer selection is left as it is.
        replaceFragment(true, fragment, TAG_LIBRARY_ISSUES, false);
    }
    /**
     * The list title is the tag, so an existing fragment with that title is reused unchanged. The
     * issueList passed in only reaches a newly built fragment.
     */
    public void loadFragmentIssuesList(int listType, ArrayList<Issue> issueList, String listTitle){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(listTitle);
        if(fragment == null){
            fragment = FragmentPmTitleList.newInstance(listType,issueList,listTitle,true);
        }

        replaceFragment(true,fragment,listTitle,true);
    }
    public void loadFragmentTitlesList(int listType, ArrayList<Magazine> magazineList, String listTitle){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(listTitle);
        if(fragment == null){
            fragment = FragmentPmTitleList.newInstanceMagazines(listType,magazineList,listTitle);
        }

        replaceFragment(true,fragment,listTitle,true);
    }
    /**
     * Same tag-by-title reuse as the other list loaders, using recommended titles to build a new
     * fragment.
     */
    public void loadFragmentRecommendedTitlesList(int listType, ArrayList<RecommendedTitle> magazineList, String listTitle){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(listTitle);
        if(fragment == null){
            fragment = FragmentPmTitleList.newInstanceRecommended(listType,magazineList,listTitle);
        }

        replaceFragment(true,fragment,listTitle,true);
    }
    public void loadFragmentSubCategory(StoreSubCategory subCategory){
        // The subcategory name is the tag, so two subcategories with the same name share one
        // fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(subCategory.Name);
        if(fragment == null){
            fragment = FragmentPmTitleList.newInstance(FragmentPmTitleList.TYPE_TITLES,subCategory,true);
        }

        replaceFragment(true,fragment,subCategory.Name,true);
    }
    /**
     * This overload always adds the store page to the back stack.
     */
    public void loadFragmentTitleStorePage(Magazine magazine, boolean showToday, String source){ loadFragmentTitleStorePage(magazine, showToday, true, source); }
    public void loadFragmentTitleStorePage(Magazine magazine, boolean showToday, boolean addToBackStack, String source){
        // Tagged by title GUID. An existing fragment is cast to FragmentPmStoreTitle and rebuilt
        // when its magazine is null or not equal to the requested one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(magazine.getTitleGuid());
        if(fragment == null){
            fragment = FragmentPmStoreTitle.newInstance(magazine,showToday,source,mAppInfo.isAmazon());
        } else {
            //double check what it is
            Magazine lastMagazine = ((FragmentPmStoreTitle) fragment).getMagazine();
            if(lastMagazine == null || !lastMagazine.equals(magazine)) {
                fragment = FragmentPmStoreTitle.newInstance(magazine,showToday,source,mAppInfo.isAmazon());
            }
        }

        replaceFragment(addToBackStack, fragment, magazine.getTitleGuid(),true);
    }
    public void loadFragmentTitleStorePage(Issue issue, String source){
        // Tagged by issue GUID. The issue is wrapped in a Magazine only to compare it with the
        // magazine the existing store fragment shows.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(issue.getGuid());
        if(fragment == null){
            fragment = FragmentPmStoreTitle.newInstance(issue,source,mAppInfo.isAmazon());
        } else {
            //double check what it is
            Magazine magazine = new Magazine(issue);
            Magazine lastMagazine = ((FragmentPmStoreTitle) fragment).getMagazine();
            if(lastMagazine == null || !lastMagazine.equals(magazine)) {
                fragment = FragmentPmStoreTitle.newInstance(issue,source,mAppInfo.isAmazon());
            }
        }


        replaceFragment(true, fragment, issue.getGuid(), true);
    }
    public void loadFragmentCategory(StoreCategory category){
        // Tagged by category name, and an existing fragment under that name is reused as it is.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(category.Name);
        if(fragment == null){
            fragment = FragmentPmCategory.newInstance(category);
        }

        replaceFragment(true,fragment,category.Name,true);
    }
    public void loadFragmentTitleInfo(Magazine magazine, int selectedMagazineImageSize, String source){
        // The "info_" prefix keeps title-info tags apart from the other name-based tags.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("info_"+magazine.getName());
        if(fragment == null){
            fragment = PmTitleInfoFragment.newInstance(magazine,selectedMagazineImageSize,source);
        }

        replaceFragment(true,fragment,"info_"+magazine.getName(),true);
    }
    public void loadFragmentSearch(String search){
        // Each query gets its own tag, so going back returns to the earlier result lists. TYPE_SEARCH
        // marks a search list.
        Fragment baseFragment = getSupportFragmentManager().findFragmentByTag(TAG_SEARCH+"_"+search);
        if(baseFragment == null) {
            // FragmentPmTitleList reads these "type" and "query" arguments when it builds its
            // list.
            Bundle bundle = new Bundle();
            bundle.putInt("type", FragmentPmTitleList.TYPE_SEARCH);
            bundle.putString("query", search);
            baseFragment = new FragmentPmTitleList();
            baseFragment.setArguments(bundle);
        }

        replaceFragment(true,baseFragment,TAG_SEARCH+"_"+search, true);
    }
    public void loadFragmentMySubscriptions(){
        // The subscriptions fragment is kept under one fixed tag and reused when found.
        Fragment baseFragment = getSupportFragmentManager().findFragmentByTag(TAG_MY_SUBSCRIPTIONS);
        if(baseFragment == null) {
            baseFragment = new FragmentPmMySubscriptions();
        }
        replaceFragment(true,baseFragment,TAG_MY_SUBSCRIPTIONS, true);
    }


    public void setCurrentNavigationItem(NavigationDrawerBase.NAVIGATION navigationOption){
        // Does nothing until the drawer has been set up.
        if(mNavigationDrawer != null) {
            mNavigationDrawer.setCurrentNavigationOption(navigationOption);
        }
    }



    /**
     * Navigation drawer
     */
    @Override
    public void setupNavigationDrawer(Bundle savedInstanceState) {
        // The activity is passed in two roles, as context and as the listener for drawer events,
        // and savedInstanceState lets the drawer restore its state.
        mNavigationDrawer = new NavigationDrawerPM(this,this);
        mNavigationDrawer.initNavigationDrawer(savedInstanceState, this, this);
        // After a recreation the drawer stays unlocked, because the home page has already loaded
        // once.
        if(savedInstanceState == null) {
            mNavigationDrawer.setLocked(true); //by default lock the nav drawer, until the homepage loads
        }
    }
    public void closeNavigationDrawer() {
        if(mNavigationDrawer != null) {
            mNavigationDrawer.close();
        }
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Drawer lifecycle calls are forwarded only after setupNavigationDrawer has created it.
        if(mNavigationDrawer != null) {
            mNavigationDrawer.onPostCreate();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mNavigationDrawer != null) {
            mNavigationDrawer.onConfigurationChanged(newConfig);
        }
    }
    @Override
    public boolean onNavigation(NavigationDrawerBase.NAVIGATION navigationOption) {
        // The short-circuit means the parent only handles options the presenter did not consume.
        return mPresenter.onNavigation(navigationOption) || super.onNavigation(navigationOption);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //first is the navigation drawer has captured the action
        return (mNavigationDrawer != null && mNavigationDrawer.onOptionsItemSelected(item)) ||
        //else call the parent
        super.onOptionsItemSelected(item);
    }

    @Override
    public void onListItemClick(int listId, int position) {
        // Dispatches taps on RestorePurchaseDialog's lists by list id, then by row position.
        switch (listId){
            case RestorePurchaseDialog.LIST_ACCOUNT:{
                //help works offline, everything else needs a connection
                if(position == 4 || mDeviceInfo.isOnline()) {
                    switch (position) {
                        case 0: {
                            restorePurchases();
                            break;
                        }
                        case 1: {
                            showLogin();
                            break;
                        }
                        case 2: {
                            // Gift activation is launched from the fragment in the content frame.
                            GiftActivationActivity.show(getCurrentFragment());
                            break;
                        }
                        case 4: {
                            mHelp.sendHelpEmail(this);
                            break;
                        }
                    }
                } else {
                    Dialogs.showToastNoInternet(this);
                }

                break;
            }
            case RestorePurchaseDialog.LIST_PRINT:{
                // Only the account list is expected from this screen, so a print-list tap is just
                // logged.
                MCLog.e(TAG, "This should not have been shown");
                break;
            }
        }
    }


    /**
     * A logged-in user is not shown the login screen; the call is only logged.
     */
    private void showLogin(){
        if(mAccountData.isUserAnon()) {
            LoginTools.showLoginPm(this);
        } else {
            MCLog.e(TAG, "User is already logged in");
        }
    }

    /**
     * Returns the fragment currently in content_frame, or null when the frame is empty.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }


    /**
     * Restore purchases of the current user
     */
    public void restorePurchases(){

        // Offline, the user only sees a toast and nothing else happens.
        if(!mDeviceInfo.isOnline()){
            Dialogs.showToastNoInternet(this);
            return;
        }

        if(mPurchasingBase == null) {
            mPurchasingBase = getPurchasingBase();
        }

        // The Amazon build uses the base restore call. Otherwise the helper must be a
        // GooglePurchasing, which gets this activity as its RestorePurchasesCallback so the
        // completion and cancel callbacks below run.
        if(mAppInfo.isAmazon()) {
            mPurchasingBase.restorePurchases();
        } else {
            ((GooglePurchasing) mPurchasingBase).restorePurchases(this);
        }
    }

    @Override
    public void sendPurchaseIntentToFragment(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if(fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        try{
            // The home page has no back-stack entry, so Back there closes the activity; elsewhere
            // the normal pop runs.
            if(mHomepageShown){
                finish();
            } else {
                super.onBackPressed();
            }
        }catch (IllegalStateException e){e.printStackTrace();}
    }


    @Override
    public void resetToolbar() {
        // The toolbar colour goes back to the default through the parent's helper.
        resetToolBarColour(mToolbar);
    }


    @Override
    public void onPageTurn(int currentIndex, int indexMax, Issue issue, boolean isMagazineFullyRead) {
        super.onPageTurn(currentIndex, indexMax, issue, isMagazineFullyRead);
    }


    /**
     * Called lazily from onCreate and restorePurchases; each subclass returns the store-specific
     * helper.
     */
    protected abstract PurchasingBase getPurchasingBase();

    /**
     * Finished restoring purchases, so updating the current fragment
     */
    @Override
    public void onRestorePurchasesComplete(){

        // Only a store-issues fragment has issue data to refresh; any other fragment is left as it
        // is.
        if(getCurrentFragment() instanceof FragmentBaseStoreIssues){
            ((FragmentBaseStoreIssues) getCurrentFragment()).refreshIssueData();
        }
    }


    @Override
    public void onCancelled() {

    }


    @Override
    public void showGiftActivation() {
        GiftActivationActivity.show(getCurrentFragment());
    }

    @Override
    public void showRestoreDialog() {
        // The "restoredialog" tag names the dialog in the fragment manager; its list taps come
        // back through onListItemClick.
        RestorePurchaseDialog.newInstance(false,null).show(getSupportFragmentManager(),"restoredialog");
    }

    /**
     * Load side menu navigation fragment
     * @param navigation tag of the navigation fragment to show
     * @param setCurrentNavigationOption whether to mark the navigation drawer option as other
     */
    @Override
    public void loadFragment(String navigation,boolean setCurrentNavigationOption){
        // A found fragment is reused. A tag with no case and no existing fragment leaves fragment
        // null, so nothing is loaded.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(navigation);
        if(fragment == null){
            switch (navigation){
                case TAG_MY_POCKETMAGS:{
                    fragment = new FragmentPmMyPocketmags();
                    break;
                }
                case TAG_LIBRARY:{
                    fragment = new FragmentPmLibraryTitles();
                    break;
                }
                case TAG_ON_DEVICE:{
                    fragment = new FragmentPmOnDevice();
                    break;
                }
                case TAG_BOOKMARKS:{
                    fragment = new BookmarkPmFragment();
                    break;
                }
            }
        }
        if(fragment != null) {
            // Navigation pages are added to the back stack, so Back returns to the page shown
            // before.
            replaceFragment(true, fragment, navigation, setCurrentNavigationOption);
        }
    }


}
