package com.dorvavo.magclonerreader.datamodel.v5;

import com.dorvavo.magclonerreader.retrofit.Envelope;

import java.io.Serializable;

/** Answer of the print-subscription check of a title. */
public class GetPrintSubs extends Envelope<GetPrintSubs.PrintSubsData> {

    /**
     * Whether the title's print subscribers can read it in the app, and the label of the button
     * that lets them sign in (the field names are the JSON keys).
     */
    public static class PrintSubsData implements Serializable {

        /**
         * Both keep their defaults, false and null, when the answer leaves them out.
         */
        public boolean HasPrintSubscription;

        public String ActivationButtonText;
    }
}
