package com.dorvavo.magclonerreader.datamodel.pocketmags;

/**
 * A row of the bookmark list: an issue that has bookmarks (viewType 1), or the header of its
 * title's section (viewType 0).
 */
public class PMBookmarkIssue {

    public String issueGuid;

    public String issueName;

    /** The issue's pages URL (Issue.getPagesUrl), from which ImagePathBuilder builds its cover's address. */
    public String issueUrl;

    public String titleGuid;

    public String titleName;

    /**
     * 0 is a title's section header and 1 an issue. A new row is 0 until set.
     */
    public int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
