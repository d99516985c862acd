/*
 * One Robolectric test of the free-issue offer: it opens HomePmGoogleActivity on a local
 * BackendServer, follows the select activity that it starts for a result, claims the first entry,
 * and checks the server's ownership and that a later offer is empty.
 */
package com.dorvavo.magclonerbase.pm.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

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
 * The free issue a newly registered user picks, offered by the store app's home activity; the
 * back-end stand-in offers the newest regular issue of each title the user does not own.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPmRegisterIssueSelectTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void thePickedIssueBecomesTheUsersAndNoSecondIsOffered() throws Exception {
        HomePmGoogleActivity home = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
        // settle is called after each step that starts loading, so the screen is read only once
        // that work has run.
        StartLauncher.settle();
        home.showRegisterFreeIssue();

        // Built from the intent the home activity passed to startActivityForResult, so it sees the
        // same extras.
        ActivityPmRegisterIssueSelect select = Robolectric.buildActivity(ActivityPmRegisterIssueSelect.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        StartLauncher.settle();
        ListView list = select.findViewById(R.id.register_issue_list);
        // the newest regular issue of each of the three titles
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Home Defender - March 2026", list.getAdapter().getItem(0));
        // Clicks position 0 with a null view, so no child needs to be laid out.
        list.performItemClick(null, 0, 0);
        StartLauncher.settle();

        assertEquals(ActivityPmRegisterIssueSelect.RESULT_CLAIMED, shadowOf(select).getResultCode());
        // Picking the first entry grants issue 5003 to the user guid that PurchaseTestSupport
        // reports.
        assertTrue(mServer.owns(PurchaseTestSupport.userGuid(), 5003));
        ActivityPmRegisterIssueSelect again = Robolectric.buildActivity(ActivityPmRegisterIssueSelect.class).setup().get();
        StartLauncher.settle();
        // A fresh select activity, built without the home activity's intent, lists nothing once a
        // free issue has been claimed.
        assertEquals(0, ((ListView) again.findViewById(R.id.register_issue_list)).getAdapter().getCount());
    }
}
