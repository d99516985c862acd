package com.dorvavo.magclonerreader.server;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerreader.datamodel.GetHomeLayout;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetIssues;
import com.dorvavo.magclonerreader.datamodel.v5.GetSearchTitle;
import com.dorvavo.magclonerreader.server.volley.GsonRequest;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reader's calls to the back end (Volley): a title's issues, its home layout, searches in its
 * issues. Answers arrive on the main thread; a listener may be null when only the cache is to be
 * filled. Calls that may be answered from the cache take resetCache/refresh to force a fresh answer.
 */
public class ReaderRequests {

    protected final Context mContext;
    protected final RequestQueue mQueue;
    protected final AccountData mAccountData;
    /**
     * Set once this instance has initialized the queue's cache, so the disk is read at most once
     * here.
     */
    private boolean mCacheRead;

    /**
     * Keeps the application context, so no activity is held by this object.
     */
    public ReaderRequests(Context context, RequestQueue queue, AccountData accountData) {
        mContext = context.getApplicationContext();
        mQueue = queue;
        mAccountData = accountData;
    }

    /** The title's issues, newest first, marked owned for the current user. */
    public void getIssues(Magazine magazine, Response.Listener<GetIssues> listener,
                          Response.ErrorListener errorListener, boolean resetCache) {
        get("Issues/GetIssues", params("titleguid", magazine.getTitleGuid(), "userguid", userGuid()),
                GetIssues.class, listener, errorListener, resetCache);
    }

    /** The title's colours, logo and set-up. */
    public void getHomeLayout(boolean refresh, Magazine magazine, Response.Listener<GetHomeLayout> listener,
                              Response.ErrorListener errorListener) {
        get("Layout/GetHomeLayout", params("titleguid", magazine.getTitleGuid(), "userguid", userGuid()),
                GetHomeLayout.class, listener, errorListener, refresh);
    }

    /** The pages of the title's issues that hold the words of query. */
    public void searchTitle(Magazine magazine, String query, Response.Listener<GetSearchTitle> listener,
                            Response.ErrorListener errorListener) {
        get("Search/SearchTitle", params("titleguid", magazine.getTitleGuid(), "q", query, "userguid", userGuid()),
                GetSearchTitle.class, listener, errorListener, true);
    }

    /**
     * An unknown user is sent as an empty guid.
     */
    protected String userGuid() {
        String guid = mAccountData.getUserDetails().getUserGuid();
        return guid == null ? "" : guid;
    }

    /**
     * Keys and values alternate and keep call order: params("a", 1, "b", null) gives {a=1, b=""}.
     * An odd count throws at the last key, and a key that is not a String throws
     * ClassCastException.
     */
    protected static Map<String, String> params(Object... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            params.put((String) keysAndValues[i], value == null ? "" : String.valueOf(value));
        }
        return params;
    }

    /**
     * searchTitle always passes refresh, so a search is never answered from the cache alone.
     */
    protected <T> void get(String path, Map<String, String> params, Class<T> type, Response.Listener<T> listener,
                           Response.ErrorListener errorListener, boolean refresh) {
        GsonRequest<T> request = new GsonRequest<>(Request.Method.GET, ServerAppInfo.getServerUrl(mContext) + path,
                params, type, listener, errorListener);
        // An invalidate with fullExpire marks the cached answer as fully expired, so the answer
        // must come from the network.
        if (refresh) {
            // The queue reads its disk cache in on its own thread; until then an invalidate would miss.
            if (!mCacheRead) {
                mQueue.getCache().initialize();
                mCacheRead = true;
            }
            mQueue.getCache().invalidate(request.getCacheKey(), true);
        }
        mQueue.add(request);
    }

    /**
     * POST answers are never cached or retried (see GsonRequest).
     */
    protected <T> void post(String path, Map<String, String> params, Class<T> type, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        mQueue.add(new GsonRequest<>(Request.Method.POST, ServerAppInfo.getServerUrl(mContext) + path,
                params, type, listener, errorListener));
    }
}
