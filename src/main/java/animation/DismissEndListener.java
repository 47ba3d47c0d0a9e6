/*
 * Spring-animation end listener that passes each end to ListenerDispatcher.notifyEnd for the
 * dispatcher given at construction, without checking the canceled flag, final value or velocity.
 */
package animation;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class DismissEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final ListenerDispatcher owner;

    public DismissEndListener(ListenerDispatcher listenerDispatcher) {
        this.owner = listenerDispatcher;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation dynamicAnimationall, boolean canceled, float value, float velocity) {
        ListenerDispatcher.notifyEnd(this.owner);
    }
}
