package com.dorvavo.magclonerreader.datamodel;

/** A bookmarked page (0-based) of an issue, as kept in the bookmark database. */
public class Bookmark {

    public String issueGuid;

    /**
     * Page index from 0, as taken by Issue.getPageUrl and getLowPageUrl.
     */
    public int page;
}
