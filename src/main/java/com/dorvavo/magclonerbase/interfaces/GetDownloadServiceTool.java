package com.dorvavo.magclonerbase.interfaces;

import com.dorvavo.magclonerreader.downloaders.DownloadServiceTool;

/**
 * Implemented by the activities that own the download service tool, so their fragments can reach it.
 */
public interface GetDownloadServiceTool {

    DownloadServiceTool getDownloadServiceTool();
}
