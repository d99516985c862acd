package com.dorvavo.base.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the app asks for when it starts.
 */
public final class Permissions {

    /**
     * The request code the activity gets back in onRequestPermissionsResult.
     */
    static final int REQUEST_STARTUP = 7001;

    private Permissions() {
    }

    /**
     * Issues are stored in the app's own external folder; only before KitKat does writing there
     * need the storage permission, so only there is it asked for (the manifest limits it likewise).
     */
    public static void checkStartupPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        // From KitKat on, the list stays empty and nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!missing.isEmpty()) {
            // Asks only for what is missing. The answer arrives later, through the activity.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_STARTUP);
        }
    }
}
