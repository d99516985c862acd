/*
 * Drives SettingsActivity the way the app reaches it. Before each test, a BackendServer starts,
 * the server URL property is pointed at it, and the home activity is built, with the test waiting
 * until a page appears in its content frame. The drawer button, or SettingsActivity.show for the
 * Amazon variant, starts settings for a result; open checks the request code and builds that same
 * intent as a new activity. Preference rows are tapped through the list adapter, and the app's
 * component is read to check what the rest of the app sees.
 */
package com.dorvavo.magclonerbase.ui.preferences;

import static com.dorvavo.start.StartLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.amazon.device.messaging.ADM;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.components.AppComponentImpl;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Settings opened from the store app's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Gives the tests the preference, push and registration objects used to read back what
     * settings wrote.
     */
    private final AppComponentImpl app = (AppComponentImpl) ((BaseApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    private BackendServer server;
    private ActivityController<HomePmGoogleActivity> home;

    @Before
    public void startApp() throws Exception {
        server = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, server.baseUrl());
        home = Robolectric.buildActivity(HomePmGoogleActivity.class).setup();
        // Home loads its first page in the background; every test needs it present, and the reload
        // test uses it as the page to compare against.
        waitFor(() -> homePage() != null);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so a stopped server's URL does not carry into later tests run in the same
        // process.
        System.clearProperty(ServerAppInfo.SERVER_URL_PROPERTY);
    }

    private Fragment homePage() {
        return home.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private SettingsActivity open(ShadowActivity.IntentForResult started) {
        // Settings must be started for a result with request code 4001, since the reload test
        // sends its result back to home.
        assertEquals(4001, started.requestCode);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        // Runs queued main-thread work so the preference fragment is attached before the test
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private ShadowActivity.IntentForResult openFromDrawer() {
        home.get().findViewById(R.id.drawer_button_settings).performClick();
        // Robolectric records the started intent instead of launching it, so this returns that
        // record for open.
        return shadowOf(home.get()).getNextStartedActivityForResult();
    }

    private static PreferenceFragment shown(SettingsActivity settings) {
        // Uses the platform fragment manager because the page is a platform PreferenceFragment,
        // not a support fragment.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the row of the preference with this key, as the user does. */
    private static void tap(PreferenceFragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        Preference preference = fragment.findPreference(key);
        // Rows are matched by identity with the Preference for the key, so a key finds its row
        // wherever it sits in the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                // No view is passed; the list still delivers the click at position i with id i to
                // its item click listener.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A key with no row fails the test rather than being skipped.
        throw new AssertionError("no row for " + key);
    }

    @Test
    public void drawerOpensGoogleSettingsThatWriteWhatTheAppReads() throws Exception {
        PreferenceFragment fragment = shown(open(openFromDrawer()));
        assertTrue(fragment instanceof GoogleSettingsFragment);

        // Each tap flips the stored value, as the asserts show: hidden items turn on and special
        // animation turns off.
        tap(fragment, "show_hidden_items");
        tap(fragment, "animate_specials");
        assertTrue(app.mcPreferences().showHiddenItems());
        assertFalse(app.userPreferences().shouldAnimateSpecials());

        tap(fragment, "push_notifications");
        assertFalse(app.pushNotification().isEnabled());
        // With the stored registration id removed, turning push back on has to register again,
        // which the wait below observes.
        app.sharedPreferences().edit().remove("gcm_registration_id").commit();
        tap(fragment, "push_notifications");
        assertTrue(app.pushNotification().isEnabled());
        // GCM registration runs on its own thread.
        waitFor(() -> app.googlePushSetup().getRegistrationId() != null);
    }

    @Test
    public void reloadAskedForInSettingsReloadsTheHomePage() throws Exception {
        ShadowActivity.IntentForResult started = openFromDrawer();
        SettingsActivity settings = open(started);

        // A child screen returning 3008 makes settings finish and set 3003 for its own caller.
        settings.onActivityResult(1, 3008, null);
        assertTrue(settings.isFinishing());
        assertEquals(3003, shadowOf(settings).getResultCode());

        Fragment before = homePage();
        // Hands 3003 to home as the result of the intent it started; the pause and resume that
        // follow let home act on it.
        shadowOf(home.get()).receiveResult(started.intent, 3003, null);
        home.pause().resume();
        // Waits for a different fragment instance, since the old page stays in the frame until the
        // reload replaces it.
        waitFor(() -> homePage() != null && homePage() != before);
        assertNotSame(before, homePage());
    }

    @Test
    public void amazonSettingsRegisterWithAmazonMessaging() {
        // Passing true selects the Amazon settings fragment, as the assert below checks.
        SettingsActivity.show(home.get(), true);
        SettingsActivity settings = open(shadowOf(home.get()).getNextStartedActivityForResult());
        PreferenceFragment fragment = shown(settings);
        assertTrue(fragment instanceof AmazonSettingsFragment);

        // Two taps turn push off and then on again, and turning it on registers with Amazon device
        // messaging.
        tap(fragment, "push_notifications");
        tap(fragment, "push_notifications");
        assertNotNull(new ADM(settings).getRegistrationId());
    }
}
