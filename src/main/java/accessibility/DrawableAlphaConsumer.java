/*
 * Applies an animator's current value to a drawable, with the behaviour chosen by mode, for use as
 * a Consumer over an Optional drawable. Modes 0 and 1 treat the animated value as a 0–1 fraction
 * and set it as the drawable's 0–255 alpha.
 */
package accessibility;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.sec.android.app.camera.shootingmode.fun.FunView;
import com.sec.android.app.camera.util.AnimationUtil;

import java.util.function.Consumer;

public final class DrawableAlphaConsumer implements Consumer {
    public final int mode;
    public final ValueAnimator animator;

    public DrawableAlphaConsumer(int mode, ValueAnimator valueAnimator) {
        this.mode = mode;
        this.animator = valueAnimator;
    }

    @Override
    public final void accept(Object obj) {
        // The raw Consumer takes Object, so any argument that is not a Drawable throws
        // ClassCastException.
        Drawable drawable = (Drawable) obj;
        ValueAnimator valueAnimator = this.animator;

        switch (this.mode) {
            case 0: {
                // For example, 0.5f gives 127.5, which rounds to 128, and 1.0f gives 255. The
                // animated value must be a Float or the cast fails.
                drawable.setAlpha(Math.round(((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f));
                return;
            }

            case 1: {
                drawable.setAlpha(Math.round(((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f));
                return;
            }

            // Modes 6 and 7 go to view-specific helpers. Any other value, negatives included, uses
            // the reverse helper.
            case 6:
                FunView.dispatchTintDrawableFromAnimator(valueAnimator, drawable);
                return;

            case 7:
                AnimationUtil.applyDrawableAnimation(valueAnimator, drawable);
                return;

            default:
                AnimationUtil.applyDrawableReverseAnimation(valueAnimator, drawable);
                return;
        }
    }
}
