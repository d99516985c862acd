/*
 * Binds the views of the navigation drawer layout to the fields of a NavigationDrawerBase, and
 * clears them again. The constructor looks up each view by resource id under the source view with
 * ButterKnife's Utils.findRequiredViewAsType and assigns it to the target's field. unbind sets
 * those same fields back to null so the target stops holding the views. Subclass bindings set
 * their extra fields after calling this constructor, and clear them before calling this unbind.
 */
package com.dorvavo.magclonerbase.ui.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvavo.magclonerbase.R;

public class NavigationDrawerBase_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings have been cleared.
   */
  private NavigationDrawerBase target;

  @UiThread
  public NavigationDrawerBase_ViewBinding(NavigationDrawerBase target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class throws, and the message
    // quotes the field name.
    target.mButtonVoucher = Utils.findRequiredViewAsType(source, R.id.drawer_button_voucher, "field 'mButtonVoucher'", Button.class);
    target.mButtonRestore = Utils.findRequiredViewAsType(source, R.id.drawer_button_restore, "field 'mButtonRestore'", Button.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'mDrawer'", LinearLayout.class);
    target.mTextViewUsername = Utils.findRequiredViewAsType(source, R.id.drawer_text_username, "field 'mTextViewUsername'", TextView.class);
    // Home, Library and Bookmarks are bound as TextView rather than Button, so the layout needs
    // only a TextView at these ids.
    target.mButtonHome = Utils.findRequiredViewAsType(source, R.id.drawer_button_home, "field 'mButtonHome'", TextView.class);
    target.mButtonLibrary = Utils.findRequiredViewAsType(source, R.id.drawer_button_library, "field 'mButtonLibrary'", TextView.class);
    target.mButtonBookmarks = Utils.findRequiredViewAsType(source, R.id.drawer_button_bookmarks, "field 'mButtonBookmarks'", TextView.class);
    target.mButtonSettings = Utils.findRequiredViewAsType(source, R.id.drawer_button_settings, "field 'mButtonSettings'", Button.class);
    target.mButtonHelp = Utils.findRequiredViewAsType(source, R.id.drawer_button_help, "field 'mButtonHelp'", Button.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.drawer_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mButtonLogin = Utils.findRequiredViewAsType(source, R.id.drawer_button_login, "field 'mButtonLogin'", Button.class);
    target.mButtonPrivacy = Utils.findRequiredViewAsType(source, R.id.drawer_button_privacy, "field 'mButtonPrivacy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before the views are cleared, so a second unbind hits the check and
    // throws instead of clearing again.
    NavigationDrawerBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the target no longer keeps the view
    // hierarchy reachable.
    target.mButtonVoucher = null;
    target.mButtonRestore = null;
    target.mDrawerLayout = null;
    target.mDrawer = null;
    target.mTextViewUsername = null;
    target.mButtonHome = null;
    target.mButtonLibrary = null;
    target.mButtonBookmarks = null;
    target.mButtonSettings = null;
    target.mButtonHelp = null;
    target.mScrollView = null;
    target.mButtonLogin = null;
    target.mButtonPrivacy = null;
  }
}
