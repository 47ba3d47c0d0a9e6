/*
 * Animator update listener that copies each animated float into the alpha of one image in the
 * preview animation layer's binding, selected by a fixed mode.
 */
package app.preview.animation;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class PreviewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final PreviewAnimationLayerView view;

    public PreviewAlphaUpdateListener(PreviewAnimationLayerView previewAnimationLayerView, int mode) {
        this.mode = mode;
        this.view = previewAnimationLayerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Mode 1 fades the snapshot image; mode 0 and every other value fade the blur image. The
        // animator's value must be a Float, or the cast throws.
        switch (this.mode) {
            case 0:
                this.view.binding.blurImage.setAlpha((Float) valueAnimator.getAnimatedValue());
                break;
            case 1:
                this.view.binding.snapshotImage.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            default:
                this.view.binding.blurImage.setAlpha((Float) valueAnimator.getAnimatedValue());
                break;
        }
    }
}
