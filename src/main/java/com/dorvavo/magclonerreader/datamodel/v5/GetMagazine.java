package com.dorvavo.magclonerreader.datamodel.v5;

import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.dorvavo.magclonerreader.retrofit.Envelope;

/** Answer naming one title (value). */
public class GetMagazine extends Envelope<Magazine> {
}
