/*
 * Lets implementers supply only onAnimationEnd, since repeat and start default to doing nothing.
 */
package app.camera2;

import android.view.animation.Animation;

public interface NoOpAnimationListener extends Animation.AnimationListener {
    @Override
    default void onAnimationRepeat(Animation animation) {
    }

    @Override
    default void onAnimationStart(Animation animation) {
    }
}
