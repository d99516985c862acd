/*
 * Looks up the five views PmRatingCard marks with @BindView and stores them in its fields, then
 * clears those fields again on unbind. The card itself is the view searched unless a separate
 * source view is passed in.
 */
package com.dorvavo.magclonerbase.pm.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvavo.magclonerbase.R;

public class PmRatingCard_ViewBinding implements Unbinder {
  private PmRatingCard target;

  @UiThread
  public PmRatingCard_ViewBinding(PmRatingCard target) {
    this(target, target);
  }

  @UiThread
  public PmRatingCard_ViewBinding(PmRatingCard target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view has another type. The
    // quoted field name is used in that error message.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.pm_card_rating_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewSubTitle = Utils.findRequiredViewAsType(source, R.id.pm_card_rating_subtitle, "field 'mTextViewSubTitle'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.pm_card_rating_rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mButtonNegative = Utils.findRequiredViewAsType(source, R.id.pm_card_rating_btn_negative, "field 'mButtonNegative'", Button.class);
    target.mButtonPositive = Utils.findRequiredViewAsType(source, R.id.pm_card_rating_btn_positive, "field 'mButtonPositive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PmRatingCard target = this.target;
    // Clearing target before the fields means a second unbind call throws here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewSubTitle = null;
    target.mRatingBar = null;
    target.mButtonNegative = null;
    target.mButtonPositive = null;
  }
}
