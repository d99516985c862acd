/*
 * Stand-in for Firebase App Indexing's FirebaseUserActions (app indexing is not served): keeps the
 * actions that are under way in this process instead of reporting them to an index.
 */
package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUserActions {
    private static FirebaseUserActions sInstance;

    private final List<Action> mActive = new ArrayList<>();

    public static synchronized FirebaseUserActions getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseUserActions();
        }
        return sInstance;
    }

    /**
     * Returns nothing here, unlike Firebase, where start and end give a Task.
     */
    public synchronized void start(Action action) {
        mActive.add(action);
    }

    public synchronized void end(Action action) {
        for (int i = 0; i < mActive.size(); i++) {
            Action active = mActive.get(i);
            if (active.getUrl().equals(action.getUrl()) && active.getName().equals(action.getName())) {
                mActive.remove(i);
                return;
            }
        }
    }
}
