/*
 * Shows one store category as a list of its sub-category names, read from a parcelable passed in
 * the fragment arguments. A tap opens that sub-category through the store home activity. onResume
 * sets the title and marks the category in the drawer, and onPause clears the mark again. onResume
 * reads mCategory, which onCreateView sets, so it relies on the view being created first.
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
import com.dorvavo.magclonerreader.datamodel.pocketmags.StoreCategory;
import com.dorvavo.magclonerreader.datamodel.pocketmags.StoreSubCategory;

import java.util.ArrayList;

/**
 * A store category: its sub-categories, each opening the list of its titles. The drawer marks the
 * category as the one shown.
 */
public class FragmentPmCategory extends FragmentPmBase {

    /**
     * Bundle key shared by newInstance, which writes the category, and onCreateView, which reads
     * it back.
     */
    private static final String KEY_CATEGORY = "category";

    /**
     * Set in onCreateView and read by onResume and onPause for the title and the drawer.
     */
    private StoreCategory mCategory;

    public static FragmentPmCategory newInstance(StoreCategory category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, category);
        FragmentPmCategory fragment = new FragmentPmCategory();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm_category, container, false);
        // The fragment has to be built with newInstance; without arguments, getArguments() is null
        // and this line throws.
        mCategory = getArguments().getParcelable(KEY_CATEGORY);
        // A category without a sub-category list is shown as empty. The list's empty view then
        // appears, and the click handler indexes the same list the names came from.
        final ArrayList<StoreSubCategory> subCategories = mCategory.SubCategories != null
                ? mCategory.SubCategories : new ArrayList<StoreSubCategory>();

        // Names are added in the same order as the sub-categories, so a list position maps
        // straight to the sub-category at that index.
        ArrayList<String> names = new ArrayList<>();
        for (StoreSubCategory subCategory : subCategories) {
            names.add(subCategory.Name);
        }
        ListView list = view.findViewById(R.id.pm_category_list);
        list.setEmptyView(view.findViewById(R.id.pm_category_empty));
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.pm_sub_category_item, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Under any activity other than the store home, the click is ignored.
                if (mActivityPmHome != null) {
                    mActivityPmHome.loadFragmentSubCategory(subCategories.get(position));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs mCategory from onCreateView; the fragment lifecycle runs that before onResume.
        getActivity().setTitle(mCategory.Name);
        if (mActivityPmHome != null) {
            mActivityPmHome.resetToolbar();
            if (mActivityPmHome.mNavigationDrawer != null) {
                mActivityPmHome.mNavigationDrawer.setCategory(mCategory);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Another page may replace this one; the drawer then opens this category again.
        if (mActivityPmHome != null && mActivityPmHome.mNavigationDrawer != null) {
            mActivityPmHome.mNavigationDrawer.setCategory(null);
        }
    }
}
