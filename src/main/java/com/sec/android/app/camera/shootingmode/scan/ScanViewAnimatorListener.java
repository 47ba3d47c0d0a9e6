/*
 * Feeds ValueAnimator frames to ScanView, driving either the auto-scan progress (type 0) or, for
 * any other type, the quick-view animation.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.animation.ValueAnimator;

public final class ScanViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final ScanView view;

    public ScanViewAnimatorListener(ScanView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: ScanView.invokeAutoScanProgressUpdate(view, animation); break;
            default: ScanView.invokeQuickViewAnimationUpdate(view, animation); break;
        }
    }
}
