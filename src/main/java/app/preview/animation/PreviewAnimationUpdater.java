/*
 * Maps each frame of a float ValueAnimator onto the layer view's preview. When animateTransform is
 * set, it translates and scales the preview by the animated share of fixed deltas and reports the
 * matching integer rect to rect listeners. It then either applies a blur for the current value or
 * clears the preview's render effect. All start values and deltas are fixed at construction, so
 * the animated value alone decides each frame.
 */
package app.preview.animation;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class PreviewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final PreviewAnimationLayerView layerView;
    /**
     * When false, no translation, scale or rect notification happens; only the blur branch below
     * runs.
     */
    public final boolean animateTransform;
    public final int deltaX;
    public final int deltaWidth;
    public final int deltaY;
    public final float scaleXDelta;
    public final float scaleYDelta;
    public final int startTop;
    public final int startLeft;
    public final int startWidth;
    public final int startHeight;
    public final int deltaHeight;
    public final boolean firstNotifyFlag;
    public final boolean secondNotifyFlag;
    public final boolean applyBlur;
    public final float blurRadius;

    public PreviewAnimationUpdater(PreviewAnimationLayerView previewAnimationLayerView, boolean animateTransform, int deltaX, int deltaWidth, int deltaY, float scaleXDelta, float scaleYDelta, int startTop, int startLeft, int startWidth, int startHeight, int deltaHeight, boolean firstNotifyFlag, boolean secondNotifyFlag, boolean applyBlur, float blurRadius) {
        this.layerView = previewAnimationLayerView;
        this.animateTransform = animateTransform;
        this.deltaX = deltaX;
        this.deltaWidth = deltaWidth;
        this.deltaY = deltaY;
        this.scaleXDelta = scaleXDelta;
        this.scaleYDelta = scaleYDelta;
        this.startTop = startTop;
        this.startLeft = startLeft;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.deltaHeight = deltaHeight;
        this.firstNotifyFlag = firstNotifyFlag;
        this.secondNotifyFlag = secondNotifyFlag;
        this.applyBlur = applyBlur;
        this.blurRadius = blurRadius;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int defaultValue = PreviewAnimationLayerView.DEFAULT_ZERO;
        PreviewAnimationLayerView previewAnimationLayerView = this.layerView;
        previewAnimationLayerView.getClass();
        // The animator must produce Float values. Each delta is multiplied by this value, so 0
        // leaves the start state and 1 applies the full delta.
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        if (this.animateTransform) {
            float deltaX = this.deltaX;
            float deltaWidth = this.deltaWidth;
            // The translation adds half the width change to deltaX, so the view's center follows
            // the center of the rect reported below. For example, deltaX 20, deltaWidth 100 and
            // value 0.5 give (50 + 20) × 0.5 = 35 px.
            previewAnimationLayerView.binding.previewView.setTranslationX((deltaWidth / 2.0f + deltaX) * animatedValue);
            float translationY = this.deltaY * animatedValue;
            previewAnimationLayerView.binding.previewView.setTranslationY(translationY);
            // Scale is 1 plus the delta times the value, so scaleXDelta 0.5 gives 1.25 at value
            // 0.5 and 1.5 at value 1.
            previewAnimationLayerView.binding.previewView.setScaleX((this.scaleXDelta * animatedValue) + 1.0f);
            previewAnimationLayerView.binding.previewView.setScaleY((this.scaleYDelta * animatedValue) + 1.0f);
            // Each term is truncated to int on its own. The rect's right and bottom edges are left
            // + width and top + height.
            int top = this.startTop + (int) translationY;
            int left = this.startLeft + (int) (deltaX * animatedValue);
            int width = this.startWidth + (int) (deltaWidth * animatedValue);
            int height = this.startHeight + (int) (this.deltaHeight * animatedValue);
            previewAnimationLayerView.notifyRectListeners(new Rect(left, top, width + left, height + top), this.firstNotifyFlag, this.secondNotifyFlag);
        }
        if (this.applyBlur) {
            previewAnimationLayerView.setBlurRadius(animatedValue, this.blurRadius);
            return;
        }
        // Without blur, the render effect is set to null on every frame, so no earlier effect
        // stays on the preview.
        previewAnimationLayerView.binding.previewView.setRenderEffect(null);
    }
}
