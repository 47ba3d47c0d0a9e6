/*
 * Applies a ValueAnimator's Float value to SceneDetectButton's image view and animation view on
 * each frame. Mode 1 sets the alpha of both views and leaves their scale alone. Every other mode,
 * including 0 and 2, sets scale X and Y of both views to the same value, so one animator grows or
 * shrinks the pair uniformly. The animator must produce Float values, or the casts throw
 * ClassCastException.
 */
package app.camera.ui;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.widget.SceneDetectButton;

public final class SceneDetectScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SceneDetectButton button;

    public SceneDetectScaleListener(SceneDetectButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // Example: a value of 0.8 draws both views at 80% of their size in each direction,
                // about each view's pivot.
                this.button.binding.imageView.setScaleX((Float) valueAnimator.getAnimatedValue());
                this.button.binding.imageView.setScaleY((Float) valueAnimator.getAnimatedValue());
                this.button.binding.animationView.setScaleX((Float) valueAnimator.getAnimatedValue());
                this.button.binding.animationView.setScaleY((Float) valueAnimator.getAnimatedValue());
                return;
            case 1:
                // 0 is fully transparent and 1 fully opaque; both views always carry the same
                // alpha.
                this.button.binding.imageView.setAlpha((Float) valueAnimator.getAnimatedValue());
                this.button.binding.animationView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                this.button.binding.imageView.setScaleX((Float) valueAnimator.getAnimatedValue());
                this.button.binding.imageView.setScaleY((Float) valueAnimator.getAnimatedValue());
                this.button.binding.animationView.setScaleX((Float) valueAnimator.getAnimatedValue());
                this.button.binding.animationView.setScaleY((Float) valueAnimator.getAnimatedValue());
                return;
            // Any mode other than 0 to 2 also scales, exactly as modes 0 and 2 do.
            default:
                this.button.binding.imageView.setScaleX((Float) valueAnimator.getAnimatedValue());
                this.button.binding.imageView.setScaleY((Float) valueAnimator.getAnimatedValue());
                this.button.binding.animationView.setScaleX((Float) valueAnimator.getAnimatedValue());
                this.button.binding.animationView.setScaleY((Float) valueAnimator.getAnimatedValue());
                return;
        }
    }
}
