package com.dorvavo.magclonerbase.ui.utils;

import android.app.Application;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.databases.ArchivedItems;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.downloaders.DownloadService;
import com.dorvavo.magclonerreader.utils.FileTools;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The library's actions on one issue: the card's popup menu (download, cancel, delete, hide,
 * unhide), deleting an issue's files and finding which issues are on the device.
 */
public class LibraryUtils {

    public interface OnLibraryUtilsListener {
        /** The whole list needs redrawing. */
        void refresh();

        /** The issue's files changed. */
        void refreshDownload(Issue issue);

        /** The issue's download state changed. */
        void refreshDownload(int issueId);

        /** A download was started: the screen must be bound to the download service to see it. */
        void reBindToService();
    }

    private final Application mApplication;
    private final FileTools mFileTools;
    private final ArchivedItems mArchivedItems;

    @Inject
    public LibraryUtils(Application application, FileTools fileTools, ArchivedItems archivedItems) {
        mApplication = application;
        mFileTools = fileTools;
        mArchivedItems = archivedItems;
    }

    /**
     * The popup for an owned issue, showing only the actions that fit its state; null for an issue
     * that is not owned.
     */
    @Nullable
    public PopupMenu getPopupMenu(final Issue issue, View anchor, final OnLibraryUtilsListener listener) {
        // A null or unowned issue gets no menu, so callers must check for null before showing it.
        if (issue == null || !issue.isOwned()) {
            return null;
        }
        boolean downloading = DownloadService.isDownloading(issue);
        int percentage = mFileTools.getIssueDownloadPercentage(issue);
        boolean archived = mArchivedItems.isIssueArchived(issue);

        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        popup.inflate(R.menu.popup_library_issue);
        // Download stays available while below 100%, so a partial download can be started again.
        popup.getMenu().findItem(R.id.menu_download).setVisible(!downloading && percentage < 100);
        popup.getMenu().findItem(R.id.menu_cancel_download).setVisible(downloading);
        // Delete needs some files on the device and no running download; a running one has to be
        // cancelled from its own item first.
        popup.getMenu().findItem(R.id.menu_delete).setVisible(!downloading && percentage > 0);
        popup.getMenu().findItem(R.id.menu_hide).setVisible(!archived);
        popup.getMenu().findItem(R.id.menu_unhide).setVisible(archived);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menu_download) {
                    downloadIssue(issue, listener);
                } else if (id == R.id.menu_cancel_download) {
                    mApplication.startService(DownloadService.getCancelIntent(mApplication, issue));
                    // The card is refreshed by id straight after the cancel intent is sent to the
                    // service.
                    listener.refreshDownload(issue.getId());
                } else if (id == R.id.menu_delete) {
                    deleteIssue(issue, listener);
                } else if (id == R.id.menu_hide) {
                    mArchivedItems.addIssueToArchive(issue);
                    listener.refresh();
                } else if (id == R.id.menu_unhide) {
                    mArchivedItems.removeIssueFromArchive(issue);
                    listener.refresh();
                } else {
                    // Items this menu does not know are left unhandled.
                    return false;
                }
                return true;
            }
        });
        return popup;
    }

    public void downloadIssue(Issue issue, OnLibraryUtilsListener listener) {
        mApplication.startService(DownloadService.getDownloadIntent(mApplication, issue));
        // Rebinding comes before the refresh, since the screen must be bound to the download
        // service to see the new download.
        listener.reBindToService();
        listener.refreshDownload(issue.getId());
    }

    /**
     * Removes the issue's files from the device (stopping its download first).
     */
    public void deleteIssue(Issue issue, OnLibraryUtilsListener listener) {
        // A running download is asked to stop before the issue's files are removed.
        if (DownloadService.isDownloading(issue)) {
            mApplication.startService(DownloadService.getCancelIntent(mApplication, issue));
        }
        delete(mFileTools.getIssueDirectory(issue));
        listener.refreshDownload(issue);
    }

    /**
     * Depth first: children go before their directory, since File.delete removes only an empty
     * directory. A plain file lists no children, and failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * The issues of the list that are all on the device.
     */
    public ArrayList<Issue> getDownloadedIssues(ArrayList<Issue> issues) {
        ArrayList<Issue> downloaded = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (issues == null) {
            return downloaded;
        }
        for (Issue issue : issues) {
            // A percentage of 99 or more counts as on the device, as does a downloaded ePub for an
            // issue that has one.
            if (mFileTools.getIssueDownloadPercentage(issue) >= 99
                    || (issue.getHasEPub() && mFileTools.isEpubDownloaded(issue))) {
                downloaded.add(issue);
            }
        }
        return downloaded;
    }
}
