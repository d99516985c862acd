package com.dorvavo.magclonerreader.preferences;

import android.content.SharedPreferences;

import com.dorvavo.magclonerreader.datamodel.Magazine;

/**
 * The reader's own stored choices and flags (the default SharedPreferences): when data was last
 * fetched, which one-off screens were seen, whether archived issues are shown.
 */
public class MCPreferences {

    /** Data fetched less than this long ago is fresh and is taken from the cache. */
    static final long FRESH_PERIOD = 60 * 60 * 1000L;

    private static final String KEY_SHOW_HIDDEN_ITEMS = "show_hidden_items";
    private static final String KEY_LAST_TITLE_UPDATE = "last_title_update";
    private static final String KEY_LAST_UPDATE = "last_update_";
    private static final String KEY_HAS_RESTORED = "has_restored_purchases";
    private static final String KEY_SEEN_AMAZON_MIGRATION = "seen_amazon_migration";
    private static final String KEY_SEEN_WELCOME_TOUR = "seen_welcome_tour";
    private static final String KEY_RATING_DISMISSED = "rating_popup_dismissed";
    private static final String KEY_RATING_REMIND_ME = "rating_remind_me_time";

    private final SharedPreferences mPreferences;

    public MCPreferences(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public boolean showHiddenItems() {
        return mPreferences.getBoolean(KEY_SHOW_HIDDEN_ITEMS, false);
    }

    public void setShowHiddenItems(boolean show) {
        mPreferences.edit().putBoolean(KEY_SHOW_HIDDEN_ITEMS, show).apply();
    }

    /** Whether the list of all the user's titles was fetched within the fresh period. */
    public boolean isAllTitleDataFresh() {
        return isFresh(mPreferences.getLong(KEY_LAST_TITLE_UPDATE, 0));
    }

    public void setLastTitleUpdate() {
        mPreferences.edit().putLong(KEY_LAST_TITLE_UPDATE, System.currentTimeMillis()).apply();
    }

    /** Whether the issues of this title were fetched within the fresh period. */
    public boolean isTitleDataFresh(Magazine magazine) {
        return magazine != null && isFresh(mPreferences.getLong(KEY_LAST_UPDATE + magazine.getTitleId(), 0));
    }

    public void setLastUpdate(int titleId) {
        mPreferences.edit().putLong(KEY_LAST_UPDATE + titleId, System.currentTimeMillis()).apply();
    }

    private static boolean isFresh(long lastUpdate) {
        long age = System.currentTimeMillis() - lastUpdate;
        return age >= 0 && age < FRESH_PERIOD;
    }

    public boolean hasRestoredPurchases() {
        return mPreferences.getBoolean(KEY_HAS_RESTORED, false);
    }

    public void setHasRestored(boolean restored) {
        mPreferences.edit().putBoolean(KEY_HAS_RESTORED, restored).apply();
    }

    public boolean seenAmazonMigration() {
        return mPreferences.getBoolean(KEY_SEEN_AMAZON_MIGRATION, false);
    }

    public void setSeenAmazonMigration() {
        mPreferences.edit().putBoolean(KEY_SEEN_AMAZON_MIGRATION, true).apply();
    }

    public boolean seenWelcomeTour() {
        return mPreferences.getBoolean(KEY_SEEN_WELCOME_TOUR, false);
    }

    public void setSeenWelcomeTour() {
        mPreferences.edit().putBoolean(KEY_SEEN_WELCOME_TOUR, true).apply();
    }

    public void setDismissedRatingPopup() {
        mPreferences.edit().putBoolean(KEY_RATING_DISMISSED, true).apply();
    }

    public void setHasPressedRatingRemindMe() {
        mPreferences.edit().putLong(KEY_RATING_REMIND_ME, System.currentTimeMillis()).apply();
    }

    /**
     * The store home page's rating card shows until it is dismissed; "remind me" hides it for a
     * week.
     */
    public boolean shouldShowRatingCard() {
        long remindMe = mPreferences.getLong(KEY_RATING_REMIND_ME, 0);
        return !mPreferences.getBoolean(KEY_RATING_DISMISSED, false)
                && System.currentTimeMillis() - remindMe >= 7 * 24 * 60 * 60 * 1000L;
    }
}
