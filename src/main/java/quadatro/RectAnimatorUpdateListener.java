/*
 * Writes each animated value into a corner bracket view: modes 0 and 1 both set the edge ratio,
 * and any other mode sets the drawable alpha.
 */
package quadatro;

import android.animation.ValueAnimator;

import app.camera.ui.CornerBracketView;

public final class RectAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final CornerBracketView rectView;

    public RectAnimatorUpdateListener(CornerBracketView rectView, int mode) {
        this.mode = mode;
        this.rectView = rectView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // The animated value is cast to Float, so the animator must produce floats or this
                // throws ClassCastException.
                rectView.setEdgeRatio((Float) valueAnimator.getAnimatedValue());
                break;
            case 1:
                rectView.setEdgeRatio((Float) valueAnimator.getAnimatedValue());
                break;
            default:
                rectView.setDrawableAlpha((Float) valueAnimator.getAnimatedValue());
                break;
        }
    }
}
