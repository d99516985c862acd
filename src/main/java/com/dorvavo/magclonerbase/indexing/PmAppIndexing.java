package com.dorvavo.magclonerbase.indexing;

import android.net.Uri;

import com.dorvavo.magclonerreader.datamodel.Magazine;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import javax.inject.Inject;

/**
 * App indexing of the store pages: a title's store page is reported as viewed while it is shown.
 */
public class PmAppIndexing {

    @Inject
    public PmAppIndexing() {
    }

    public Action getTitleStoreAction(Magazine magazine, Uri slugUri) {
        // The view's URL is slugUri as given.
        return Actions.newView(magazine.getName(), slugUri.toString());
    }

    public void start(Action action) {
        // start and stop are to be given the same Action, so the caller keeps the one
        // getTitleStoreAction returned.
        FirebaseUserActions.getInstance().start(action);
    }

    public void stop(Action action) {
        FirebaseUserActions.getInstance().end(action);
    }
}
