/*
 * Exercises the library screens inside HomePmGoogleActivity with a signed-in user who owns three
 * issues on a BackendServer, and with a real DownloadService. Helpers find the fragment in
 * content_frame, its libraryGridView and its adapter items, then navigate, tap cards and choose
 * popup menu items. Downloads run because the test passes the queued service intent to
 * mService.onStartCommand itself. settle and waitFor let both the looper and real time pass, since
 * results arrive after the taps return.
 */
package com.dorvavo.magclonerbase.ui.fragments;

import static com.dorvavo.start.StartLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.components.AppComponentImpl;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmLibraryIssues;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmLibraryTitles;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmOnDevice;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.downloaders.DownloadService;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.reader.ActivityReader;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.magclonerreader.utils.issueread.PathBuilderBase;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The store app's library screens (My library titles, a title's owned issues, On device) against
 * the back-end stand-in, with the real download service.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    private BackendServer mServer;
    private Application mApp;
    private DownloadService mService;
    private HomePmGoogleActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
        mApp = RuntimeEnvironment.getApplication();
        String guid = mServer.addUser("library@example.com", "secret");
        // The three grants make up the library: the tests expect two titles, the second owning
        // only 6002 and the first owning two issues.
        mServer.grantIssue(guid, 5001);
        mServer.grantIssue(guid, 6002);
        mServer.grantIssue(guid, 5005);
        // A username with IsAnon false makes AccountData hold a signed-in user before the activity
        // starts.
        GetLogin login = new Gson().fromJson("{\"success\":true,\"value\":{\"UserGuid\":\"" + guid
                + "\",\"Username\":\"library@example.com\",\"IsAnon\":false}}", GetLogin.class);
        new AccountData(PreferenceManager.getDefaultSharedPreferences(mApp)).setUserDetails(login);

        // the download service, bound the way the system would bind it
        mService = Robolectric.setupService(DownloadService.class);
        // Any bindService for a DownloadService intent now connects to mService's binder, so the
        // app and the test share one service instance.
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(mApp, DownloadService.class),
                new ComponentName(mApp, DownloadService.class), mService.onBind(null));

        mActivity = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
        settle();
        // what the home screen started on its own (billing, the free-issue offer) is not the library's
        while (shadowOf(mApp).getNextStartedService() != null || shadowOf(mActivity).getNextStartedActivity() != null) {
            continue;
        }
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Runs for 1.5 s of wall time, each round advancing the main looper 20 ms and sleeping 10 ms.
     * That is at most about 150 rounds, or up to about 3 s of looper time.
     */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private Fragment shown() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private GridView grid() {
        return shown().getView().findViewById(R.id.libraryGridView);
    }

    private List<Object> items() {
        ListAdapter adapter = grid().getAdapter();
        List<Object> items = new ArrayList<>();
        // A grid without an adapter yields an empty list rather than failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private List<String> titleNames() {
        List<String> names = new ArrayList<>();
        for (Object item : items()) {
            names.add(((Magazine) item).getName());
        }
        return names;
    }

    private View card(int position) throws InterruptedException {
        // GridView has children only for visible cells, so it waits until enough cells exist and
        // turns the adapter position into a child index by subtracting the first visible position.
        waitFor(() -> grid().getChildCount() > position);
        return grid().getChildAt(position - grid().getFirstVisiblePosition());
    }

    /** Taps the card's overflow button and then the popup item. */
    private void popup(int position, int itemId) throws InterruptedException {
        card(position).findViewById(R.id.card_button_overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item must be visible in the popup before its listener is invoked directly with it.
        assertTrue(popup.getMenu().findItem(itemId).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        settle();
    }

    private int percentage(Issue issue) {
        AppComponentImpl app = (AppComponentImpl) ((BaseApplication) mApp).getAppComponent();
        // 0 means nothing of the issue is on the device, and 100 means the whole issue is there.
        return app.fileTools().getIssueDownloadPercentage(issue);
    }

    private void toggleShowHidden() throws InterruptedException {
        MenuItem item = ((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_view_archived);
        // Calls the menu handler as if the toolbar's "show hidden" item had been chosen, then
        // settles.
        mActivity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        settle();
    }

    private void openLibrary() throws InterruptedException {
        mActivity.onNavigation(NavigationDrawerBase.NAVIGATION.LIBRARY);
        waitFor(() -> shown() instanceof FragmentPmLibraryTitles && grid().getAdapter() != null);
    }

    /** Opens the library's first title and returns the first of its issues. */
    private Issue openFirstTitlesFirstIssue() throws InterruptedException {
        openLibrary();
        // A click at adapter position 0 opens the first title's issue list. The helper returns the
        // first issue once that list has an adapter.
        grid().performItemClick(card(0), 0, 0);
        waitFor(() -> shown() instanceof FragmentPmLibraryIssues && grid().getAdapter() != null);
        return (Issue) items().get(0);
    }

    @Test
    public void libraryListsOwnedTitlesAndTheirOwnedIssues() throws Exception {
        openLibrary();
        assertEquals(List.of("Home Defender", "Garden Watch"), titleNames());
        // the storage bar: its used part is weighted by the used space, its free part by the free space
        File storage = new StorageLocation(mApp).getIssueStorageLocation();
        // 1,048,576 bytes make one MB. The used weight should equal total minus free MB, and the
        // free weight the free MB, each within 64 MB because disk figures can move between the two
        // reads.
        long freeMb = storage.getUsableSpace() / 1048576;
        assertEquals(storage.getTotalSpace() / 1048576 - freeMb, weight(R.id.viewLibraryStorageUsed), 64);
        assertEquals(freeMb, weight(R.id.viewLibraryStorageFree), 64);

        // Opens the second title, which owns only issue 6002.
        grid().performItemClick(card(1), 1, 0);
        waitFor(() -> shown() instanceof FragmentPmLibraryIssues && grid().getAdapter() != null);
        assertEquals(1, items().size());
        assertEquals(6002, ((Issue) items().get(0)).getId());
    }

    private float weight(int id) {
        return ((LinearLayout.LayoutParams) shown().getView().findViewById(id).getLayoutParams()).weight;
    }

    private static Bitmap bitmap(ImageView image) {
        // Returns null while the image shows a placeholder or nothing.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    @Test
    public void aRecycledCardShowsItsOwnIssuesCover() throws Exception {
        openFirstTitlesFirstIssue();
        Issue second = (Issue) items().get(1);
        // the second issue's cover is on the device, the first's comes from the server
        AppComponentImpl app = (AppComponentImpl) ((BaseApplication) mApp).getAppComponent();
        // A 6×8 PNG written at the LOW path of page 0 makes the second issue's cover load from the
        // device, while the first issue's cover has to come from the server.
        File cover = new File(new PathBuilderBase(app.fileTools()).getImagePath(second, PathBuilderBase.FOLDER.LOW, 0));
        cover.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseAdapter adapter = (BaseAdapter) grid().getAdapter();
        // A new row for position 0; the test waits until its cover bitmap is set.
        View row = adapter.getView(0, null, grid());
        ImageView image = row.findViewById(R.id.card_imageview_cover);
        waitFor(() -> bitmap(image) != null);
        Bitmap firstCover = bitmap(image);

        // Reusing the row for position 1 must replace the image. Moving it back to 0 and settling
        // must bring back the very same Bitmap object.
        adapter.getView(1, row, grid());
        assertNotSame(firstCover, bitmap(image));
        adapter.getView(0, row, grid());
        settle();
        assertSame(firstCover, bitmap(image));
    }

    @Test
    public void hiddenTitleLeavesTheLibraryUntilHiddenItemsAreShown() throws Exception {
        openLibrary();
        // Hiding the first title removes it from the list, leaving only the second.
        popup(0, R.id.menu_hide);
        assertEquals(List.of("Garden Watch"), titleNames());

        // "Show hidden" brings it back (greyed), and unhide makes it an ordinary title again
        toggleShowHidden();
        assertEquals(List.of("Home Defender", "Garden Watch"), titleNames());
        popup(0, R.id.menu_unhide);
        toggleShowHidden();
        assertEquals(List.of("Home Defender", "Garden Watch"), titleNames());
    }

    @Test
    public void downloadShowsProgressThenTheIssueIsOnDeviceReadableAndDeletable() throws Exception {
        Issue issue = openFirstTitlesFirstIssue();
        assertEquals(0, percentage(issue));

        // The download item queues a service intent. The pin's invalidation flag is cleared first,
        // so wasInvalidated later shows that progress redrew it.
        popup(0, R.id.menu_download);
        Intent download = shadowOf(mApp).getNextStartedService();
        assertNotNull(download);
        View pin = card(0).findViewById(R.id.card_issue_progress);
        shadowOf(pin).clearWasInvalidated();
        // Robolectric does not run started services, so the queued intent is handed to the bound
        // service by hand. The test then waits until the issue is no longer downloading.
        mService.onStartCommand(download, 0, 1);
        waitFor(() -> !DownloadService.isDownloading(issue));
        settle();
        assertEquals(100, percentage(issue));
        assertTrue("the card's pin was redrawn with the progress", shadowOf(pin).wasInvalidated());

        // a tap on the card opens it in the reader, with nothing more to download
        grid().performItemClick(card(0), 0, 0);
        // With the issue complete, a tap starts the reader with the issue as its "issue" extra and
        // starts no download.
        Intent reader = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityReader.class.getName(), reader.getComponent().getClassName());
        assertEquals(issue, reader.getParcelableExtra("issue"));
        assertNull(shadowOf(mApp).getNextStartedService());

        // The On device screen lists exactly the downloaded issue. Deleting it drops the
        // percentage to 0, empties the list and shows the error view.
        mActivity.loadFragment("ON_DEVICE", false);
        waitFor(() -> shown() instanceof FragmentPmOnDevice && grid().getAdapter() != null);
        assertEquals(List.of(issue), items());

        popup(0, R.id.menu_delete);
        assertEquals(0, percentage(issue));
        assertTrue(items().isEmpty());
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.libraryListErrorView).getVisibility());
    }

    @Test
    public void downloadGoesOnWhileAnotherPageShows() throws Exception {
        Issue issue = openFirstTitlesFirstIssue();
        popup(0, R.id.menu_download);
        Intent download = shadowOf(mApp).getNextStartedService();

        // Home replaces the library before the download runs; the issue still reaches 100%.
        mActivity.onNavigation(NavigationDrawerBase.NAVIGATION.HOME);
        settle();
        mService.onStartCommand(download, 0, 1);
        waitFor(() -> !DownloadService.isDownloading(issue));
        settle();
        assertEquals(100, percentage(issue));
    }

    @Test
    public void readingAnIssueNotOnTheDeviceDownloadsItAndNeedsTheInternet() throws Exception {
        Issue issue = openFirstTitlesFirstIssue();

        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline tap.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, a tap on an issue not on the device starts neither the reader nor a download.
        grid().performItemClick(card(0), 0, 0);
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertNull(shadowOf(mApp).getNextStartedService());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Online, the same tap queues a download of that issue and opens the reader at page 0.
        grid().performItemClick(card(0), 0, 0);
        Intent download = shadowOf(mApp).getNextStartedService();
        assertEquals(issue, download.getParcelableExtra("issue"));
        Intent reader = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityReader.class.getName(), reader.getComponent().getClassName());
        assertEquals(0, reader.getIntExtra("page", -1));
    }

    @Test
    public void filterSpinnerNarrowsATitlesIssues() throws Exception {
        openLibrary();
        grid().performItemClick(card(0), 0, 0);
        // The first title has two issues; the wait holds until both are listed.
        waitFor(() -> shown() instanceof FragmentPmLibraryIssues && grid().getAdapter() != null && items().size() == 2);

        Toolbar toolbar = mActivity.findViewById(R.id.toolbar);
        Spinner spinner = null;
        // The filter spinner is found among the toolbar's children; if there are several, the last
        // one wins.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) {
                spinner = (Spinner) toolbar.getChildAt(i);
            }
        }
        assertNotNull(spinner);
        List<Object> filters = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            filters.add(spinner.getItemAtPosition(i));
        }
        // all, downloaded, specials, then one per section of the issues (the special's section is "Specials")
        assertEquals(List.of(mApp.getString(R.string.library_view_all), mApp.getString(R.string.pm_drawer_on_device),
                mApp.getString(R.string.specials), "Specials", "Issues"), filters);

        // Index 2 is specials, which leaves the single special issue.
        spinner.setSelection(2);
        settle();
        assertEquals(1, items().size());
        assertTrue(((Issue) items().get(0)).isSpecial());

        // Index 1 is on device. Nothing is downloaded, so the list empties and the error view
        // shows.
        spinner.setSelection(1);
        settle();
        assertTrue(items().isEmpty());
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.libraryListErrorView).getVisibility());
    }
}
