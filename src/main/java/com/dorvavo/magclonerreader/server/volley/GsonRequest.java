package com.dorvavo.magclonerreader.server.volley;

import android.net.Uri;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A back-end call whose JSON answer Gson reads into T. GET calls send their parameters in the
 * query string and keep their answer: for an hour it is given without asking the server (the
 * caller may force a fresh one), later it is given and the server is asked again; when that fails
 * (offline), the kept answer stands. POST calls send them as a form and are never kept.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, which is one hour.
     */
    private static final long KEEP_MS = 60 * 60 * 1000;
    /**
     * Each try gets this timeout; a GET gets one retry, so it makes at most two tries.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final Gson GSON = new Gson();

    private final Class<T> mType;
    private final Map<String, String> mParams;
    private final Response.Listener<T> mListener;

    public GsonRequest(int method, String url, Map<String, String> params, Class<T> type,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // For a GET the parameters go into the URL, which the cache key is built from, so equal
        // parameters share one cached answer.
        super(method, method == Method.GET ? withQuery(url, params) : url, errorListener);
        mType = type;
        mParams = params;
        mListener = listener;
        setShouldCache(method == Method.GET);
        // A POST records something (a purchase, a gift code): sent twice, the second would be refused.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, method == Method.GET ? 1 : 0, 1f));
    }

    private static String withQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // A response without a charset header is read as UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            // This is null when the server's headers forbid caching; the answer is then not kept.
            if (entry != null) {
                // This replaces the server's expiry: the answer is fresh for an hour. It never
                // fully expires, so it can always be given while a refresh runs.
                entry.softTtl = System.currentTimeMillis() + KEEP_MS;
                entry.ttl = Long.MAX_VALUE;
            }
            // An empty body parses to null, which the screens' listeners check for.
            return Response.success(GSON.fromJson(json, mType), entry);
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Once the kept answer was delivered, a failed refresh is dropped, so the kept answer
        // stands.
        if (!hasHadResponseDelivered()) {
            super.deliverError(error);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener is used for calls that only fill the cache.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
