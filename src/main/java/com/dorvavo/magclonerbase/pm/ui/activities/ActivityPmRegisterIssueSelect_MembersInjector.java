package com.dorvavo.magclonerbase.pm.ui.activities;

import com.dorvavo.magclonerbase.requests.AppRequests;

/**
 * Sets ActivityPmRegisterIssueSelect's own injected field for the hand-written activity component.
 */
public final class ActivityPmRegisterIssueSelect_MembersInjector {

    private ActivityPmRegisterIssueSelect_MembersInjector() {
    }

    /**
     * Takes the object itself rather than a provider, so the caller decides when it is created.
     */
    public static void injectMAppRequests(ActivityPmRegisterIssueSelect instance, AppRequests appRequests) {
        instance.mAppRequests = appRequests;
    }
}
