/*
 * Lists the account actions from the pm_my_account_items string array, reusing the category page's
 * layout and row style. A tap on the subscriptions row opens that page through the store home
 * activity. Every other row is forwarded to the activity's onListItemClick with the account menu
 * id and the row position. Under any other activity, taps do nothing.
 */
package com.dorvavo.magclonerbase.pm.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvavo.magclonerbase.R;

/**
 * The user's store account page: restore purchases, log in, redeem a gift, the user's
 * subscriptions and help. The account items are the store home activity's account menu (10000);
 * the subscriptions open their own page.
 */
public class FragmentPmMyPocketmags extends FragmentPmBase {

    /**
     * Passed with the row position to onListItemClick, which picks the action; the value has to
     * match what the activity expects.
     */
    private static final int ACCOUNT_MENU = 10000;
    /**
     * Index of the subscriptions row in pm_my_account_items; reordering that array means changing
     * this.
     */
    private static final int ITEM_MY_SUBSCRIPTIONS = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm_category, container, false);
        ListView list = view.findViewById(R.id.pm_category_list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.pm_sub_category_item,
                getResources().getStringArray(R.array.pm_my_account_items)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mActivityPmHome == null) {
                    return;
                }
                if (position == ITEM_MY_SUBSCRIPTIONS) {
                    mActivityPmHome.loadFragmentMySubscriptions();
                } else {
                    // Positions are forwarded unchanged, so the order of the string array has to
                    // match the order the activity's account menu handles.
                    mActivityPmHome.onListItemClick(ACCOUNT_MENU, position);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.pm_my_account_title);
        if (mActivityPmHome != null) {
            mActivityPmHome.resetToolbar();
        }
    }
}
