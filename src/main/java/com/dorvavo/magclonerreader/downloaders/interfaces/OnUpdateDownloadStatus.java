package com.dorvavo.magclonerreader.downloaders.interfaces;

/**
 * Implemented by the screens that show issue cards, so that the card of an issue being downloaded
 * can be redrawn.
 */
public interface OnUpdateDownloadStatus {

    void updateDownloadStatus(int issueId);
}
