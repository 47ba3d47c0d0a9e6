/*
 * Controls a transient capture action on the engine request queue. startTransientCapture queues
 * action 1, except at high resolution or when the estimated capture duration counts as a long take
 * picture. Stopping is deferred through a 500 ms main-handler timer. When it fires, it re-arms
 * itself while a capture is in progress or requested, and otherwise queues action 0.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.CameraResolution;

class TransientCaptureManager {
    private static final int TRANSIENT_CAPTURE_TIMEOUT = 500;

    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    /**
     * Kept as one field so posting, checking and removing all refer to the same Runnable; Handler
     * matches callbacks by identity.
     */
    private final Runnable mStopTransientCapture;

    public TransientCaptureManager(CommonEngine commonEngine) {
        mStopTransientCapture = () -> stopTransientCapture();
        mEngine = commonEngine;
        mCameraContext = mEngine.getCameraContext();
    }

    /**
     * Re-arming instead of stopping keeps action 0 from being queued until capturing ends and no
     * capture is requested.
     */
    private void stopTransientCapture() {
        if (mCameraContext.isCapturing() || mEngine.isCaptureRequested()) {
            startTransientCaptureStopTimer();
        } else {
            mEngine.getRequestQueue().addRequest(
                    RequestId.SET_TRANSIENT_CAPTURE_ACTION,
                    0);
        }
    }

    public void cancelTransientCaptureStopTimer() {
        if (mCameraContext.getMainHandler().hasCallbacks(mStopTransientCapture)) {
            mCameraContext.getMainHandler().removeCallbacks(mStopTransientCapture);
        }
    }

    public void startTransientCapture(InternalEngine.CaptureInfo captureInfo) {
        if (CameraResolution.isHighResolution(mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return;
        }

        if (mEngine.isLongTakePicture(captureInfo.getEstimatedCaptureDuration())) {
            return;
        }

        mEngine.getRequestQueue().addRequest(RequestId.SET_TRANSIENT_CAPTURE_ACTION,
                1);
    }

    public void startTransientCaptureStopTimer() {
        // Removing before posting leaves at most one pending stop, so repeated calls push the
        // deadline back to 500 ms after the latest call.
        mCameraContext.getMainHandler().removeCallbacks(mStopTransientCapture);
        mCameraContext.getMainHandler().postDelayed(mStopTransientCapture, TRANSIENT_CAPTURE_TIMEOUT);
    }
}
