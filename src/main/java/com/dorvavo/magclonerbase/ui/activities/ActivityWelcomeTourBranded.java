/*
 * Started from a fragment through show, which packs the issue list and subscription info into
 * intent extras that onCreate reads back under the same two keys. The answer therefore arrives in
 * that fragment's onActivityResult with REQUEST_CODE. onCreate fills the screen and sends every
 * button to onClick, which turns the pressed button's id into a result code and closes the screen.
 */
package com.dorvavo.magclonerbase.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.Issue;

import java.util.ArrayList;

/**
 * First-start welcome of a branded app: offers the latest issue, the subscription plans, logging
 * in, a look at the latest issue and restoring purchases. The choice goes back to the title page
 * as result code 6002-6006 of request 6001; closing it answers RESULT_CANCELED.
 */
public class ActivityWelcomeTourBranded extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 6001;
    private static final String KEY_ISSUES = "issues";
    private static final String KEY_SUBSCRIPTIONS = "subscriptions";

    /**
     * The first issue in the list is shown as the latest, so the list must hold at least one
     * issue; subscriptions may be null, which hides the plans button.
     */
    public static void show(Fragment fragment, ArrayList<Issue> issues, GetSubscriptions.GetSubscriptionsValue subscriptions) {
        Intent intent = new Intent(fragment.getActivity(), ActivityWelcomeTourBranded.class);
        intent.putParcelableArrayListExtra(KEY_ISSUES, issues);
        intent.putExtra(KEY_SUBSCRIPTIONS, subscriptions);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_tour_branded);
        ArrayList<Issue> issues = getIntent().getParcelableArrayListExtra(KEY_ISSUES);
        GetSubscriptions.GetSubscriptionsValue subscriptions = getIntent().getParcelableExtra(KEY_SUBSCRIPTIONS);

        // Nothing checks the list's size, so an empty or missing list throws here.
        Issue latest = issues.get(0);
        ((TextView) findViewById(R.id.welcome_latest_issue)).setText(latest.getName());
        TextView buyLatest = findViewById(R.id.welcome_button_buy_latest);
        // Without a price, the button keeps the label from the layout.
        if (latest.getHumanPrice() != null) {
            buyLatest.setText(getString(R.string.welcome_buy_latest_price, latest.getHumanPrice()));
        }
        View plans = findViewById(R.id.welcome_button_subscriptions);
        // Hidden both when no subscription info came with the intent and when canBuySub() is
        // false.
        plans.setVisibility(subscriptions != null && subscriptions.canBuySub() ? View.VISIBLE : View.GONE);

        buyLatest.setOnClickListener(this);
        plans.setOnClickListener(this);
        findViewById(R.id.welcome_button_login).setOnClickListener(this);
        findViewById(R.id.welcome_button_preview).setOnClickListener(this);
        findViewById(R.id.welcome_button_restore).setOnClickListener(this);
        findViewById(R.id.welcome_button_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.welcome_button_buy_latest) {
            setResult(6002);
        } else if (id == R.id.welcome_button_subscriptions) {
            setResult(6003);
        } else if (id == R.id.welcome_button_login) {
            setResult(6004);
        } else if (id == R.id.welcome_button_preview) {
            setResult(6005);
        } else if (id == R.id.welcome_button_restore) {
            setResult(6006);
        } else {
            // Of the six buttons wired in onCreate, only close reaches this branch, giving the
            // same code the system returns when the user presses back.
            setResult(Activity.RESULT_CANCELED);
        }
        // Every click ends the screen; the code set just before is what the caller receives.
        finish();
    }
}
