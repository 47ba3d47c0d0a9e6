/*
 * A Runnable that runs one of three deferred actions chosen by the integer type. 0 re-applies
 * PanoramaView's orientation layout, 1 makes its center button visible, and any other value
 * reports capture completion to a PanoramaManagerEventListener. The value must match the cast for
 * its type.
 */
package com.sec.android.app.camera.shootingmode.panorama;

public final class PanoramaViewTask implements Runnable {
    public final int type;
    public final Object value;

    public PanoramaViewTask(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                PanoramaView.getLockDuration((PanoramaView) this.value);
                break;
            }
            case 1: {
                PanoramaView.play((PanoramaView) this.value);
                break;
            }
            default: {
                ((PanoramaManager.PanoramaManagerEventListener) this.value).onPanoramaCaptureCompleted();
                break;
            }
        }
    }
}
