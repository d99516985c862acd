package com.dorvavo.magclonerreader.datamodel;

/** One entry of the library's issue filter: its sort order (or a FILTER_* id) and its label. */
public class FilterObject {

    public int order;

    public String name;

    public FilterObject(int order, String name) {
        this.order = order;
        this.name = name;
    }

    @Override
    public String toString() {
        // List views that show toString(), such as ArrayAdapter, show the label.
        return name;
    }
}
