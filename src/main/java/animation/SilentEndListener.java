/*
 * Spring-animation end listener with an empty callback, used where an end needs no reaction.
 */
package animation;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class SilentEndListener implements DynamicAnimation.OnAnimationEndListener {
    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
    }
}
