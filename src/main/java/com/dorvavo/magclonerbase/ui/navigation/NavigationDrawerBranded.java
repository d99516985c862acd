/*
 * Extends the base drawer with a more-from-publisher button and two server checks made at setup.
 * initNavigationDrawer runs the base setup first, then wires the button and sends two asynchronous
 * requests. One request shows the button when the publisher has more than one title. The other
 * passes print subscription data to setPrintSubsData. Clicks go to the base handler first, and the
 * extra button reports MORE_FROM_PUB to the callback. Failed requests are ignored and leave the
 * drawer unchanged.
 */
package com.dorvavo.magclonerbase.ui.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetPrintSubs;
import com.dorvavo.magclonerreader.datamodel.v5.GetPublisherTitles;

public class NavigationDrawerBranded extends NavigationDrawerBase {

	@BindView(R.id.drawer_button_morefrompub)
	Button          mButtonMoreFromPub;

	public NavigationDrawerBranded(iNavigationDrawerCallback callback) {
		super(callback);
	}

	@Override
	public void initNavigationDrawer(final Bundle savedInstanceState, final BaseActivity activity, final Context context) {
		super.initNavigationDrawer(savedInstanceState, activity, context);

		// The drawer itself is the listener; onClick tells the views apart by identity.
		mButtonMoreFromPub.setOnClickListener(this);

		checkForMoreFromPub();
		checkForPrintSub();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mButtonMoreFromPub) {
			mCallback.onNavigation(NAVIGATION.MORE_FROM_PUB);
		}
	}

	private void checkForPrintSub() {
		// A null standalone magazine would throw here, before any request is sent.
		Magazine standaloneMagazine = mAppInfo.getStandaloneMagazine();
		mAppRequests.getPrintSubsAvailability(standaloneMagazine.getTitleGuid(), new Response.Listener<GetPrintSubs>() {
			@Override
			public void onResponse(GetPrintSubs printSubs) {

				// Set the print subscription data if available
				if (printSubs != null && printSubs.value != null) {
					setPrintSubsData(printSubs.value);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});


	}

	private void checkForMoreFromPub() {
		// The publisher lookup is keyed by the app's own guid string resource.
		mAppRequests.getMoreFromPublisher(mContext.getString(R.string.guid), new Response.Listener<GetPublisherTitles>() {
			@Override
			public void onResponse(GetPublisherTitles pubinfo) {

				// Show button if the publisher has more than one title
				if (pubinfo != null && pubinfo.value != null && pubinfo.value.PublisherTitlesInfo != null) {

					// With two or more titles the button becomes visible; with one or none its
					// visibility is left untouched, and this code never hides it.
					if (pubinfo.value.PublisherTitlesInfo.size() > 1) {
						mButtonMoreFromPub.setVisibility(View.VISIBLE);
					}
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}


}
