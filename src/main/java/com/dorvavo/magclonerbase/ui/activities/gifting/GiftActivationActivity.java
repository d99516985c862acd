/*
 * Takes a code typed by the user, sends it through AppRequests and reports the outcome on the
 * screen. The screen is opened for a result from a fragment. On success it sets RESULT_ACTIVATED
 * and closes, so the fragment can react in onActivityResult under REQUEST_CODE. On any other
 * outcome it stays open with a message, and the button is enabled again for another try.
 */
package com.dorvavo.magclonerbase.ui.activities.gifting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.datamodel.v5.BaseJsonResponse;

import javax.inject.Inject;

/**
 * Redeems a gift (voucher) code: the server checks the code and grants what it stands for. A
 * redeemed code answers 3003, so the app reloads what the user owns.
 */
public class GiftActivationActivity extends BaseActivity {

    /**
     * Request code the caller's onActivityResult must match to recognise this screen's result.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Set only after the server reports success; a screen closed any other way returns the default
     * result.
     */
    public static final int RESULT_ACTIVATED = 3003;

    @Inject AppRequests mAppRequests;

    private EditText mCode;
    private Button mActivate;
    private TextView mMessage;

    /** Opens the screen from the fragment on show; nothing opens without one. */
    public static void show(@Nullable Fragment fragment) {
        // A null or detached fragment has no activity to build the intent from, so the call
        // silently does nothing.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getActivity(), GiftActivationActivity.class), REQUEST_CODE);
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
        setContentView(R.layout.activity_gift_activation);
        initUi();
        setTitle(R.string.gift_title);
        mCode = findViewById(R.id.gift_code);
        mActivate = findViewById(R.id.gift_activate);
        mMessage = findViewById(R.id.gift_message);
        mActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is trimmed, so a code made only of spaces counts as
                // empty.
                activate(mCode.getText().toString().trim());
            }
        });
    }

    private void activate(String code) {
        // An empty code never reaches the server; the invalid-code message shows at once.
        if (code.isEmpty()) {
            mMessage.setText(R.string.gift_invalid);
            return;
        }
        // The button stays disabled and the loading dialog shown until one of the two listeners
        // runs; both listeners undo both.
        mActivate.setEnabled(false);
        showLoadingDialog(R.string.loading);
        mAppRequests.activateGiftCode(code, new Response.Listener<BaseJsonResponse>() {
            @Override
            public void onResponse(BaseJsonResponse response) {
                hideLoadingDialog();
                mActivate.setEnabled(true);
                // Three outcomes. Success closes the screen. A failure with a non-empty server
                // message shows that message. A null response, or a failure without a message,
                // falls back to the generic invalid-code text.
                if (response != null && response.success) {
                    mMessage.setText(R.string.gift_activated);
                    setResult(RESULT_ACTIVATED);
                    finish();
                } else if (response != null && response.message != null && !response.message.isEmpty()) {
                    mMessage.setText(response.message);
                } else {
                    mMessage.setText(R.string.gift_invalid);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                mActivate.setEnabled(true);
                // Network or server errors show the purchasing-server error text rather than the
                // invalid-code text.
                mMessage.setText(R.string.dialog_error_purchasing_server);
            }
        });
    }
}
