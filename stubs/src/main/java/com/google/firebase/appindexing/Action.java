/*
 * Stand-in for Firebase App Indexing's Action (app indexing is not served): a user action on a
 * named page of the app with its web address.
 */
package com.google.firebase.appindexing;

public class Action {
    private final String mName;
    private final String mUrl;

    public Action(String name, String url) {
        mName = name;
        mUrl = url;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }
}
