/*
 * Holds the objects that capture code shares, and supplies a runnable that ends a transient
 * capture once the camera is no longer busy.
 */
package app.capture;

import app.camera.control.ExposureHolder;
import app.camera.control.PreviewStateListener;
import app.camera.settings.ContextProvider;
import aeaf.AeAfManager;
import app.camera.control.CameraAction;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.Camera;

public final class CaptureDependencies {

    public final PreviewStateListener context;
    public final ExposureHolder stateSource;
    public final CaptureManager featureProvider;
    public final ContextProvider camera;
    /**
     * Bound once at construction, so the same instance is posted to and removed from the main
     * handler; removeCallbacks only matches that exact runnable.
     */
    public final Runnable listener = this::resetTransientCapture;

    public CaptureDependencies(CaptureManager featureProvider,
                               ExposureHolder stateSource,
                               PreviewStateListener context) {
        this.context = context;
        this.stateSource = stateSource;
        this.featureProvider = featureProvider;

        // The context must be a CommonEngine whose camera context is a Camera, or these casts
        // throw ClassCastException at construction.
        this.camera = ((Camera) ((CommonEngine) context).getCameraContext());
    }

    private void resetTransientCapture() {
        Camera cam = (Camera) camera;
        if (cam.isCapturing() || shutterController.isBusy()) {
            // Removing before posting keeps at most one retry pending, so the check repeats every
            // 500 ms until the camera is idle instead of stacking retries.
            cam.mainHandler.removeCallbacks(listener);
            cam.mainHandler.postDelayed(listener, 500L);
        } else {
            ((CommonEngine) context).sendRequest(CameraAction.SET_TRANSIENT_CAPTURE_ACTION, 0);
            // The stateSource must be an AeAfManager; touch AE/AF and touch EV are reset only when
            // its captureEnabled flag is set.
            AeAfManager aeAfMgr = (AeAfManager) stateSource;
            if (aeAfMgr.captureEnabled) {
                aeAfMgr.resetTouchAeAf();
                aeAfMgr.resetTouchEv();
            }
        }
    }
}
