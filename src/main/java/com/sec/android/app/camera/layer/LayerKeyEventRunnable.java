/*
 * Runnable that calls one of three static LayerKeyEventManager handlers, chosen by the mode fixed
 * at construction: 0 runs the volume record-stop handler, 1 the volume record-start handler, and
 * any other value the volume shutter-click handler. Only the manager is passed on, so the handler
 * has no per-event data beyond the manager.
 */
package com.sec.android.app.camera.layer;

public final class LayerKeyEventRunnable implements Runnable {
    public final int mode;
    public final LayerKeyEventManager manager;

    public LayerKeyEventRunnable(LayerKeyEventManager layerKeyEventManager, int i) {
        this.mode = i;
        this.manager = layerKeyEventManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LayerKeyEventManager layerKeyEventManager = this.manager;
        switch (this.mode) {
            case 0:
                LayerKeyEventManager.postVolumeRecordStopLambda(layerKeyEventManager);
                return;
            case 1:
                LayerKeyEventManager.postVolumeRecordStartLambda(layerKeyEventManager);
                return;
            // Every mode other than 0 and 1, including negative values, falls through to the
            // shutter-click handler.
            default:
                LayerKeyEventManager.postVolumeShutterClickLambda(layerKeyEventManager);
                return;
        }
    }
}
