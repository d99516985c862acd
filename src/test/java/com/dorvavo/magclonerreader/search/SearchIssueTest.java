package com.dorvavo.magclonerreader.search;

import static com.dorvavo.start.StartLauncher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beckett.homedefender.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.datamodel.v5.GetSearchTitle;
import com.dorvavo.magclonerreader.reader.ActivityReader;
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
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;

/**
 * Search inside one issue: the pages of that issue whose words match, and the picked page handed
 * back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchIssueTest {

    private BackendServer mServer;
    private Issue mIssue;

    /**
     * Each test gets a fresh back end, a signed-in user-1 and the January 2026 issue fetched from
     * that back end.
     */
    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        // This must be set before any activity is built, since the activities below are expected
        // to reach this server.
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
        GetLogin login = new Gson().fromJson("{\"success\":true,\"value\":{\"UserGuid\":\"user-1\"}}", GetLogin.class);
        // UserGuid here must match the userguid in the GetIssues request below.
        new AccountData(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).setUserDetails(login);
        // the standalone title's issue whose cover says "January 2026"
        Magazine title = new Magazine(RuntimeEnvironment.getApplication().getString(R.string.guid), "", "", "", 0, "", "", "", "", "");
        try (InputStreamReader reader = new InputStreamReader(new URL(mServer.baseUrl()
                + "Issues/GetIssues?userguid=user-1&titleguid=" + title.getTitleGuid()).openStream(), "UTF-8")) {
            // If no issue is named January 2026, mIssue stays null and the tests fail later. If
            // several are, the last one wins.
            for (Issue issue : new Gson().fromJson(reader, GetIssues.class).getIssuesArray(title)) {
                if (issue.getName().equals("January 2026")) {
                    mIssue = issue;
                }
            }
        }
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Goes through ActivitySearchIssue.show so the search activity gets exactly the intent the app
     * builds, then waits for the back end's answer.
     */
    private ActivitySearchIssue search(String query) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySearchIssue.show(caller, query, mIssue);
        // This is null, and so a failure, if show did not start an activity for result.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivitySearchIssue activity = Robolectric.buildActivity(ActivitySearchIssue.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void listsTheIssuesMatchingPagesAndReturnsThePickedOne() throws Exception {
        // "lock" is also in other issues of the title; only this issue's page is listed
        ActivitySearchIssue activity = search("lock");
        ListView list = activity.findViewById(R.id.search_issue_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row shows page 2 while the result below carries KEY_PAGE 1, so the returned page is
        // expected to be one less than the shown number.
        assertEquals(activity.getString(R.string.page) + " 2", ((TextView) row.findViewById(R.id.search_title_item_issue)).getText().toString());

        list.performItemClick(row, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(5001, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra(ActivitySearchIssue.KEY_PAGE, -1));
        assertEquals(mIssue.getGuid(), ((Issue) result.getParcelableExtra(ActivitySearchIssue.KEY_ISSUE)).getGuid());
    }

    @Test
    public void theReaderOpensTheSearchAndTurnsToThePickedPage() throws Exception {
        ActivityReader reader = Robolectric.buildActivity(ActivityReader.class,
                ActivityReader.getIntent(RuntimeEnvironment.getApplication(), mIssue, 0, "Test", 0)).setup().get();
        shadowOf(reader).clickMenuItem(R.id.menu_search_issue);
        Intent search = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySearchIssue.class.getName(), search.getComponent().getClassName());

        // The result is fed straight to the reader without running the search. KEY_PAGE 2 must
        // become current page 2 unchanged.
        shadowOf(reader).receiveResult(search, FragmentSearchIssue.RESULT_PAGE_PICKED,
                new Intent().putExtra(ActivitySearchIssue.KEY_PAGE, 2).putExtra(ActivitySearchIssue.KEY_ISSUE, mIssue));
        assertEquals(2, reader.getCurrentPage());
    }

    @Test
    public void theSystemSearchDialogsQuerySearchesTheSameIssue() throws Exception {
        // Built with the issue only and no query, as it stands before a query comes from the
        // system search dialog.
        ActivityController<ActivitySearchIssue> controller = Robolectric.buildActivity(ActivitySearchIssue.class,
                new Intent().putExtra(ActivitySearchIssue.KEY_ISSUE, mIssue)).setup();
        // the dialog hands the issue back inside its app data, as onSearchRequested packed it
        Bundle appData = new Bundle();
        appData.putParcelable(ActivitySearchIssue.KEY_ISSUE, mIssue);
        // A search arriving through onNewIntent, with the issue also packed inside APP_DATA the
        // way the dialog returns it.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "winter")
                .putExtra(SearchManager.APP_DATA, appData));
        // Waits for the back end's answer before the list is read.
        settle();
        ListView list = controller.get().findViewById(R.id.search_issue_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(2, ((GetSearchTitle.SearchHit) list.getAdapter().getItem(0)).Page);
    }

    @Test
    public void aQueryWithNoMatchShowsTheNoResultsMessage() throws Exception {
        // "zebra" is expected to match no page of the issue, so the list is empty and the empty
        // message is shown.
        ActivitySearchIssue activity = search("zebra");
        assertEquals(0, ((ListView) activity.findViewById(R.id.search_issue_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_issue_empty).getVisibility());
    }
}
