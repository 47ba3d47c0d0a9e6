/*
 * Forwards each ValueAnimator frame to one of several static update handlers, chosen by an int
 * fixed at construction. This lets one listener class serve both the shutter's progress animations
 * and the presenter's pre-recording animation. The target is kept as a plain Object and is cast
 * only when a frame arrives.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.animation.ValueAnimator;

public final class ElreVioAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the handler in onAnimationUpdate and cannot change after construction.
     */
    public final int type;
    public final Object target;

    public ElreVioAnimatorUpdater(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        Object obj = this.target;
        // Types 0 to 2 expect a ElreVioShutter target. Any other value expects a
        // ElreVioPresenter, and a mismatched target throws ClassCastException.
        switch (type) {
            case 0:
                ElreVioShutter.updateProgressColor((ElreVioShutter) obj, valueAnimator);
                return;
            case 1:
                ElreVioShutter.updateRewindProgress((ElreVioShutter) obj, valueAnimator);
                return;
            case 2:
                ElreVioShutter.updateProgress((ElreVioShutter) obj, valueAnimator);
                return;
            default:
                ElreVioPresenter.onPreRecordingAnimationUpdate((ElreVioPresenter) obj, valueAnimator);
                return;
        }
    }
}
