package com.dorvavo.magclonerbase.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.ColorInt;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ViewModule;
import com.dorvavo.magclonerbase.adapters.holders.IssueCardViewHolder;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.ui.utils.GetCustomIssues;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.issueread.PathBuilderBase;

import java.io.File;

import javax.inject.Inject;

/**
 * Base of the app's list and grid adapters. Adapters are created with new, so the constructor
 * injects the adapter's dependencies itself.
 */
public abstract class MCBaseAdapter extends BaseAdapter {

	@Inject protected LayoutInflater mLayoutInflater;
	@Inject protected DeviceInfo mDeviceInfo;
	@Inject protected GetCustomIssues mGetCustomIssues;
	@Inject protected ArchivedItems mArchivedItems;
	@Inject protected ImageLoaderStatic mImageLoaderStatic;
	@Inject protected PathBuilderBase mFilePathBuilder;
	/**
	 * Decodes covers that are already on disk; there is no network request.
	 */
	protected final ThumbnailImageLoader mThumbnailImageLoader = new ThumbnailImageLoader();
	/** Colour of the type badges; 0 leaves the layout's own colour. */
	@ColorInt protected final int mThemeColour;

	/**
	 * The application must be a BaseApplication, or the cast throws. The fields are filled inside
	 * this constructor, so subclass constructors can use them after super().
	 */
	public MCBaseAdapter(Context context, @ColorInt int themeColorPrimary) {
		mThemeColour = themeColorPrimary;
		((BaseApplication) context.getApplicationContext()).getAppComponent()
				.plusViewComponent(new ViewModule(context)).inject(this);
	}

	/**
	 * Two row kinds (0 = section header, 1 = row; see PMBookmarksAdapter.getItemViewType), so a list
	 * recycles a row only into a row of its own kind.
	 */
	@Override
	public int getViewTypeCount() {
		// getItemViewType must stay within 0..1; a larger type is outside the range the list
		// allocates for recycling.
		return 2;
	}

	/**
	 * Shows the card's ePub badge for issues that have an ePub edition, and its custom badge for
	 * custom issues on a custom build.
	 */
	protected void setMagazineTypeIcon(IssueCardViewHolder holder, boolean hasEpub, boolean isCustom) {
		// Layouts without a badge view give null holders; that badge is skipped.
		if (holder.getTypeEpub() != null) {
			holder.getTypeEpub().setVisibility(hasEpub ? View.VISIBLE : View.GONE);
			// 0 means "keep the layout colour", so a fully transparent black (0x00000000) can
			// never be applied.
			if (mThemeColour != 0) {
				holder.getTypeEpub().setBackgroundColor(mThemeColour);
			}
		}
		if (holder.getTypeCustom() != null) {
			// The custom badge needs both a custom issue and a custom build.
			boolean showCustom = isCustom && mDeviceInfo.getCustomBuildVersion() != DeviceInfo.CUSTOM_BUILD_VERSION.NONE;
			holder.getTypeCustom().setVisibility(showCustom ? View.VISIBLE : View.GONE);
			if (mThemeColour != 0) {
				holder.getTypeCustom().setBackgroundColor(mThemeColour);
			}
		}
	}

	/**
	 * Shows covers that are already stored on the device.
	 */
	protected static class ThumbnailImageLoader {

		public void loadBitmap(File file, ImageView imageView) {
			// Runs on the calling thread at full size; decodeFile returns null for a missing or
			// unreadable file, which clears the image.
			imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
		}
	}
}
