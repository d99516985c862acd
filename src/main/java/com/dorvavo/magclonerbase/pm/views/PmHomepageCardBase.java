package com.dorvavo.magclonerbase.pm.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card shown at the top of the store home page until the user is done with it.
 */
public abstract class PmHomepageCardBase extends FrameLayout {

    public PmHomepageCardBase(Context context) {
        super(context);
    }

    /**
     * Takes the card off the home page.
     */
    public void hide() {
        // GONE frees the card's space in the layout; the view still exists and can be made visible
        // again.
        setVisibility(View.GONE);
    }
}
