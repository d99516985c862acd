/*
 * Adds the more-from-publisher button to the base drawer bindings. The constructor binds the base
 * fields first and this one after; unbind clears this field and then delegates to the base.
 */
package com.dorvavo.magclonerbase.ui.navigation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.dorvavo.magclonerbase.R;

public class NavigationDrawerBranded_ViewBinding extends NavigationDrawerBase_ViewBinding {
  private NavigationDrawerBranded target;

  @UiThread
  public NavigationDrawerBranded_ViewBinding(NavigationDrawerBranded target, View source) {
    super(target, source);

    // Kept as its own typed reference because the base class's target field is private.
    this.target = target;

    target.mButtonMoreFromPub = Utils.findRequiredViewAsType(source, R.id.drawer_button_morefrompub, "field 'mButtonMoreFromPub'", Button.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerBranded target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonMoreFromPub = null;

    // Runs last, so the base fields are cleared after this class's field.
    super.unbind();
  }
}
