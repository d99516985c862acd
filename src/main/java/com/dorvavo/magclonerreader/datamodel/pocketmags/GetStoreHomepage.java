package com.dorvavo.magclonerreader.datamodel.pocketmags;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.retrofit.Envelope;

import java.util.ArrayList;

/** Answer of the store home page: its rows of issues and titles. */
public class GetStoreHomepage extends Envelope<GetStoreHomepage.HomepageValue> {

    /** The field names are the JSON keys; a row the server leaves out is null. */
    public static class HomepageValue {
        /** The newest issues across the store. */
        public ArrayList<Issue> LatestIssues;
        /** The store's titles (for client apps: all of the client's titles). */
        public ArrayList<Magazine> Titles;
        /** Titles recommended to the user, each with the title it was recommended from. */
        public ArrayList<RecommendedTitle> RecommendedTitles;
    }
}
