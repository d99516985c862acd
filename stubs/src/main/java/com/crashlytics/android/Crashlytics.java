/*
 * Stand-in for the Crashlytics crash-reporting SDK (not served by any registry this build can
 * reach): the calls the app makes write to the Android log instead of a crash service.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal", throwable);
    }
}
