package accessibility;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.shootingmode.fun.FunView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Consumer;

/**
 * Applies one animator frame to a drawable, with mode choosing the helper.
 */
public final class DrawableAlphaConsumer implements Consumer {
    public final int mode;
    public final ValueAnimator animator;

    public DrawableAlphaConsumer(int mode, ValueAnimator valueAnimator) {
        this.mode = mode;
        this.animator = valueAnimator;
    }

    @Override
    public final void accept(Object obj) {
        // Callers must pass a Drawable, or this throws ClassCastException.
        Drawable drawable = (Drawable) obj;
        ValueAnimator valueAnimator = this.animator;

        switch (this.mode) {
            case 0: {
                // Modes 0 and 1 behave identically. A fraction of 0..1 becomes alpha 0..255,
                // rounded, so 0.5 gives 128.
                int defaultZero = FloatingContainerWidget.DEFAULT_ZERO;
                drawable.setAlpha(Math.round(((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f));
                return;
            }

            case 1: {
                int defaultZero = FloatingContainerWidget.DEFAULT_ZERO;
                drawable.setAlpha(Math.round(((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f));
                return;
            }

            // Modes 2 to 7 go to view-specific helpers. Any other value, negatives included, uses
            // the reverse helper.
            case 2:
                CenterButtonView.applyDrawableAnimation(valueAnimator, drawable);
                return;

            case 3:
                CenterButtonView.applyDrawableShowAnimation(valueAnimator, drawable);
                return;

            case 4:
                CenterButtonView.applyDrawableHideAnimation(valueAnimator, drawable);
                return;

            case 5:
                CenterButtonView.applyDrawableResetAnimation(valueAnimator, drawable);
                return;

            case 6:
                FunView.applyDrawableAnimation(valueAnimator, drawable);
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
