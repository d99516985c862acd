/*
 * Robolectric tests that drive HomePmGoogleActivity against a BackendServer, which is started
 * before and stopped after each test, with its base URL set in the server URL system property.
 * Each test starts the activity through open, which keeps the controller and activity in fields.
 * It then moves around by finding views by their visible text with find, tapping them with tap,
 * and checking which fragment fills the content frame with page. StartLauncher.settle follows
 * every step that may post work, so the assertions see the finished screen. The search, referral
 * and rating tests also read the default shared preferences.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.analytics.InstallReferrer;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerbase.ui.fragments.titleinfo.PmTitleInfoFragment;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.search.ActivitySearchTitle;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.start.StartLauncher;
import com.dorvavo.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * Browsing the store through the store app and the back-end stand-in: the home page, a category,
 * a list, a title's store and info pages, sharing an issue, title search, search in a title, deep
 * links, the referral link and the rating card.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBrowsingTest {

    private BackendServer mServer;
    /**
     * Kept after open so the deep-link test can deliver new intents to the same running activity
     * instead of starting another one.
     */
    private ActivityController<HomePmGoogleActivity> mController;
    private HomePmGoogleActivity mActivity;

    @Before
    public void startServer() throws Exception {
        mServer = new BackendServer().start();
        // Set before any test builds the activity, so the URL is already in place when the
        // activity starts.
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    private void open(Intent intent) throws Exception {
        // A null intent gives the plain launch, which is how most tests reach the home page; a
        // non-null intent is used for deep links.
        mController = intent == null
                ? Robolectric.buildActivity(HomePmGoogleActivity.class)
                : Robolectric.buildActivity(HomePmGoogleActivity.class, intent);
        // setup() runs the activity through create, start and resume, so the first page exists
        // before settle lets its pending work finish.
        mActivity = mController.setup().get();
        StartLauncher.settle();
    }

    private Fragment page() {
        // Looked up again on every call because navigation replaces the fragment; a result kept
        // across a tap or a back press may be a page that is no longer shown.
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The view under root showing exactly text, or null. */
    private static View find(View root, String text) {
        // The search is depth-first with children in order, so the first match in layout order
        // wins. The match is exact and case-sensitive: "Garden" does not find "Garden Watch".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String text) throws Exception {
        // page() is read here, after any earlier settle, so the search covers the page shown now.
        View view = find(page().getView(), text);
        assertNotNull("no \"" + text + "\" on " + page(), view);
        // a cover's name sits in the tappable cover
        while (!view.hasOnClickListeners() && view.getParent() instanceof View
                && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        // List rows are clicked through performItemClick at the row's position, so the list's item
        // listener gets the position it would get from a real tap.
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        StartLauncher.settle();
    }

    private String storeTitleShown() {
        // Checks the type before the cast, so a wrong page fails with its name instead of a
        // ClassCastException.
        assertTrue("store page expected, got " + page(), page() instanceof FragmentPmStoreTitle);
        return ((FragmentPmStoreTitle) page()).getMagazine().getName();
    }

    @Test
    public void homePageLeadsToATitlesStoreAndInfoPages() throws Exception {
        open(null);
        assertTrue(page() instanceof FragmentPmHome);
        assertNotNull(find(page().getView(), "Latest issues"));
        assertNotNull(find(page().getView(), "Categories"));

        tap("Garden Watch");
        assertEquals("Garden Watch", storeTitleShown());

        Toolbar toolbar = mActivity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu item as if the user had picked it, without opening
        // the menu.
        toolbar.getMenu().performIdentifierAction(R.id.menu_share_single, 0);
        Intent share = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the subject joins the title
        // name and the issue name with " | ".
        assertEquals("Garden Watch | Spring 2026",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));

        // The info page replaces the store page, so the later back presses must undo both pages to
        // reach home.
        toolbar.getMenu().performIdentifierAction(R.id.menu_title_info, 0);
        StartLauncher.settle();
        assertTrue(page() instanceof PmTitleInfoFragment);
        assertNotNull(find(page().getView(), "Plants, sheds and keeping them safe."));

        // back to the home page, then the whole list of titles
        mActivity.onBackPressed();
        mActivity.onBackPressed();
        StartLauncher.settle();
        // The "Magazines" header's parent is the row that holds its more button. If the header is
        // missing, find returns null and this line throws NullPointerException rather than failing
        // an assertion.
        View titlesRow = (View) find(page().getView(), "Magazines").getParent();
        titlesRow.findViewById(R.id.pm_home_row_more).performClick();
        StartLauncher.settle();
        assertTrue(page() instanceof FragmentPmTitleList);
        tap("Cycle Monthly");
        assertEquals("Cycle Monthly", storeTitleShown());
    }

    @Test
    public void clientAppHomeShowsOnlyItsTitles() throws Exception {
        // Cleared in finally right after open, so the flag only affects this activity's start and
        // cannot leak into later tests even if open throws.
        System.setProperty("magcloner.is_client_multi_title_app", "true");
        try {
            open(null);
        } finally {
            System.clearProperty("magcloner.is_client_multi_title_app");
        }
        assertTrue(page() instanceof FragmentClientHomepage);
        assertNotNull(find(page().getView(), "Our magazines"));
        // assertEquals with null checks absence: the client home page has no categories section.
        assertEquals(null, find(page().getView(), "Categories"));
        tap("Cycle Monthly");
        assertEquals("Cycle Monthly", storeTitleShown());
    }

    @Test
    public void categoryListsItsSubCategoriesAndTheirTitles() throws Exception {
        open(null);
        tap("Home & Garden");
        assertTrue(page() instanceof FragmentPmCategory);
        // Opening a category also sets the activity title to the category name.
        assertEquals("Home & Garden", mActivity.getTitle().toString());

        tap("Gardening");
        assertTrue(page() instanceof FragmentPmTitleList);
        assertNotNull(find(page().getView(), "Garden Watch"));
        // A title outside Gardening must not appear, which shows that the list is limited to the
        // chosen sub-category.
        assertEquals(null, find(page().getView(), "Home Defender"));
    }

    @Test
    public void searchFindsTitlesAndRemembersTheWords() throws Exception {
        open(null);
        MenuItem item = ((Toolbar) mActivity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        // typing suggests the titles starting with the words
        searchView.setQuery("gar", false);
        Cursor suggestions = searchView.getSuggestionsAdapter().getCursor();
        assertEquals(1, suggestions.getCount());
        suggestions.moveToFirst();
        assertEquals("Garden Watch", suggestions.getString(suggestions.getColumnIndex("titlename")));

        // With submit true the search runs and replaces the page with a title list.
        searchView.setQuery("garden", true);
        StartLauncher.settle();

        assertTrue(page() instanceof FragmentPmTitleList);
        assertNotNull(find(page().getView(), "Garden Watch"));
        assertEquals(null, find(page().getView(), "Cycle Monthly"));
        // Searched words are kept as a string set under this key. If the set is missing, the null
        // default makes contains throw.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mActivity)
                .getStringSet("pm_title_search_history", null).contains("garden"));

        // Searching directly, without the SearchView, for words that match no title must show the
        // list's empty view.
        mActivity.loadFragmentSearch("no such magazine");
        StartLauncher.settle();
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.pm_title_list_empty).getVisibility());
    }

    @Test
    public void searchInATitleReturnsThePageFound() throws Exception {
        open(null);
        tap("Garden Watch");
        storeTitleShown();
        // showSearch starts ActivitySearchTitle for a result; Robolectric only records that
        // intent, so the test builds the activity from it itself.
        ActivitySearchTitle.showSearch(page(), "frost", ((FragmentPmStoreTitle) page()).getMagazine());
        Intent started = shadowOf(mActivity).getNextStartedActivityForResult().intent;

        ActivitySearchTitle search = Robolectric.buildActivity(ActivitySearchTitle.class, started).setup().get();
        StartLauncher.settle();
        AbsListView hits = search.findViewById(R.id.search_title_list);
        assertEquals(1, hits.getAdapter().getCount());
        // Clicking the first hit sets the activity's result, which the shadow reads back without
        // the activity finishing.
        hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);

        ShadowActivity shadow = shadowOf(search);
        assertEquals(ActivitySearchTitle.RESULT_PAGE_PICKED, shadow.getResultCode());
        Issue issue = shadow.getResultIntent().getParcelableExtra(ActivitySearchTitle.KEY_ISSUE);
        assertEquals("Winter 2025", issue.getName());
        assertEquals("Garden Watch", issue.getTitleName());
        // The -1 default makes a missing page extra fail the check.
        assertEquals(1, shadow.getResultIntent().getIntExtra(ActivitySearchTitle.KEY_PAGE, -1));
    }

    @Test
    public void deepLinksOpenATitleOrACategory() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/garden-watch")));
        assertEquals("Garden Watch", storeTitleShown());

        // newIntent delivers the link to the running activity, as onNewIntent would, so it
        // navigates in place.
        mController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/categories/sport")));
        StartLauncher.settle();
        assertTrue(page() instanceof FragmentPmCategory);
        assertNotNull(find(page().getView(), "Cycling"));

        mController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/my-account")));
        StartLauncher.settle();
        assertTrue(page() instanceof FragmentPmMyPocketmags);
    }

    @Test
    public void referralLinkIsOfferedOnce() throws Exception {
        // The referrer is saved before the activity starts. Its deeplink parameter is URL-encoded
        // so the whole link stays a single parameter value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(InstallReferrer.KEY_REFERRER,
                        "utm_source=friend&deeplink=https%3A%2F%2Fwww.store.example%2Fcycle-monthly").apply();
        open(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Accepting the offer follows the link to the title it names.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartLauncher.settle();
        assertEquals("Cycle Monthly", storeTitleShown());
        // The key is gone afterwards, which is what keeps the offer from being shown again on a
        // later start.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mActivity).contains(InstallReferrer.KEY_REFERRER));
    }

    @Test
    public void ratingCardSendsHappyReadersToTheStoreOnce() throws Exception {
        open(null);
        View card = page().getView();
        ((RatingBar) card.findViewById(R.id.pm_card_rating_rating_bar)).setRating(5);
        assertEquals("Glad you like it!", ((TextView) card.findViewById(R.id.pm_card_rating_title)).getText().toString());
        card.findViewById(R.id.pm_card_rating_btn_positive).performClick();
        Intent store = shadowOf(mActivity).getNextStartedActivity();
        // The positive button opens the store's details page for this app's own package.
        assertEquals("market://details?id=" + mActivity.getPackageName(), store.getData().toString());
        assertFalse(card.findViewById(R.id.pm_card_rating_title).isShown());

        // After a reload the card's title view is not found at all, so the card is no longer
        // added, not just hidden.
        mActivity.loadFragmentHomePage(true, false);
        StartLauncher.settle();
        assertEquals(null, page().getView().findViewById(R.id.pm_card_rating_title));
    }

    @Test
    public void myStoreOpensTheUsersSubscriptions() throws Exception {
        open(null);
        mActivity.loadFragment("MYPOCKETMAGS", false);
        StartLauncher.settle();
        // From the user's store page, "My subscriptions" opens a page whose empty view shows,
        // since this user has no subscriptions.
        tap("My subscriptions");
        assertTrue(page() instanceof FragmentPmMySubscriptions);
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.pm_title_list_empty).getVisibility());
    }
}
