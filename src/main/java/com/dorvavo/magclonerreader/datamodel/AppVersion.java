package com.dorvavo.magclonerreader.datamodel;

/**
 * Answer of CheckAppVersion: the newest version and the last forced one, each with the lowest
 * Android SDK level it runs on. The field names are the JSON keys.
 */
public class AppVersion {

    /**
     * Versions are kept as the text the server sent; nothing here parses or compares them.
     */
    private String LastForceUpdateVersion;
    private String LastForceUpdateVersion_MinOSVersion;
    private String LatestVersion;
    /**
     * No constructor or setter sets these, so any key the answer leaves out stays null.
     */
    private String LatestVersion_MinOSVersion;

    public String getLastForceUpdateVersion() {
        return LastForceUpdateVersion;
    }

    public String getLastForceUpdateVersion_MinOSVersion() {
        return LastForceUpdateVersion_MinOSVersion;
    }

    public String getLatestVersion() {
        return LatestVersion;
    }

    public String getLatestVersion_MinOSVersion() {
        return LatestVersion_MinOSVersion;
    }
}
