package com.dorvavo.magclonerbase.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.push.amazon.AmazonPushSetup;
import com.dorvavo.magclonerbase.push.google.GooglePushSetup;
import com.dorvavo.magclonerreader.utils.AppInfo;

import javax.inject.Inject;

/**
 * Push notifications of the app. Creating it makes sure the device is registered with the push
 * service of its store (when push is switched on in the settings); {@link #show(Bundle)} shows a
 * received message as a notification that opens the home page with the message's platform id.
 */
public class PushNotification {

    /** Int extra of the home page intent, and key of the id in a push message. */
    public static final String EXTRA_PLATFORM_ID = "PushNotificationPlatformId";
    /** Settings key (CheckBoxPreference in xml/settings). */
    public static final String KEY_PUSH_ENABLED = "push_notifications";
    /**
     * Keys of a push message's title and text.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    /**
     * On Android O and later a channel's user settings belong to its id, so a new id becomes a
     * separate channel.
     */
    private static final String CHANNEL_ID = "news";

    private final Application mContext;
    private final SharedPreferences mPreferences;

    @Inject
    public PushNotification(Application context, SharedPreferences preferences, AppInfo appInfo,
                            GooglePushSetup googlePushSetup) {
        mContext = context;
        mPreferences = preferences;
        // Registration happens only while push is on; with the default below that includes a fresh
        // install.
        if (isEnabled()) {
            if (appInfo.isAmazon()) {
                new AmazonPushSetup(context).register();
            } else {
                googlePushSetup.checkRegistration();
            }
        }
    }

    public boolean isEnabled() {
        // True by default, so push stays on until the user unchecks the setting.
        return mPreferences.getBoolean(KEY_PUSH_ENABLED, true);
    }

    /**
     * Shows the message of a push (keys "title", "message", "PushNotificationPlatformId"); a push
     * without a message, or one that arrives while push is switched off, shows nothing.
     */
    public void show(Bundle data) {
        String message = data.getString(KEY_MESSAGE);
        // The launch intent is null when the package has no launcher activity; then nothing is
        // shown.
        Intent home = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (!isEnabled() || message == null || home == null) {
            return;
        }
        // The id serves as both the request code and the notification id: a second push with the
        // same id replaces the first, and pushes with no id all share 0.
        int platformId = parseId(data.get(EXTRA_PLATFORM_ID));
        String title = data.getString(KEY_TITLE, mContext.getString(R.string.app_name));

        home.putExtra(EXTRA_PLATFORM_ID, platformId);
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent open = PendingIntent.getActivity(mContext, platformId, home,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does no harm, so this runs for every push.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(platformId, builder.build());
    }

    // GCM hands message values on as strings.
    private static int parseId(Object value) {
        try {
            // A missing or non-numeric id becomes 0.
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
