/*
 * Presents one consent question and sends the user's answer to the server. A subclass is started
 * through its getIntent wrapper with the Gdpr data. onCreate reads that data back, binds the
 * shared views and hands over to setUpQuestion. The subclass's button handlers then call
 * sendAnswer, which posts the answer asynchronously and closes the screen whatever the outcome.
 */
package com.dorvavo.magclonerbase.ui.activities.gdpr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerreader.datamodel.Gdpr;
import com.dorvavo.magclonerreader.retrofit.PmEndpoint;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that asks the user one GDPR question (the server's Gdpr answer travels in the intent)
 * and records the answer with GDPR/SetUserPreferences; it closes once the server has it.
 */
public abstract class GdprActivity extends BaseActivity {

    /**
     * Extra key that getIntent writes and onCreate reads; both sides must use this same key or
     * mGdpr comes back null.
     */
    static final String KEY_GDPR = "gdpr";

    @Inject PmEndpoint mPmEndpoint;
    @Inject AccountData mAccountData;

    protected Gdpr mGdpr;
    protected TextView mTitle;
    protected TextView mMessage;
    protected Button mLinkButton;
    protected Button mPositiveButton;
    protected Button mNegativeButton;

    /**
     * Package-private, so only the subclasses' public getIntent wrappers build it; screen picks
     * which concrete question opens. onCreate reads the Gdpr back with getSerializableExtra, so it
     * travels as a Serializable extra.
     */
    static Intent getIntent(Context context, Class<? extends GdprActivity> screen, Gdpr gdpr) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(KEY_GDPR, gdpr);
        return intent;
    }

    @Override
    public void onInject() {
        ((BaseApplication) getApplication()).getAppComponent()
                .plusActivityComponent(new ActivityModule(this))
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);
        // Read before setUpQuestion runs, because the subclasses' click handlers take their event
        // ids from mGdpr.
        mGdpr = (Gdpr) getIntent().getSerializableExtra(KEY_GDPR);
        mTitle = findViewById(R.id.gdpr_title);
        mMessage = findViewById(R.id.gdpr_message);
        mLinkButton = findViewById(R.id.gdpr_button_link);
        mPositiveButton = findViewById(R.id.gdpr_button_positive);
        mNegativeButton = findViewById(R.id.gdpr_button_negative);
        // Called last, after every view field is bound, because subclasses write texts, visibility
        // and listeners into these views.
        setUpQuestion();
    }

    /** Fills the texts and buttons of this screen's question. */
    protected abstract void setUpQuestion();

    /**
     * Both answer buttons are disabled first, so a second tap cannot send a second answer while
     * the call is in flight. The user guid comes from the account, the title guid from mAppInfo,
     * and eventId tells the server which question is answered.
     */
    protected void sendAnswer(int eventId, boolean answer) {
        mPositiveButton.setEnabled(false);
        mNegativeButton.setEnabled(false);
        mPmEndpoint.setGdpr(mAccountData.getUserDetails().getUserGuid(), eventId, answer, mAppInfo.getTitleGuid())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // A non-2xx reply counts as a failure and shows the toast, but the screen
                        // still finishes on the next line.
                        if (!response.isSuccessful()) {
                            onSendFailed();
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        onSendFailed();
                        finish();
                    }
                });
    }

    // The server asks again at the next start, so the screen still closes.
    private void onSendFailed() {
        Toast.makeText(this, R.string.gdpr_send_failed, Toast.LENGTH_LONG).show();
    }
}
