/*
 * Exercises ActivityReader on an owned issue served by a BackendServer. setUp adds a user, grants
 * them issue 6001 and stores them as the signed-in account. It then builds a five-page Issue whose
 * PagesURL points at that server. The reader opens before any page is on disk, so the test starts
 * DownloadService by hand and waits for the first page to replace the downloading text. Page turns
 * go through the buttons and are observed by a ReaderEventListener, while reads and bookmarks are
 * checked in shared preferences and the bookmarks database.
 */
package com.dorvavo.magclonerreader.reader;

import static com.dorvavo.start.StartLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerreader.databases.DBBookmarks;
import com.dorvavo.magclonerreader.datamodel.Bookmark;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.downloaders.DownloadService;
import com.dorvavo.magclonerreader.reader.interfaces.ReaderEventListener;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The reader on an issue downloaded from the back-end stand-in: pages, page turns, bookmarks and
 * the first-read report.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityReaderTest {

    private BackendServer mServer;
    private Application mApp;
    private Issue mIssue;

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
        mApp = RuntimeEnvironment.getApplication();
        String guid = mServer.addUser("reader-test@example.com", "secret");
        mServer.grantIssue(guid, 6001);
        // Writes a successful, non-anonymous login for the new user's guid into the default
        // preferences.
        new AccountData(prefs()).setUserDetails(new Gson().fromJson("{\"success\":true,\"value\":{\"UserGuid\":\""
                + guid + "\",\"IsAnon\":false}}", GetLogin.class));
        // Pages are fetched relative to PagesURL, so they come from this server's content for
        // issue 6001.
        mIssue = new Gson().fromJson("{\"Id\":6001,\"Guid\":\"issue-6001\",\"Name\":\"Spring\",\"TitleId\":102,"
                + "\"TitleName\":\"Garden Watch\",\"IsOwned\":true,\"NumberOfPages\":5,\"PagesURL\":\""
                + mServer.baseUrl() + "content/6001/\"}", Issue.class);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(mApp);
    }

    private String pageText(ActivityReader reader) {
        return ((TextView) reader.findViewById(R.id.reader_page_text)).getText().toString();
    }

    @Test
    public void readerShowsPagesAsTheyDownloadTurnsThemAndBookmarks() throws Exception {
        ActivityReader reader = Robolectric.buildActivity(ActivityReader.class,
                ActivityReader.getIntent(mApp, mIssue, 0, "test", 0)).setup().get();
        // The intent's start page is zero-based while the label counts from 1; no page is
        // downloaded yet.
        assertEquals("Page 1 of 5 is downloading…", pageText(reader));

        // the download the reader was opened with arrives page by page
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Called directly with start id 1, since Robolectric does not run a started service by
        // itself.
        service.onStartCommand(DownloadService.getDownloadIntent(mApp, mIssue), 0, 1);
        waitFor(() -> !DownloadService.isDownloading(mIssue) && pageText(reader).equals("Page 1 of 5"));
        assertNotNull(((ImageView) reader.findViewById(R.id.reader_page_image)).getDrawable());

        // the first read was taken by the server
        waitFor(() -> prefs().getBoolean("issue_first_read_6001", false));

        List<int[]> turns = new ArrayList<>();
        // Each turn is stored as four ints: zero-based current page, last page index, the
        // fully-read flag as 1 or 0, and the issue id.
        ReaderEventListener listener = new ReaderEventListener(mApp,
                (current, max, issue, fullyRead) -> turns.add(new int[] {current, max, fullyRead ? 1 : 0, issue.getId()}));
        Button next = reader.findViewById(R.id.reader_button_next);
        Button previous = reader.findViewById(R.id.reader_button_previous);
        // On the first page there is no earlier page to go to.
        assertFalse(previous.isEnabled());
        next.performClick();
        waitFor(() -> turns.size() == 1);
        assertEquals("Page 2 of 5", pageText(reader));
        // Moving to page 2 reports index 1 of last index 4, not fully read, for issue 6001.
        assertEquals(List.of(1, 4, 0, 6001), List.of(turns.get(0)[0], turns.get(0)[1], turns.get(0)[2], turns.get(0)[3]));
        // Reading a second page sets its own preference flag, keyed by issue id.
        waitFor(() -> prefs().getBoolean("issue_two_pages_read_6001", false));

        // Bookmarks the current page; it is stored under the issue guid with the zero-based page
        // 1.
        shadowOf(reader).clickMenuItem(R.id.menu_bookmark);
        DBBookmarks bookmarks = new DBBookmarks(mApp);
        bookmarks.open();
        List<Bookmark> marked = bookmarks.getBookmarksForIssue("issue-6001");
        bookmarks.close();
        assertEquals(1, marked.size());
        assertEquals(1, marked.get(0).page);

        // the last page reports the issue as fully read, and there is no page after it
        for (int i = 0; i < 4; i++) {
            next.performClick();
        }
        // From index 1, three clicks reach index 4 and the fourth finds next disabled, so one
        // earlier turn plus three gives 4.
        waitFor(() -> turns.size() == 4);
        assertEquals(1, turns.get(3)[2]);
        assertEquals("Page 5 of 5", pageText(reader));
        assertFalse(next.isEnabled());
        // Shuts the listener down with the same context it was created with.
        listener.onDestroy(mApp);
    }

    @Test
    public void issueOpensAtTheRequestedPage() throws Exception {
        ActivityReader reader = Robolectric.buildActivity(ActivityReader.class,
                ActivityReader.getIntent(mApp, mIssue, 3, "Bookmarks", 0)).setup().get();
        // Start page 3 is zero-based, so the label shows page 4 while it downloads.
        assertEquals(3, reader.getCurrentPage());
        assertEquals("Page 4 of 5 is downloading…", pageText(reader));
    }
}
