/*
 * Per-frame update for a preview scale animation driven by a Float ValueAnimator. Unless
 * PreviewManager reports previewTransformed, each frame sets the view's scale to the animated
 * value. It also shifts the view vertically by a scale-dependent term plus an optional slide.
 */
package preview;

import android.animation.ValueAnimator;
import android.util.Pair;
import android.view.View;

public final class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PreviewManager presenter;
    public final float startScale;
    public final Pair screenCenter;
    public final float translationRange;
    public final boolean useSlide;
    public final boolean slideOutgoing;
    public final float slideDistance;

    public ScaleAnimatorUpdateListener(PreviewManager previewManager, float startScale2, Pair screenCenter2, float translationRange2, boolean useSlide2, boolean slideOutgoing2, float slideDistance2) {
        this.presenter = previewManager;
        this.startScale = startScale2;
        this.screenCenter = screenCenter2;
        this.translationRange = translationRange2;
        this.useSlide = useSlide2;
        this.slideOutgoing = slideOutgoing2;
        this.slideDistance = slideDistance2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        float translationY;
        View view = this.presenter.previewView;
        // Once previewTransformed is set, each remaining frame reapplies startScale around
        // screenCenter instead of the animated value.
        if (this.presenter.previewTransformed) {
            this.presenter.applyScaleTransform(this.startScale, this.screenCenter);
            return;
        }
        float animatedScale = ((Float) animation.getAnimatedValue()).floatValue();
        float animatedFraction = animation.getAnimatedFraction();
        view.setScaleX(animatedScale);
        view.setScaleY(animatedScale);
        // Example: scale 0.8 and translationRange 1000 give (0.8 - 1) * 1000 / 2 = -100.
        float translationY2 = (animatedScale - 1.0f) * this.translationRange / 2.0f;
        if (this.useSlide) {
            float f = this.slideDistance;
            // With slideDistance 200 at fraction 0.25, the slideOutgoing branch gives -150 and
            // reaches 0 at the end. The other branch gives 50 and reaches 200.
            if (this.slideOutgoing) {
                translationY = (1.0f - animatedFraction) * (-f);
            } else {
                translationY = f * animatedFraction;
            }
        } else {
            translationY = 0.0f;
        }
        this.presenter.applyTranslation(0.0f, translationY2 + translationY);
    }
}
