/*
 * Stand-in for Firebase App Indexing's Action (app indexing is not served): a user action on a
 * named page of the app with its web address.
 */
package com.google.firebase.appindexing;

public class Action {
    private final String mType;
    private final String mName;
    private final String mUrl;

    public Action(String type, String name, String url) {
        mType = type;
        mName = name;
        mUrl = url;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }
}
