/*
 * Shows one of two settings screens, chosen by an int extra that the static show methods write and
 * onCreate reads back. The public show turns the boolean into the GOOGLE or AMAZON code, and the
 * private show starts this activity for a result under request code 4001. onCreate builds the
 * matching fragment and places it in content_frame. A 3008 result from any activity started from
 * here becomes this activity's own 3003 result, and then the activity closes.
 */
package com.dorvavo.magclonerbase.ui.preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;

public class SettingsActivity extends BaseActivity {

    private BaseSettingsFragment mFragment;

    /**
     * Intent extra name that show writes and onCreate reads.
     */
    private static final String KEY_TYPE = "type";
    private static final int GOOGLE = 0;
    private static final int AMAZON = 1;

    public static void show(Activity activity, boolean isAmazon) {
        if (isAmazon) {
            show(activity, AMAZON);
        } else {
            show(activity, GOOGLE);
        }
    }

    private static void show(Activity activity, int type) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, 4001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        initUi();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A missing extra falls back to GOOGLE. Any value other than GOOGLE or AMAZON leaves
        // mFragment null.
        int type = getIntent().getIntExtra(KEY_TYPE, GOOGLE);

        if (type == GOOGLE) {
            mFragment = new GoogleSettingsFragment();
        } else if (type == AMAZON) {
            mFragment = new AmazonSettingsFragment();
        }


        // On recreation the fragment manager restores the earlier fragment itself, so only a fresh
        // start adds one.
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

    private void loadFragment() {
        if (mFragment == null) {
            finish();
        }

        getFragmentManager().beginTransaction().replace(R.id.content_frame, mFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Leaving through the Up button sets no result, so the caller gets the default
            // canceled result.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 3008) {
            setResult(3003);
            finish();
        }
    }
}
