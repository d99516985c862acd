/*
 * Robolectric tests that drive ReadOnlyHomeActivityBase against a local BackendServer: one logs in
 * through the form, the other presets a logged-in user in preferences and follows a title into its
 * issues activity. Each test starts a fresh server and points ServerAppInfo at it through the
 * system property before any activity is built, and it polls with waitFor because loads finish
 * asynchronously.
 */
package com.dorvavo.magclonerbase.pm.readonly;

import static com.dorvavo.start.StartLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmLibraryTitles;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The read-only app (ReadOnlyHomeActivityBase): log in with an existing account, then the titles
 * and issues the account owns, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadOnlyAppTest {

    private BackendServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        // Must be set before the activity is built, since ServerAppInfo.getServerUrl reads the
        // property on each call and falls back to the string resource only when it is unset or
        // empty.
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Returns an empty list, never null, when the fragment, its view, grid or adapter is missing,
     * so waitFor conditions can poll it before the screen exists.
     */
    private static List<Object> gridItems(Fragment fragment) {
        List<Object> items = new ArrayList<>();
        if (fragment == null || fragment.getView() == null) {
            return items;
        }
        GridView grid = fragment.getView().findViewById(R.id.libraryGridView);
        ListAdapter adapter = grid == null ? null : grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    /**
     * Casts each item to Magazine, so use it only on a titles grid; an issues grid would throw
     * ClassCastException.
     */
    private static List<String> titleNames(Fragment fragment) {
        List<String> names = new ArrayList<>();
        for (Object item : gridItems(fragment)) {
            names.add(((Magazine) item).getName());
        }
        return names;
    }

    private static Fragment in(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Assumes the login fragment sits in android.R.id.content with its view created; otherwise it
     * throws a NullPointerException.
     */
    private static void logIn(FragmentActivity activity, String email, String password) {
        Fragment login = in(activity, android.R.id.content);
        ((EditText) login.getView().findViewById(R.id.readOnlyLoginEmail)).setText(email);
        ((EditText) login.getView().findViewById(R.id.readOnlyLoginPassword)).setText(password);
        login.getView().findViewById(R.id.readOnlyLoginButton).performClick();
    }

    @Test
    public void loginThenShowsTheAccountsTitles() throws Exception {
        ReadOnlyHomeActivityBase activity = Robolectric.buildActivity(ReadOnlyHomeActivityBase.class).setup().get();
        waitFor(() -> in(activity, android.R.id.content) instanceof FragmentReadOnlyLogin);

        // A wrong password must bring up an alert whose message is the
        // account_create_missing_details string.
        logIn(activity, "reader@example.com", "wrong");
        String refusal = mApp.getString(R.string.account_create_missing_details);
        // String.valueOf turns a null message into "null", so the comparison cannot throw while
        // the dialog has no message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && refusal.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // This account must already exist on the server, since this test adds no user.
        logIn(activity, "reader@example.com", "reader1");
        waitFor(() -> titleNames(in(activity, R.id.content_frame)).size() == 2);
        assertTrue(in(activity, R.id.content_frame) instanceof FragmentPmLibraryTitles);
        assertEquals(List.of("Home Defender", "Garden Watch"), titleNames(in(activity, R.id.content_frame)));
        // After login the titles are in content_frame and nothing is left in android.R.id.content.
        assertNull("the login screen is gone", in(activity, android.R.id.content));
    }

    @Test
    public void loggedInUserSeesTitlesAndATitlesOwnedIssues() throws Exception {
        String guid = mServer.addUser("owner@example.com", "secret");
        mServer.grantIssue(guid, 7002);
        // Writing a parsed login response with a non-anonymous UserGuid into the default
        // preferences makes the activity start logged in, skipping the form.
        new AccountData(PreferenceManager.getDefaultSharedPreferences(mApp)).setUserDetails(new Gson().fromJson(
                "{\"success\":true,\"value\":{\"UserGuid\":\"" + guid + "\",\"IsAnon\":false}}", GetLogin.class));

        ReadOnlyHomeActivityBase activity = Robolectric.buildActivity(ReadOnlyHomeActivityBase.class).setup().get();
        // For a user already logged in, the titles appear in android.R.id.content as
        // PMLibraryTitles, not in content_frame as they do after the form.
        waitFor(() -> titleNames(in(activity, android.R.id.content)).size() == 1);
        Fragment titles = in(activity, android.R.id.content);
        assertTrue(titles instanceof PMLibraryTitles);
        assertEquals(List.of("Cycle Monthly"), titleNames(titles));
        assertEquals(android.view.View.GONE, titles.getView().findViewById(R.id.empty).getVisibility());

        GridView grid = titles.getView().findViewById(R.id.libraryGridView);
        // Waits until the grid has laid out its cell, because performItemClick is given that child
        // view.
        waitFor(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PMLibraryIssues.class.getName(), next.getComponent().getClassName());

        // Building the issues activity from the captured intent passes on whatever extras the
        // click put in it.
        PMLibraryIssues issues = Robolectric.buildActivity(PMLibraryIssues.class, next).setup().get();
        waitFor(() -> gridItems(in(issues, R.id.content_frame)).size() == 1);
        assertTrue(in(issues, R.id.content_frame) instanceof PMLibraryIssuesFragment);
        // The only issue listed is the one granted to the user.
        assertEquals(7002, ((Issue) gridItems(in(issues, R.id.content_frame)).get(0)).getId());
    }
}
