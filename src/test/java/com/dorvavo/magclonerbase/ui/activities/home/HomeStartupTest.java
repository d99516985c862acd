/*
 * Drives the home screen's start-up through HomePmGoogleActivity against a BackendServer started
 * fresh for each test, whose base URL reaches the app through the
 * ServerAppInfo.SERVER_URL_PROPERTY system property. Each test first arranges the default
 * SharedPreferences, the installed version name, connectivity, files or the server, and only then
 * calls start(), because Robolectric's setup() runs the whole lifecycle at once. The checks then
 * read what start-up left behind: the stored account, the fragment tagged "HOME", the latest shown
 * AlertDialog, started intents or preference values. The default preferences are the state shared
 * by the arranging steps, the app and the assertions.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.components.AppComponentImpl;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.ui.activities.gdpr.UpdatedTermsActivity;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.server.volley.GsonRequest;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.start.StartLauncher;
import com.dorvavo.stubs.backend.BackendServer;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start-up jobs of the store app's home screen (HomeBaseActivity + HomeBasePresenter), run
 * through HomePmGoogleActivity against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartupTest {

    /**
     * One hour in milliseconds, 3,600,000; used to age a cached response.
     */
    private static final long HOUR = 60L * 60 * 1000;
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. It is the snooze step the
     * update tests expect.
     */
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    private BackendServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // The server starts and its URL is set before any activity is built, so requests made
        // during start-up can already see it.
        mServer = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Builds the activity through create, start, resume and visible, then runs
     * StartLauncher.settle before returning, so the assertions come after that step.
     */
    private HomePmGoogleActivity start() throws Exception {
        HomePmGoogleActivity activity = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
        StartLauncher.settle();
        return activity;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(mApp);
    }

    private void setInstalledVersion(String version) {
        // Changes the version name the package manager reports for the app itself, which drives
        // the update check. Set it before start() or the check has already run.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionName = version;
    }

    private void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, getActiveNetworkInfo returns null, so the app sees the
        // device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** A user this device registered before, kept by AccountData. */
    private void storeUser(String userGuid, boolean anonymous) {
        // Parses a login response with Gson, with a fixed platform id and the given anonymous
        // flag. Stored through AccountData, it makes start-up find a user registered earlier.
        GetLogin login = new Gson().fromJson("{\"success\":true,\"value\":{\"UserGuid\":\"" + userGuid
                + "\",\"PlatformId\":\"device-1\",\"IsAnon\":" + anonymous + "}}", GetLogin.class);
        new AccountData(prefs()).setUserDetails(login);
    }

    private static AlertDialog shownDialog() {
        // getLatestAlertDialog also returns a dialog that has since been dismissed. Mapping a
        // dialog that is not showing to null makes assertNull mean that nothing is on screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, such as finish() or
        // startActivity, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsHome(HomePmGoogleActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("HOME") != null;
    }

    @Test
    public void firstStartRegistersTheDeviceAndShowsTheStoreHome() throws Exception {
        // No user is stored, so start-up must register one. The stored platform id is expected to
        // be the device's ANDROID_ID.
        HomePmGoogleActivity activity = start();

        GetLogin.UserDetails user = new AccountData(prefs()).getUserDetails();
        assertTrue(user.hasValidUserGuid());
        assertEquals(Settings.Secure.getString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID), user.getPlatformId());
        assertTrue(showsHome(activity));
        assertTrue(activity.homeBasePresenter.getHasLoggedIn());
        assertNull(shownDialog());
    }

    @Test
    public void newUserOfflineIsToldTheAppNeedsInternetAndTheAppCloses() throws Exception {
        // Offline with no stored user: the app cannot register, so it shows a dialog instead of
        // the home screen, and its positive button finishes the activity.
        setOffline();
        HomePmGoogleActivity activity = start();

        AlertDialog dialog = shownDialog();
        assertNotNull(dialog);
        assertEquals(mApp.getString(R.string.dialog_startup_no_internet), shadowOf(dialog).getMessage().toString());
        assertFalse(showsHome(activity));

        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownUserOfflineGetsTheStoredHomePageHoursAfterItWasFetched() throws Exception {
        // A first full run, through to destroy, lets the home page request be made and cached. Its
        // user guid is read back afterwards.
        ActivityController<HomePmGoogleActivity> first = Robolectric.buildActivity(HomePmGoogleActivity.class).setup();
        StartLauncher.settle();
        first.pause().stop().destroy();
        String guid = new AccountData(prefs()).getUserDetails().getUserGuid();
        // the home page the first start stored, aged by two hours
        Cache cache = ((AppComponentImpl) ((BaseApplication) mApp).getAppComponent()).requestQueue().getCache();
        // A GsonRequest with the same method, URL and userguid parameter is built only to compute
        // the cache key that entry sits under.
        String key = new GsonRequest<>(Request.Method.GET, mServer.baseUrl() + "Store/GetHomepage",
                Map.of("userguid", guid), Object.class, null, null).getCacheKey();
        Cache.Entry stored = cache.get(key);
        // Volley keeps ttl and softTtl as absolute times in milliseconds, so subtracting 7,200,000
        // makes the entry look fetched two hours earlier. An expiry of now + X becomes now + X −
        // 7,200,000.
        stored.softTtl -= 2 * HOUR;
        stored.ttl -= 2 * HOUR;
        cache.put(key, stored);
        // With the server stopped and the device offline, only the aged cache entry can supply the
        // page. The checks below expect no dialog, the same user, a hidden error view and at least
        // one row.
        mServer.stop();
        setOffline();
        HomePmGoogleActivity activity = start();

        assertNull(shownDialog());
        assertTrue(showsHome(activity));
        assertEquals(guid, new AccountData(prefs()).getUserDetails().getUserGuid());
        View home = activity.getSupportFragmentManager().findFragmentByTag("HOME").getView();
        assertEquals(View.GONE, home.findViewById(R.id.pm_home_error).getVisibility());
        assertTrue(((ViewGroup) home.findViewById(R.id.pm_home_rows)).getChildCount() > 0);
    }

    @Test
    public void unreachableServerCountsAsLoggedInWithoutRefresh() throws Exception {
        // The stored user and the server are both set up before start. The device still reports a
        // network, so only the server is unreachable, yet start-up still counts as logged in and
        // shows home.
        storeUser("guid-unreachable", true);
        mServer.stop();
        HomePmGoogleActivity activity = start();

        assertTrue(showsHome(activity));
        assertTrue(activity.homeBasePresenter.getHasLoggedIn());
    }

    @Test
    public void failedLoginIsRetriedAfterAPause() throws Exception {
        HomePmGoogleActivity activity = start();
        HomeBasePresenter presenter = activity.homeBasePresenter;
        // The flag is cleared so the retry can be seen. A failed loginComplete leaves it false
        // right after settling. Advancing the main looper's clock by 5 seconds reaches the delayed
        // retry, which then logs in.
        presenter.setHasLoggedIn(false);

        presenter.loginComplete(false, false);
        StartLauncher.settle();
        assertFalse(presenter.getHasLoggedIn());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        StartLauncher.settle();
        assertTrue(presenter.getHasLoggedIn());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndOpensTheStore() throws Exception {
        // Installed 0.9.0 triggers the forced update: the dialog cannot be cancelled, and its
        // positive button opens the app's store page by package name and finishes the activity.
        setInstalledVersion("0.9.0");
        HomePmGoogleActivity activity = start();

        AlertDialog dialog = shownDialog();
        assertNotNull(dialog);
        assertEquals(mApp.getString(R.string.app_version_checker_dialog_force_update), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + mApp.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionalUpdateIsFirstSnoozedForAWeek() throws Exception {
        // Installed 2.0.0 is older than the offered 2.1.0. On first sight no dialog shows; instead
        // a reminder time one week ahead is stored under "app_update_2.1.0".
        setInstalledVersion("2.0.0");
        long before = System.currentTimeMillis();
        start();

        assertNull(shownDialog());
        long remindAt = prefs().getLong("app_update_2.1.0", -1);
        // start() reads the clock between before and now, so the stored time must lie between
        // before + WEEK and now + WEEK.
        assertTrue(remindAt >= before + WEEK && remindAt <= System.currentTimeMillis() + WEEK);
    }

    @Test
    public void dueOptionalUpdateIsOfferedAndMaybeLaterSnoozesAnotherWeek() throws Exception {
        setInstalledVersion("2.0.0");
        // A reminder stored one second in the past is due, so this start shows the optional
        // dialog.
        long due = System.currentTimeMillis() - 1000;
        prefs().edit().putLong("app_update_2.1.0", due).commit();
        HomePmGoogleActivity activity = start();

        AlertDialog dialog = shownDialog();
        assertNotNull(dialog);
        assertEquals(mApp.getString(R.string.app_version_checker_dialog_update), shadowOf(dialog).getMessage().toString());

        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        // "Maybe later" adds a week to the stored due time, not to the current time. With due = T
        // − 1000, the new value is T − 1000 + 604,800,000. It neither finishes the activity nor
        // starts one.
        assertEquals(due + WEEK, prefs().getLong("app_update_2.1.0", -1));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInUserIsShownTheUpdatedTerms() throws Exception {
        // addUser returns the new user's guid. Storing it with IsAnon false makes this a signed-in
        // user.
        String guid = mServer.addUser("reader@example.com", "secret");
        storeUser(guid, false);
        HomePmGoogleActivity activity = start();

        List<String> started = new ArrayList<>();
        // Start-up can launch several activities, so every queued intent is drained and its class
        // name collected. The assertion message lists them on failure.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(UpdatedTermsActivity.class.getName()));
    }

    @Test
    public void issuesOfAnOlderVersionAreMovedToTheCurrentStorage() throws Exception {
        // Places a page under files/issues, where an older version kept issues. After start it
        // must sit at the same relative path under the current issue storage location, and the old
        // file must be gone.
        File oldPage = new File(mApp.getFilesDir(), "issues/5/77/high/0.jpg");
        oldPage.getParentFile().mkdirs();
        oldPage.createNewFile();
        start();

        File current = new StorageLocation(mApp).getIssueStorageLocation();
        assertTrue(new File(current, "5/77/high/0.jpg").isFile());
        assertFalse(oldPage.exists());
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // isAppVersionNewer(a, b) is true only when a is greater than b. Parts are compared as
        // numbers: "2.10.0" beats "2.9.5" because 10 > 9, though "10" sorts before "9" as text.
        // Equal versions, or "3.1.0beta2" against "3.1.0", are not newer.
        HomeBasePresenter presenter = new HomeBasePresenter();
        assertTrue(presenter.isAppVersionNewer("2.10.0", "2.9.5"));
        assertFalse(presenter.isAppVersionNewer("2.9.5", "2.10.0"));
        assertFalse(presenter.isAppVersionNewer("3.1.0", "3.1.0"));
        assertFalse(presenter.isAppVersionNewer("3.1.0beta2", "3.1.0"));
        try {
            presenter.isAppVersionNewer("3.1", "3.1.0");
            // Reached only if no exception was thrown. AssertionError is not an
            // IllegalArgumentException, so it escapes the catch and fails the test.
            throw new AssertionError("malformed version accepted");
        } catch (IllegalArgumentException expected) {
            // the pattern needs three numbers
        }
    }
}
