/*
 * Shows the app's toasts and its error and confirmation dialogs, each with fixed strings, built
 * and shown on every call. Confirmation dialogs pass one listener to all of their buttons, so the
 * caller tells the choices apart by the button constant, such as DialogInterface.BUTTON_POSITIVE.
 * The loading dialog is kept in a static field. showLoadingDialog replaces any loading dialog
 * already showing, and hideLoadingDialog, callable from anywhere, dismisses it and clears the
 * field.
 */
package com.dorvavo.magclonerreader.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dorvavo.magclonerbase.R;

/**
 * The app's common toasts and dialogs. One loading dialog at a time is kept here so that the code
 * that hides it need not hold it.
 */
public final class Dialogs {

    /**
     * A static reference to a dialog that holds the context it was shown with, until
     * hideLoadingDialog clears it.
     */
    private static ProgressDialog sLoadingDialog;

    /**
     * Only static helpers; no instances.
     */
    private Dialogs() {
    }

    public static void showToastNoInternet(Context context) {
        Toast.makeText(context, R.string.toast_no_internet, Toast.LENGTH_SHORT).show();
    }

    public static void showToastServerError(Context context) {
        Toast.makeText(context, R.string.toast_server_error, Toast.LENGTH_SHORT).show();
    }

    public static void showDialogServerError(Context context) {
        // A null listener makes OK just close the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(R.string.dialog_server_error)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void showLoadingDialog(Context context) {
        // Hides any previous dialog first, so at most one loading dialog is kept and showing at a
        // time.
        hideLoadingDialog();
        sLoadingDialog = new ProgressDialog(context);
        sLoadingDialog.setMessage(context.getString(R.string.loading));
        // Back and outside touches do not close it; only hideLoadingDialog does.
        sLoadingDialog.setCancelable(false);
        sLoadingDialog.show();
    }

    public static void hideLoadingDialog() {
        // Only a dialog still showing is dismissed; one already gone is simply dropped.
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            try {
                sLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window has already gone with its activity
            }
        }
        // Cleared in every case, so a second call, or a call with nothing shown, does nothing.
        sLoadingDialog = null;
    }

    /** Positive: see the subscriptions; negative: buy the single issue. */
    public static void showAskSubscribe(Context context, DialogInterface.OnClickListener listener) {
        // The dialog stays cancelable, so back or an outside touch closes it without calling the
        // listener.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_ask_subscribe_title)
                .setMessage(R.string.dialog_ask_subscribe_message)
                .setPositiveButton(R.string.dialog_ask_subscribe_subscribe, listener)
                .setNegativeButton(R.string.dialog_ask_subscribe_single, listener)
                .show();
    }

    /** Positive: spend a subscription credit; neutral: buy the issue; negative: cancel. */
    public static void showUseCredits(Context context, DialogInterface.OnClickListener listener) {
        // All three buttons call the one listener, which receives BUTTON_POSITIVE, BUTTON_NEUTRAL
        // or BUTTON_NEGATIVE.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_use_credit_title)
                .setMessage(R.string.dialog_use_credit_message)
                .setPositiveButton(R.string.dialog_use_credit_use, listener)
                .setNeutralButton(R.string.dialog_ask_subscribe_single, listener)
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }

    public static void showNoPrintIssues(Context context, DialogInterface.OnClickListener listener) {
        // Not cancelable, so the user can leave only through OK, which calls the listener.
        new AlertDialog.Builder(context)
                .setMessage(R.string.dialog_no_print_issues)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    /** Positive deletes. */
    public static void showDeleteIssueDialog(Context context, DialogInterface.OnClickListener listener) {
        // Cancel also calls the listener, so it must check for BUTTON_POSITIVE before deleting.
        new AlertDialog.Builder(context)
                .setMessage(R.string.dialog_delete_issue)
                .setPositiveButton(R.string.delete, listener)
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }

    /** Positive deletes. */
    public static void showDeleteMultipleIssueDialog(Context context, DialogInterface.OnClickListener listener) {
        // As with the single-issue dialog, Cancel reaches the listener too, so only
        // BUTTON_POSITIVE should delete.
        new AlertDialog.Builder(context)
                .setMessage(R.string.dialog_delete_issues)
                .setPositiveButton(R.string.delete, listener)
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }

    /** Told after a restore that found purchases made with the publisher's previous app. */
    public static void previousCompanyRestore(Context context) {
        // Informational only: a null listener makes OK just close the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.dialog_previous_company_restore)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
