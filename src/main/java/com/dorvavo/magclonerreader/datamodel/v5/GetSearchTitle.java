package com.dorvavo.magclonerreader.datamodel.v5;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.retrofit.Envelope;

import java.util.ArrayList;

/** Answer of a search in a title's issues: the pages where the words were found (value). */
public class GetSearchTitle extends Envelope<ArrayList<GetSearchTitle.SearchHit>> {

    /** The field names are the JSON keys. */
    public static class SearchHit {
        public Issue Issue;
        /** 0-based page of the issue. */
        public int Page;
        /** The words around the hit. */
        public String Text;
    }
}
