/*
 * A single stateless helper that fades a view's background between two colours with a
 * ValueAnimator.
 */
package com.dorvavo.magclonerreader.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.support.annotation.ColorInt;
import android.view.View;

/**
 * Colour helpers.
 */
public final class McColourUtils {

    private McColourUtils() {
    }

    /** Fades the view's background from one colour to the other. */
    public static void animateViewColour(final View view, @ColorInt int fromColour, @ColorInt int toColour) {
        // ArgbEvaluator blends alpha, red, green and blue separately, so the fade passes through
        // real in-between colours rather than interpolating the packed int.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColour, toColour);
        animator.addUpdateListener(animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
