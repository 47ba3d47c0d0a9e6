/*
 * Tests an animator-like object for one fixed condition chosen by the action id, which suits
 * filtering streams or Optionals of animators.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import java.util.Objects;
import java.util.function.Predicate;

public final class AnimatorStartedPredicate implements Predicate {
    public final int actionId;

    public AnimatorStartedPredicate(int i) {
        this.actionId = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Ids 0 and 1 test isStarted on a value animator and an animator set, and any other id
        // except 2 tests it on an object animator. Id 2 only checks for non-null, so a null
        // argument passes the cast and returns false.
        switch (this.actionId) {
            case 0:
                return ((ValueAnimator) obj).isStarted();
            case 1:
                return ((AnimatorSet) obj).isStarted();
            case 2:
                return Objects.nonNull((Animator) obj);
            default:
                return ((ObjectAnimator) obj).isStarted();
        }
    }
}
