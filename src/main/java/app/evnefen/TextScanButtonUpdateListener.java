/*
 * Applies each animation frame's Float value to the text scan button's root view. Kind 1 sets
 * alpha. Every other kind, including 0 and 2, sets X and Y scale to the same value so the button
 * scales evenly. The animator must produce Float values, or the cast fails.
 */
package app.evnefen;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.evnefen.TextScanButton;

public final class TextScanButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final TextScanButton button;

    public TextScanButtonUpdateListener(TextScanButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                TextScanButton btn = this.button;
                // The animated value is read once for each axis, and both reads give the current
                // frame's value, so X and Y stay equal.
                btn.binding.getRoot().setScaleX((Float) animation.getAnimatedValue());
                btn.binding.getRoot().setScaleY((Float) animation.getAnimatedValue());
                break;
            case 1:
                this.button.binding.getRoot().setAlpha((Float) animation.getAnimatedValue());
                break;
            case 2:
                TextScanButton btn2 = this.button;
                btn2.binding.getRoot().setScaleX((Float) animation.getAnimatedValue());
                btn2.binding.getRoot().setScaleY((Float) animation.getAnimatedValue());
                break;
            default:
                TextScanButton btn3 = this.button;
                btn3.binding.getRoot().setScaleX((Float) animation.getAnimatedValue());
                btn3.binding.getRoot().setScaleY((Float) animation.getAnimatedValue());

        }
    }
}
