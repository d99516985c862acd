/*
 * Home activity for the Amazon store: it injects its own purchasing objects, then in onCreate
 * registers a listener that logs the current Amazon user in through the login controller.
 * getPurchasingBase hands the Amazon purchasing object to the base class.
 */
package com.dorvavo.magclonerbase.ui.activities.home;

import android.os.Bundle;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.purchasing.AmazonPurchasing;
import com.dorvavo.magclonerbase.purchasing.PurchaseClickObserver;
import com.dorvavo.magclonerbase.purchasing.PurchasingBase;

import javax.inject.Inject;

public class HomePmAmazonActivity extends HomePmBaseActivity {

	@Inject PurchaseClickObserver mPurchaseClickObserver;
	@Inject AmazonPurchasing mAmazonPurchasing;

	@Override
	public void onInject() {
		((BaseApplication) getApplication()).getAppComponent()
				.plusActivityComponent(new ActivityModule(this))
				.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first two listeners are passed as null; only the user registration listener and the
		// click observer are set.
		mAmazonPurchasing.setListeners(null, null, new PurchaseClickObserver.AmazonRegisterListener() {

			@Override
			public void setCurrentUser(String userID) {

				// A null user id is ignored, so no Amazon registration is attempted.
				if(userID == null){
					return;
				}

				getLoginController().registerAmazon(userID);
			}
		}, mPurchaseClickObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected PurchasingBase getPurchasingBase() {
		return mAmazonPurchasing;
	}

}
