/*
 * Switches transient capture on and off by adding SET_TRANSIENT_CAPTURE_ACTION requests to the
 * engine, 1 to start and 0 to stop. Starting is skipped for high-resolution settings and for
 * captures the capture manager judges long. Stopping is delayed 500 ms on the main handler and,
 * while a capture is running or requested, keeps postponing itself in 500 ms steps until the
 * camera is idle.
 */
package com.sec.android.app.camera.engine.capture;

import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraResolution;

public class TransientCaptureController {
    private static final int TRANSIENT_CAPTURE_TIMEOUT = 500;

    private final InternalCaptureManager mCaptureManager;
    private final InternalEngine mEngine;
    private final CameraContext mCameraContext;

    /**
     * Kind 2 of CaptureCallbackTask calls runStopTransientCapture; one shared instance lets
     * hasCallbacks and removeCallbacks find the pending stop.
     */
    private final Runnable mStopTransientCapture = new CaptureCallbackTask(this, 2);

    public TransientCaptureController(InternalEngine engine, InternalCaptureManager captureManager) {
        mEngine = engine;
        mCaptureManager = captureManager;
        mCameraContext = mEngine.getCameraContext();
    }

    public static void runStopTransientCapture(TransientCaptureController controller) {
        controller.stopTransientCapture();
    }

    private void stopTransientCapture() {
        if (mCameraContext.isCapturing() || mCaptureManager.isCaptureRequested()) {
            // Reposts the same runnable, so the stop request waits until nothing is capturing or
            // requested.
            startTransientCaptureStopTimer();
        } else {
            mEngine.addRequest(RequestId.SET_TRANSIENT_CAPTURE_ACTION, 0);
        }
    }

    public void cancelTransientCaptureStopTimer() {
        if (mCameraContext.getMainHandler().hasCallbacks(mStopTransientCapture)) {
            mCameraContext.getMainHandler().removeCallbacks(mStopTransientCapture);
        }
    }

    public void startTransientCapture(CaptureInfo captureInfo) {
        if (CameraResolution.isHighResolution(
                mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION)) ||
                mCaptureManager.isLongTakePicture(captureInfo.getEstimatedCaptureDuration())) {
            return;
        }

        mEngine.addRequest(RequestId.SET_TRANSIENT_CAPTURE_ACTION, 1);
    }

    public void startTransientCaptureStopTimer() {
        // Removing first keeps at most one stop queued; each call moves the deadline to 500 ms
        // from now.
        mCameraContext.getMainHandler().removeCallbacks(mStopTransientCapture);
        mCameraContext.getMainHandler().postDelayed(mStopTransientCapture, TRANSIENT_CAPTURE_TIMEOUT);
    }
}
