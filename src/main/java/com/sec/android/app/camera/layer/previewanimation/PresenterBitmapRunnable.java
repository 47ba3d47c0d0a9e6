/*
 * Defers a snapshot animation on the preview animation layer presenter as a Runnable, carrying the
 * bitmap and flag it needs. Mode 0 forwards them to the cropped snapshot step, and any other mode
 * forwards them to the preview snapshot step.
 */
package com.sec.android.app.camera.layer.previewanimation;

import android.graphics.Bitmap;

public final class PresenterBitmapRunnable implements Runnable {
    public final int mode;
    public final PreviewAnimationLayerPresenter presenter;
    public final Bitmap bitmap;
    /**
     * Passed through as given, and its meaning is decided by the presenter step that receives it.
     */
    public final boolean flag;

    public PresenterBitmapRunnable(PreviewAnimationLayerPresenter presenter, Bitmap bitmap, boolean flag, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.bitmap = bitmap;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PreviewAnimationLayerPresenter.forwardCroppedSnapShotAnimation(this.presenter, this.bitmap, this.flag);
                return;
            default:
                PreviewAnimationLayerPresenter.forwardPreviewSnapShotAnimation(this.presenter, this.bitmap, this.flag);
                return;
        }
    }
}
