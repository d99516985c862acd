/*
 * Binds the four PM-only views on top of the base drawer bindings, and clears them in reverse. The
 * constructor lets the base bind its fields first; unbind clears these fields and then delegates
 * to the base.
 */
package com.dorvavo.magclonerbase.ui.navigation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorvavo.magclonerbase.R;

public class NavigationDrawerPM_ViewBinding extends NavigationDrawerBase_ViewBinding {
  private NavigationDrawerPM target;

  @UiThread
  public NavigationDrawerPM_ViewBinding(NavigationDrawerPM target, View source) {
    super(target, source);

    this.target = target;

    // All four are required, so the PM layout must contain them even when initNavigationDrawer
    // later hides the category container and the my-pocketmags item.
    target.mCategoryRoot = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_pm_categories_root, "field 'mCategoryRoot'", LinearLayout.class);
    target.mButtonOnDevice = Utils.findRequiredViewAsType(source, R.id.drawer_button_on_device, "field 'mButtonOnDevice'", TextView.class);
    target.mButtonMyPocketmags = Utils.findRequiredViewAsType(source, R.id.drawer_button_my_pocketmags, "field 'mButtonMyPocketmags'", TextView.class);
    target.mCategoriesContainer = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_pm_categories_container, "field 'mCategoriesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerPM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class's own check runs first, so a second unbind throws here before reaching the base.
    this.target = null;

    target.mCategoryRoot = null;
    target.mButtonOnDevice = null;
    target.mButtonMyPocketmags = null;
    target.mCategoriesContainer = null;

    super.unbind();
  }
}
