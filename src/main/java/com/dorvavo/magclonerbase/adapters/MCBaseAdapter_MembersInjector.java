/*
 * Fills all six injected fields of an MCBaseAdapter in one call, taking one value from each
 * Provider in turn.
 */
package com.dorvavo.magclonerbase.adapters;

import android.view.LayoutInflater;

import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerbase.ui.utils.GetCustomIssues;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.issueread.PathBuilderBase;

import javax.inject.Provider;

/**
 * Fills the injected fields of an MCBaseAdapter (written by hand, in the form of the project's
 * other members injectors).
 */
public final class MCBaseAdapter_MembersInjector {

	/**
	 * Private, so the class is never instantiated.
	 */
	private MCBaseAdapter_MembersInjector() {
	}

	/**
	 * Every provider must be non-null. If a get() throws, the fields before it are already set: a
	 * failing archivedItems provider leaves the inflater, device info and custom issues filled,
	 * but the image loader and path builder unset.
	 */
	public static void injectMembers(MCBaseAdapter instance,
									 Provider<LayoutInflater> layoutInflater,
									 Provider<DeviceInfo> deviceInfo,
									 Provider<GetCustomIssues> getCustomIssues,
									 Provider<ArchivedItems> archivedItems,
									 Provider<ImageLoaderStatic> imageLoaderStatic,
									 Provider<PathBuilderBase> filePathBuilder) {
		instance.mLayoutInflater = layoutInflater.get();
		instance.mDeviceInfo = deviceInfo.get();
		instance.mGetCustomIssues = getCustomIssues.get();
		instance.mArchivedItems = archivedItems.get();
		instance.mImageLoaderStatic = imageLoaderStatic.get();
		instance.mFilePathBuilder = filePathBuilder.get();
	}
}
