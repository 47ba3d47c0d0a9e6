/*
 * Forwards a zoom key to the key screen's zoom manager with the stored zoom level: mode 0 sends
 * key down, and any other mode sends key up.
 */
package app.camera.touch;

import com.sec.android.app.camera.Camera;

public final class ZoomRunnable implements Runnable {
    public final int mode;
    public final LayerKeyEventManager manager;
    public final int zoomLevel;

    public ZoomRunnable(LayerKeyEventManager handler, int zoomLevel, int mode) {
        this.mode = mode;
        this.manager = handler;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((Camera) manager.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().handleZoomKeyDown(zoomLevel);
                break;
            default:
                ((Camera) manager.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().handleZoomKeyUp(zoomLevel);
                break;
        }
    }
}
