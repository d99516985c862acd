package com.dorvavo.magclonerreader.downloaders.interfaces;

/**
 * Receives the download progress of an issue, as relayed by UiProgressHandler.
 */
public interface LibraryDownloadUpdate {

    void onIssueDownloadStatusUpdate(int issueId);
}
