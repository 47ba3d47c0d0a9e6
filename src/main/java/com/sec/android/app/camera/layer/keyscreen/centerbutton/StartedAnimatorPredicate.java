/*
 * Tests whether a ValueAnimator has started, for use as a filter; any item of another type fails
 * the cast.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.animation.ValueAnimator;

import java.util.function.Predicate;

public final class StartedAnimatorPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((ValueAnimator) obj).isStarted();
    }
}
