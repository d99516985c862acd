package com.dorvavo.magclonerreader.utils;

import com.dorvavo.magclonerreader.utils.issueread.PathBuilderBase;

/**
 * Builds server addresses of an issue's images from the issue's pages URL.
 */
public class ImagePathBuilder {

    /**
     * Page (0-based) in the given size.
     */
    public static String getIssuePageUrl(String issueUrl, PathBuilderBase.FOLDER folder, int page) {
        // folder.path already ends in "/", so issueUrl must end in "/" itself: "u/" with HIGH and
        // page 3 gives "u/high/3.jpg".
        return issueUrl + folder.path + page + ".jpg";
    }

    /**
     * The cover is the first page.
     */
    public static String getIssueCoverUrl(String issueUrl, PathBuilderBase.FOLDER folder) {
        return getIssuePageUrl(issueUrl, folder, 0);
    }
}
