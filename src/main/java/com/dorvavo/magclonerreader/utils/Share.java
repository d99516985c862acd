/*
 * Builds a share chooser intent for a magazine issue and tailors the content sent to each
 * installed app. getShareIntent asks the package manager for every activity that accepts a
 * plain-text ACTION_SEND. It then sorts those apps by package-name substring: email apps get an
 * HTML intent, listed image apps get a JPEG plus text, ignored apps are skipped, and all others
 * get plain text. Every builder uses the same subject, and its body joins the text from
 * getShareText with a website share link.
 */
package com.dorvavo.magclonerreader.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;

import com.beckett.homedefender.R;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Share {

	/**
	 * These lists are matched with String.contains, so any package name that contains an entry
	 * counts as a match.
	 */
	private static final String[] APP_IMAGE_AND_TEXT = {"twitter", "android.apps.plus"};
	private static final String[] APP_IGNORE_LIST = {"bluetooth", "dropbox", "flipboard", "android.apps.docs", "android.keep", "FileShareClient"};
	private static final String[] APP_EMAIL = {"android.gm", "android.email"};

	private final Context mContext;
	private final AppInfo mAppInfo;
	private final StorageLocation mStorageLocation;

	public Share(final Context context, final AppInfo appInfo, final StorageLocation storageLocation) {
		mContext = context;
		mAppInfo = appInfo;
		mStorageLocation = storageLocation;
	}

	public Intent getShareIntent(final Issue issue, @Nullable final Bitmap bitmap) {
		Intent html = getIntentHtml(null, issue);
		PackageManager packageManager = mContext.getPackageManager();
		Intent emptyShareIntent = new Intent(Intent.ACTION_SEND);
		emptyShareIntent.setType("text/plain");
		Intent openInChooser = Intent.createChooser(html, mContext.getString(R.string.share_chooser_title));

		List<ResolveInfo> resInfo = packageManager.queryIntentActivities(emptyShareIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<>();
		outer:
		for (int i = 0; i < resInfo.size(); i++) {
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;

			// Checks run in a fixed order: email first, then image-and-text, then the ignore list,
			// then the plain-text fallback.
			if (!packageName.contains("android.email")) {
				// Each app gets only the first intent type whose list matches it
				for (String emailApp : APP_EMAIL) {
					if (packageName.contains(emailApp)) {
						Intent intentHtml = getIntentHtml(new ComponentName(packageName, ri.activityInfo.name), issue);
						intentHtml.setType("text/html");
						intentList.add(new LabeledIntent(intentHtml, packageName, ri.loadLabel(packageManager), ri.icon));
						continue outer;
					}
				}

				for (String imageAndTextApp : APP_IMAGE_AND_TEXT) {
					if (packageName.contains(imageAndTextApp)) {
						intentList.add(new LabeledIntent(
								getIntentTextAndImage(new ComponentName(packageName, ri.activityInfo.name), issue, bitmap), packageName, ri.loadLabel(packageManager), ri.icon));
						continue outer;
					}
				}

				for (String ignoredApp : APP_IGNORE_LIST) {
					if (packageName.contains(ignoredApp)) {
						continue outer;
					}
				}

				intentList.add(new LabeledIntent(
						getIntentTextOnly(new ComponentName(packageName, ri.activityInfo.name), issue), packageName, ri.loadLabel(packageManager), ri.icon));

			} else {
				// Packages containing "android.email" get no labeled entry and become the
				// component of the base HTML intent instead. If several such packages match, the
				// last one in the resolve order wins, because each match overwrites the one
				// before.
				html.setPackage(packageName);
				html.setComponent(new ComponentName(packageName, ri.activityInfo.name));
			}
		}

		// The labeled intents appear in the chooser as extra entries alongside the targets
		// resolved for the HTML intent.
		openInChooser
				.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));

		return openInChooser;
	}

	private Intent getIntentTextOnly(final ComponentName componentName, final Issue issue) {
		final Intent shareIntent = new Intent();
		shareIntent.setComponent(componentName);
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// For example, title "Foo" and name "May" give "Foo | May", and a null title gives just
		// "May".
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, (issue.getTitleName() != null ? issue.getTitleName() + " | " : "") + issue.getName());
		shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText(issue) + "\n\n" + mAppInfo.getPocketmagsWebsiteShareLink("android_share", issue.getTitleId()));
		return shareIntent;
	}

	private Intent getIntentTextAndImage(final ComponentName componentName, final Issue issue, @Nullable final Bitmap bitmap) {
		final Intent shareIntent = new Intent();
		shareIntent.setComponent(componentName);
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");

		// Lets the receiving app read the attached stream URI.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		shareIntent.putExtra(Intent.EXTRA_SUBJECT, (issue.getTitleName() != null ? issue.getTitleName() + " | " : "") + issue.getName());

		shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText(issue) + "\n\n" + mAppInfo.getPocketmagsWebsiteShareLink("android_share", issue.getTitleId()));

		// If the bitmap is null or no file could be written, the intent is sent without
		// EXTRA_STREAM but keeps its image/jpeg type.
		if (bitmap != null) {
			Uri bitmapUri = getBitmapUri(bitmap);
			if (bitmapUri != null) {
				shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
			}
		}

		return shareIntent;
	}

	private Intent getIntentHtml(@Nullable ComponentName componentName, final Issue issue) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("message/rfc822");
		shareIntent.setComponent(componentName);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, (issue.getTitleName() != null ? issue.getTitleName() + " | " : "") + issue.getName());

		// The text and link are parsed as HTML into a Spanned, so the two line breaks and markup
		// reach email clients as formatting.
		Spanned text = Html.fromHtml(getShareText(issue) + "<br /><br />" + mAppInfo.getPocketmagsWebsiteShareLink("android_share", issue.getTitleId()) + "</a>");
		if (text != null) {
			MCLog.v("Share", text.toString());
		}
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		return shareIntent;
	}

	private String getShareText(final Issue issue) {
		// For example: share_start, a space, "Foo | ", "May", a space, then the Amazon store text
		// if isAmazon() is true, otherwise the Google Play text.
		return mContext.getString(R.string.share_start) + " " +
			(issue.getTitleName() != null ? issue.getTitleName() + " | " : "") +
			issue.getName() + " " + (mAppInfo.isAmazon() ? mContext.getString(R.string.share_text_amazon) : mContext.getString(R.string.share_text_googleplay));
	}

	private Uri getBitmapUri(final Bitmap bitmap) {
		File file = mStorageLocation.getShareTempFileLocation();
		try {
			// Creates a uniquely named "share…tmp" file inside the share directory. If that fails,
			// null is returned and the caller leaves the image out.
			file = File.createTempFile("share", ".tmp", file);
		} catch (Exception e) {
			return null;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG at quality 90. If writing throws, the stack trace is printed, but the URI of
			// the file is still returned.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Throwable ignore) {
			}
		}

		MCLog.v("Share", "Share image path: " + file.getAbsolutePath());
		return Uri.parse("file://" + file.getAbsolutePath());
	}

}
