package com.dorvavo.magclonerreader.datamodel.v5;

import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.retrofit.Envelope;

import java.util.ArrayList;

/** Answer listing every title of the publisher of a given title. */
public class GetPublisherTitles extends Envelope<GetPublisherTitles.PubValue> {

    /** The field names are the JSON keys. */
    public static class PubValue {

        public String PublisherName;

        public ArrayList<Magazine> PublisherTitlesInfo;
    }
}
