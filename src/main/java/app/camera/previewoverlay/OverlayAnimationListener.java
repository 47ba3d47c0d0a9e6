/*
 * Drives the palm rectangle view of a preview overlay from each frame of a ValueAnimator. Kinds 0
 * and 1 set the X and Y scale to the same animated Float, and every other kind sets the alpha.
 */
package app.camera.previewoverlay;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

public final class OverlayAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final PreviewOverlayLayerView overlay;

    public OverlayAnimationListener(PreviewOverlayLayerView outer, int kind) {
        this.kind = kind;
        this.overlay = outer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 0 || kind == 1) {
            // Kinds 0 and 1 both animate the scale
            Object animatedValue = animation.getAnimatedValue();
            // The animated value is cast to Float, so the animator must produce float values; an
            // Integer value would throw ClassCastException here.
            overlay.binding.palmRectView.setScaleX(((Float) animatedValue).floatValue());
            overlay.binding.palmRectView.setScaleY(((Float) animation.getAnimatedValue()).floatValue());
        } else {
            // Any other kind animates the alpha
            Object animatedValue = animation.getAnimatedValue();
            // Alpha takes the animated value unchanged, so the animator's range should stay within
            // 0 to 1.
            overlay.binding.palmRectView.setAlpha(((Float) animatedValue).floatValue());
        }
    }
}
