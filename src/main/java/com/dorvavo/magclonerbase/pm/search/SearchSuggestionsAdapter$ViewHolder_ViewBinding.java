/*
 * Binds a search-suggestion ViewHolder to its item layout by setting its text and icon view fields
 * from the source view. unbind() clears both fields and the stored target, and may run only once
 * per binding.
 */
package com.dorvavo.magclonerbase.pm.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvavo.magclonerbase.R;

public class SearchSuggestionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchSuggestionsAdapter.ViewHolder target;

  @UiThread
  public SearchSuggestionsAdapter$ViewHolder_ViewBinding(SearchSuggestionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has a different type; the quoted field name goes into
    // that error message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.search_suggestions_text, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.search_suggestions_icon, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSuggestionsAdapter.ViewHolder target = this.target;
    // A second unbind() fails here because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
