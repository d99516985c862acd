/*
 * Drawer variant with on-device and my-pocketmags items, plus a column of store category buttons
 * built from a server response. onInject fills the injected fields through the app's Dagger
 * component. initNavigationDrawer runs the base setup, wires the clicks, and then either hides the
 * my-pocketmags item and category section for multi-title client apps or loads the categories. The
 * first non-empty category list is cached, so later loads rebuild the buttons without a request.
 * Each button opens its category through the owning HomePmBaseActivity unless that category is the
 * one recorded by setCategory.
 */
package com.dorvavo.magclonerbase.ui.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ViewModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.activities.home.HomePmBaseActivity;
import com.dorvavo.magclonerreader.datamodel.pocketmags.GetStoreCategories;
import com.dorvavo.magclonerreader.datamodel.pocketmags.StoreCategory;
import com.dorvavo.magclonerreader.utils.DeviceInfo;

import java.util.ArrayList;

import javax.inject.Inject;

public class NavigationDrawerPM extends NavigationDrawerBase {

    /**
     * Null until the first response with at least one category; once set, it is reused by every
     * later load.
     */
    private ArrayList<StoreCategory> mStoreCategories;
    @Inject
    DeviceInfo      mDeviceInfo;

    @Inject
    LayoutInflater  mLayoutInflater;

    /**
     * Starts at 0 and returns to 0 after setCategory(null), so a category whose Id is 0 counts as
     * already shown.
     */
    private int mCategoryId;

    @BindView(R.id.navigation_drawer_pm_categories_container)
    LinearLayout mCategoriesContainer;
    @BindView(R.id.navigation_drawer_pm_categories_root)
    LinearLayout mCategoryRoot;

    @BindView(R.id.drawer_button_on_device)
    TextView mButtonOnDevice;
    @BindView(R.id.drawer_button_my_pocketmags)
    TextView mButtonMyPocketmags;
    /**
     * Used to show the offline dialog and to load a tapped category.
     */
    private HomePmBaseActivity mActivity;

    public NavigationDrawerPM(iNavigationDrawerCallback callback, HomePmBaseActivity activity) {
        super(callback);
        mActivity = activity;
    }

    /**
     * Builds a view component for this context and injects into it, filling mDeviceInfo and
     * mLayoutInflater along with the base members.
     */
    @Override
    public void onInject(Context context) {
        ((BaseApplication) context.getApplicationContext())
                .getAppComponent()
                .plusViewComponent(new ViewModule(context))
                .inject(this);
    }

    @Override
    public void initNavigationDrawer(final Bundle savedInstanceState, final BaseActivity activity, final Context context) {
        super.initNavigationDrawer(savedInstanceState, activity, context);

        mButtonOnDevice.setOnClickListener(this);
        mButtonMyPocketmags.setOnClickListener(this);

        // Multi-title client apps make no category request at all.
        if (mAppInfo.isClientMultiTitleApp()) {
            mButtonMyPocketmags.setVisibility(View.GONE);
            mCategoriesContainer.setVisibility(View.GONE);
        } else {
            loadStoreCategories();
        }

        // Fix the header if lollipop
        if (DeviceInfo.isMinLollipop()) {
            // From Lollipop on, pads the top of the header by the status bar height; the
            // activity's layout must contain drawer_header or this throws.
            activity.findViewById(R.id.drawer_header).setPadding(0, mDeviceInfo.getStatusBarHeight(), 0, 0);
        }

    }

    private void loadStoreCategories() {
        // A cached list is rebuilt straight into buttons with no network call.
        if (mStoreCategories != null && mStoreCategories.size() > 0) {
            addCategories();
        } else {

            mAppRequests.getStoreCategories(new Response.Listener<GetStoreCategories>() {
                                                @Override
                                                public void onResponse(GetStoreCategories response) {
                                                    // Only a non-empty list is cached, so a null or
                                                    // empty response leaves the cache null and the next
                                                    // load asks again.
                                                    if (response != null && response.value != null && response.value.Categories != null && response.value.Categories.size() > 0) {
                                                        mStoreCategories = response.value.Categories;
                                                        addCategories();
                                                    }
                                                }
                                            },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }, false);
        }
    }

    private void addCategories() {
        // Clearing first keeps repeated calls from adding duplicate buttons.
        mCategoryRoot.removeAllViews();
        for (final StoreCategory cat : mStoreCategories) {
            // The item layout's root must be a Button for this cast; with a null parent its root
            // layout attributes are not applied.
            Button button = (Button) mLayoutInflater.inflate(R.layout.pm_drawer_categories_list_item, null);
            button.setText(cat.Name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with mCategoryId 5, tapping category 5 only closes the drawer,
                    // while tapping 7 shows the offline dialog or loads category 7.
                    if (cat.Id != mCategoryId) {
                        // Check network, if no network show dialog
                        if (!mDeviceInfo.isOnline()) {
                            mActivity.showDialog(R.string.pm_dialog_no_internt_title, R.string.pm_dialog_no_internet_store_message);
                        } else {
                            mActivity.loadFragmentCategory(cat);
                        }
                    }
                    // The drawer closes on every tap, whether or not anything loads.
                    mDrawerLayout.closeDrawers();
                }
            });
            mCategoryRoot.addView(button);
        }
    }

    public void setCategory(StoreCategory category) {
        // Only the id is stored; it decides which category tap is skipped as already shown. Null
        // means no category is shown.
        this.mCategoryId = category == null ? 0 : category.Id;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checked after the base has handled its own views.
        if (v == mButtonOnDevice) {
            mCallback.onNavigation(NAVIGATION.ON_DEVICE);
        } else if (v == mButtonMyPocketmags) {
            mCallback.onNavigation(NAVIGATION.MY_POCKETMAGS);
        }
    }

    @Override
    public void setCurrentNavigationOption(final NAVIGATION navigation) {

        // The PM-only items are null-checked; the base items must already be bound.
        if (mButtonOnDevice != null) {
            // Each item is deselected before the match is selected, so at most one of the two
            // stays highlighted.
            setNavItemDeselected(mButtonOnDevice);
            if (navigation == NAVIGATION.ON_DEVICE) {
                setNavItemSelected(mButtonOnDevice);
            }
        }

        if (mButtonMyPocketmags != null) {
            setNavItemDeselected(mButtonMyPocketmags);
            if (navigation == NAVIGATION.MY_POCKETMAGS) {
                setNavItemSelected(mButtonMyPocketmags);
            }
        }

        // The base handles its own items after the PM ones.
        super.setCurrentNavigationOption(navigation);

    }

}
