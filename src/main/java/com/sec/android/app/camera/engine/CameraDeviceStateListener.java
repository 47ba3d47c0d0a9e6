/*
 * Carries camera device open, close, disconnect and error events into the engine's request queue
 * and error handling. Open and close release callers waiting on OPEN_CAMERA and CLOSE_CAMERA and
 * update the open flag read through isCameraDeviceOpened. Disconnect and errors first interrupt
 * any capture request, then report an engine error code.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.request.CameraHolder;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.util.PerformanceLog;

class CameraDeviceStateListener implements CameraHolder.CameraDeviceStateListener {

    private final CommonEngine mEngine;
    /**
     * Starts false; onOpened sets it, and onClosed and onDisconnected clear it.
     */
    private boolean mIsCameraDeviceOpened;

    public CameraDeviceStateListener(CommonEngine engine) {
        mEngine = engine;
    }

    public boolean isCameraDeviceOpened() {
        return mIsCameraDeviceOpened;
    }

    @Override
    public void onClosed() {
        TraceWrapper.asyncTraceEnd("CloseCameraRequest", 0);
        PerformanceLog.log("Device - CloseCameraRequest", false);
        mIsCameraDeviceOpened = false;
        mEngine.getRequestQueue().notifyRequest(RequestId.CLOSE_CAMERA);
    }

    @Override
    public void onDisconnected() {
        mIsCameraDeviceOpened = false;
        mEngine.interruptCaptureRequest();
        mEngine.handleCameraError(-7);
    }

    @Override
    public void onError(int errorCode) {
        mEngine.interruptCaptureRequest();
        // Codes 1 to 5 release a caller blocked on OPEN_CAMERA. Other errors leave the open-state
        // flag unchanged.
        if (errorCode >= 1 && errorCode <= 5) {
            mEngine.getRequestQueue().interruptRequest(RequestId.OPEN_CAMERA);
            mEngine.getRequestQueue().notifyRequest(RequestId.OPEN_CAMERA);
        }
        // Codes 1 and 2 both map to engine error -3, 3 to -4, 4 to -5 and 5 to -6. Code 2000 goes
        // to ESD handling, and any other code only interrupts the capture request.
        switch (errorCode) {
            case 1:
            case 2:
                mEngine.handleCameraError(-3);
                break;
            case 3:
                mEngine.handleCameraError(-4);
                break;
            case 4:
                mEngine.handleCameraError(-5);
                break;
            case 5:
                mEngine.handleCameraError(-6);
                break;
            case 2000:
                mEngine.handleEsdError();
                break;
        }
    }

    @Override
    public void onOpened() {
        TraceWrapper.asyncTraceEnd("OpenCameraRequest", 0);
        PerformanceLog.log("Device - OpenCameraRequest", false);
        mIsCameraDeviceOpened = true;
        mEngine.getRequestQueue().notifyRequest(RequestId.OPEN_CAMERA);
    }
}
