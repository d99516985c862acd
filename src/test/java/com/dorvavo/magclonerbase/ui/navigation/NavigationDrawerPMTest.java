/*
 * Builds the store app's home activity against a BackendServer whose URL goes in a system property
 * first, then checks the drawer from start to end. After each step that starts background or
 * fragment work, StartLauncher.settle runs so the asserts see a settled screen. The test checks
 * that the start-edge drawer is unlocked and lists three categories. It then opens a category page
 * twice, with a return home between, and finally checks that the settings button starts
 * SettingsActivity.
 */
package com.dorvavo.magclonerbase.ui.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.pm.ui.fragments.FragmentPmCategory;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.dorvavo.magclonerbase.ui.preferences.SettingsActivity;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.start.StartLauncher;
import com.dorvavo.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store app's drawer, as HomePmBaseActivity sets it up, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerPMTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new BackendServer().start();
        // Set in setUp so the property is in place before the test body builds the activity.
        System.setProperty(ServerAppInfo.SERVER_URL_PROPERTY, mServer.baseUrl());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void drawerOpensOnceHomeIsShownOpensTheStoreCategoriesAndSettings() throws Exception {
        HomePmGoogleActivity activity = Robolectric.buildActivity(HomePmGoogleActivity.class).setup().get();
        // Lets home finish loading, since the category buttons are read straight after this.
        StartLauncher.settle();

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        LinearLayout categories = activity.findViewById(R.id.navigation_drawer_pm_categories_root);
        assertEquals(3, categories.getChildCount());
        assertEquals("Home & Security", ((Button) categories.getChildAt(0)).getText().toString());

        // a category opens from the drawer again after another page replaced it
        for (int i = 0; i < 2; i++) {
            categories.getChildAt(0).performClick();
            StartLauncher.settle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentPmCategory);
            // Going home replaces the category page, so the second pass proves the same drawer
            // button still opens a category.
            activity.onNavigation(NavigationDrawerBase.NAVIGATION.HOME);
            StartLauncher.settle();
        }

        activity.findViewById(R.id.drawer_button_settings).performClick();
        // Settings is a separate activity, so the check reads Robolectric's record of the next
        // started intent rather than the screen.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
