package com.dorvavo.magclonerreader.utils.issueread;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.downloaders.DownloadService;
import com.dorvavo.magclonerreader.reader.ActivityReader;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.Dialogs;
import com.dorvavo.magclonerreader.utils.FileTools;

import javax.inject.Inject;

/**
 * Opens an owned issue in the reader, starting its download first when it is not all on the
 * device. A callback must be set before: without one StartReadMagazine throws a
 * NullPointerException, which the callers catch to set it and try again.
 */
public class StartReadMagazineUtil {

    /**
     * BaseView supplies getActivityContext, which is used to start the download and the reader.
     */
    public interface Callback extends BaseView {
        /** The issue could not be opened. */
        void onCancelled();

        /** Screens that tint their toolbar for an issue can put it back. */
        default void resetToolbar() {
        }
    }

    private final FileTools mFileTools;
    private final DeviceInfo mDeviceInfo;
    private Callback mCallback;

    @Inject
    public StartReadMagazineUtil(FileTools fileTools, DeviceInfo deviceInfo) {
        mFileTools = fileTools;
        mDeviceInfo = deviceInfo;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Opens at page 0, the cover.
     */
    public void StartReadMagazine(Issue issue, @Nullable Bundle activityOptions, String source, int toolbarColour) {
        StartReadMagazine(issue, activityOptions, 0, source, toolbarColour);
    }

    /**
     * Opens the issue at the page (0-based).
     */
    public void StartReadMagazine(Issue issue, @Nullable Bundle activityOptions, int page, String source, int toolbarColour) {
        // This is where a missing callback throws, before any download or activity has started, so
        // a retry starts from scratch.
        Context context = mCallback.getActivityContext();

        // Anything short of every page needs the download. An issue with no page count gives 0, so
        // its download is always started.
        if (mFileTools.getIssueDownloadPercentage(issue) < 100) {
            // Offline with pages missing, the reader is not opened at all and the caller is told
            // it was cancelled.
            if (!mDeviceInfo.isOnline()) {
                Dialogs.showToastNoInternet(context);
                mCallback.onCancelled();
                return;
            }
            // The reader opens straight after, without waiting for the download to finish.
            context.startService(DownloadService.getDownloadIntent(context, issue));
        }
        // activityOptions may be null; startActivity takes null options.
        context.startActivity(ActivityReader.getIntent(context, issue, page, source, toolbarColour), activityOptions);
    }
}
