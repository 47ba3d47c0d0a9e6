/*
 * Applies a ValueAnimator's current float value as the alpha of a Drawable passed to accept, for
 * use with Optional.ifPresent on a view's background.
 */
package app.camera.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import java.util.function.Consumer;

public final class AlphaUpdateConsumer implements Consumer {
    public final ValueAnimator animator;
    public final int kind;

    public AlphaUpdateConsumer(ValueAnimator animator, int kind) {
        this.kind = kind;
        this.animator = animator;
    }

    @Override
    public final void accept(Object target) {
        Drawable _background = (Drawable)target;
        switch (kind) {
            case 0:
                // The animated value is taken as a fraction from 0 to 1 and scaled to the Drawable
                // range 0 to 255, so 0.5 gives round(127.5) = 128. Every kind computes the alpha
                // in this same way.
                _background.setAlpha(Math.round((Float)animator.getAnimatedValue() * 255));
                break;
            case 1:
                _background.setAlpha(Math.round((Float)animator.getAnimatedValue() * 255));
                break;
            case 2:
                _background.setAlpha(Math.round((Float)animator.getAnimatedValue() * 255));
                break;
            default:
                _background.setAlpha(Math.round((Float)this.animator.getAnimatedValue() * 255));
                break;
        }
    }
}
