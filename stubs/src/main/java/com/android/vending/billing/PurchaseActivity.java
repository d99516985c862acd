/*
 * STAND-IN for the Google Play in-app billing service (version 3), which can't be had here: see
 * PlayBillingService. Unpaid unless a test sets it paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * STAND-IN for the Google Play purchase screen: it takes no payment itself and answers at once
 * with what {@link PlayBillingService} decides (unpaid unless a test set paid).
 */
public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = PlayBillingService.get().pay(getIntent());
        int response = result.getIntExtra(PlayBillingService.RESPONSE_CODE, PlayBillingService.RESULT_USER_CANCELED);
        setResult(response == PlayBillingService.RESULT_USER_CANCELED ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }
}
