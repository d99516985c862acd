/*
 * STAND-IN for com.sothree.slidinguppanel:library:3.0.0 (AndroidSlidingUpPanel), whose API the title
 * store page is written against. 3.0.0 is not served (3.4.0 is, with another listener API), so this
 * small replacement offers only the members the app calls. Layout: the first child fills the view,
 * the second is the panel. Collapsed, the panel shows a strip of panelHeight (68dp by default) when
 * its drag view is visible, and nothing otherwise; expanded, it covers the whole view. A tap on the
 * drag view toggles between the two states; there is no dragging animation.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {

	public enum PanelState {
		EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
	}

	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelCollapsed(View panel);

		void onPanelExpanded(View panel);

		void onPanelAnchored(View panel);

		void onPanelHidden(View panel);
	}

	private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

	private PanelState mPanelState = PanelState.COLLAPSED;
	private PanelSlideListener mPanelSlideListener;
	private View mDragView;
	private int mPanelHeight;
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mDownOnDragView;

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPanelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPanelHeight(int height) {
		mPanelHeight = height;
		requestLayout();
	}

	public int getPanelHeight() {
		return mPanelHeight;
	}

	/** Kept for the 3.0.0 API: the drag view's children always receive their touches here. */
	public void setEnableDragViewTouchEvents(boolean enabled) {
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		mPanelSlideListener = listener;
	}

	public void setDragView(View dragView) {
		mDragView = dragView;
		requestLayout();
	}

	public PanelState getPanelState() {
		return mPanelState;
	}

	public void setPanelState(PanelState state) {
		if (state == null || state == PanelState.DRAGGING || state == mPanelState) {
			return;
		}
		mPanelState = state;
		requestLayout();
		View panel = getPanel();
		if (mPanelSlideListener == null || panel == null) {
			return;
		}
		switch (state) {
			case EXPANDED:
				mPanelSlideListener.onPanelSlide(panel, 1f);
				mPanelSlideListener.onPanelExpanded(panel);
				break;
			case COLLAPSED:
				mPanelSlideListener.onPanelSlide(panel, 0f);
				mPanelSlideListener.onPanelCollapsed(panel);
				break;
			case ANCHORED:
				mPanelSlideListener.onPanelAnchored(panel);
				break;
			case HIDDEN:
				mPanelSlideListener.onPanelHidden(panel);
				break;
			default:
				break;
		}
	}

	private View getPanel() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	/** Height of the panel strip that shows while collapsed. */
	private int getCollapsedHeight() {
		return mDragView != null && mDragView.getVisibility() == VISIBLE ? mPanelHeight : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidth, childHeight);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (getChildCount() > 0) {
			getChildAt(0).layout(0, 0, width, height);
		}
		View panel = getPanel();
		if (panel != null) {
			int top;
			if (mPanelState == PanelState.EXPANDED) {
				top = 0;
			} else if (mPanelState == PanelState.HIDDEN) {
				top = height;
			} else {
				top = height - getCollapsedHeight();
			}
			panel.layout(0, top, width, top + height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mDownOnDragView = isOnDragView(ev);
				return false;
			case MotionEvent.ACTION_UP:
				// A tap (no movement past the touch slop) on the drag view toggles the panel.
				if (mDownOnDragView && Math.abs(ev.getX() - mDownX) < mTouchSlop
						&& Math.abs(ev.getY() - mDownY) < mTouchSlop) {
					setPanelState(mPanelState == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED);
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mDownOnDragView;
	}

	private boolean isOnDragView(MotionEvent ev) {
		if (mDragView == null || mDragView.getVisibility() != VISIBLE) {
			return false;
		}
		Rect rect = new Rect();
		mDragView.getGlobalVisibleRect(rect);
		int[] location = new int[2];
		getLocationInWindow(location);
		return rect.contains((int) ev.getX() + location[0], (int) ev.getY() + location[1]);
	}
}
