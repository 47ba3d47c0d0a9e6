/*
 * Runnable that calls one of two static PhotoView methods on the stored view, chosen by the
 * integer fixed at construction.
 */
package com.sec.android.app.camera.shootingmode.photo;

public final class PhotoViewTaskRunner implements Runnable {
    public final int mode;
    public final PhotoView view;

    public PhotoViewTaskRunner(PhotoView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PhotoView.invokeUpdateBeautyOffViewForTablet(view);
                return;
            // Every value except 0 lands here, negatives included.
            default:
                PhotoView.invokeShowBeautyOffView(view);
                return;
        }
    }
}
