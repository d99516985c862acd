package com.dorvavo.magclonerbase.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ViewModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.utils.FileTools;

import javax.inject.Inject;

/**
 * Round pin showing how much of an issue is on the device: a grey ring that fills with the
 * progress colour as the download goes on, drawn solid once the issue is fully downloaded.
 */
public class IssuePinProgress extends View {

	@Inject FileTools mFileTools;

	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mBounds = new RectF();
	private Issue mIssue;
	private int mPercentage;

	public IssuePinProgress(Context context) {
		this(context, null);
	}

	public IssuePinProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mTrackPaint.setColor(getResources().getColor(R.color.store_pin_track));
		mProgressPaint.setColor(getResources().getColor(R.color.app_brand_colour));
		// The layout editor has no application component, so injection is skipped there; the pin
		// then only ever draws at 0%.
		if (!isInEditMode()) {
			((BaseApplication) context.getApplicationContext()).getAppComponent()
					.plusViewComponent(new ViewModule(context)).inject(this);
		}
	}

	public void setIssue(Issue issue) {
		mIssue = issue;
	}

	public void setProgressColour(@ColorInt int colour) {
		mProgressPaint.setColor(colour);
		invalidate();
	}

	/**
	 * Reads the downloaded share of the issue (of its custom edition when one is given) and
	 * redraws. A null issue shows an empty pin.
	 */
	public void getDownloadedAmountSync(@Nullable Issue issue, @Nullable CustomIssue customIssue) {
		// A null issue keeps the one set earlier by setIssue or by a previous call.
		if (issue != null) {
			mIssue = issue;
		}
		if (mIssue == null) {
			mPercentage = 0;
		} else if (customIssue != null) {
			mPercentage = mFileTools.getCustomIssueDownloaded(customIssue);
		} else {
			mPercentage = mFileTools.getIssueDownloadPercentage(mIssue);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is a tenth of the view width, at least 2 px; e.g. a 48 px wide pin gets a 4.8
		// px ring.
		float stroke = Math.max(2f, getWidth() / 10f);
		mTrackPaint.setStrokeWidth(stroke);
		// Inset by a full stroke on each side so the stroke, which is centred on the oval's edge,
		// stays inside the view.
		mBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		if (mPercentage >= 100) {
			mProgressPaint.setStyle(Paint.Style.FILL);
			canvas.drawOval(mBounds, mProgressPaint);
		} else {
			canvas.drawOval(mBounds, mTrackPaint);
			mProgressPaint.setStyle(Paint.Style.STROKE);
			mProgressPaint.setStrokeWidth(stroke);
			// Starts at the top (-90°) and sweeps clockwise; e.g. 25% sweeps 90°. At 100% or more
			// the solid branch above is drawn instead.
			canvas.drawArc(mBounds, -90, 360f * mPercentage / 100f, false, mProgressPaint);
		}
	}
}
