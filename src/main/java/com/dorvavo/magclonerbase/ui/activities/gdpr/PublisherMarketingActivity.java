/*
 * Sets up the shared GDPR screen as a yes-or-no marketing question. Both buttons send the
 * marketing event id from the Gdpr data and differ only in the answer.
 */
package com.dorvavo.magclonerbase.ui.activities.gdpr;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Gdpr;

/**
 * Asks whether the user wants marketing e-mail from the publisher and records yes or no under the
 * marketing event id.
 */
public class PublisherMarketingActivity extends GdprActivity {

    public static Intent getIntent(Context context, Gdpr gdpr) {
        return getIntent(context, PublisherMarketingActivity.class, gdpr);
    }

    @Override
    protected void setUpQuestion() {
        mTitle.setText(R.string.gdpr_marketing_title);
        // The message is a format string with the app's name filled into it.
        mMessage.setText(getString(R.string.gdpr_marketing_message, getString(R.string.app_name)));
        mPositiveButton.setText(R.string.gdpr_marketing_yes);
        mPositiveButton.setOnClickListener(v -> sendAnswer(mGdpr.getMarketingEventId(), true));
        // Made visible here so the user can decline; the terms screen leaves this button untouched
        // and offers only acceptance.
        mNegativeButton.setVisibility(View.VISIBLE);
        mNegativeButton.setText(R.string.gdpr_marketing_no);
        mNegativeButton.setOnClickListener(v -> sendAnswer(mGdpr.getMarketingEventId(), false));
    }
}
