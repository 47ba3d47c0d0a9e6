/*
 * Restores the face guide view after one of its animations ends or is cancelled, and mode picks
 * the cleanup. Mode 0 hides the guide and sets scale and alpha back to 1. Any other mode only
 * resets the scale.
 */
package app.camera.portrait;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FaceGuideAnimatorListener extends AnimatorListenerAdapter {

    /**
     * 0 picks the hide-and-reset cleanup; any other value takes the default branch.
     */
    public final int mode;

    public final BokehGuideView view;

    public FaceGuideAnimatorListener(BokehGuideView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                this.view.getFaceGuideView().setVisibility(View.INVISIBLE);
                // Scale and alpha go back to 1 while the view is hidden, so a later animation
                // starts from an unscaled, opaque guide.
                this.view.getFaceGuideView().setScaleX(1.0F);
                this.view.getFaceGuideView().setScaleY(1.0F);
                this.view.getFaceGuideView().setAlpha(1.0F);

                // Only a normal end in mode 0 redraws the guide with the view's
                // bokehGuideCircleColor; a cancel in mode 0 skips this redraw.
                this.view.updateFaceGuide(this.view.bokehGuideCircleColor);
                break;
            default:
                super.onAnimationEnd(animation);

                this.view.getFaceGuideView().setScaleX(1.0F);
                this.view.getFaceGuideView().setScaleY(1.0F);
                break;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 0:
                super.onAnimationCancel(animation);

                this.view.getFaceGuideView().setVisibility(View.INVISIBLE);
                this.view.getFaceGuideView().setScaleX(1.0F);
                this.view.getFaceGuideView().setScaleY(1.0F);
                this.view.getFaceGuideView().setAlpha(1.0F);
                break;
            default:
                super.onAnimationCancel(animation);

                this.view.getFaceGuideView().setScaleX(1.0F);
                this.view.getFaceGuideView().setScaleY(1.0F);
                break;
        }
    }
}
