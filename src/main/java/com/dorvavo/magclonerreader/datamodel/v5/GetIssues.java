package com.dorvavo.magclonerreader.datamodel.v5;

import android.net.Uri;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.retrofit.Envelope;

import java.util.ArrayList;

/** Answer of the issues request of a title: its issues, newest first, marked owned for the user. */
public class GetIssues extends Envelope<GetIssues.IssuesValue> {

    /**
     * The issues, null when the answer holds none. Issues served without their title get the given
     * magazine's.
     */
    public ArrayList<Issue> getIssuesArray(Magazine magazine) {
        // Gives null, not an empty list, when the answer holds no issues.
        if (value == null || value.Issues == null) {
            return null;
        }
        if (magazine != null) {
            // setTitle changes the issues in place, so value.Issues holds the filled-in titles
            // too.
            for (Issue issue : value.Issues) {
                issue.setTitle(magazine);
            }
        }
        return value.Issues;
    }

    /**
     * The issues with the title's web page and whether its issues can be searched; the field names
     * are the JSON keys.
     */
    public static class IssuesValue {

        public boolean TitleAllowSearch;

        public ArrayList<Issue> Issues;

        private String FullSlugURL;

        public Uri getFullSlugURL() {
            // Null only when the key is absent; any other text is parsed as given.
            return FullSlugURL == null ? null : Uri.parse(FullSlugURL);
        }
    }
}
