/*
 * Answers questions about the device from the application context: whether a network is connected,
 * the SDK level, the status bar height and the screen size class. getCustomBuildVersion maps
 * AppInfo's custom-build setting onto the enum.
 */
package com.dorvavo.magclonerreader.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Facts about the device the app runs on: network, SDK level, screen.
 */
public class DeviceInfo {

    /** A device build with the app's issues preloaded (custom issues), or none. */
    public enum CUSTOM_BUILD_VERSION { NONE, CUSTOM }

    /**
     * The application context, so holding this object keeps no activity alive.
     */
    private final Context mContext;

    public DeviceInfo(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as offline.
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public int getDeviceSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isMinLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMinMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public int getStatusBarHeight() {
        // Looks up the platform's own dimension by name; an id of 0 means it was not found, and 0
        // is returned.
        int id = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mContext.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Tablets: large or extra-large screens. */
    public boolean isLargeScreen() {
        // Masks screenLayout down to its size bits; the size constants rise with size, so both
        // LARGE and XLARGE pass.
        int size = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public CUSTOM_BUILD_VERSION getCustomBuildVersion() {
        // A new AppInfo is created on each call, so the setting, including any system property
        // override, is read fresh every time.
        return new AppInfo(mContext).isCustomBuild() ? CUSTOM_BUILD_VERSION.CUSTOM : CUSTOM_BUILD_VERSION.NONE;
    }
}
