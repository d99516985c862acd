/*
 * Drives the GDPR screens end to end. Each test signs in a user created on a fresh BackendServer
 * and starts the home activity. It waits until the home activity launches the wanted GdprActivity
 * subclass, builds that screen from the launched intent and presses one button. It then reads the
 * consent state back from the server through PmEndpoint. signIn puts a login parsed from a JSON
 * literal straight into account data, so no registration request is made.
 */
package com.dorvavo.magclonerbase.ui.activities.gdpr;

import static com.dorvavo.start.StartLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.components.AppComponentImpl;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerreader.datamodel.Gdpr;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.stubs.backend.BackendServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terms and marketing questions that the server asks at start, answered through their screens. */
@RunWith(RobolectricTestRunner.class)
public class GdprActivityTest {

    private final AppComponentImpl app = (AppComponentImpl) ((BaseApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    private BackendServer server;
    private String userGuid;
    private String titleGuid;

    @Before
    public void signIn() throws Exception {
        server = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, server.baseUrl());
        userGuid = server.addUser("reader@mail.example", "secret");
        // Only the user GUID and the anonymous flag are set in the parsed login.
        app.accountData().setUserDetails(new Gson().fromJson(
                "{\"success\":true,\"value\":{\"UserGuid\":\"" + userGuid + "\",\"IsAnon\":false}}", GetLogin.class));
        // Taken from the app info, so the server is queried for the same title the app runs as.
        titleGuid = app.appInfo().getTitleGuid();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerAppInfo.SERVER_URL_PROPERTY);
    }

    private Gdpr ask() throws Exception {
        // execute runs the Retrofit call synchronously on the test thread, so no looper pumping is
        // needed here.
        return app.pmEndpoint().getGdprSettings(userGuid, titleGuid).execute().body();
    }

    /** Starts the store app and returns the GDPR screen it opens. */
    private <T extends GdprActivity> T startAppAndGet(Class<T> screen) throws InterruptedException {
        // setup takes the home activity through create, start and resume. The GDPR screen is
        // expected to be launched from its start-up work, so the started intents are polled rather
        // than read once.
        Activity home = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
        Intent[] opened = new Intent[1];
        // Each poll takes the next started intent and keeps it only if it targets the requested
        // screen. Other intents are used up and dropped, and once one is found, opened stays set
        // so later polls return true.
        waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        // Built from the captured intent, so the screen gets whatever extras the home activity put
        // there.
        return Robolectric.buildActivity(screen, opened[0]).setup().get();
    }

    private static void press(GdprActivity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        // Pressing either button is expected to finish the screen once the answer is sent. Waiting
        // for isFinishing lets the following server query see the answer.
        waitFor(screen::isFinishing);
    }

    @Test
    public void termsScreenOpensAtStartAndTheAcceptanceIsRecorded() throws Exception {
        assertTrue(ask().showTermsAndConditions());

        press(startAppAndGet(UpdatedTermsActivity.class), R.id.gdpr_button_positive);

        assertFalse(ask().showTermsAndConditions());
    }

    @Test
    public void marketingScreenOpensOnceTermsAreAcceptedAndTheAnswerIsRecorded() throws Exception {
        Gdpr gdpr = ask();
        // The terms are accepted on the server first. Only then is the marketing screen the one
        // expected at start.
        app.pmEndpoint().setGdpr(userGuid, gdpr.getTermsEventId(), true, titleGuid).execute();

        press(startAppAndGet(PublisherMarketingActivity.class), R.id.gdpr_button_negative);

        assertFalse(ask().showTitleMarketing());
        // marketingAnswer gives a Boolean object, so it is compared with Boolean.FALSE.
        assertEquals(Boolean.FALSE, server.marketingAnswer(userGuid, titleGuid));
    }
}
