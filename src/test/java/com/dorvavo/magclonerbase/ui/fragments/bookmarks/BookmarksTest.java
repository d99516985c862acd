/*
 * Tests the bookmark screens of both app flavours against a BackendServer with one signed-in user,
 * whose guid setUp keeps in mUserGuid. Issues are fetched from the server with a plain URL read
 * and Gson, the same JSON types the app parses. Bookmarks are written straight into DBBookmarks.
 * open hosts a bookmark fragment in a bare AppCompatActivity, and rows are read through
 * adapter.getView, so no row needs to be on screen. The drawer tests use the real home activities.
 * The branded flavour is chosen by a system property that is cleared again in finally.
 */
package com.dorvavo.magclonerbase.ui.fragments.bookmarks;

import static com.dorvavo.start.StartLauncher.settle;
import static com.dorvavo.start.StartLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.adapters.PMBookmarksAdapter;
import com.dorvavo.magclonerbase.ui.activities.home.HomeBrandedActivity;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerreader.databases.DBBookmarks;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.pocketmags.PMBookmarkIssue;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazines;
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
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Bookmarks of both apps (the fragments the drawer opens): the bookmarked issues, an issue's pages,
 * opening one in the reader at its page, deleting one, and the empty screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    private BackendServer mServer;
    private Application mApp;
    private String mUserGuid;

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
        mApp = RuntimeEnvironment.getApplication();
        mUserGuid = mServer.addUser("bookmarks@example.com", "secret");
        GetLogin login = new Gson().fromJson("{\"success\":true,\"value\":{\"UserGuid\":\"" + mUserGuid + "\"}}", GetLogin.class);
        new AccountData(PreferenceManager.getDefaultSharedPreferences(mApp)).setUserDetails(login);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private <T> T fetch(String path, Class<T> type) throws Exception {
        // The URL is read as UTF-8 and parsed into the given type. try-with-resources closes the
        // stream even if parsing throws.
        try (InputStreamReader reader = new InputStreamReader(new URL(mServer.baseUrl() + path).openStream(), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        }
    }

    /** The user's issues as the server lists them, each title's issues in its order. */
    private ArrayList<Issue> ownedIssues() throws Exception {
        ArrayList<Issue> owned = new ArrayList<>();
        // For each of the user's titles it fetches that title's issues and keeps those marked
        // owned, so only granted issues are returned.
        for (Magazine title : fetch("Library/GetUserTitles?userguid=" + mUserGuid, GetMagazines.class).value) {
            GetIssues issues = fetch("Issues/GetIssues?userguid=" + mUserGuid + "&titleguid=" + title.getTitleGuid(), GetIssues.class);
            for (Issue issue : issues.getIssuesArray(title)) {
                if (issue.isOwned()) {
                    owned.add(issue);
                }
            }
        }
        return owned;
    }

    private void bookmark(Issue issue, int... pages) {
        DBBookmarks db = new DBBookmarks(mApp);
        // The database is opened before adding and closed after. It adds one bookmark per page
        // given, and none if no pages are passed.
        db.open();
        for (int page : pages) {
            db.addBookmark(issue, page);
        }
        db.close();
    }

    /** Shows the fragment as the drawer does, in the content of a screen. */
    private static <F extends Fragment> F open(F fragment) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously under the tag "BOOKMARKS"; settle then
        // lets its loading finish.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "BOOKMARKS").commitNow();
        settle();
        return fragment;
    }

    private static AbsListView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.bookmarks_list);
    }

    private static BookmarkPagesFragment pages(Fragment fragment) {
        // The pages pane is a child fragment in bookmarks_right_pane. It is null when nothing
        // fills that pane.
        return (BookmarkPagesFragment) fragment.getChildFragmentManager().findFragmentById(R.id.bookmarks_right_pane);
    }

    private static AbsListView grid(BookmarkPagesFragment pages) {
        return pages.getView().findViewById(R.id.bookmark_pages_grid);
    }

    private static String text(AbsListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row for the position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theStoreAppsDrawerOpensTheBookmarks() throws Exception {
        HomePmGoogleActivity activity = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
        settle();
        activity.findViewById(R.id.drawer_button_bookmarks).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("BOOKMARKS") instanceof BookmarkPmFragment);
    }

    @Test
    public void theBrandedAppsDrawerOpensTheBookmarks() throws Exception {
        // With this property set to false the branded home is used. finally clears it even when an
        // assertion fails.
        System.setProperty("magcloner.is_pocketmags_app", "false");
        try {
            HomeBrandedActivity activity = Robolectric.buildActivity(HomeBrandedActivity.class).setup().get();
            settle();
            activity.findViewById(R.id.drawer_button_bookmarks).performClick();
            settle();
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("BOOKMARKS") instanceof BookmarkBrandedFragment);
        } finally {
            System.clearProperty("magcloner.is_pocketmags_app");
        }
    }

    @Test
    public void storeAppListsBookmarkedIssuesByTitleAndShowsTheirPages() throws Exception {
        mServer.grantIssue(mUserGuid, 5001);
        mServer.grantIssue(mUserGuid, 6001);
        ArrayList<Issue> owned = ownedIssues();
        assertEquals(2, owned.size());
        for (Issue issue : owned) {
            // Issue 5001 gets pages 4 and 2 (in that order), and the other issue gets page 1.
            bookmark(issue, issue.getId() == 5001 ? new int[]{4, 2} : new int[]{1});
        }
        // titles in alphabetical order, one section each
        boolean inOrder = owned.get(0).getTitleName().compareToIgnoreCase(owned.get(1).getTitleName()) < 0;
        Issue first = owned.get(inOrder ? 0 : 1);
        Issue second = owned.get(inOrder ? 1 : 0);

        BookmarkPmFragment fragment = open(new BookmarkPmFragment());
        AbsListView list = list(fragment);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(first.getTitleName(), text(list, 0, R.id.pmBookmarkIssueHeaderText));
        assertEquals(second.getTitleName(), text(list, 1, R.id.pmBookmarkIssueHeaderText));
        assertEquals(second.getName(), text(list, 1, R.id.pmBookmarkIssueTextTitle));
        // Before any tap, the pages pane shows the first listed issue.
        assertEquals(first.getGuid(), pages(fragment).mPresenter.getIssue().getGuid());

        // Clicking position 1 moves the pages pane to the second issue.
        list.performItemClick(null, 1, 1);
        settle();
        AbsListView grid = grid(pages(fragment));
        assertEquals(second.getGuid(), pages(fragment).mPresenter.getIssue().getGuid());
        boolean twoPages = second.getId() == 5001;
        assertEquals(twoPages ? 2 : 1, grid.getAdapter().getCount());
        // Pages are stored from 0 and shown from 1, in ascending order. For 5001 (stored 4 then 2)
        // the first card reads "Page 3"; for the other issue, page 1 reads "Page 2".
        assertEquals(mApp.getString(R.string.page) + " " + (twoPages ? 3 : 2), text(grid, 0, R.id.card_textview_name));
    }

    private static Bitmap cover(View row) {
        Drawable drawable = ((ImageView) row.findViewById(R.id.pmBookmarkIssueImage)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void aRecycledRowKeepsItsOwnCover() throws Exception {
        ArrayList<PMBookmarkIssue> bookmarks = new ArrayList<>();
        for (int id : new int[]{5002, 5003}) {
            // Each row's cover is loaded from issueUrl on the server. Issues 5002 and 5003 give
            // the two rows different covers.
            PMBookmarkIssue bookmark = new PMBookmarkIssue();
            bookmark.issueUrl = mServer.baseUrl() + "content/" + id + "/";
            bookmark.setViewType(1);
            bookmarks.add(bookmark);
        }
        PMBookmarksAdapter adapter = new PMBookmarksAdapter(
                Robolectric.buildActivity(AppCompatActivity.class).setup().get(), bookmarks, true);
        // The second row's cover is loaded completely first, for comparison.
        View second = adapter.getView(1, null, null);
        waitFor(() -> cover(second) != null);

        // a row starts loading the first cover and is reused for the second before that arrives
        View recycled = adapter.getView(0, null, null);
        // The row starts loading cover 0 and is reused for position 1 at once. Once a new row for
        // 0 has its cover, the late result for 0 has had time to land; the reused row must still
        // hold the second cover.
        adapter.getView(1, recycled, null);
        View first = adapter.getView(0, null, null);
        waitFor(() -> cover(first) != null);
        assertSame(cover(second), cover(recycled));
    }

    @Test
    public void aBookmarkOpensTheReaderAtItsPageAndCanBeDeleted() throws Exception {
        mServer.grantIssue(mUserGuid, 5001);
        Issue issue = ownedIssues().get(0);
        // Pages 2 and 4; grid position 1 is page 4, so the reader must open at page 4 for this
        // issue.
        bookmark(issue, 2, 4);
        BookmarkPagesFragment pages = open(BookmarkPagesFragment.newInstance(issue));
        AbsListView grid = grid(pages);

        grid.performItemClick(null, 1, 1);
        Intent reader = shadowOf(pages.getActivity()).getNextStartedActivity();
        assertEquals(ActivityReader.class.getName(), reader.getComponent().getClassName());
        assertEquals(4, reader.getIntExtra("page", -1));
        assertEquals(issue.getGuid(), ((Issue) reader.getParcelableExtra("issue")).getGuid());

        // the card's menu deletes the bookmark; deleting the last leaves the empty message
        for (int left = 1; left >= 0; left--) {
            // Each pass deletes the card at position 0 through its overflow menu, then checks the
            // database count and the grid count. After the last deletion the adapter may be null,
            // which counts as 0.
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.card_button_overflow).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_delete_bookmark));
            DBBookmarks db = new DBBookmarks(mApp);
            db.open();
            assertEquals(left, db.getBookmarksForIssue(issue.getGuid()).size());
            db.close();
            assertEquals(left, grid.getAdapter() == null ? 0 : grid.getAdapter().getCount());
        }
        // With no bookmarks left the pages pane shows its empty message.
        assertTrue(shown(pages, R.id.bookmark_pages_empty));
    }

    @Test
    public void storeAppWithoutBookmarksShowsTheEmptyMessage() throws Exception {
        // No bookmarks were written, so the empty message shows and the list gets no adapter.
        Fragment fragment = open(new BookmarkPmFragment());
        assertTrue(shown(fragment, R.id.bookmarks_empty));
        assertNull(list(fragment).getAdapter());
    }

    private Issue standaloneIssue() throws Exception {
        // A title built only from R.string.guid, with its other fields empty, is enough to fetch
        // the branded app's issues; the first one is used.
        Magazine title = new Magazine(mApp.getString(R.string.guid), "", "", "", 0, "", "", "", "", "");
        return fetch("Issues/GetIssues?userguid=" + mUserGuid + "&titleguid=" + title.getTitleGuid(),
                GetIssues.class).getIssuesArray(title).get(0);
    }

    @Test
    public void brandedAppListsTheTitlesBookmarkedIssues() throws Exception {
        Issue issue = standaloneIssue();
        bookmark(issue, 3);

        Fragment fragment = open(new BookmarkBrandedFragment());
        // One bookmarked issue gives one row. Its pages pane is preselected and holds the single
        // bookmarked page.
        assertEquals(1, list(fragment).getAdapter().getCount());
        assertEquals(issue.getName(), text(list(fragment), 0, R.id.pmBookmarkIssueTextTitle));
        assertEquals(issue.getGuid(), pages(fragment).mPresenter.getIssue().getGuid());
        assertEquals(1, grid(pages(fragment)).getAdapter().getCount());
    }

    @Test
    public void brandedAppWithoutBookmarksShowsTheEmptyMessage() throws Exception {
        Fragment fragment = open(new BookmarkBrandedFragment());
        assertTrue(shown(fragment, R.id.bookmarks_empty));
        assertNull(list(fragment).getAdapter());
        // Without bookmarks the branded screen adds no pages pane at all.
        assertNull(pages(fragment));
    }
}
