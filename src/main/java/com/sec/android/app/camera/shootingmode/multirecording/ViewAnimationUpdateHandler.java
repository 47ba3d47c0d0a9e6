/*
 * Forwards ValueAnimator frames to one of four PiP rectangle scale handlers on the view, picked by
 * the selector stored at construction. Selectors 0 to 2 map to scale off, scale on and scale up.
 * The animator is passed through so the handler can read its current value.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

import android.animation.ValueAnimator;

public final class ViewAnimationUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    public final MultiRecordingView view;

    public ViewAnimationUpdateHandler(MultiRecordingView multiRecordingView, int i) {
        this.selector = i;
        this.view = multiRecordingView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.selector;
        MultiRecordingView multiRecordingView = this.view;
        switch (i) {
            case 0:
                MultiRecordingView.callPipRectScaleOffUpdate(multiRecordingView, valueAnimator);
                return;
            case 1:
                MultiRecordingView.callPipRectScaleOnUpdate(multiRecordingView, valueAnimator);
                return;
            case 2:
                MultiRecordingView.callPipRectScaleUpUpdate(multiRecordingView, valueAnimator);
                return;
            // Selector 3 and any other unmatched value fall through to the scale-down handler.
            default:
                MultiRecordingView.callPipRectScaleDownUpdate(multiRecordingView, valueAnimator);
                return;
        }
    }
}
