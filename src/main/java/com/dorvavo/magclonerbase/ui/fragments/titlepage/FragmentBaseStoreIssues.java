/*
 * Runs the store title page for one magazine: a header with the latest issue and a subscriptions
 * bar sits over a scrolling grid of older issues, and on large screens a sliding panel lists
 * special issues. A presenter supplies data through the View callbacks. completeGetIssues prices
 * the issues and passes them to doLoadedIssues, which fills the grid through loadGridIssues and
 * the header through loadLatestIssue. The grid's scroll listener moves the header up with the
 * content, using heights measured after layout. Taps, menu items and activity results start the
 * purchase, subscription, reading and search flows, and subclasses supply the actual purchase,
 * credit and restore steps.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.firebase.RemoteConfigImpl;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.base.ui.BaseFragment;
import com.dorvavo.base.utils.ErrorCodes;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.account.LoginTools;
import com.dorvavo.magclonerbase.adapters.HomePageIssueAdapter;
import com.dorvavo.magclonerbase.adapters.interfaces.OnPopupMenuCalled;
import com.dorvavo.magclonerbase.databases.SpecialIssues;
import com.dorvavo.magclonerbase.interfaces.GetDownloadServiceTool;
import com.dorvavo.magclonerbase.mcutils.UserPreferences;
import com.dorvavo.magclonerbase.pm.utils.Filtering;
import com.dorvavo.magclonerbase.purchasing.Pricing;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerbase.ui.activities.gifting.GiftActivationActivity;
import com.dorvavo.magclonerbase.ui.activities.home.HomeBrandedActivity;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;
import com.dorvavo.magclonerbase.ui.dialogs.RestorePurchaseDialog;
import com.dorvavo.magclonerbase.ui.popups.issue.PopupIssue;
import com.dorvavo.magclonerbase.ui.popups.subscriptions.PopupSubscriptions;
import com.dorvavo.magclonerbase.ui.utils.GetCustomIssues;
import com.dorvavo.magclonerbase.ui.utils.LibraryUtils;
import com.dorvavo.magclonerbase.views.IssuePinProgress;
import com.dorvavo.magclonerbase.views.MagazineTypeIcon;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.anim.ActivityAnimations;
import com.dorvavo.magclonerreader.databases.LocalIssueCache;
import com.dorvavo.magclonerreader.datamodel.GetSubscriptions;
import com.dorvavo.magclonerreader.datamodel.HomeLayout;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.interfaces.OnUpdateDownloadStatus;
import com.dorvavo.magclonerreader.preferences.MCPreferences;
import com.dorvavo.magclonerreader.search.ActivitySearchTitle;
import com.dorvavo.magclonerreader.server.ServerDataCustomBuild;
import com.dorvavo.magclonerreader.utils.AppInfo;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.Dialogs;
import com.dorvavo.magclonerreader.utils.FileTools;
import com.dorvavo.magclonerreader.utils.MCLog;
import com.dorvavo.magclonerreader.utils.OnPurchaseComplete;
import com.dorvavo.magclonerreader.utils.ServerAppInfo;
import com.dorvavo.magclonerreader.utils.Share;
import com.dorvavo.magclonerreader.utils.issueread.StartReadMagazineUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Abstract base for title store screens. It takes card popup menu calls, presenter view callbacks,
 * download progress updates, refreshes after a purchase completes, and read-start callbacks.
 */
public abstract class FragmentBaseStoreIssues extends BaseFragment implements OnPopupMenuCalled, BaseStoreIssuesPresenter.View, OnUpdateDownloadStatus, OnPurchaseComplete, StartReadMagazineUtil.Callback {

	/**
	 * Views below are bound by ButterKnife in initUi and released by mUnbinder in onDestroyView,
	 * so setters that the presenter may call late check them for null first.
	 */
	@BindView(R.id.homepage_gridView) GridView mGridView;
	@BindView(R.id.home_latest_issue_relativelayout_issue) RelativeLayout mLatestIssueLayoutIssue;
	@BindView(R.id.home_latest_issue_linearlayout_root) FrameLayout mLatestIssueLayout;
	@BindView(R.id.home_latest_issue_button_buy) AppCompatButton mButtonPurchaseIssue;
	@BindView(R.id.home_latest_issue_imageview) ImageView mImageViewLatestIssue;
	@BindView(R.id.home_latest_issue_textview_title) TextView mTextViewLatestIssueTitle;
	@BindView(R.id.home_latest_issue_textview_synopsis) TextView mTextViewLatestIssueSynopsis;
	@BindView(R.id.home_latest_issue_tap_for_details) TextView mTextViewLatestIssueTapForDetails;
	@BindView(R.id.home_latest_issue_relativelayout_subs) RelativeLayout mRelativeLayoutSubscriptions;
	@BindView(R.id.home_latest_issue_view_subs_divider) View mViewSubsDivider;
	@BindView(R.id.home_latest_issue_textview_subscribe) TextView mTextViewSubscriptions;
	@BindView(R.id.home_latest_issue_button_subscribe) AppCompatButton mButtonSubscription;
	@BindView(R.id.home_latest_issue_issuepinprogress) IssuePinProgress mIssuePinProgress;
	@BindView(R.id.homepage_gridview_specials) GridView mGridViewSpecials;
	@BindView(R.id.homepage_sliding_up_panel) SlidingUpPanelLayout mSlidingUpPanelLayout;
	@BindView(R.id.homepage_specials_dragview) View mSpecialsDragViewCollapsed;
	@BindView(R.id.homepage_linearlayout_specials) View mSpecialsDragViewExpanded;
	@BindView(R.id.homepage_specials_fading_view) View mViewSpecialsFading;
	@BindView(R.id.homepage_textview_specials_subtitle) TextView mTextViewSpecialsSubTitle;
	@BindView(R.id.storePurchaseLoadingScreen) protected FrameLayout loadingView;
	/**
	 * The three cover slots in the collapsed specials panel, in order; setupSpecialIssues fills
	 * them from the first three special issues.
	 */
	@BindViews({R.id.homepage_imageview_special_issue1, R.id.homepage_imageview_special_issue2, R.id.homepage_imageview_special_issue3})
	List<ImageView> mImageViewSpecials;
	@BindView(R.id.latest_issue_textview_custom) TextView mTextLatestCustom;
	@BindView(R.id.latest_issue_epub) View mViewLatestEpub;
	@BindView(R.id.latest_issue_custom) View mViewLatestCustom;
	@BindView(R.id.latest_issue_epub_icon) MagazineTypeIcon mTypeEpub;
	@BindView(R.id.latest_issue_custom_icon) MagazineTypeIcon mTypeCustom;
	/**
	 * Backgrounds of the panel's text and image strips; their alpha falls as the panel slides open
	 * and returns to 255 when it collapses.
	 */
	private Drawable mDrawableSpecialsText;
	private Drawable mDrawableSpecialsImages;
	private Unbinder mUnbinder;

	/**
	 * Injected fields are filled by onInject through an activity-scoped component.
	 */
	@Inject protected AppRequests mAppRequests;
	@Inject LibraryUtils mLibraryUtils;
	@Inject ServerDataCustomBuild mServerDataCustomBuild;
	@Inject Share mShare;
	@Inject protected MCPreferences mPreferences;
	@Inject protected AppInfo mAppInfo;
	@Inject AccountData mAccountData;
	@Inject LoginTools mLoginTools;
	@Inject SpecialIssues mSpecialIssuesUtil;
	@Inject BaseStoreIssuesPresenter mPresenter;
	@Inject RemoteConfigImpl mRemoteConfig;
	@Inject LocalIssueCache mLocalIssueCache;
	@Inject AnalyticsSuite mAnalyticsSuite;
	@Inject FileTools mFileTools;
	@Inject GetCustomIssues mGetCustomIssues;
	@Inject Filtering mFiltering;
	@Inject UserPreferences mUserPreferences;
	@Inject protected Pricing mPricing;

	/**
	 * When mPurchaseStart holds this value, the next issue or subscription refresh logs a
	 * welcome-tour completion event.
	 */
	protected static final int PURCHASE_START_WELCOME = 1;
	/**
	 * Request code for the print subscription web view; any result for it forces a silent reload
	 * of the issues.
	 */
	private static final int REQUEST_CODE_PRINTSUBS = 100;
	private static final String KEY_IS_LOADING_COMPLETE = "isloadingcomplete";
	/**
	 * Fast scroll turns on only when the adapter has more than this many sections, so 9 or more.
	 */
	private static final int MIN_CATEGORIES_FOR_FASTSCROLL = 8;
	private static final String TAG = "BaseStoreIssues";

	private MenuItem mRefreshItem;
	private ObjectAnimator mRefreshAnimator;
	private Menu mMenu;
	private MenuItem mMenuSearch;
	private boolean mShowLogin;
	private SearchView mSearchView;

	/**
	 * Host activity seen through its download-service interface; used to bind the download service
	 * again after a library action.
	 */
	private GetDownloadServiceTool mGetDownloadServiceTool;

	/**
	 * Zero means no purchase flow is being tracked; each refresh callback resets it to 0 after
	 * logging, so the event fires at most once per purchase start.
	 */
	protected int mPurchaseStart = 0;

	@Inject protected DeviceInfo mDeviceInfo;

	@Inject protected ServerAppInfo mServerAppInfo;
	private Activity mActivity;
	protected Uri mSlugUri;
	protected Issue mLatestIssue;
	private CustomIssue mLatestCustomIssue;
	/**
	 * Full list from the presenter; index 0 is treated as the latest issue shown in the header.
	 */
	protected ArrayList<Issue> mIssues;
	/**
	 * Grid list: every issue after index 0, minus the specials when the specials panel is in use.
	 */
	private ArrayList<Issue> mNormalIssues;
	private ArrayList<Issue> mSpecialIssues;
	protected boolean mShowSubscriptions;
	protected Magazine mMagazine;
	protected Boolean isStandalone;
	private HomePageIssueAdapter mAdapterNormal;
	private HomePageIssueAdapter mAdapterSpecial;
	protected Context mContext;
	/**
	 * Height of the latest-issue block, which is the furthest the header may move up as the grid
	 * scrolls.
	 */
	private int mMaxHeaderScroll;
	/**
	 * Largest top offset seen for the grid's first child, taken as its resting position;
	 * getScrollY measures scroll against it. Starts at 0 and is reset to 0 when the subscriptions
	 * bar hides.
	 */
	private int mMaxTop;
	private HomeLayout mHomeLayout;
	protected ActionBar actionBar;
	private boolean mAllowSearch;
	private boolean mSpecialImagesLoaded;
	/**
	 * Created lazily on first use; onPause removes everything posted to it.
	 */
	private Handler mHandler;
	/**
	 * Cleared in onPause so a delayed peek animation that fires afterwards does nothing.
	 */
	private boolean mShouldAnimateSpecials;
	private boolean mShowSpecialIssues;
	/**
	 * Milliseconds to wait before the specials panel peeks into view.
	 */
	private static final long SPECIALS_DELAY = 3000;
	/**
	 * Number of new specials, computed once while still zero. When above zero the panel subtitle
	 * keeps the new-issue text instead of switching between show and hide text.
	 */
	private int mNewSpecialIssues;

	/**
	 * Builds an activity component from the application component and injects this fragment; it
	 * needs an attached activity.
	 */
	@Override
	public void onInject() {
		((BaseApplication) getActivity().getApplication()).getAppComponent()
		.plusActivityComponent(new ActivityModule(getActivity())).inject(this);
	}

	/**
	 * Hides any soft keyboard left open, using the window token of this fragment's view, so the
	 * view must already exist here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	/**
	 * Both attach overloads go through the same setup, so it does not depend on which one the
	 * platform calls.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		onAttachImpl();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		onAttachImpl();
	}

	/**
	 * Keeps the host activity and requires it to implement GetDownloadServiceTool; otherwise
	 * attaching fails at once with a message naming the activity, rather than failing later on a
	 * menu action.
	 */
	private void onAttachImpl() {
		mActivity = getActivity();

		try {
			mGetDownloadServiceTool = (GetDownloadServiceTool) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement GetDownloadServiceTool");
		}
	}

	/**
	 * Binds views first, then wires listeners, and starts the presenter last so its callbacks find
	 * bound views and working listeners. Subclasses call it with the inflated layout.
	 */
	@SuppressLint("WrongViewCast")
	public void initUi(final View view) {
		setHasOptionsMenu(true);
		mUnbinder = ButterKnife.bind(this, view);

		actionBar = ((BaseActivity) getActivity()).getSupportActionBar();

		// Heights are zero until the first layout, so the header height is read once layout has
		// run. If an exception is thrown before the listener removes itself, it stays registered
		// and tries again on the next layout pass.
		mLatestIssueLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				try {
					MCLog.v("test", "Setting top padding");
					mMaxHeaderScroll = view.findViewById(R.id.home_latest_issue_relativelayout_issue).getHeight();
					mLatestIssueLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					setGridViewPadding();
				} catch (Exception ignored) {
				}
			}
		});

		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Moves the header by the grid's scroll, clamped so it never rises more than
				// mMaxHeaderScroll. For example, with mMaxHeaderScroll 400 and scrollY 120 the
				// header goes to y = -120; with scrollY 500 it stops at -400.
				final int scrollY = getScrollY();
				// Once the header is fully off screen, a negative scroll reading leaves it where
				// it is.
				if (mLatestIssueLayout.getTop() == -mMaxHeaderScroll && scrollY < 0) {
					MCLog.v("LatestIssue", "Not moving because off screen already");
					return;
				}
				MCLog.v("LatestIssue", "MaxHeaderScroll: " + mMaxHeaderScroll);
				int newTop = Math.max(-mMaxHeaderScroll, -scrollY);
				mLatestIssueLayout.setY(newTop);

			}
		});

		// Both grids share one listener; it reads the issue from the adapter of whichever grid was
		// tapped.
		mGridView.setOnItemClickListener(gridIssueClick);
		mGridViewSpecials.setOnItemClickListener(gridIssueClick);

		// Keeps the two panel backgrounds so slide events can change their alpha without looking
		// the views up again.
		mDrawableSpecialsText = view.findViewById(R.id.homepage_specials_text_layout).getBackground();
		mDrawableSpecialsImages = view.findViewById(R.id.homepage_specials_images_layout).getBackground();
		mPresenter.init(this);
		mPresenter.start();

	}

	/**
	 * Tapping the download progress pin on the header asks whether to delete the latest issue.
	 */
	@OnClick(R.id.home_latest_issue_issuepinprogress) void onIssuePinProgressClick() {
		deleteLatestIssue();
	}

	/**
	 * When remote config asks for the longest subscription only, it is bought directly, and
	 * nothing happens while subscription data is not yet loaded; otherwise the subscriptions popup
	 * opens.
	 */
	@OnClick(R.id.home_latest_issue_button_subscribe) void onSubscribeButtonClick() {
		if (mRemoteConfig.showLongestSubOnly()) {
			if (getSubscriptionsData() != null) {
				startSubscriptionPurchase(getSubscriptionsData().getLongestSubscription());
			}
		} else {
			showSubscriptionsPopup();
		}
	}

	/**
	 * The header cover follows the same path as a grid card: owned issues open, others show the
	 * issue popup.
	 */
	@OnClick(R.id.home_latest_issue_framelayout_cover) void onLatestIssueClick() {
		onIssueClick(mLatestIssue, mImageViewLatestIssue);
	}

	/**
	 * Owned issues open for reading; in subscription-only apps the subscriptions popup opens;
	 * otherwise the single issue purchase begins. Any exception, such as from a latest issue not
	 * loaded yet, is printed and the tap does nothing.
	 */
	@OnClick(R.id.home_latest_issue_button_buy)
	void onLatestIssueButtonClick() {
		try {
			if (mLatestIssue.isOwned()) {
				readIssue(mLatestIssue, mImageViewLatestIssue);
			} else if (mAppInfo.isSubscriptionOnly()) {
				showSubscriptionsPopup();
			} else {
				startBuyIssue(mLatestIssue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pads the grid so its first row starts below the header and its last row clears the specials
	 * panel header. For example, with a 400 px issue block, a visible subscriptions bar at top 400
	 * with height 80, and 16 px default padding, the top padding is 480 + 16 = 496.
	 */
	private void setGridViewPadding() {
		// getResources needs the fragment to be attached, so a layout callback that arrives after
		// detaching is ignored.
		if (!isAdded()) {
			return;
		}
		int paddingLeftRight = getResources().getDimensionPixelSize(R.dimen.default_padding);
		// this may need changing if these values change
		int headerHeight = mLatestIssueLayoutIssue.getHeight();
		// Bottom padding gains the panel header height only when the specials panel is in use.
		int footerHeight = 0;
		if (mShowSpecialIssues) {
			footerHeight = getResources().getDimensionPixelSize(R.dimen.sliding_panel_header_height);
		}
		if (mRelativeLayoutSubscriptions != null && mRelativeLayoutSubscriptions.getVisibility() == View.VISIBLE) {
			headerHeight = mRelativeLayoutSubscriptions.getTop() + mRelativeLayoutSubscriptions.getHeight();
		}
		mGridView.setPadding(paddingLeftRight, headerHeight + paddingLeftRight,
				paddingLeftRight, footerHeight + paddingLeftRight);
		mGridView.requestLayout();
		MCLog.v("test", "mheaderheight = " + headerHeight);
	}

	/**
	 * Estimates how far the grid has scrolled from the first child's top. A top higher than any
	 * seen before becomes the new resting value and counts as no scroll. For example, with mMaxTop
	 * 300 and a child top of 180 the result is 120. An empty grid returns 0.
	 */
	private int getScrollY() {
		View firstVisibleChild = mGridView.getChildAt(0);
		if (firstVisibleChild == null) {
			return 0;
		}
		int firstVisibleChildTop = firstVisibleChild.getTop();
		if (mMaxTop != -1 && firstVisibleChildTop <= mMaxTop) {
			return mMaxTop - firstVisibleChildTop;
		} else {
			mMaxTop = firstVisibleChildTop;
			return 0;
		}
	}

	protected void getData(boolean forceIssueUpdate, boolean showErrorSomethingWentWrong) {
		mPresenter.getData(forceIssueUpdate, showErrorSomethingWentWrong, mMagazine);
	}

	/**
	 * Stops the refresh spinner and shows the loading overlay. The server update is forced when
	 * the title data is stale or the caller asked for it; no error dialog is shown on failure.
	 */
	protected void getNewData(boolean showProgressDialog) {
		setRefreshIconSpinning(false);
		loadingView.setVisibility(View.VISIBLE);
		getData(!mPreferences.isTitleDataFresh(mMagazine) || showProgressDialog, false);
	}

	@Override
	public void completeGetIssues(final ArrayList<Issue> issues, boolean hasIssues, boolean showErrorSomethingWentWrong) {

		// mIssues is replaced even when the result is empty or null, so later code reads the
		// latest response.
		mIssues = issues;

		try {
			// Prices and the last-update time are set only for a non-empty list that should be
			// shown. An empty or null result shows the server error dialog only when
			// showErrorSomethingWentWrong is set.
			if (hasIssues && mIssues != null && mIssues.size() > 0) {
				mPreferences.setLastUpdate(mMagazine.getTitleId());

				getIssuePrices();
				doLoadedIssues();

			} else {
				if (showErrorSomethingWentWrong) {
					Dialogs.showDialogServerError(mContext);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void updateDownloadStatus(int issueId) {
		if (mLatestIssue != null && mLatestIssue.getId() == issueId) {
			updateLatestIssueDownload();
		} else {

			for (int i = 0; i < mNormalIssues.size(); i++) {
				if (mNormalIssues.get(i).getId() == issueId) {
					updateIssueDownloadInGridView(mGridView, mAdapterNormal, i);
					return;
				}
			}
			for (int i = 0; i < mSpecialIssues.size(); i++) {
				if (mSpecialIssues.get(i).getId() == issueId) {
					updateIssueDownloadInGridView(mGridViewSpecials, mAdapterSpecial, i);
					return;
				}
			}
		}
	}

	/**
	 * Converts an adapter position to a child index in the visible grid. For example, position 10
	 * with first visible position 8 gives child 2. An off-screen position gives no child, so the
	 * exception is caught and nothing changes.
	 */
	private void updateIssueDownloadInGridView(GridView gridView, HomePageIssueAdapter adapter, int position) {
		try {
			int fixedPosition = position - gridView.getFirstVisiblePosition();
			View child = gridView.getChildAt(fixedPosition);
			MCLog.v("BaseLibraryIssues", "fixedPosition = " + fixedPosition);
			adapter.updateDownloadedAmount(position, (IssuePinProgress) child.findViewById(R.id.card_issue_progress));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void setupSubscriptions() {
		mPresenter.setupSubscriptions();
	}

	protected void setupSubscriptionsBar() {
		mPresenter.setupSubscriptionsView();
	}

	/**
	 * Shows or hides the subscriptions bar and its divider, then pads the grid again once layout
	 * reflects the change.
	 */
	@Override
	public void setSubscriptionsBarVisibility(final boolean show) {
		if (!isAdded()) {
			return;
		}
		if (!show) {
			// Hiding the bar moves the grid's resting top, so the baseline is reset and learned
			// again from the next scroll.
			mMaxTop = 0;
		}
		MCLog.v(TAG, (show ? "Showing" : "Hiding") + " subscriptions");

		mRelativeLayoutSubscriptions.setVisibility(show ? View.VISIBLE : View.GONE);
		mViewSubsDivider.setVisibility(show ? View.VISIBLE : View.GONE);

		// The bar's new position is known only after layout, so padding is recomputed in a
		// one-shot layout listener.
		mRelativeLayoutSubscriptions.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						setGridViewPadding();
						if (mRelativeLayoutSubscriptions != null) {
							mRelativeLayoutSubscriptions.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				});

	}

	@Override
	public synchronized void refreshIssueData() {
		getData(true, true);

		if (mPurchaseStart != 0) {
			if (mPurchaseStart == PURCHASE_START_WELCOME) {
				mAnalyticsSuite.welcomeTourEvent("WelcomeIssueComplete", 0);
			}
			mPurchaseStart = 0;
		}
	}

	@Override
	public void refreshSubscriptionData() {
		mPresenter.getSubscriptionsData(mMagazine, true);
		if (mPurchaseStart != 0) {
			if (mPurchaseStart == PURCHASE_START_WELCOME) {
				mAnalyticsSuite.welcomeTourEvent("WelcomeSubscriptionComplete", 0);
			}
			mPurchaseStart = 0;
		}
	}

	/**
	 * The specials panel is used only with more than one special issue on a large screen;
	 * otherwise mShowSpecialIssues keeps its current value and nothing here runs. The panel wiring
	 * and adapter are rebuilt on every call, but the covers and subtitle are set only once.
	 */
	private void setupSpecialIssues() {
		if (mSpecialIssues.size() > 1 && mDeviceInfo.isLargeScreen()) {
			mShowSpecialIssues = true;
			setGridViewPadding();

			// set slide up panel listener
			mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
			// The slide listener reports only later changes, so a panel that is already open gets
			// its expanded state applied here.
			if (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
				onSpecialsPanelExpanded();
			}

			mSlidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
				@Override
				public void onPanelSlide(View panel, float slideOffset) {
					// slideOffset runs from 0 when collapsed to 1 when open; the fading view
					// follows it while both backgrounds fade the other way. At 0.25 the
					// backgrounds get alpha (int) (0.75 * 255) = 191.
					mViewSpecialsFading.setAlpha(slideOffset);
					mDrawableSpecialsImages.setAlpha((int) ((1f - slideOffset) * 255));
					mDrawableSpecialsText.setAlpha((int) ((1f - slideOffset) * 255));
				}

				@Override
				public void onPanelCollapsed(View panel) {
					try {
						mSlidingUpPanelLayout.setDragView(mSpecialsDragViewCollapsed);
						mSpecialsDragViewExpanded.setClickable(false);
						mViewSpecialsFading.setAlpha(0);
						mDrawableSpecialsImages.setAlpha(255);
						mDrawableSpecialsText.setAlpha(255);
						if (mNewSpecialIssues == 0) {
							mTextViewSpecialsSubTitle.setText(R.string.special_issues_panel_subtitle_show);
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onPanelExpanded(View panel) {
					onSpecialsPanelExpanded();
				}

				@Override
				public void onPanelAnchored(View panel) {

				}

				@Override
				public void onPanelHidden(View panel) {

				}
			});

			// Specials move out of the grid list so each appears only in the panel; this runs
			// before the main adapter is built in loadGridIssues.
			mNormalIssues.removeAll(mSpecialIssues);

			mAdapterSpecial = new HomePageIssueAdapter(mContext, mSpecialIssues, this, mBrandColour);
			setSpecialsAdapter(mAdapterSpecial);

			// Covers and the new-issue subtitle are set once per fragment instance; later reloads
			// only rebuild the adapter.
			if (!mSpecialImagesLoaded) {
				if (mNewSpecialIssues == 0) {
					// The count is looked up by the title id as a string, or by an empty string,
					// depending on the app-type flag in mAppInfo.
					mNewSpecialIssues = mSpecialIssuesUtil.getNumberOfNewSpecials(mSpecialIssues, mAppInfo.isPocketmagsApp() ? String.valueOf(mMagazine.getTitleId()) : "");
				}

				if (mNewSpecialIssues > 0) {
					// The subtitle is the "**" prefix, the count and the plural text, for example
					// "**2 " followed by the plural for 2, shown in the brand colour.
					final String prefix = "**";
					String textNewIssues = prefix + mNewSpecialIssues + " " + getResources().getQuantityString(R.plurals.special_issues_new_issues, mNewSpecialIssues);
					mTextViewSpecialsSubTitle.setText(textNewIssues);
					mTextViewSpecialsSubTitle.setTextColor(getResources().getColor(R.color.app_brand_colour));
				}

				// load images of the first special issues
				if (mSpecialIssues.size() > 0) {
					// Each cover loads only if that special exists, so two specials fill two slots
					// and the third stays as it is.
					loadSpecialCover(mSpecialIssues.get(0).getLowCoverUrl(), mImageViewSpecials.get(0));

					if (mSpecialIssues.size() > 1) {
						loadSpecialCover(mSpecialIssues.get(1).getLowCoverUrl(), mImageViewSpecials.get(1));
						if (mSpecialIssues.size() > 2) {
							loadSpecialCover(mSpecialIssues.get(2).getLowCoverUrl(), mImageViewSpecials.get(2));
						}
					}

				}

				mSpecialImagesLoaded = true;
				showSpecialIssues();
			}
		}
	}

	/**
	 * Loads a low-resolution cover into one panel slot, hiding the slot when the bitmap is null or
	 * the load fails so only loaded covers show.
	 */
	private void loadSpecialCover(String coverUrl, final ImageView imageView) {
		mImageLoaderStatic.volleyLoadBitmap(coverUrl,
				new ImageLoaderStatic.OnVolleyLoadBitmap() {
					@Override
					public void imageLoaded(Bitmap bitmap) {
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
							imageView.setVisibility(View.VISIBLE);
						} else {
							imageView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError() {
						imageView.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Makes the collapsed strip the drag handle and lets it take clicks; used both after the peek
	 * animation and when no animation runs.
	 */
	private void setInitialSpecialsDragViews() {
		mSlidingUpPanelLayout.setDragView(mSpecialsDragViewCollapsed);
		mSpecialsDragViewCollapsed.setClickable(true);
	}

	public void showSpecialIssues() {
		// If the collapsed drag view is already visible, the specials have been revealed before,
		// and this call does nothing. Titles without a specials panel have nothing to reveal.
		if (mShowSpecialIssues && mSpecialsDragViewCollapsed != null) {
			if (mSpecialsDragViewCollapsed.getVisibility() == View.VISIBLE) {
				return;
			}
			// A user preference chooses between a delayed peek animation and showing the strip at
			// once.
			if (mUserPreferences.shouldAnimateSpecials()) {
				startTimerAnimatingSpecialIssues();
			} else {
				mSpecialsDragViewCollapsed.setVisibility(View.VISIBLE);
				setInitialSpecialsDragViews();
			}
		}
	}

	/**
	 * Posts the peek with a delay of SPECIALS_DELAY on a handler tied to the calling thread's
	 * looper; onPause cancels it.
	 */
	private void startTimerAnimatingSpecialIssues() {
		mShouldAnimateSpecials = true;
		if (mHandler == null) {
			mHandler = new Handler();
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startSpecialsAnimation();
			}
		}, SPECIALS_DELAY);
	}

	private void startSpecialsAnimation() {
		// Checked again when the delayed task runs, because onPause may have cleared the flag or
		// the strip may already be shown.
		if (!mShouldAnimateSpecials || mSpecialsDragViewCollapsed.getVisibility() == View.VISIBLE) {
			return;
		}
		mSpecialsDragViewCollapsed.setVisibility(View.VISIBLE);

		// The drag view is set only when the peek animation ends, so a drag cannot start partway
		// through it.
		Animation peekAnim = AnimationUtils.loadAnimation(mContext, R.anim.specials_peek);
		peekAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setInitialSpecialsDragViews();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mSpecialsDragViewCollapsed.startAnimation(peekAnim);
	}

	/**
	 * Applies the open-panel state: the expanded header becomes the drag handle, the fade view is
	 * fully opaque, both strip backgrounds turn invisible, and the subtitle shows the hide text
	 * unless new specials are being announced.
	 */
	private void onSpecialsPanelExpanded() {
		mSlidingUpPanelLayout.setDragView(mSpecialsDragViewExpanded);
		mSpecialsDragViewCollapsed.setClickable(false);
		mViewSpecialsFading.setAlpha(1f);
		if (mNewSpecialIssues == 0) {
			mTextViewSpecialsSubTitle.setText(R.string.special_issues_panel_subtitle_hide);
		}
		mDrawableSpecialsImages.setAlpha(0);
		mDrawableSpecialsText.setAlpha(0);
	}

	/**
	 * Shows a loaded issue list. An empty list triggers a forced reload without an error dialog.
	 * Otherwise the grid and header are filled, the presenter is told issues are loaded, the menu
	 * is enabled and a branded home activity shows its drawer.
	 */
	protected void doLoadedIssues() {

		if (mIssues.size() == 0) {
			getData(true, false);
			return;
		}

		// Print only - removes issues that are only on custom
		if (mDeviceInfo.getCustomBuildVersion() == DeviceInfo.CUSTOM_BUILD_VERSION.NONE) {
			// On builds without a custom version, issues available only in custom form are
			// dropped; if none remain, a dialog offers to leave the screen.
			mFiltering.removeCustomOnlyIssues(mIssues);
			if (mIssues.size() == 0) {
				Dialogs.showNoPrintIssues(mContext, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mActivity.onBackPressed();
					}
				});
				return;
			}
		}

		loadGridIssues();

		loadLatestIssue();

		// Marks issues as loaded before asking the presenter whether loading is complete, so that
		// check counts this load.
		mPresenter.setHasLoadedIssues(true);
		mPresenter.checkLoadingComplete();

		setAllMenuItemsEnabled(true);

		if (getActivity() instanceof HomeBrandedActivity) {
			((HomeBrandedActivity) getActivity()).showNavigationDrawer();
		}
	}

	/**
	 * The grid takes a copy of every issue after index 0, so the latest issue appears only in the
	 * header and later removals leave mIssues unchanged. Specials are taken from the whole list.
	 * For example, five issues with specials at 0 and 3 give a grid of four and two specials; with
	 * the panel in use the grid drops index 3 and shows three. mIssues must hold at least one
	 * issue here.
	 */
	protected void loadGridIssues() {
		mNormalIssues = new ArrayList<>(mIssues.subList(1, mIssues.size()));
		mSpecialIssues = new ArrayList<>();
		for (Issue i : mIssues) {
			if (i.isSpecial()) {
				mSpecialIssues.add(i);
			}
		}
		setupSpecialIssues();

		mAdapterNormal = new HomePageIssueAdapter(mContext, mNormalIssues, this, mBrandColour);
		setIssuesAdapter(mAdapterNormal);

		if (shouldShowFastScroll()) {
			showFastScroll();
		}
	}

	/**
	 * True only when the adapter reports sections and there are more than
	 * MIN_CATEGORIES_FOR_FASTSCROLL of them: 9 sections gives true, 8 or none gives false.
	 */
	private boolean shouldShowFastScroll() {
		boolean result = false;
		if (mAdapterNormal == null) {
			return false;
		}
		if (mAdapterNormal.getSections() != null) {
			if (mAdapterNormal.getSections().length > MIN_CATEGORIES_FOR_FASTSCROLL) {
				result = true;
			}
		} else {
			result = false;
		}
		return result;
	}

	private void showFastScroll() {
		if (mGridView != null) {
			mGridView.setFastScrollEnabled(true);
			mGridView.setFastScrollAlwaysVisible(true);
		}
	}

	/**
	 * Fills the header from mIssues.get(0). An empty or null list asks for new data instead.
	 */
	protected void loadLatestIssue() {

		if (mIssues == null || mIssues.size() == 0) {
			getNewData(true);
			return;
		}
		mLatestIssue = mIssues.get(0);

		String libraryUrl = mLatestIssue.getLowCoverUrl();
		String url;
		// Large screens load the mid-size cover; other screens use the low-size one.
		if (mDeviceInfo.isLargeScreen()) {
			url = mLatestIssue.getMidCoverUrl();
		} else {
			url = libraryUrl;
		}
		mImageLoaderStatic.volleyLoadImage(url, mImageViewLatestIssue);

		mTextViewLatestIssueTitle.setText(mLatestIssue.getName());
		// Newlines in the synopsis become spaces so it reads as one paragraph.
		mTextViewLatestIssueSynopsis.setText(mLatestIssue.getIssueSynopsis().replace("\n", " "));
		// Button label for owned issues: normal issues, or when no custom issue data is held, show
		// read once any part is downloaded and download otherwise. Custom-only issues show read
		// only when the custom download amount is above 10.
		if (mLatestIssue.isOwned()) {
			if (!mLatestIssue.isCustomOnly() || mLatestCustomIssue == null) {
				if (mFileTools.getIssueDownloadPercentage(mLatestIssue) > 0) {
					mButtonPurchaseIssue.setText(R.string.read);
				} else {
					mButtonPurchaseIssue.setText(R.string.download);
				}
				mTextViewLatestIssueTapForDetails.setVisibility(View.GONE);
			} else {
				if (mFileTools.getCustomIssueDownloaded(mLatestCustomIssue) > 10) {
					mButtonPurchaseIssue.setText(R.string.read);
				} else {
					mButtonPurchaseIssue.setText(R.string.download);
				}
			}
		} else {
			// Unowned issues: free ones show download, subscription-only apps show the
			// get-this-issue text, and others show the price, or a plain buy label while no price
			// is known.
			if (mLatestIssue.isFree()) {
				mButtonPurchaseIssue.setText(R.string.download);
			} else {
				if (mAppInfo.isSubscriptionOnly()) {
					mButtonPurchaseIssue.setText(R.string.store_get_this_issue);
				} else {
					final String humanPrice = mLatestIssue.getHumanPrice();
					if (humanPrice == null) {
						mButtonPurchaseIssue.setText(R.string.store_buy);
					} else {
						mButtonPurchaseIssue.setText(mLatestIssue.getHumanPrice());
					}
				}
			}
		}
		// The custom badge appears only for unowned custom issues on builds that support custom
		// issues, and its text says whether the issue is custom only.
		if (mLatestIssue.isCustom() //
				&& mDeviceInfo.getCustomBuildVersion() != DeviceInfo.CUSTOM_BUILD_VERSION.NONE //
				&& !mLatestIssue.isOwned()) {
			mViewLatestCustom.setVisibility(View.VISIBLE);
			if (mLatestIssue.isCustomOnly()) {
				mTextLatestCustom.setText(R.string.issue_popup_custom_only);
			} else {
				mTextLatestCustom.setText(R.string.issue_popup_custom);
			}
		} else {
			mViewLatestCustom.setVisibility(View.GONE);
		}

		// This only ever hides the ePub badge, for issues without ePub or already owned; it is
		// never made visible here.
		if (!mLatestIssue.getHasEPub() || mLatestIssue.isOwned()) {
			mViewLatestEpub.setVisibility(View.GONE);
		}

		mIssuePinProgress.setIssue(mLatestIssue);
		updateLatestIssueDownload();

	}

	/**
	 * Reads the download progress at once from both the print issue and any custom issue and shows
	 * it in the header pin.
	 */
	private void updateLatestIssueDownload() {
		mIssuePinProgress.getDownloadedAmountSync(mLatestIssue, mLatestCustomIssue);
	}

	public void showGiftActivation() {
		GiftActivationActivity.show(this);
	}

	/**
	 * Login opens only when the account says it should be offered, and the print subscription data
	 * goes with it.
	 */
	public void showLoginScreen() {
		if (mAccountData.shouldShowLoginOption()) {
			mLoginTools.showLogin(this, mPresenter.getPrintSubs());
		} else {
			MCLog.e(TAG, "User is already logged in");
		}
	}

	/**
	 * Menu items stay disabled until issues have loaded; doLoadedIssues enables them. The search
	 * view is configured from the activity's searchable info, and the refresh item is kept for the
	 * spinner.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.sa_home_menu, menu);
		mMenu = menu;
		if (mIssues == null || mIssues.size() == 0) {
			setAllMenuItemsEnabled(false);
		}

		mMenuSearch = menu.findItem(R.id.menu_search);

		// Get the SearchView and set the searchable configuration
		if (getActivity() != null) {
			final SearchManager searchManager =
					(SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
			mSearchView = (SearchView) MenuItemCompat.getActionView(mMenuSearch);
			mSearchView.setQueryHint(getString(R.string.search));
			mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
			mSearchView.setIconifiedByDefault(true);
			mSearchView.setFocusable(false);
			// Submitting a query clears focus and opens the title search for this magazine.
			// Returning false on text change leaves typing to the default behaviour.
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					mSearchView.clearFocus();
					showSearch(query);
					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					return false;
				}
			});

		}

		mRefreshItem = menu.findItem(R.id.menu_refresh);
	}

	private void showSearch(String query) {
		ActivitySearchTitle.showSearch(this, query, mMagazine);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		try {
			// Search is shown and enabled only when the presenter has allowed it. Any exception,
			// such as a missing login item, leaves the menu as it is.
			if (mMenuSearch != null) {
				mMenuSearch.setVisible(mAllowSearch);
				mMenuSearch.setEnabled(mAllowSearch);
			}
			// The menu is built again after each load, so the login item takes the last decision.
			menu.findItem(R.id.menu_login).setVisible(mShowLogin);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Sets the enabled state on each item of the last created menu; before the menu exists it does
	 * nothing.
	 */
	private void setAllMenuItemsEnabled(boolean enabled) {
		if (mMenu == null) {
			return;
		}
		for (int i = 0; i < mMenu.size(); i++) {
			MenuItem item = mMenu.getItem(i);
			item.setEnabled(enabled);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// While the presenter has not finished loading, each menu tap is consumed without action.
		if (!mPresenter.isLoadingComplete()) {
			return true;
		}

		// Manual refresh forces a server update and shows an error dialog if it fails.
		if (item.getItemId() == R.id.menu_refresh) {
			getData(true, true);
			return true;
		}
		if (item.getItemId() == R.id.menu_share_single) {
			shareLatestIssue();
			return true;
		}
		if (item.getItemId() == R.id.menu_login) {
			showLoginScreen();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shares the latest issue with its cover bitmap when the cover is a bitmap drawable; otherwise
	 * a null bitmap is passed. No activity starts if no share intent comes back.
	 */
	private void shareLatestIssue() {
		Bitmap shareBitmap = null;
		try {
			shareBitmap = ((BitmapDrawable) mImageViewLatestIssue.getDrawable()).getBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent shareIntent = mShare.getShareIntent(mLatestIssue, shareBitmap);
		if (shareIntent != null) {
			startActivity(shareIntent);
		}
	}

	@Override
	public void showPopupMenu(View view, final int position) {
		// The position indexes the adapter of the grid that holds the tapped card: the specials
		// grid or the main one.
		GridView grid = mGridView;
		for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
			if (parent == mGridViewSpecials) {
				grid = mGridViewSpecials;
				break;
			}
		}
		final Issue issue = (Issue) grid.getItemAtPosition(position);
		// The popup's refresh rebuilds the grid from mIssues, and refreshDownload updates the
		// progress of the tapped issue. No popup is shown when none is built.
		PopupMenu popup = mLibraryUtils.getPopupMenu(issue, view, new LibraryUtils.OnLibraryUtilsListener() {
			@Override
			public void refresh() {
				loadGridIssues();
			}

			@Override
			public void refreshDownload(Issue downloadedIssue) {
				updateDownloadStatus(issue.getId());
			}

			@Override
			public void refreshDownload(int issueId) {

			}

			@Override
			public void reBindToService() {
				mGetDownloadServiceTool.getDownloadServiceTool().doBindService(mContext);
			}
		});

		if (popup != null) {
			popup.show();
		}
	}

	@Override
	public abstract void indexMagazine();

	@Override
	public void showPopupMenu(View view, Issue issue) {
		// do nothing

	}

	@Override
	public void showPopupMenu(View view, Magazine magazine) {

	}

	/**
	 * Runs only when subscriptions can be bought. Each subscription caches its price from mPricing
	 * before the bar is built; any exception is printed and the bar may be left as it was.
	 */
	protected void getSubscriptionPrices() {
		if (subscriptionsAvailable()) {
			try {
				if (getSubscriptionsData() != null) {
					for (SubsInfoAppData s : getSubscriptionsData().getListSubsInfoAppData()) {
						s.setCachedPrice(mPricing);
					}
				}
				setupSubscriptionsBar();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Each issue caches its price from mPricing so labels such as the buy button can show it.
	 */
	protected void getIssuePrices() {
		for (Issue i : mIssues) {
			i.setCachedPrice(mPricing);
		}
	}

	public abstract void beginSingleIssuePurchase(Issue issue);

	/**
	 * Checks run in order: null issue, no network, already owned. Then remaining subscription
	 * credits offer a credit for a paid non-special issue; else, for the latest issue when
	 * subscriptions exist, a subscription is offered; else the single purchase begins. For
	 * example, a paid back issue with no credits goes straight to the single purchase.
	 */
	protected void startBuyIssue(final Issue issue) {
		if (issue == null) {
			Log.e("BaseStoreIssueFragment", "Start buy issue: Issue is null");
			return;
		}
		Log.v("BaseStoreIssueFragment", "Start buy issue: " + issue.getName());

		if (!mDeviceInfo.isOnline()) {
			Dialogs.showToastNoInternet(mContext);
			return;
		}
		if (issue.isOwned()) {
			return;
		}
		if (getSubscriptionsData() != null && getSubscriptionsData().getSubsRemaining() > 0
				&& !issue.isSpecial() && !issue.isFree()) {
			askToUseCredit(issue);
		} else if (mLatestIssue != null && issue.getId() == mLatestIssue.getId()
				&& getSubscriptionsData() != null
				&& getSubscriptionsData().getListSubsInfoAppData() != null
				&& getSubscriptionsData().getListSubsInfoAppData().size() > 0
				&& !issue.isSpecial() && !issue.isFree()) {

			askToSubscribe(issue);
		} else {
			beginSingleIssuePurchase(issue);
		}
	}

	/**
	 * Negative button buys the single issue, positive opens the subscriptions popup, and any other
	 * button does nothing.
	 */
	private void askToSubscribe(final Issue issue) {
		DialogInterface.OnClickListener clicker = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_NEGATIVE:
						beginSingleIssuePurchase(issue);
						break;
					case DialogInterface.BUTTON_POSITIVE:
						showSubscriptionsPopup();
						break;
				}
			}
		};
		Dialogs.showAskSubscribe(mContext, clicker);
	}

	/**
	 * Positive button spends a credit on the issue, neutral buys it, and any other button does
	 * nothing.
	 */
	private void askToUseCredit(final Issue issue) {
		DialogInterface.OnClickListener clicker = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						addCreditIssue(issue);
						break;
					case DialogInterface.BUTTON_NEUTRAL:
						beginSingleIssuePurchase(issue);
						break;
				}
			}
		};
		Dialogs.showUseCredits(mContext, clicker);
	}

	protected abstract void addCreditIssue(Issue i);

	/**
	 * Shows the subscriptions popup only when subscriptions can be bought and a latest issue
	 * exists, whose price is passed for comparison; the analytics event is logged only when the
	 * popup shows.
	 */
	protected void showSubscriptionsPopup() {
		if (subscriptionsAvailable() && mLatestIssue != null) {
			PopupSubscriptions.show(this, //
					getSubscriptionsData(), mLatestIssue.getHumanPrice(), mLatestIssue, mToolBarColour, mBrandColour);
			mAnalyticsSuite.viewSubscriptions(mMagazine);
		}
	}

	/**
	 * Updates the header progress, reloads with a forced update when the account's user GUID
	 * differs from the one the presenter recorded (no check while none is recorded), then applies
	 * brand colours and stops the spinner.
	 */
	@Override
	public void onResume() {
		super.onResume();

		updateLatestIssueDownload();

		// check if user has logged in with the api
		final String userGuid = mAccountData.getUserDetails().getUserGuid();
		if (mPresenter.getCurrentUserGuid() != null) {
			if (!mPresenter.getCurrentUserGuid().equals(userGuid)) {
				getNewData(true);
			}
		}

		reColourView();
		setRefreshIconSpinning(false);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops any pending specials peek and the refresh spinner while the screen is not visible.
		mShouldAnimateSpecials = false;
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		setRefreshIconSpinning(false);
	}

	/**
	 * Results that start another flow or reload set startSpecials false; all others, including
	 * unhandled result codes and results passed to super, end by revealing the specials panel.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		Log.d("BaseStoreIssuesFragment", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		boolean startSpecials = true;

		if (requestCode == 1001) {
			switch (resultCode) {
				case PopupIssue.RESULT_BUY:
					// RESULT_BUY returns an issue to buy and RESULT_SUBSCRIPTION returns a chosen
					// subscription. Each is used only if the extra is present.
					Issue issue = data.getParcelableExtra(PopupIssue.EXTRA_ISSUE);
					if (issue != null) {
						startBuyIssue(issue);
					}
					break;
				case PopupSubscriptions.RESULT_SUBSCRIPTION:
					// Each case uses its extra only if present.
					SubsInfoAppData subs = data.getParcelableExtra(PopupSubscriptions.EXTRA_SELECTED_SUB);
					if (subs != null) {
						startSubscriptionPurchase(subs);
					}
					break;
				// Both this result code and 3008 reload the issues silently with a forced update.
				case 3003:
					startSpecials = false;
					getData(true, false);
					break;
				case PopupIssue.RESULT_SUBSCRIPTIONS:
					startSpecials = false;
					showSubscriptionsPopup();
					break;
				case 3008:
					startSpecials = false;
					getData(true, false);
					break;

			}
		} else if (requestCode == 1002) {
			switch (resultCode) {
				case 3004:
					startSpecials = false;
					showSubscriptionsPopup();
					break;
				case 3005:
					startSpecials = false;
					startBuyIssue(mLatestIssue);
					break;
				case 3006:
					startSpecials = false;
					showRestorePurchasesDialog();
					break;
			}
		} else if (requestCode == REQUEST_CODE_PRINTSUBS) {
			startSpecials = false;
			getData(true, false);
		} else if (requestCode == ActivitySearchTitle.REQUEST_SEARCH && resultCode == ActivitySearchTitle.RESULT_PAGE_PICKED) {
			// a page was picked from the title search results
			Issue searchIssue = data.getParcelableExtra(ActivitySearchTitle.KEY_ISSUE);
			// The page defaults to 0 when the extra is missing. An owned issue opens in the reader
			// at that page; otherwise the issue popup shows.
			int searchPage = data.getIntExtra(ActivitySearchTitle.KEY_PAGE, 0);
			if (searchIssue != null) {
				if (searchIssue.isOwned()) {
					try {
						// A NullPointerException is taken as a missing reader callback: the
						// callback is set and the start is tried once more. Any other failure
						// shows a read-error toast.
						mStartReadMagazineUtil.StartReadMagazine(searchIssue, null, searchPage, "SearchTitle", mToolBarColour);
					} catch (NullPointerException e) {
						mStartReadMagazineUtil.setCallback(this);
						try {
							mStartReadMagazineUtil.StartReadMagazine(searchIssue, null, searchPage, "SearchTitle", mToolBarColour);
						} catch (Exception e2) {
							e.printStackTrace();
							showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
						}
					} catch (Exception e) {
						e.printStackTrace();
						showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
					}
				} else {
					showIssuePopup(searchIssue, null);
				}
			}
			startSpecials = false;

		} else {
			super.onActivityResult(requestCode, resultCode, data);

		}

		if (startSpecials) {
			showSpecialIssues();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound views; the null checks in the presenter setters cover calls that
		// arrive after this.
		mUnbinder.unbind();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only lists of fewer than 40 issues are saved; 39 issues are kept, while 40 or more are
		// not, and getDataFromSavedState then fetches them again.
		if (mIssues != null && mIssues.size() < 40) {
			outState.putParcelableArrayList("issues", mIssues);
		}
	}

	/**
	 * Saved issues go straight to doLoadedIssues without a network call; with none saved, a
	 * non-forced fetch runs. Subscription and print subscription data are requested in both cases.
	 */
	@Override
	public void getDataFromSavedState(Bundle savedInstanceState) {
		super.getDataFromSavedState(savedInstanceState);
		MCLog.v(TAG, "Getting issues from savedInstanceState");
		mIssues = savedInstanceState.getParcelableArrayList("issues");
		if (mIssues == null) {
			getData(false, false);
		} else {
			doLoadedIssues();
		}

		mPresenter.getSubscriptionsData(mMagazine, false);
		mPresenter.getPrintSubscriptionData(mMagazine);
	}

	public abstract void restorePurchases();

	/**
	 * Passes the print subscription flag and activation text when that data is loaded, else false
	 * and null.
	 */
	public void showRestorePurchasesDialog() {
		RestorePurchaseDialog dialog;
		if (mPresenter.getPrintSubs() != null) {
			dialog = RestorePurchaseDialog.newInstance(mPresenter.getPrintSubs().HasPrintSubscription, mPresenter.getPrintSubs().ActivationButtonText);
		} else {
			dialog = RestorePurchaseDialog.newInstance(false, null);
		}
		dialog.show(getActivity().getSupportFragmentManager(), "restoredialog");
	}

	/**
	 * Opens the print subscription web page for this magazine and the current user; its result
	 * comes back under REQUEST_CODE_PRINTSUBS and forces a reload.
	 */
	@Override
	public void showApiLogin() {
		MCLog.v(TAG, "Show api login");
		WebViewActivity.showPrintSubscription(mContext, this, mMagazine, REQUEST_CODE_PRINTSUBS//
				, mAccountData.getUserDetails().getUserGuid());
	}


	private AdapterView.OnItemClickListener gridIssueClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Issue issue = (Issue) parent.getItemAtPosition(position);
			onIssueClick(issue, view);
		}
	};

	/**
	 * Owned issues open for reading and others show the issue popup; a null issue is logged and
	 * ignored.
	 */
	private void onIssueClick(Issue issue, View view) {
		if (issue == null) {
			MCLog.e("BaseStoreIssueFragment", "Issue is null");
			return;
		}
		if (issue.isOwned()) {
			readIssue(issue, view);
		} else {
			showIssuePopup(issue, view);
		}
	}

	protected void showIssuePopup(Issue issue, View view) {
		PopupIssue.show(this, issue, view, mToolBarColour, mBrandColour);
	}

	/**
	 * Opens the reader with a scale-up transition from the tapped view. A NullPointerException is
	 * taken as a missing callback: it is set and the start is retried once. Any other failure
	 * shows a read-error toast.
	 */
	private void readIssue(Issue issue, View view) {
		try {
			mStartReadMagazineUtil.StartReadMagazine(issue, ActivityAnimations.scaleUp(view), "TitlePage", mToolBarColour);
		} catch (NullPointerException e) {
			mStartReadMagazineUtil.setCallback(this);
			try {
				mStartReadMagazineUtil.StartReadMagazine(issue, ActivityAnimations.scaleUp(view), "TitlePage", mToolBarColour);
			} catch (Exception e2) {
				e.printStackTrace();
				showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showErrorToast(ErrorCodes.READ_START_PRINT_ERROR);
		}
	}

	/**
	 * After the user confirms, the latest issue is deleted. The listener rebuilds the grid on
	 * refresh and updates the header progress through updateDownloadStatus, which checks the
	 * latest issue first. Any other button just dismisses the dialog.
	 */
	public void deleteLatestIssue() {
		Dialogs.showDeleteIssueDialog(mContext, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					mLibraryUtils.deleteIssue(mLatestIssue,
							new LibraryUtils.OnLibraryUtilsListener() {
								@Override
								public void refresh() {
									loadGridIssues();
								}

								@Override
								public void refreshDownload(Issue issue) {
									updateDownloadStatus(mLatestIssue.getId());
								}

								@Override
								public void refreshDownload(int issueId) {

								}

								@Override
								public void reBindToService() {
									mGetDownloadServiceTool.getDownloadServiceTool().doBindService(mContext);
								}
							});
				} else {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Reader callback for starting an issue; no source view exists here, so null is passed.
	 */
	@Override
	public void startReading(Issue issue) {
		readIssue(issue, null);
	}

	public abstract void startSubscriptionPurchase(@Nullable SubsInfoAppData subscription);

	@SuppressWarnings("deprecation")
	@SuppressLint("RestrictedApi")
	@TargetApi(21)
	protected void reColourView() {
		// A brand colour of 0 means none was supplied, so the default styling stays.
		if (mBrandColour == 0) {
			return;
		}

		mButtonPurchaseIssue.setSupportBackgroundTintList(ColorStateList.valueOf(mBrandColour));
		mButtonSubscription.setSupportBackgroundTintList(ColorStateList.valueOf(mBrandColour));

		mIssuePinProgress.setProgressColour(mBrandColour);

		mTypeCustom.setBackgroundColor(mBrandColour);
		mTypeEpub.setBackgroundColor(mBrandColour);
	}

	/**
	 * Falls back to the app's brand colour resource when no brand colour was supplied.
	 */
	@Override
	public int getAccentColour() {
		if (mBrandColour != 0) {
			return mBrandColour;
		} else {
			return getResources().getColor(R.color.app_brand_colour);
		}
	}

	protected HomeLayout getHomeLayout() {
		return mHomeLayout;
	}

	protected boolean subscriptionsAvailable() {
		return mPresenter.areSubscriptionsAvailableToBuy();
	}

	@Nullable
	public GetSubscriptions.GetSubscriptionsValue getSubscriptionsData() {
		return mPresenter.getSubscriptionsData();
	}

	@Override
	public void setRefreshIconSpinning(boolean isRefreshing) {
		// Menu and resources need the fragment attached, so calls after detaching are ignored.
		if (!isAdded()) {
			return;
		}
		try {
			if (mRefreshItem != null) {
				// While refreshing, the menu item shows a view that spins once a second until
				// stopped. Each call first cancels a spin still running; stopping also removes that
				// view.
				if (mRefreshAnimator != null) {
					mRefreshAnimator.cancel();
					mRefreshAnimator = null;
				}
				if (isRefreshing) {
					MenuItemCompat.setActionView(mRefreshItem, R.layout.view_refresh_action_view);
					// One full rotation per 1000 ms, repeated without end until the next call
					// cancels it.
					mRefreshAnimator = ObjectAnimator.ofFloat(MenuItemCompat.getActionView(mRefreshItem), "rotation", 0f, 360f);
					mRefreshAnimator.setDuration(1000);
					mRefreshAnimator.setRepeatCount(Animation.INFINITE);
					mRefreshAnimator.start();
				} else {
					if (MenuItemCompat.getActionView(mRefreshItem) != null) {
						MenuItemCompat.getActionView(mRefreshItem).clearAnimation();
						MenuItemCompat.setActionView(mRefreshItem, null);
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the choice so onPrepareOptionsMenu applies it when the menu is rebuilt, and updates
	 * the current item now if the menu exists.
	 */
	@Override
	public void setMenuLoginVisibility(boolean visible) {
		mShowLogin = visible;
		if (mMenu != null) {
			MenuItem login = mMenu.findItem(R.id.menu_login);
			if (login != null) {
				login.setVisible(visible);
			}
		}
	}

	/**
	 * Takes the toolbar colour, logo URL and button colour from the layout; reColourView, called
	 * from onResume, applies the brand colour to the views.
	 */
	@Override
	public void setHomeLayout(HomeLayout homeLayout) {
		mHomeLayout = homeLayout;
		mToolBarColour = homeLayout.getTitleColour();
		mToolbarLogoUrl = homeLayout.AppLogoURL;
		mBrandColour = homeLayout.getButtonColour();
	}

	@Override
	public void setLoadingViewVisibility(boolean show) {
		if (loadingView != null) {
			loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Collapses the panel only when the specials panel is in use.
	 */
	@Override
	public void collapseSpecials() {
		if (mShowSpecialIssues && mSlidingUpPanelLayout != null) {
			mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
	}

	@Override
	public void setSubscriptionsButtonText(String text) {
		if (mButtonSubscription != null) {
			mButtonSubscription.setText(text);
		}
	}

	@Override
	public void setSubscriptionsButtonText(@StringRes int text) {
		if (mButtonSubscription != null) {
			mButtonSubscription.setText(text);
		}
	}

	@Override
	public void setSubscriptionsText(String text) {
		if (mTextViewSubscriptions != null) {
			mTextViewSubscriptions.setText(text);
		}
	}

	@Override
	public void setSubscriptionsText(SpannableString text) {
		if (mTextViewSubscriptions != null) {
			mTextViewSubscriptions.setText(text);
		}
	}

	@Override
	public Issue getLatestIssue() {
		return mLatestIssue;
	}

	/**
	 * A TextView reports width 0 until it has been laid out.
	 */
	@Override
	public int getSubscriptionsTextWidth() {
		return mTextViewSubscriptions.getWidth();
	}

	@Override
	public Paint getSubscriptionsTextPaint() {
		return mTextViewSubscriptions.getPaint();
	}

	@Override
	public void setIssuesAdapter(HomePageIssueAdapter adapter) {
		mGridView.setAdapter(adapter);
	}

	@Override
	public void setSpecialsAdapter(HomePageIssueAdapter adapter) {
		mGridViewSpecials.setAdapter(adapter);
	}

	@Override
	public boolean isFragmentAdded() {
		return isAdded();
	}

	@Override
	public void setSlugUri(Uri uri) {
		mSlugUri = uri;
	}

	@Override
	public void setAllowSearch(boolean allowSearch) {
		this.mAllowSearch = allowSearch;
	}

	@Override
	public void setLatestCustomIssue(CustomIssue latestCustomIssue) {
		mLatestCustomIssue = latestCustomIssue;
	}

	/**
	 * Invalidating the menu makes onPrepareOptionsMenu run again, which reapplies the search and
	 * login visibility.
	 */
	@Override
	public void reloadOptions() {
		if (getActivity() != null) {
			getActivity().invalidateOptionsMenu();
		}
	}

	/**
	 * Cancelling the reader start needs no action here.
	 */
	@Override
	public void onCancelled() {
	}


}
