package com.dorvavo.magclonerreader.datamodel;

import com.dorvavo.magclonerreader.retrofit.Envelope;

/** Answer of the home-layout request: value is the title's HomeLayout. */
public class GetHomeLayout extends Envelope<HomeLayout> {
}
