/*
 * Checks the drawer's help and privacy buttons of HomePmGoogleActivity by the intents they start.
 * Each test gets its own BackendServer, a fresh activity and an idled main looper, and tearDown
 * also clears the URL property. choose opens the help dialog and picks a list item by index: 0 is
 * the FAQ, 1 the help e-mail and 2 the error report. email unwraps a chooser intent and checks the
 * support address.
 */
package com.dorvavo.magclonerbase.ui.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Help and privacy from the store app's drawer. */
@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {

    private BackendServer server;
    private HomePmGoogleActivity home;

    @Before
    public void startApp() throws Exception {
        server = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, server.baseUrl());
        home = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
        // Idling runs the work setup() posted, so the drawer buttons are ready to click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps this server's URL from leaking into later tests.
        System.clearProperty(ServerAppInfo.SERVER_URL_PROPERTY);
    }

    private Intent choose(int item) {
        home.findViewById(R.id.drawer_button_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The help button must have shown its dialog first. Clicking an item by index then starts
        // the chosen action, whose intent is popped from the activity's queue.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The e-mail behind the chooser, after checking that it goes to support. */
    private Intent email(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual e-mail intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertArrayEquals(new String[]{home.getString(R.string.help_email_address)},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        return email;
    }

    @Test
    public void faqOpensInTheWebViewAndSupportGetsHelpAndErrorReportEmails() {
        Intent faq = choose(0);
        // The FAQ intent is fed to a real WebViewActivity, so the URL its WebView loaded can be
        // read.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, faq).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.magreader.example/information/android/androidgoogle.aspx?titleid="));

        Intent help = email(choose(1));
        assertTrue(help.getStringExtra(Intent.EXTRA_SUBJECT).contains("help"));
        assertTrue(help.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));

        Intent report = email(choose(2));
        assertTrue(report.getStringExtra(Intent.EXTRA_SUBJECT).contains("error report"));
        // The error report's body carries device details, here checked by its storage line.
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("Free storage"));
    }

    @Test
    public void privacyOpensThePrivacyPage() {
        home.findViewById(R.id.drawer_button_privacy).performClick();
        // Privacy needs no dialog. It starts a VIEW intent for the privacy page directly.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.magreader.example/privacy.aspx", page.getDataString());
    }
}
