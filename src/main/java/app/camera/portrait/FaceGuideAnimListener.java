/*
 * Forwards ValueAnimator frames to the face guide of a BokehGuideView, with the type fixed at
 * construction choosing what is driven. Types 0 and 2 pass an Integer value to updateFaceGuide.
 * Types 1 and 3 set the guide's alpha from a Float. Any other type sets both X and Y scale from a
 * Float. The animator's value type must match the branch, or the cast throws ClassCastException.
 */
package app.camera.portrait;

import android.animation.ValueAnimator;

public final class FaceGuideAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final BokehGuideView host;
    public final int type;

    public FaceGuideAnimListener(BokehGuideView bokehGuideView, int i) {
        this.type = i;
        this.host = bokehGuideView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                BokehGuideView bokehGuideView = this.host;
                // getClass() only dereferences the host, so a null host fails here with a
                // NullPointerException.
                bokehGuideView.getClass();
                bokehGuideView.updateFaceGuide((Integer) valueAnimator.getAnimatedValue());
                return;
            case 1:
                this.host.getFaceGuideView().setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                BokehGuideView bokehGuideView2 = this.host;
                bokehGuideView2.getClass();
                bokehGuideView2.updateFaceGuide((Integer) valueAnimator.getAnimatedValue());
                return;
            case 3:
                this.host.getFaceGuideView().setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                BokehGuideView bokehGuideView3 = this.host;
                // The same animated value goes to both axes, so the guide scales uniformly.
                bokehGuideView3.getFaceGuideView().setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                bokehGuideView3.getFaceGuideView().setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
