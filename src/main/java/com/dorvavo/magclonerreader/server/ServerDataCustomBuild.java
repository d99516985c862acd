package com.dorvavo.magclonerreader.server;

/** Server data of the app's custom editions; the screens that hold it read nothing from it. */
public class ServerDataCustomBuild {
}
