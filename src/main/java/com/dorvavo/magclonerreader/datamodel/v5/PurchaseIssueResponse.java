package com.dorvavo.magclonerreader.datamodel.v5;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.retrofit.Envelope;

/** Answer of a verified issue purchase: success, and the issue as the buyer now owns it. */
public class PurchaseIssueResponse extends Envelope<Issue> {

    public Issue getIssue() {
        return value;
    }
}
