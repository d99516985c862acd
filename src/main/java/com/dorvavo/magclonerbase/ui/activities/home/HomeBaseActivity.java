/*
 * Acts as the shared home screen: it injects itself through the application's component, hands
 * lifecycle events, navigation, activity results and the saved logged-in flag to
 * HomeBasePresenter, and implements the presenter's View callbacks by opening dialogs and other
 * activities. onCreate uses homeBasePresenter right away, so injection through onInject must
 * already have happened by then. onCreate then inits and starts the presenter, and either restores
 * the logged-in flag from the saved bundle or passes a push notification id for a new session.
 * Subclasses supply home fragment loading, navigation drawer setup and forwarding purchase results
 * to fragments.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.amazon.device.iap.PurchasingService;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.permissions.Permissions;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginController;
import com.dorvavo.magclonerbase.interfaces.GetDownloadServiceTool;
import com.dorvavo.magclonerbase.pm.ui.activities.ActivityPmRegisterIssueSelect;
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver;
import com.dorvavo.magclonerbase.push.PushNotification;
import com.dorvavo.magclonerbase.ui.activities.morefrompub.MoreFromPublisherActivity;
import com.dorvavo.magclonerbase.ui.dialogs.BaseListDialog;
import com.dorvavo.magclonerbase.ui.dialogs.HelpDialog;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerbase.ui.navigation.iNavigationDrawerCallback;
import com.dorvavo.magclonerbase.ui.preferences.SettingsActivity;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.downloaders.DownloadServiceTool;
import com.dorvavo.magclonerreader.downloaders.interfaces.LibraryDownloadUpdate;
import com.dorvavo.magclonerreader.downloaders.interfaces.OnUpdateDownloadStatus;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.reader.interfaces.ReaderEventListener;
import com.dorvavo.magclonerreader.reader.interfaces.ReaderListener;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.McColourUtils;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class HomeBaseActivity extends BaseActivity implements
        GetDownloadServiceTool,
        HomeBasePresenter.View,
        BaseListDialog.ListDialogListener,
        iNavigationDrawerCallback,
        ReaderListener {

    /**
     * Tag strings for screens and fragments; TAG_LIBRARY and TAG_BOOKMARKS are public so code
     * outside this class can refer to them.
     */
    protected static final String TAG_HOME = "HOME";
    public static final String TAG_LIBRARY = "LIBRARY";
    protected static final String TAG_LIBRARY_ISSUES = "LIBRARYISSUES";
    public static final String TAG_BOOKMARKS = "BOOKMARKS";
    /**
     * Bundle key under which onSaveInstanceState stores the presenter's logged-in flag and
     * onCreate reads it back.
     */
    private static final String KEY_LOGGED_IN = "loggedin";

    public static final int ACTIVITY_RESULT_DEFAULT = 0;
    protected static final int ACTIVITY_RESULT_ACCOUNT = 100;

    /**
     * These injected fields are not private, so HomeBaseActivity_MembersInjector in the same
     * package can assign them directly.
     */
    @Inject protected AccountData mAccountData;
    @Inject PurchaseClickObserver mPurchaseClickObserver;
    @Inject StorageLocation mStorageLocation;

    @Inject HomeBasePresenter homeBasePresenter;

    protected MenuItem mMenuLogin;

    /**
     * Created in onCreate and released in onDestroy, so onDestroy relies on onCreate having set
     * it.
     */
    private ReaderEventListener mReaderEventListener;


    /**
     * Builds a sub-component for this activity from the application's component, with an
     * ActivityModule wrapping this activity, and injects this activity's fields through it.
     */
    @Override
    public void onInject() {
        ((BaseApplication)getApplication())
                .getAppComponent()
                .plusActivityComponent(new ActivityModule(this))
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init is called before start so the presenter holds its view before it starts working.
        homeBasePresenter.init(this);
        homeBasePresenter.start();

        // On recreation only the logged-in flag is restored and onNewInstance is skipped, so
        // new-session handling runs on a fresh launch but not when the activity is rebuilt from
        // saved state.
        if(savedInstanceState != null){
            homeBasePresenter.setHasLoggedIn(savedInstanceState.getBoolean(KEY_LOGGED_IN, false));
        }
        else{
            //New session
            int pushNotificationId = getIntent() != null ? getIntent().getIntExtra(PushNotification.EXTRA_PLATFORM_ID, 0) : 0;

            // The id falls back to 0 when the intent is null or lacks EXTRA_PLATFORM_ID, so a
            // launch without that extra calls onNewInstance(0).
            homeBasePresenter.onNewInstance(pushNotificationId);
        }

        mReaderEventListener =  new ReaderEventListener(this, this);

        // Check that all of the below permissions have been granted
        Permissions.checkStartupPermissions(this);


    }

    public LoginController getLoginController(){
        // Returns the presenter's injected LoginController as it stands, so it is null until the
        // presenter's fields have been injected.
        return homeBasePresenter.loginController;
    }

    /**
     * A colour of 0 is treated as "no colour" and leaves the toolbar unchanged; for the same
     * reason, fully transparent black (0x00000000) cannot be applied through this method.
     */
    public void setToolbar(@ColorInt int colour, boolean animate) {
        if(colour == 0){
            return;
        }

        // An animation needs a starting colour, so it happens only when the current background is
        // a ColorDrawable; otherwise, or when animate is false, the colour is set at once.
        if( (mToolbar.getBackground() instanceof ColorDrawable) &&
            animate ){

            ColorDrawable from = (ColorDrawable) mToolbar.getBackground();

            McColourUtils.animateViewColour(mToolbar, from.getColor(), colour);
        }
        else{
            mToolbar.setBackgroundColor(colour);
        }

    }

    /**
     *
     * @param colour toolbar colour
     * @param animate forces no animation if false
     * @param image background image for the toolbar
     */
    public void setToolbar(@ColorInt int colour, boolean animate, String image){
        // The early return for colour 0 only leaves the two-argument method, so the image is still
        // applied when the colour is 0.
        setToolbar(colour, animate);
        setToolbarImage(image);
    }

    @Override
    public void loadFragmentHomePage(boolean refresh){
        // The one-argument form always passes checkIntents as false.
        loadFragmentHomePage(refresh, false);
    }

    @Override
    public abstract void loadFragmentHomePage(boolean refresh, boolean checkIntents);

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept so setMenuLoginVisible can change it later; it stays null until the menu has been
        // created (the item comes from a fragment's menu, which is added after onCreateOptionsMenu).
        mMenuLogin = menu.findItem(R.id.menu_login);
        return true;
    }


    //region OnResume OnPause OnDestroy

    @Override
    protected void onResume() {
        super.onResume();
        homeBasePresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeBasePresenter.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeBasePresenter.onDestroy();
        mReaderEventListener.onDestroy(this);
    }

    //endregion

    @Override
    public DownloadServiceTool getDownloadServiceTool() {
        // Exposes the presenter's injected DownloadServiceTool directly rather than holding a
        // copy.
        return homeBasePresenter.downloadServiceTool;
    }

    @NotNull
    @Override
    public LibraryDownloadUpdate getLibraryDownloadUpdate() {

        // A new anonymous listener is returned on each call, and it looks up the current fragment
        // on every update instead of holding a reference to one.
        return new LibraryDownloadUpdate() {
            @Override
            public void onIssueDownloadStatusUpdate(int issueId) {
                // Refresh the download status of this issue in the current fragment
                OnUpdateDownloadStatus updateDownloadStatus = null;

                try{
                    // The fragment in content_frame must implement OnUpdateDownloadStatus. Any
                    // other fragment type makes the cast fail and is rethrown with a clearer
                    // message, while an empty frame gives null and the update is dropped.
                    updateDownloadStatus = (OnUpdateDownloadStatus) getSupportFragmentManager().findFragmentById(R.id.content_frame);
                }
                catch(ClassCastException e){
                    throw new ClassCastException("Fragment must implement OnUpdateDownloadStatus");
                }

                if(updateDownloadStatus != null){
                    updateDownloadStatus.updateDownloadStatus(issueId);
                }

            }
        };
    }

    @Override
    public boolean onNavigation(NavigationDrawerBase.NAVIGATION selectedNavigation) {
        return homeBasePresenter.onNavigation(selectedNavigation);
    }

    public abstract void setupNavigationDrawer(Bundle savedInstanceState);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // The presenter returns true when it handled the request code; only results it does not
        // recognise reach the parent class's handling.
        if(homeBasePresenter.checkActivityResult(requestCode, resultCode, data)){
            // If checkActivity result responds to the result then do nothing, but if it doesn't know
            // the activity result, call the parent method
        }
        else{
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    @Override
    public abstract void sendPurchaseIntentToFragment(int requestCode, int resultCode, @Nullable Intent data);

    @Override
    public void reloadApp(){
        // Remove all fragments on the stack
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The support fragment manager's list can hold null entries, which are skipped here.
            if(fragment != null) {
                // Each removal is committed in its own transaction. A failing commit, for example
                // one made after state has been saved, is printed and skipped so the remaining
                // fragments are still removed.
                try {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // After clearing, the home page is loaded with refresh true and checkIntents false.
        loadFragmentHomePage(true, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the flag that onCreate's restore branch reads back under KEY_LOGGED_IN.
        savedInstanceState.putBoolean(KEY_LOGGED_IN, homeBasePresenter.getHasLoggedIn());
    }


    /**
     * List dialog clicks are ignored at this level.
     */
    @Override
    public void onListItemClick(int listId, int position) {

    }

    @Override
    public void showHelp(@NotNull String url) {
        HelpDialog.show(this, url);
    }

    @Override
    public void showMoreFromPub() {
        MoreFromPublisherActivity.show(this);
    }

    @Override
    public void showSettings(boolean isAmazon) {
        SettingsActivity.show(this, isAmazon);
    }

    @Override
    public void setMenuLoginVisible(boolean visible) {

        // Guards calls made before onPrepareOptionsMenu has set the item.
        if(mMenuLogin != null){
            mMenuLogin.setVisible(visible);
        }
    }

    @Override
    public void setAmazonPurchaseListener(@NotNull PurchaseClickObserver.AmazonRegisterListener amazonRegisterListener) {
        // Only the Amazon listener is set, with null in the first slot. The observer is then
        // registered with Amazon's PurchasingService using the application context rather than the
        // activity.
        mPurchaseClickObserver.setListeners(null, amazonRegisterListener);
        MCLog.v("HomeBaseActivity", "Register Listener");
        PurchasingService.registerListener(getApplicationContext(), mPurchaseClickObserver);
    }

    @Override
    public void showRegisterFreeIssue() {
        ActivityPmRegisterIssueSelect.show(this);
    }


    /**
     * Page-turn events from the reader are ignored at this level.
     */
    @Override
    public void onPageTurn(int currentIndex, int indexMax, Issue issue, boolean isMagazineFullyRead) {
    }
}
