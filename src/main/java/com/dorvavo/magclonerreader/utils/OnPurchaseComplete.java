package com.dorvavo.magclonerreader.utils;

import com.dorvavo.magclonerreader.datamodel.Issue;

/**
 * Told by the purchasing classes when a purchase, credit or restore has changed what the user owns.
 */
public interface OnPurchaseComplete {

    /** Issues changed hands: reload them. */
    void refreshIssueData();

    /** Subscriptions or credits changed: reload them. */
    void refreshSubscriptionData();

    /** Open the issue just bought. */
    void startReading(Issue issue);
}
