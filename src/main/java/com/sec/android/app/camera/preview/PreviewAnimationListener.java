/*
 * Forwards each frame update of a value animator to one of two static callbacks on the preview
 * manager, so one listener class can serve two animations.
 */
package com.sec.android.app.camera.preview;

import android.animation.ValueAnimator;

public final class PreviewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which manager callback receives the animation update.
    public final int mode;
    public final PreviewManagerImpl manager;

    public PreviewAnimationListener(PreviewManagerImpl manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int i = this.mode;
        PreviewManagerImpl previewManagerImpl = this.manager;
        // Mode 0 goes to the primary callback, and any other value, not only 1, goes to the
        // secondary one.
        switch (i) {
            case 0:
                PreviewManagerImpl.onPrimaryAnimationUpdate(previewManagerImpl, animator);
                return;
            default:
                PreviewManagerImpl.onSecondaryAnimationUpdate(previewManagerImpl, animator);
                return;
        }
    }
}
