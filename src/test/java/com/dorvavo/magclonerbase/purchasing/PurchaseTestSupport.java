package com.dorvavo.magclonerbase.purchasing;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.components.AppComponentImpl;

import org.robolectric.RuntimeEnvironment;

/** What the purchasing tests share: the app's components and the signed-in user. */
public final class PurchaseTestSupport {

    private PurchaseTestSupport() {
    }

    /**
     * The cast fails with ClassCastException if the application's component is not an
     * AppComponentImpl.
     */
    public static AppComponentImpl app() {
        return (AppComponentImpl) ((BaseApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    /**
     * This reads the account the app holds now, so call it only after start-up has signed a user
     * in.
     */
    public static String userGuid() {
        return app().accountData().getUserDetails().getUserGuid();
    }
}
