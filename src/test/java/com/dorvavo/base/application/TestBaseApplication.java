package com.dorvavo.base.application;

import android.provider.Settings;

/**
 * The application under Robolectric (Robolectric uses a class named Test + the manifest's
 * application class in its package). Robolectric's device has no Android ID, which every real
 * device has and the app registers the device under; this gives it one.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate so the ID is already there when the base application starts
        // up.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        super.onCreate();
    }
}
