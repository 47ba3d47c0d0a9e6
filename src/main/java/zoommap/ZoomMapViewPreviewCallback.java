/*
 * Holds state shared by the presenter and the engine's zoom map and zoom lock callbacks. The
 * presenter sets presenter, running and zoomLockEnabled in start and clears them in stop.
 * setZoomMapEnabled pushes the map size and on/off flag into the engine's zoom map preview reader.
 */
package zoommap;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import app.camera.callback.ZoomMapPreviewCallback;

import app.camera.control.CameraAction;
import app.camera.control.CameraSession;
import app.camera.control.Stoppable;

import com.sec.android.app.camera.engine.CommonEngine;

public final class ZoomMapViewPreviewCallback implements Stoppable {
    /**
     * Bound to the main looper; the presenter's stop clears every message queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CameraSession modeContext;
    public ZoomMapPresenter presenter;
    public int previewState = 0;
    public boolean running = false;
    public boolean zoomLockEnabled = false;
    public boolean zoomLockRequested = false;

    public ZoomMapViewPreviewCallback(CameraSession cameraSession) {
        this.modeContext = cameraSession;
    }

    /**
     * previewSize is read only when enabling, so it may be null when disabling.
     */
    public final void setZoomMapEnabled(boolean enabled, Size previewSize) {
        ZoomMapPreviewCallback zoomMapPreviewCallback = ((CommonEngine) this.modeContext).cameraStateManager.zoomMapPreviewCallback;
        if (enabled) {
            int width = previewSize.getWidth();
            int height = previewSize.getHeight();
            zoomMapPreviewCallback.previewWidth = width;
            zoomMapPreviewCallback.previewHeight = height;
        }
        boolean enabled2 = enabled;
        Log.d("ZoomMapViewPreviewCallback", "enable : " + enabled2);
        zoomMapPreviewCallback.enabled = enabled2;
        zoomMapPreviewCallback.previewReader.setEnabled(enabled2);
        // Every toggle marks data as not ready, so frames from before the change are not treated
        // as current.
        zoomMapPreviewCallback.dataReady = false;
    }

    @Override
    public final void stop() {
        // Asks the engine to start zoom lock only when zoom lock was wired in start, and records
        // that the request went out.
        if (this.zoomLockEnabled) {
            ((CommonEngine) this.modeContext).requestQueue.submit(CameraAction.START_ZOOM_LOCK);
            this.zoomLockRequested = true;
        }
    }
}
