package com.dorvavo.magclonerbase.ui.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {

    private static final String FAQ = "https://www.magreader.example/information/android/androidgoogle.aspx?titleid=1";

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private Intent choose(int item) {
        HelpDialog.show(activity, FAQ);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The e-mail behind the chooser, after checking that it goes to support. */
    private Intent email(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertArrayEquals(new String[]{activity.getString(R.string.help_email_address)},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        return email;
    }

    @Test
    public void faqOpensInTheWebViewAndSupportGetsHelpAndErrorReportEmails() {
        Intent faq = choose(0);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, faq).setup().get();
        assertEquals(FAQ, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent help = email(choose(1));
        assertTrue(help.getStringExtra(Intent.EXTRA_SUBJECT).contains("help"));
        assertTrue(help.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        Intent report = email(choose(2));
        assertTrue(report.getStringExtra(Intent.EXTRA_SUBJECT).contains("error report"));
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("Free storage"));
    }
}
