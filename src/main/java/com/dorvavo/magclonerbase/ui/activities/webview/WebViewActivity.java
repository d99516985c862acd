/*
 * Hosts a WebView for one URL passed in the intent. show opens a page plainly.
 * showPrintSubscription builds the server's print-subscription URL and opens it for a result from
 * a fragment. JavaScript is enabled, and page history survives recreation through saveState and
 * restoreState.
 */
package com.dorvavo.magclonerbase.ui.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;

/**
 * Shows one web page (FAQ, terms, print-subscription activation) inside the app; links on it open
 * in the same view, Back goes back through them, Up closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    public static final String KEY_URL = "url";

    private WebView mWebView;

    public static void show(Context context, String url) {
        context.startActivity(getIntent(context, url));
    }

    /**
     * Opens the page where a print subscriber links the subscription of magazine to this user; the
     * fragment gets requestCode back in onActivityResult when the page closes.
     */
    public static void showPrintSubscription(Context context, Fragment fragment, Magazine magazine, int requestCode,
                                             String userGuid) {
        // The server URL gets the path PrintSubscription/Activate plus titleguid and userguid
        // query parameters. appendEncodedPath adds the path unchanged, while appendQueryParameter
        // encodes the two guid values.
        String url = Uri.parse(ServerAppInfo.getServerUrl(context)).buildUpon()
                .appendEncodedPath("PrintSubscription/Activate")
                .appendQueryParameter("titleguid", magazine.getTitleGuid())
                .appendQueryParameter("userguid", userGuid)
                .build().toString();
        fragment.startActivityForResult(getIntent(context, url), requestCode);
    }

    private static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initUi();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would be handed to another app; this plain client
        // keeps them loading in this view.
        mWebView.setWebViewClient(new WebViewClient());
        // The URL is loaded only on first creation; on recreation the saved state restores the
        // page and its back history instead.
        if (savedInstanceState == null) {
            mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
        } else {
            mWebView.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate, which needs this saved state to rebuild the
        // history.
        mWebView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when no earlier page
        // remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
