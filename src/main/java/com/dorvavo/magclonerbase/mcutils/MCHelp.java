/*
 * Builds support e-mails and hands them to the user's mail app through a chooser. Each public
 * method puts together a subject and a body, then sendEmail wraps them in a mailto intent
 * addressed to the help address from resources. getDetails supplies the shared footer with
 * package, app version, device, Android release and the account's user GUID. The error report
 * appends the free and total storage of the app's files folder.
 */
package com.dorvavo.magclonerbase.mcutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerreader.utils.AppInfo;

import javax.inject.Inject;

/**
 * Support e-mails: the help e-mail, feedback and the error report, each handed to the user's
 * mail app with the details support needs (app, device, account).
 */
public class MCHelp {

    private final AppInfo mAppInfo;
    private final AccountData mAccountData;

    @Inject
    public MCHelp(AppInfo appInfo, AccountData accountData) {
        mAppInfo = appInfo;
        mAccountData = accountData;
    }

    public void sendHelpEmail(Activity activity) {
        sendEmail(activity, activity.getString(R.string.help_email_subject, activity.getString(R.string.app_name)),
                getDetails(activity));
    }

    public void sendFeedbackEmail(Activity activity, String subject) {
        sendEmail(activity, subject, getDetails(activity));
    }

    /** Like the help e-mail, with the storage state added, which most download errors come from. */
    public void sendErrorReport(Activity activity) {
        // Sizes are divided by 1024 * 1024 and truncated to whole megabytes, so 5,000,000
        // available bytes reads as 4 MB.
        StatFs stat = new StatFs(activity.getFilesDir().getPath());
        String body = getDetails(activity)
                + "Free storage: " + (stat.getAvailableBytes() / (1024 * 1024)) + " MB of "
                + (stat.getTotalBytes() / (1024 * 1024)) + " MB\n"
                + "Storage folder: " + activity.getFilesDir().getPath() + "\n";
        sendEmail(activity, activity.getString(R.string.help_error_report_subject,
                activity.getString(R.string.app_name)), body);
    }

    /**
     * The footer opens with two blank lines and a separator, leaving room above it for the user's
     * own text; the GUID is read from the account on every call.
     */
    private String getDetails(Activity activity) {
        String userGuid = mAccountData.getUserDetails().getUserGuid();
        return "\n\n----\n"
                + "App: " + activity.getPackageName() + " " + mAppInfo.getAppVersion() + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
                + "User: " + userGuid + "\n";
    }

    private void sendEmail(Activity activity, String subject, String body) {
        // ACTION_SENDTO with a bare mailto URI matches mail apps, and the recipient goes in
        // EXTRA_EMAIL as a one-element array.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.help_email_address)});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.help_email_chooser)));
    }
}
