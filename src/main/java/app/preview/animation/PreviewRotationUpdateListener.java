/*
 * Per-frame listener for the facing-switch flip. Each animated progress value drives the blur, an
 * X-axis flip of the switch image, a shrink-and-grow scale and the rect transform from startRect
 * to endRect. The progress is also stored for later reads through lastSwitchAlpha.
 */
package app.preview.animation;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import androidx.core.content.res.ResourcesCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class PreviewRotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float startValue;
    public final int direction;
    public final Rect startRect;
    public final Rect endRect;
    public final PreviewAnimationLayerView view;

    public PreviewRotationUpdateListener(PreviewAnimationLayerView previewAnimationLayerView, float startValue, int direction, Rect startRect, Rect endRect) {
        this.view = previewAnimationLayerView;
        this.startValue = startValue;
        this.direction = direction;
        this.startRect = startRect;
        this.endRect = endRect;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (Float) valueAnimator.getAnimatedValue();
        PreviewAnimationLayerView previewAnimationLayerView = this.view;
        previewAnimationLayerView.lastSwitchAlpha = progress;
        // A repeated facing switch keeps the blur at full progress instead of following the
        // animation.
        if (!previewAnimationLayerView.switchFacingRepeated) {
            previewAnimationLayerView.setBlurRadius(progress, this.startValue);
        } else {
            previewAnimationLayerView.setBlurRadius(1.0f, this.startValue);
        }
        // Flip by up to 180 degrees, folding the second half back so the image never shows its back side
        float f = (-180.0f) * progress;
        if (f < -90.0f) {
            f += 180.0f;
        }
        float lowScalePercent = ResourcesCompat.getFloat(previewAnimationLayerView.getContext().getResources(), R.dimen.preview_low_scale_percent);
        // Shrink to 75% until the low point, then grow back to full size
        float scale = progress <= lowScalePercent ? 1.0f - progress / lowScalePercent * 0.25f : 0.75f + (progress - lowScalePercent) / (1.0f - lowScalePercent) * 0.25f;
        // Direction 1 keeps the angle's sign and any other direction flips it. The result is then
        // clamped to between -85 and 85, so progress 0.5 gives -90, which becomes -85.
        float fMin = Math.min(85.0f, f * (this.direction == 1 ? 1 : -1));
        float fMax = Math.max(-85.0f, fMin);
        previewAnimationLayerView.binding.switchFacingImage.setRotationX(fMax);
        previewAnimationLayerView.applyPreviewChangeTransform(progress, this.startRect, this.endRect, scale);
    }
}
