package com.dorvavo.magclonerbase.mcutils;

import android.content.SharedPreferences;

/**
 * The user's app choices and one-off hints (default SharedPreferences; "animate_specials" is set on
 * the settings screen).
 */
public class UserPreferences {

    private static final String KEY_ANIMATE_SPECIALS = "animate_specials";
    private static final String KEY_SEEN_NAVIGATION_DRAWER = "seen_navigation_drawer";

    private final SharedPreferences mPreferences;

    public UserPreferences(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * True the first time only: the drawer is shown once to a new user as a hint, and asking
     * records that it has been shown.
     */
    public boolean shouldShowNavigationDrawer() {
        // Read and marked in one call, so a second call returns false even if the drawer was never
        // opened.
        boolean show = !mPreferences.getBoolean(KEY_SEEN_NAVIGATION_DRAWER, false);
        if (show) {
            mPreferences.edit().putBoolean(KEY_SEEN_NAVIGATION_DRAWER, true).apply();
        }
        return show;
    }

    public boolean shouldAnimateSpecials() {
        // True until the user turns it off on the settings screen.
        return mPreferences.getBoolean(KEY_ANIMATE_SPECIALS, true);
    }
}
