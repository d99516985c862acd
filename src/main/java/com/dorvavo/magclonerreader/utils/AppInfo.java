package com.dorvavo.magclonerreader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.BoolRes;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Magazine;

/**
 * What kind of app this build is (store app or one title's app, Google or Amazon, ...) and its own
 * details. The flags are settings (res/values/settings_core.xml); a run of another launcher
 * overrides one with the system property "magcloner." + the setting's name.
 */
public class AppInfo {

    private final Context mContext;

    public AppInfo(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The override key uses the resource's entry name: R.bool.is_amazon is read from
     * "magcloner.is_amazon". Any value other than "true", ignoring case, reads as false.
     */
    private boolean setting(@BoolRes int id) {
        String override = System.getProperty("magcloner." + mContext.getResources().getResourceEntryName(id));
        return override != null ? Boolean.parseBoolean(override) : mContext.getResources().getBoolean(id);
    }

    /**
     * String settings take their name explicitly rather than from a resource.
     */
    private String setting(String name, String value) {
        return System.getProperty("magcloner." + name, value);
    }

    public boolean isAmazon() {
        return setting(R.bool.is_amazon);
    }

    /** The store app (many titles, store home page) rather than one publisher's app. */
    public boolean isPocketmagsApp() {
        return setting(R.bool.is_pocketmags_app);
    }

    public boolean isClientMultiTitleApp() {
        return setting(R.bool.is_client_multi_title_app);
    }

    public boolean isProofingApp() {
        return setting(R.bool.is_proofing_app);
    }

    public boolean isCloudTest() {
        return setting(R.bool.is_cloud_test);
    }

    public boolean isSubscriptionOnly() {
        return setting(R.bool.is_subscription_only);
    }

    public boolean needsRestore() {
        return setting(R.bool.needs_restore);
    }

    /**
     * This is package-visible because DeviceInfo reads it.
     */
    boolean isCustomBuild() {
        return setting(R.bool.is_custom_build);
    }

    public String getTitleGuid() {
        return setting("guid", mContext.getString(R.string.guid));
    }

    public int getTitleId() {
        // A setting that is not an integer throws NumberFormatException.
        return Integer.parseInt(setting("title_id", mContext.getString(R.string.title_id)));
    }

    /** The one title of a branded or proofing app. */
    public Magazine getStandaloneMagazine() {
        // Only the guid, name and title id are known here; the other fields are left empty.
        return new Magazine(getTitleGuid(), setting("standalone_title_name", mContext.getString(R.string.standalone_title_name)),
                "", "", getTitleId(), "", "", "", "", "");
    }

    /** The installed version name, e.g. "3.1.0". */
    public String getAppVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Used when the package info cannot be found.
            return "0.0.0";
        }
    }

    /** Opens this app's page in the store it came from; referrer, if any, is passed on to it. */
    public Intent getAppStoreIntent(String packageName, String referrer) {
        String uri = isAmazon()
                ? "amzn://apps/android?p=" + packageName
                : "market://details?id=" + packageName;
        // The referrer is encoded so that it stays a single query parameter of the store link.
        if (referrer != null) {
            uri += "&referrer=" + Uri.encode(referrer);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** Link to a title on the store's web site, tagged with where it was shared from. */
    public String getPocketmagsWebsiteShareLink(String source, int titleId) {
        // The source is encoded so that it stays a single query parameter; the title id is a plain
        // number.
        return mContext.getString(R.string.website_url) + "/title.aspx?titleid=" + titleId + "&utm_source=" + Uri.encode(source);
    }
}
