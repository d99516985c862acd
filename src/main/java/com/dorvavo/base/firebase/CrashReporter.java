package com.dorvavo.base.firebase;

import com.crashlytics.android.Crashlytics;

/**
 * Reports errors the app recovered from to the crash service.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void log(String message, Throwable throwable) {
        // First a log line for context, then the throwable as a non-fatal report.
        Crashlytics.log(message + ": " + throwable);
        Crashlytics.logException(throwable);
    }
}
