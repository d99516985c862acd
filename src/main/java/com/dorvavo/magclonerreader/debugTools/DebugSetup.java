package com.dorvavo.magclonerreader.debugTools;

/**
 * Switches a developer sets to force screens that the server would otherwise decide on. All off in
 * a shipped build.
 */
public final class DebugSetup {

    private static final boolean SHOW_TERMS_AND_CONDITIONS = false;
    private static final boolean SHOW_PUBLISHER_MARKETING = false;
    private static final boolean DISPLAY_WELCOME_SCREEN = false;
    private static final boolean SHOW_AMAZON_MIGRATION = false;

    private DebugSetup() {
    }

    public static boolean showTermsAndConditions() {
        return SHOW_TERMS_AND_CONDITIONS;
    }

    public static boolean showPublisherMarketing() {
        return SHOW_PUBLISHER_MARKETING;
    }

    public static boolean displayWelcomeScreen() {
        return DISPLAY_WELCOME_SCREEN;
    }

    public static boolean showAmazonMigration() {
        return SHOW_AMAZON_MIGRATION;
    }
}
