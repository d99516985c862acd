package com.dorvavo.magclonerreader.downloaders.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler for the download service's progress messages; msg.what is the issue id.
 */
public class UiProgressHandler extends Handler {

    private final LibraryDownloadUpdate mLibraryDownloadUpdate;

    public UiProgressHandler(LibraryDownloadUpdate libraryDownloadUpdate) {
        super(Looper.getMainLooper());
        mLibraryDownloadUpdate = libraryDownloadUpdate;
    }

    @Override
    public void handleMessage(Message msg) {
        mLibraryDownloadUpdate.onIssueDownloadStatusUpdate(msg.what);
    }
}
