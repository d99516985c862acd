/*
 * Connects the home screen to GooglePurchasing. onInject builds an activity component from the
 * application's AppComponent and injects this activity, which fills mGooglePurchasing. onCreate
 * then registers the activity as that object's callback, and getPurchasingBase hands the same
 * object to the base class. The callback methods have empty bodies.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import android.app.Activity;
import android.os.Bundle;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.billingutils.Inventory;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasingCallback;
import com.dorvavo.magclonerbase.purchasing.PurchasingBase;
import com.dorvavo.magclonerreader.datamodel.Issue;

import javax.inject.Inject;

public class HomePmGoogleActivity extends HomePmBaseActivity implements GooglePurchasingCallback {

	@Inject
	GooglePurchasing mGooglePurchasing;

	/**
	 * Each call creates a new ActivityModule and component for this activity before injecting it.
	 */
	@Override
	public void onInject() {
		((BaseApplication)getApplication()).getAppComponent().plusActivityComponent(new ActivityModule(this)).inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, and the callback is set after it; mGooglePurchasing is
		// dereferenced here, so it must already be injected.
		super.onCreate(savedInstanceState);
		mGooglePurchasing.setGooglePurchasingCallback(this);
	}

	@Override
	protected PurchasingBase getPurchasingBase() {
		return mGooglePurchasing;
	}

	@Override
	public Activity getPurchaseActivity() {
		return this;
	}

	@Override
	public void onSetupComplete(){}

	@Override
	public void onRestorePurchases() {}

	@Override
	public void refreshIssueData() {}

	@Override
	public void refreshSubscriptionData() {}

	@Override
	public void onGetIssuePrices(Inventory result) {}

	@Override
	public void onGetSubscriptionPrices(Inventory result) {}

    @Override
    public void startReading(Issue issue) {}


}
