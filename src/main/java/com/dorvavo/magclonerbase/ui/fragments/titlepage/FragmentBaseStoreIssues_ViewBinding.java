/*
 * Looks up every view the store-issues fragment uses inside a given root view, stores each view in
 * the fragment's fields, and wires four clickable views to fragment handler methods. unbind later
 * undoes all of it. The constructor must run after the root view exists, because each lookup is
 * required and throws if its id is absent. The four view fields keep the clickable views so unbind
 * can detach their listeners, which hold the fragment through the captured final target. A binding
 * can be unbound exactly once.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.views.IssuePinProgress;
import com.dorvavo.magclonerbase.views.MagazineTypeIcon;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class FragmentBaseStoreIssues_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run, which is how a second unbind
   * is detected.
   */
  private FragmentBaseStoreIssues target;

  /**
   * Holds the subscribe button so its click listener can be removed in unbind; the next three
   * fields do the same for the pin-progress view, the buy button and the cover frame.
   */
  private View view2131755230;

  private View view2131755232;

  private View view2131755169;

  private View view2131755234;

  @UiThread
  public FragmentBaseStoreIssues_ViewBinding(final FragmentBaseStoreIssues target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener: it is fetched untyped,
    // cast into the field, kept in a view field, and then given a listener.
    View view;
    // Each required lookup throws an exception carrying the quoted field description when the id
    // is missing or the view is not of the given class, so a layout change fails here rather than
    // later with a null field.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.storePurchaseLoadingScreen, "field 'loadingView'", FrameLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.homepage_gridView, "field 'mGridView'", GridView.class);
    target.mLatestIssueLayout = Utils.findRequiredViewAsType(source, R.id.home_latest_issue_linearlayout_root, "field 'mLatestIssueLayout'", FrameLayout.class);
    target.mImageViewLatestIssue = Utils.findRequiredViewAsType(source, R.id.home_latest_issue_imageview, "field 'mImageViewLatestIssue'", ImageView.class);
    target.mTextViewLatestIssueTitle = Utils.findRequiredViewAsType(source, R.id.home_latest_issue_textview_title, "field 'mTextViewLatestIssueTitle'", TextView.class);
    target.mTextViewLatestIssueSynopsis = Utils.findRequiredViewAsType(source, R.id.home_latest_issue_textview_synopsis, "field 'mTextViewLatestIssueSynopsis'", TextView.class);
    // The description names both the field and the handler, so an error message points at both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.home_latest_issue_button_buy, "field 'mButtonPurchaseIssue' and method 'onLatestIssueButtonClick'");
    target.mButtonPurchaseIssue = Utils.castView(view, R.id.home_latest_issue_button_buy, "field 'mButtonPurchaseIssue'", AppCompatButton.class);
    view2131755169 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls
    // onLatestIssueButtonClick once; the handler ignores the clicked view and calls the fragment
    // directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLatestIssueButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_latest_issue_button_subscribe, "field 'mButtonSubscription' and method 'onSubscribeButtonClick'");
    target.mButtonSubscription = Utils.castView(view, R.id.home_latest_issue_button_subscribe, "field 'mButtonSubscription'", AppCompatButton.class);
    view2131755230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeButtonClick();
      }
    });
    target.mTextViewSubscriptions = Utils.findRequiredViewAsType(source, R.id.home_latest_issue_textview_subscribe, "field 'mTextViewSubscriptions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_latest_issue_issuepinprogress, "field 'mIssuePinProgress' and method 'onIssuePinProgressClick'");
    target.mIssuePinProgress = Utils.castView(view, R.id.home_latest_issue_issuepinprogress, "field 'mIssuePinProgress'", IssuePinProgress.class);
    view2131755232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIssuePinProgressClick();
      }
    });
    target.mRelativeLayoutSubscriptions = Utils.findRequiredViewAsType(source, R.id.home_latest_issue_relativelayout_subs, "field 'mRelativeLayoutSubscriptions'", RelativeLayout.class);
    // No class is given for this lookup, so any view type at this id is accepted.
    target.mViewSubsDivider = Utils.findRequiredView(source, R.id.home_latest_issue_view_subs_divider, "field 'mViewSubsDivider'");
    target.mTextViewLatestIssueTapForDetails = Utils.findRequiredViewAsType(source, R.id.home_latest_issue_tap_for_details, "field 'mTextViewLatestIssueTapForDetails'", TextView.class);
    target.mLatestIssueLayoutIssue = Utils.findRequiredViewAsType(source, R.id.home_latest_issue_relativelayout_issue, "field 'mLatestIssueLayoutIssue'", RelativeLayout.class);
    target.mViewLatestCustom = Utils.findRequiredView(source, R.id.latest_issue_custom, "field 'mViewLatestCustom'");
    target.mViewLatestEpub = Utils.findRequiredView(source, R.id.latest_issue_epub, "field 'mViewLatestEpub'");
    target.mTextLatestCustom = Utils.findRequiredViewAsType(source, R.id.latest_issue_textview_custom, "field 'mTextLatestCustom'", TextView.class);
    target.mTypeCustom = Utils.findRequiredViewAsType(source, R.id.latest_issue_custom_icon, "field 'mTypeCustom'", MagazineTypeIcon.class);
    target.mTypeEpub = Utils.findRequiredViewAsType(source, R.id.latest_issue_epub_icon, "field 'mTypeEpub'", MagazineTypeIcon.class);
    target.mGridViewSpecials = Utils.findRequiredViewAsType(source, R.id.homepage_gridview_specials, "field 'mGridViewSpecials'", GridView.class);
    target.mViewSpecialsFading = Utils.findRequiredView(source, R.id.homepage_specials_fading_view, "field 'mViewSpecialsFading'");
    target.mSlidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.homepage_sliding_up_panel, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.mSpecialsDragViewCollapsed = Utils.findRequiredView(source, R.id.homepage_specials_dragview, "field 'mSpecialsDragViewCollapsed'");
    target.mSpecialsDragViewExpanded = Utils.findRequiredView(source, R.id.homepage_linearlayout_specials, "field 'mSpecialsDragViewExpanded'");
    target.mTextViewSpecialsSubTitle = Utils.findRequiredViewAsType(source, R.id.homepage_textview_specials_subtitle, "field 'mTextViewSpecialsSubTitle'", TextView.class);
    // The cover frame gets a click handler but no fragment field; it is kept only in
    // view2131755234 so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.home_latest_issue_framelayout_cover, "method 'onLatestIssueClick'");
    view2131755234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLatestIssueClick();
      }
    });
    // Three separate ids fill one list field in this order, so index 0 of mImageViewSpecials is
    // the first special-issue image; all three views must exist.
    target.mImageViewSpecials = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.homepage_imageview_special_issue1, "field 'mImageViewSpecials'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.homepage_imageview_special_issue2, "field 'mImageViewSpecials'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.homepage_imageview_special_issue3, "field 'mImageViewSpecials'", ImageView.class));
  }

  /**
   * Throws IllegalStateException if called a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentBaseStoreIssues target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call fails at the check above instead of nulling
    // the fields twice.
    this.target = null;

    // Dropping the fragment's view references lets the view tree be collected while the fragment
    // object lives on.
    target.loadingView = null;
    target.mGridView = null;
    target.mLatestIssueLayout = null;
    target.mImageViewLatestIssue = null;
    target.mTextViewLatestIssueTitle = null;
    target.mTextViewLatestIssueSynopsis = null;
    target.mButtonPurchaseIssue = null;
    target.mButtonSubscription = null;
    target.mTextViewSubscriptions = null;
    target.mIssuePinProgress = null;
    target.mRelativeLayoutSubscriptions = null;
    target.mViewSubsDivider = null;
    target.mTextViewLatestIssueTapForDetails = null;
    target.mLatestIssueLayoutIssue = null;
    target.mViewLatestCustom = null;
    target.mViewLatestEpub = null;
    target.mTextLatestCustom = null;
    target.mTypeCustom = null;
    target.mTypeEpub = null;
    target.mGridViewSpecials = null;
    target.mViewSpecialsFading = null;
    target.mSlidingUpPanelLayout = null;
    target.mSpecialsDragViewCollapsed = null;
    target.mSpecialsDragViewExpanded = null;
    target.mTextViewSpecialsSubTitle = null;
    target.mImageViewSpecials = null;

    // Listeners are removed because each anonymous listener captures the fragment; without this,
    // still-attached views would keep calling into a fragment whose view fields are now null.
    view2131755169.setOnClickListener(null);
    view2131755169 = null;
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755232.setOnClickListener(null);
    view2131755232 = null;
    view2131755234.setOnClickListener(null);
    view2131755234 = null;
  }
}
