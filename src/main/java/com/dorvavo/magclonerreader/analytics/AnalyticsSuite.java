package com.dorvavo.magclonerreader.analytics;

import android.content.Context;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.utils.MCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's usage events. No analytics service is linked into this build, so events are queued and
 * written to the log when dispatched (when the home screen pauses).
 */
public class AnalyticsSuite {

    private static final String TAG = "Analytics";

    /**
     * Guarded by this object's lock: logEvent and dispatch are synchronized, so events logged from
     * any thread are neither lost nor written twice.
     */
    private final List<String> mPending = new ArrayList<>();

    /**
     * The context is not kept.
     */
    public AnalyticsSuite(Context context) {
    }

    public synchronized void logEvent(String event) {
        mPending.add(event);
    }

    public void appOpened() {
        logEvent("app_opened");
    }

    public void pressedPushNotification(int pushId) {
        logEvent("push_notification_pressed_" + pushId);
    }

    public void viewTitle(Magazine magazine, String from) {
        logEvent("view_title_" + magazine.getTitleId() + "_from_" + from);
    }

    /** An event about one title. */
    public void magazineEvent(String event, Magazine magazine) {
        logEvent(event + "_" + magazine.getTitleId());
    }

    public void viewSubscriptions(Magazine magazine) {
        logEvent("view_subscriptions_" + magazine.getTitleId());
    }

    public void buyIssue(Issue issue) {
        logEvent("buy_issue_" + issue.getId());
    }

    public void buySubscription(SubsInfoAppData subscription) {
        logEvent("buy_subscription_" + subscription.getSubscriptionId());
    }

    public void welcomeTourEvent(String event, int page) {
        logEvent("welcome_tour_" + event + "_" + page);
    }

    /** Sends the queued events on. */
    public synchronized void dispatch() {
        // Events are written in the order they were logged, and the queue is emptied so each one
        // is written once.
        for (String event : mPending) {
            MCLog.i(TAG, event);
        }
        mPending.clear();
    }
}
