/*
 * Redeems a gift code through the home activity's gift screen against a BackendServer and checks a
 * first use and a repeat of the same code. The home activity is set up and settled, and its
 * showGiftActivation launch is captured from the shadow. redeem then builds a new gift screen from
 * that intent for each attempt. Ownership is checked on the server for the signed-in user's GUID
 * from PurchaseTestSupport.
 */
package com.dorvavo.magclonerbase.ui.activities.gifting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerbase.purchasing.PurchaseTestSupport;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.start.StartLauncher;
import com.dorvavo.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Redeeming a gift code from the store app's drawer: the back-end stand-in checks the code
 * (its catalogue's GIFT-HD-FEB gives Home Defender's February 2026 issue, once).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftActivationActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        // Set before the home activity is built, so the app is given this server's URL from the
        // start.
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void aCodeIsRedeemedOnceAndGivesItsIssue() throws Exception {
        HomePmGoogleActivity home = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
        // Lets the start-up requests, including the sign-in that PurchaseTestSupport reads later,
        // finish first.
        StartLauncher.settle();

        home.showGiftActivation();
        // Read as started-for-result, so the same intent and its extras can be reused for both
        // attempts.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        // The first try is in lower case and the second in upper case. The code is expected to
        // match either way, so the second attempt is refused only because the code was already
        // used.
        GiftActivationActivity gift = redeem(started, "gift-hd-feb");
        assertTrue(gift.isFinishing());
        assertEquals(GiftActivationActivity.RESULT_ACTIVATED, shadowOf(gift).getResultCode());
        assertTrue(mServer.owns(PurchaseTestSupport.userGuid(), 5002));

        GiftActivationActivity again = redeem(started, "GIFT-HD-FEB");
        // A refused code keeps the screen open and shows its message in gift_message.
        assertFalse(again.isFinishing());
        assertEquals("This code is not valid or was used before",
                ((TextView) again.findViewById(R.id.gift_message)).getText().toString());
    }

    private static GiftActivationActivity redeem(Intent intent, String code) throws Exception {
        // Each call builds a new gift activity from the intent, so both attempts start from the
        // screen's initial state.
        GiftActivationActivity gift = Robolectric.buildActivity(GiftActivationActivity.class, intent).setup().get();
        ((EditText) gift.findViewById(R.id.gift_code)).setText(code);
        gift.findViewById(R.id.gift_activate).performClick();
        // settle lets the redeem request and its answer finish before the caller checks the
        // result.
        StartLauncher.settle();
        return gift;
    }
}
