/*
 * Checks that a push broadcast becomes a notification and that switching pushes off in the
 * settings stops it. receivePush sends an intent with GoogleCloudMessaging's receive action to
 * this package only, with the title, message and platform id extras. Each test then reads the
 * result from the shadow NotificationManager.
 */
package com.dorvavo.magclonerbase.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dorvavo.magclonerbase.ui.activities.home.HomePmGoogleActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    private void receivePush(String platformId, String message) {
        Intent push = new Intent(GoogleCloudMessaging.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(PushNotification.KEY_TITLE, "New issue")
                .putExtra(PushNotification.KEY_MESSAGE, message)
                .putExtra(PushNotification.EXTRA_PLATFORM_ID, platformId);
        app.sendBroadcast(push);
        // Broadcasts are dispatched through the main looper, so idling it runs the receiver before
        // the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedPushShowsANotificationThatOpensTheHomePage() throws Exception {
        receivePush("42", "The May issue is out");

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The platform id is sent as the string "42", and the notification is expected under the
        // int id 42.
        Notification notification = shadowOf(notifications).getNotification(42);
        assertEquals("The May issue is out", shadowOf(notification).getContentText().toString());
        // Sending the content intent records the started activity on the application's shadow,
        // which the next line reads back.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePmGoogleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("PushNotificationPlatformId", 0));
    }

    @Test
    public void pushSwitchedOffInTheSettingsShowsNothing() {
        // commit writes synchronously, so the switch is already stored when the push arrives.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(PushNotification.KEY_PUSH_ENABLED, false).commit();
        receivePush("43", "The June issue is out");
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
