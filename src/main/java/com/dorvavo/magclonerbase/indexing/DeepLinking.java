package com.dorvavo.magclonerbase.indexing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.analytics.InstallReferrer;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazine;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads store links (web links of the store site, or the app's own scheme, where the first part
 * of the link stands where the host is) and tells which page of the app they point at:
 * <ul>
 * <li>no path: the home page</li>
 * <li>settings, my-library, my-account, login / register, code-activation: those pages</li>
 * <li>categories/&lt;category slug&gt;: a store category</li>
 * <li>&lt;title slug&gt;: a title's store page</li>
 * <li>&lt;title slug&gt;/&lt;issue slug&gt;: an issue, read when owned</li>
 * </ul>
 */
public class DeepLinking {

    private static final String PATH_CATEGORIES = "categories";
    /** The referrer parameter that carries a store link. */
    private static final String REFERRER_LINK = "deeplink";

    public interface DeepLinkListener {
        void onDialogClick(boolean success, Magazine magazine);
    }

    public static DeepLinkPosition getDeepLinkLocation(String link) {
        List<String> segments = getSegments(link);
        if (segments.isEmpty()) {
            return DeepLinkPosition.HOMEPAGE;
        }
        // Only this match ignores case; the slugs the other getters return keep theirs.
        String first = segments.get(0).toLowerCase();
        switch (first) {
            case "settings":
                return DeepLinkPosition.SETTINGS;
            case "my-library":
                return DeepLinkPosition.MY_LIBRARY;
            case "my-account":
                return DeepLinkPosition.MY_POCKETMAGS;
            case "login":
            case "register":
                return DeepLinkPosition.LOGIN_REGISTER;
            case "code-activation":
                return DeepLinkPosition.CODE_ACTIVATION;
            case PATH_CATEGORIES:
                // "categories" alone has no category to open, so it falls back to the home page.
                return segments.size() > 1 ? DeepLinkPosition.CATEGORY : DeepLinkPosition.HOMEPAGE;
        }
        // Any other first part is taken as a title slug: "x" opens the title's store page, "x/y"
        // or more an issue.
        return segments.size() == 1 ? DeepLinkPosition.STORE_TITLE : DeepLinkPosition.READER;
    }

    /**
     * The title part of a store page link, as the server names the title in its links.
     */
    public static String getTitleNameForStorePage(String link) {
        List<String> segments = getSegments(link);
        // The link's kind is not checked here; checkReferralLink calls it only for STORE_TITLE
        // links.
        return segments.isEmpty() ? null : segments.get(0);
    }

    /**
     * The category part of a category link, compared with StoreCategory.getCategorySlugUrl().
     */
    public static String getCategorySlugLink(String link) {
        List<String> segments = getSegments(link);
        // Matches "categories" in any case, like getDeepLinkLocation.
        if (segments.size() > 1 && segments.get(0).equalsIgnoreCase(PATH_CATEGORIES)) {
            return segments.get(1);
        }
        return null;
    }

    /**
     * Once per install: when the store's install referrer carries a link to a title, asks the user
     * whether to open that title's store page and tells the listener the answer.
     */
    public static void checkReferralLink(final Activity activity, final DeepLinkListener listener) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String link = getReferralLink(preferences.getString(InstallReferrer.KEY_REFERRER, null));
        // Only title links are offered; any other referral link stays in the preferences and is
        // checked again on the next call.
        if (link == null || getDeepLinkLocation(link) != DeepLinkPosition.STORE_TITLE) {
            return;
        }
        // asked only once, whatever the answer
        preferences.edit().remove(InstallReferrer.KEY_REFERRER).apply();
        ((BaseApplication) activity.getApplication()).getAppComponent().appRequests()
                .getMagazineForUrl(getTitleNameForStorePage(link), new Response.Listener<GetMagazine>() {
                    @Override
                    public void onResponse(GetMagazine response) {
                        // No dialog on a finishing activity, since one cannot be shown there; the
                        // referrer is already removed, so the link is not offered again.
                        if (response == null || response.value == null || activity.isFinishing()) {
                            return;
                        }
                        final Magazine magazine = response.value;
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.deeplink_referral_title)
                                .setMessage(activity.getString(R.string.deeplink_referral_message, magazine.getName()))
                                .setPositiveButton(R.string.deeplink_referral_open, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both buttons pass the magazine; only the success flag
                                        // differs.
                                        listener.onDialogClick(true, magazine);
                                    }
                                })
                                .setNegativeButton(R.string.deeplink_referral_not_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        listener.onDialogClick(false, magazine);
                                    }
                                })
                                .show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // the link is not offered again
                    }
                });
    }

    /**
     * The store link in an install referrer ("utm_source=..&deeplink=<url-encoded link>"), or null.
     */
    static String getReferralLink(String referrer) {
        if (referrer == null) {
            return null;
        }
        return Uri.parse("referrer://install?" + referrer).getQueryParameter(REFERRER_LINK);
    }

    private static List<String> getSegments(String link) {
        List<String> segments = new ArrayList<>();
        if (link == null) {
            return segments;
        }
        Uri uri = Uri.parse(link.trim());
        String scheme = uri.getScheme();
        // A link with no scheme is read as a web link, so only its path gives segments.
        boolean web = scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https");
        if (!web && uri.getHost() != null && uri.getHost().length() > 0) {
            segments.add(uri.getHost());
        }
        for (String segment : uri.getPathSegments()) {
            // Empty parts are skipped so they never add to the segment count.
            if (segment.length() > 0) {
                segments.add(segment);
            }
        }
        return segments;
    }
}
