package com.dorvavo.magclonerreader.reader.interfaces;

import com.dorvavo.magclonerreader.datamodel.Issue;

/**
 * Told of each page turn in the reader.
 */
public interface ReaderListener {

    /**
     * Called on the main thread. The issue may be null if the sender put none in the broadcast.
     */
    void onPageTurn(int currentIndex, int indexMax, Issue issue, boolean isMagazineFullyRead);
}
