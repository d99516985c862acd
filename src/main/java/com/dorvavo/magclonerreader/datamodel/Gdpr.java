package com.dorvavo.magclonerreader.datamodel;

import java.io.Serializable;

/**
 * Answer of GDPR/GetUserPreferences: whether the user still has to accept new terms or answer
 * the publisher's marketing question, and the event ids that SetUserPreferences records the
 * answers under. The field names are the JSON keys.
 */
public class Gdpr implements Serializable {

    /**
     * A flag the answer leaves out stays false.
     */
    private boolean ShowTermsAndConditions;
    private boolean ShowTitleMarketing;
    /**
     * Ids are ints, so a missing id reads as 0 rather than null.
     */
    private int TermsEventId;
    private int MarketingEventId;

    public boolean showTermsAndConditions() {
        return ShowTermsAndConditions;
    }

    public boolean showTitleMarketing() {
        return ShowTitleMarketing;
    }

    public int getTermsEventId() {
        return TermsEventId;
    }

    public int getMarketingEventId() {
        return MarketingEventId;
    }
}
