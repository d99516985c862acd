package com.dorvavo.magclonerbase.purchasing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.components.AppComponentImpl;

import org.robolectric.RuntimeEnvironment;

/** What the purchasing tests share: waiting for the stand-ins, and the signed-in user. */
public final class PurchaseTestSupport {

    private PurchaseTestSupport() {
    }

    /** Runs the main thread until the stand-ins' answers have been handled. */
    public static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    public static AppComponentImpl app() {
        return (AppComponentImpl) ((BaseApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    public static String userGuid() {
        return app().accountData().getUserDetails().getUserGuid();
    }
}
