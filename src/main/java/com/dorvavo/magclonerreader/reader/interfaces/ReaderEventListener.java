/*
 * Carries page-turn events from the reader to listeners in the same process through
 * LocalBroadcastManager. The reader calls the static sendPageTurn, which packs the position, issue
 * and read state into an intent under the EXTRA_ keys. Each ReaderEventListener registers for
 * ACTION_PAGE_TURN when it is constructed, unpacks those same keys and calls its ReaderListener.
 * Callbacks continue until onDestroy unregisters the receiver.
 */
package com.dorvavo.magclonerreader.reader.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dorvavo.magclonerreader.datamodel.Issue;

/**
 * Listens for the events that the reader broadcasts and hands them to a ReaderListener until
 * onDestroy is called.
 */
public class ReaderEventListener {

    public static final String ACTION_PAGE_TURN = "com.dorvavo.magclonerreader.reader.PAGE_TURN";
    public static final String EXTRA_CURRENT_INDEX = "currentIndex";
    public static final String EXTRA_INDEX_MAX = "indexMax";
    public static final String EXTRA_ISSUE = "issue";
    public static final String EXTRA_FULLY_READ = "fullyRead";

    /**
     * The one receiver registered in the constructor; onDestroy must unregister this same
     * instance.
     */
    private final BroadcastReceiver mReceiver;

    public ReaderEventListener(Context context, final ReaderListener listener) {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Issue issue = intent.getParcelableExtra(EXTRA_ISSUE);
                // Missing extras read as 0 for both indices and false for fully read; the issue is
                // null if none was put.
                listener.onPageTurn(intent.getIntExtra(EXTRA_CURRENT_INDEX, 0),
                        intent.getIntExtra(EXTRA_INDEX_MAX, 0),
                        issue,
                        intent.getBooleanExtra(EXTRA_FULLY_READ, false));
            }
        };
        // Registration happens at construction, so a page turn sent before this object exists is
        // never delivered to it.
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, new IntentFilter(ACTION_PAGE_TURN));
    }

    /**
     * Sent by the reader on each page turn.
     */
    public static void sendPageTurn(Context context, int currentIndex, int indexMax, Issue issue, boolean fullyRead) {
        Intent intent = new Intent(ACTION_PAGE_TURN);
        intent.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        intent.putExtra(EXTRA_INDEX_MAX, indexMax);
        intent.putExtra(EXTRA_ISSUE, issue);
        intent.putExtra(EXTRA_FULLY_READ, fullyRead);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onDestroy(Context context) {
        // Until this runs, the broadcast manager keeps the receiver and, through it, the listener.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
    }
}
