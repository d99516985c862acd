package com.dorvavo.magclonerreader.datamodel.v5;

import com.dorvavo.magclonerreader.retrofit.Envelope;

/** An answer that only says whether the server did what was asked (success, message). */
public class BaseJsonResponse extends Envelope<Object> {
}
