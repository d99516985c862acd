package com.dorvavo.magclonerreader.datamodel.pocketmags;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.retrofit.Envelope;

import java.util.ArrayList;

/** Answer listing issues across titles (value), e.g. the newest issue of each title the user owns. */
public class GetIssueMagazine extends Envelope<ArrayList<Issue>> {
}
