package com.dorvavo.magclonerreader.datamodel;

import android.graphics.Color;

/**
 * A title's branding and set-up as the server sends it (the field names are the JSON keys):
 * colours as "#RRGGBB", the logo, the login rules and which store features the app shows.
 */
public class HomeLayout {

    /**
     * Public and read directly, unlike the other keys.
     */
    public String AppLogoURL;

    private String TitleColour;
    private String ButtonColour;
    private boolean ForceAPILogin;
    private boolean HasActiveApiSubscription;
    private boolean AmazonNewsstandMigration;
    private boolean ShowWelcomeScreen;
    private boolean ShowLogin;
    private boolean ShowVoucher;
    private boolean ShowRestore;
    private boolean ShowPurchasing;

    /** 0 when the server gave no colour, or one that does not parse. */
    public int getTitleColour() {
        return parse(TitleColour);
    }

    /**
     * Falls back to 0, as getTitleColour does. 0 is also what "#00000000" parses to, so the two
     * cannot be told apart.
     */
    public int getButtonColour() {
        return parse(ButtonColour);
    }

    public boolean isForceAPILogin() {
        return ForceAPILogin;
    }

    public boolean hasActiveApiSubscription() {
        return HasActiveApiSubscription;
    }

    public boolean isAmazonNewsstandMigration() {
        return AmazonNewsstandMigration;
    }

    public boolean showWelcomeScreen() {
        return ShowWelcomeScreen;
    }

    public boolean showLogin() {
        return ShowLogin;
    }

    public boolean showVoucher() {
        return ShowVoucher;
    }

    public boolean showRestore() {
        return ShowRestore;
    }

    public boolean showPurchasing() {
        return ShowPurchasing;
    }

    private static int parse(String colour) {
        try {
            // parseColor gives opaque colours for six digits. For example, "#FF0000" becomes
            // 0xFFFF0000. Unknown text throws, which is caught below.
            return colour == null ? 0 : Color.parseColor(colour);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
