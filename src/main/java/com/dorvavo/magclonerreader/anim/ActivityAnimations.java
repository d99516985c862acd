package com.dorvavo.magclonerreader.anim;

import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

/**
 * Options for starting an activity with an animation.
 */
public final class ActivityAnimations {

    private ActivityAnimations() {
    }

    /** The new activity grows out of the view that was tapped (e.g. an issue's cover). */
    public static Bundle scaleUp(View view) {
        // A missing view gives null, which starting an activity takes as no options.
        if (view == null) {
            return null;
        }
        // The animation starts from the view's whole area, from its own top-left corner (0, 0).
        return ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }
}
