package com.dorvavo.magclonerreader.datamodel.v5;

import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.retrofit.Envelope;

import java.util.ArrayList;

/** Answer listing titles (value), e.g. those the user owns issues of. */
public class GetMagazines extends Envelope<ArrayList<Magazine>> {
}
