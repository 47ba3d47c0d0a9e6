/*
 * Forwards each animator frame to one of two static pip update methods on BraraTixView3.
 */
package app.camera.directors;

import android.animation.ValueAnimator;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final BraraTixView3 view;

    public ViewAnimationListener(BraraTixView3 view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        BraraTixView3 view = this.view;
        // The mode is fixed at construction: 0 calls applyPipScaleFrame, and any other value calls
        // applyPipScaleUpdate.
        switch (mode) {
            case 0:
                BraraTixView3.applyPipScaleFrame(view, valueAnimator);
                return;
            default:
                BraraTixView3.applyPipScaleUpdate(view, valueAnimator);
                return;
        }
    }
}
