package com.dorvavo.magclonerreader.datamodel.custombuild;

/** A custom edition built from an issue for this app. */
public class CustomIssue {
}
