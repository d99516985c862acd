/*
 * Shows the titles the user subscribes to as a grid of covers. The grid's adapter is bound to
 * mTitles before the request is made. The response then refills that same list and notifies the
 * adapter. A tap opens the title through FragmentPmTitleList.openItem with the "mysubscriptions"
 * source. On failure, the empty text is reused to show the error.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.v5.GetMagazines;

import java.util.ArrayList;

/**
 * The titles the user holds a subscription to; each opens its store page.
 */
public class FragmentPmMySubscriptions extends FragmentPmBase {

    /**
     * Final and shared with the adapter; it is cleared and refilled in place, so the adapter keeps
     * reading the same list.
     */
    private final ArrayList<Magazine> mTitles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm_title_list, container, false);
        final View progress = view.findViewById(R.id.pm_title_list_progress);
        final TextView empty = view.findViewById(R.id.pm_title_list_empty);
        empty.setText(R.string.pm_my_subscriptions_none);
        GridView grid = view.findViewById(R.id.pm_title_list_grid);
        final FragmentPmTitleList.CoverAdapter adapter = new FragmentPmTitleList.CoverAdapter(getActivity(), mTitles,
                mImageLoaderStatic, false);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FragmentPmTitleList.openItem(mActivityPmHome, mTitles.get(position), "mysubscriptions");
            }
        });

        progress.setVisibility(View.VISIBLE);
        // Made on every view creation, so returning to this page asks again for the user's
        // subscriptions.
        mAppRequests.getUserSubscriptions(new Response.Listener<GetMagazines>() {
            @Override
            public void onResponse(GetMagazines response) {
                // The answer can come after detach; the views and resources are not touched then.
                if (!isAdded()) {
                    return;
                }
                progress.setVisibility(View.GONE);
                // Cleared before filling, so a second answer replaces the list instead of adding
                // to it.
                mTitles.clear();
                if (response != null && response.value != null) {
                    mTitles.addAll(response.value);
                }
                // A null response, a null value or an empty list all show the "no subscriptions"
                // text.
                empty.setVisibility(mTitles.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    progress.setVisibility(View.GONE);
                    // The one text view serves both cases: after an error it shows the error text
                    // instead of the "none" text set in onCreateView.
                    empty.setText(R.string.pm_home_error);
                    empty.setVisibility(View.VISIBLE);
                }
            }
        }, true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.pm_my_subscriptions_title);
        if (mActivityPmHome != null) {
            mActivityPmHome.resetToolbar();
        }
    }
}
