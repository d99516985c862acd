package com.dorvavo.magclonerbase.ui.activities.gdpr;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;
import com.dorvavo.magclonerreader.datamodel.Gdpr;

/**
 * Tells the user that the terms have changed, lets them read the terms, and records their
 * acceptance under the terms event id.
 */
public class UpdatedTermsActivity extends GdprActivity {

    public static Intent getIntent(Context context, Gdpr gdpr) {
        return getIntent(context, UpdatedTermsActivity.class, gdpr);
    }

    @Override
    protected void setUpQuestion() {
        mTitle.setText(R.string.gdpr_terms_title);
        mMessage.setText(R.string.gdpr_terms_message);
        // The terms open in WebViewActivity on top of this screen, so the question is still there
        // when the page closes.
        mLinkButton.setVisibility(View.VISIBLE);
        mLinkButton.setOnClickListener(v -> WebViewActivity.show(this, getString(R.string.gdpr_terms_url)));
        mPositiveButton.setText(R.string.gdpr_terms_accept);
        // No decline is wired here; the only answer ever sent is true.
        mPositiveButton.setOnClickListener(v -> sendAnswer(mGdpr.getTermsEventId(), true));
    }
}
