/*
 * Runnable that passes one stored int to one of three static zoom-key handlers on
 * LayerKeyEventManager, picked by mode: 0 runs the volume-zoom key-up handler, 1 the zoom key-down
 * handler, and any other value the zoom key-up handler.
 */
package com.sec.android.app.camera.layer;

public final class LayerKeyEventIndexRunnable implements Runnable {
    public final int mode;
    public final LayerKeyEventManager manager;
    public final int value;

    /**
     * The second int argument becomes value and the third becomes mode, the reverse of the field
     * order.
     */
    public LayerKeyEventIndexRunnable(LayerKeyEventManager layerKeyEventManager, int i, int i2) {
        this.mode = i2;
        this.manager = layerKeyEventManager;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            LayerKeyEventManager.postVolumeZoomKeyUpLambda(this.manager, this.value);
        } else if (i == 1) {
            LayerKeyEventManager.postZoomKeyDownLambda(this.manager, this.value);
        } else {
            LayerKeyEventManager.postZoomKeyUpLambda(this.manager, this.value);
        }
    }
}
