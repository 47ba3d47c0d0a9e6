/*
 * Builds and starts a float ValueAnimator from 0 to 1 when run, taking the duration from the
 * shared DelayedValueAnimator config's getDelay() and the interpolator from the same config. Each
 * frame goes to an AnimatorUpdateDispatcher holding the from/to endpoints and the update callback.
 * The end is handled by a SwitchAnimatorListener that also receives the config and endCallback.
 */
package animation;

import app.animation.SwitchAnimatorListener;

import android.animation.ValueAnimator;

import app.camera.ui.AnimatorUpdateDispatcher;

import functions.AlphaListener;
import kotlin.jvm.functions.Function1;

public final class AnimatorStarter implements Runnable {
    public final AlphaListener endCallback;
    public final float fromValue;
    public final DelayedValueAnimator config;
    public final Function1<? super Float, ?> update;
    public final float toValue;

    public AnimatorStarter(DelayedValueAnimator config, float fromValue, float toValue, Function1<? super Float, ?> cb, AlphaListener endCallback) {
        this.config = config;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.update = cb;
        this.endCallback = endCallback;
    }

    @Override
    public final void run() {
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(config.getDelay());
        animator.setInterpolator(config.getInterpolator());
        animator.addUpdateListener(new AnimatorUpdateDispatcher(fromValue, toValue, update));
        animator.addListener(new SwitchAnimatorListener(1, config, false, endCallback));
        // Stored in the config before start(), so the config already holds this animator when
        // start() fires the first listener callbacks.
        config.setAnimator(animator);
        animator.start();
    }
}
