/*
 * Static pass-throughs to android.util.Log at verbose, info, error and wtf levels under the
 * caller's tag; each passes the message through String.valueOf, so a null message logs as "null".
 */
package com.dorvavo.magclonerreader.utils;

import android.util.Log;

/**
 * The app's log: android.util.Log under the app's own tags.
 */
public final class MCLog {

    private MCLog() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void wtf(String tag, String message) {
        Log.wtf(tag, String.valueOf(message));
    }
}
