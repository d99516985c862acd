package com.dorvavo.magclonerreader.utils.issueread;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.utils.FileTools;

import java.io.File;

import javax.inject.Inject;

/**
 * Builds where the page images of a downloaded issue are kept on the device. The layout under the
 * issue's directory is the one the server uses under the issue's pages URL.
 */
public class PathBuilderBase {

    /**
     * Image sizes; each has its own folder.
     */
    public enum FOLDER {
        /**
         * Each path ends in "/" so a page number and ".jpg" can follow directly. The same strings
         * build server URLs and local paths. FileTools counts only the "high" folder when it works
         * out the download percentage.
         */
        LOW("low/"), MID("mid/"), HIGH("high/");

        public final String path;

        FOLDER(String path) {
            this.path = path;
        }
    }

    private final FileTools mFileTools;

    @Inject
    public PathBuilderBase(FileTools fileTools) {
        mFileTools = fileTools;
    }

    /**
     * Local file of a page (0-based) in the given size; page 0 is the cover.
     */
    public String getImagePath(Issue issue, FOLDER folder, int page) {
        // For title 101, issue 7002, MID and page 4 this gives <issue storage>/101/7002/mid/4.jpg.
        return new File(mFileTools.getIssueDirectory(issue), folder.path + page + ".jpg").getPath();
    }
}
