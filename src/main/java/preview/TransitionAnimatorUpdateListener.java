/*
 * Per-frame update for a preview transition. It interpolates the view's scale and X and Y
 * translation between start and end values by the animated fraction and optionally animates the
 * preview crop rectangle. PreviewManager is notified of a layout change on every frame.
 */
package preview;

import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import app.popup.ComposeMath;

public final class TransitionAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PreviewManager presenter;
    public final float startScale;
    public final float endScale;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;
    public final RectEvaluator rectEvaluator;
    public final Rect startRect;
    public final Rect endRect;

    public TransitionAnimatorUpdateListener(PreviewManager presenter, float startScale, float endScale, float startX, float endX, float startY, float endY, RectEvaluator evaluator, Rect startRect, Rect endRect) {
        this.presenter = presenter;
        this.startScale = startScale;
        this.endScale = endScale;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.rectEvaluator = evaluator;
        this.startRect = startRect;
        this.endRect = endRect;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        PreviewManager previewManager = this.presenter;
        float fraction = animation.getAnimatedFraction();
        float startScale = this.startScale;
        float scale = ComposeMath.scaleFloat(this.endScale, startScale, fraction, startScale);
        View view = previewManager.previewView;
        view.setScaleX(scale);
        view.setScaleY(scale);
        float f = this.startX;
        // Linear interpolation: startX 0, endX 100 and fraction 0.3 give a translation of 30, and
        // fraction 1 lands exactly on endX.
        view.setTranslationX((this.endX - f) * fraction + f);
        float f2 = this.startY;
        view.setTranslationY((this.endY - f2) * fraction + f2);
        RectEvaluator rectEvaluator = this.rectEvaluator;
        // With no evaluator, the crop is left alone. Otherwise, the rect between startRect and
        // endRect at the same fraction is applied.
        if (rectEvaluator != null) {
            previewManager.applyPreviewCrop(rectEvaluator.evaluate(fraction, this.startRect, this.endRect));
        }
        // Called after every transform change, including the crop, so listeners see each frame's
        // final state.
        previewManager.notifyPreviewLayoutChanged();
    }
}
