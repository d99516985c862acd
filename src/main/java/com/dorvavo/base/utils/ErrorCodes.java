package com.dorvavo.base.utils;

import android.support.annotation.StringRes;

import com.dorvavo.magclonerbase.R;

/**
 * Errors shown to the user as a toast through BaseView.showErrorToast, each with its message.
 */
public enum ErrorCodes {
    /** The reader could not be started for an issue. */
    READ_START_PRINT_ERROR(R.string.error_read_start_print);

    @StringRes
    private final int mMessage;

    /**
     * A string resource id; the text is only looked up when the toast is shown.
     */
    ErrorCodes(@StringRes int message) {
        mMessage = message;
    }

    @StringRes
    public int getMessage() {
        return mMessage;
    }
}
