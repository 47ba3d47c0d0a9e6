/*
 * Turns camera device state callbacks into engine actions. Open and close end their trace
 * sections, log timing and notify the OPEN_CAMERA or CLOSE_CAMERA request, while error and
 * disconnect interrupt pending capture work and report an engine error code.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.CameraDeviceStateListener;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.PerformanceLog;

public class CameraDeviceStateEventListener implements CameraDeviceStateListener {
    private final CommonEngine mEngine;

    public CameraDeviceStateEventListener(CommonEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onOpened() {
        TraceWrapper.asyncTraceEnd("OpenCameraRequest", 0);
        PerformanceLog.log("Device - OpenCameraRequest", false);
        mEngine.notifyRequest(RequestId.OPEN_CAMERA);
    }

    /**
     * The open request is interrupted and then notified, so it ends on failure as it does in
     * onOpened. Device codes map as 1 and 2 to -3, 3 to -4, 4 to -5 and 5 to -6; 2000 goes to
     * handleEsdError, and any other code reports nothing further.
     */
    @Override
    public void onError(int errorCode) {
        mEngine.interruptCaptureRequest();
        mEngine.interruptRequest(RequestId.OPEN_CAMERA);
        mEngine.notifyRequest(RequestId.OPEN_CAMERA);

        switch (errorCode) {
            case 1:
            case 2:
                mEngine.handleCameraError(-3);
                break;
            case 3:
                mEngine.handleCameraError(-4);
                break;
            case 5:
                mEngine.handleCameraError(-6);
                break;
            case 4:
                mEngine.handleCameraError(-5);
                break;
            case 2000:
                mEngine.handleEsdError();
                break;
        }
    }

    @Override
    public void onDisconnected() {
        mEngine.interruptCaptureRequest();
        mEngine.handleCameraError(-7);
    }

    @Override
    public void onClosed() {
        TraceWrapper.asyncTraceEnd("CloseCameraRequest", 0);
        PerformanceLog.log("Device - CloseCameraRequest", false);
        mEngine.notifyRequest(RequestId.CLOSE_CAMERA);
    }
}
