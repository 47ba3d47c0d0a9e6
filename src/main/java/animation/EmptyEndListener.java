/*
 * Spring-animation end listener whose callback does nothing, for animations that need no end
 * handling.
 */
package animation;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class EmptyEndListener implements DynamicAnimation.OnAnimationEndListener {
    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
    }
}
