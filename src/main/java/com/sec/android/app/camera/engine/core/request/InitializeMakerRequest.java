/*
 * Request that sets up the maker for a shooting mode on the camera id taken from the current
 * camera settings, wrapping the work in a trace section and paired performance log begin and end
 * entries. If the camera context is recreating, it logs an error and moves to SHUTDOWN instead of
 * initializing. It runs only in CONNECTING or SHUTDOWN state with capture state IDLE or
 * SWITCHING_RECORD_FACING, and an interrupt also leads to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.util.PerformanceLog;

class InitializeMakerRequest extends Request {

    private final int mShootingModeId;

    public InitializeMakerRequest(CameraDeviceManager cameraDeviceManager,
                                  MakerProvider makerProvider, InternalEngine engine,
                                  RequestId requestId, int nextShootingModeId) {
        super(cameraDeviceManager, makerProvider, engine, requestId);

        mShootingModeId = nextShootingModeId;
    }

    @Override
    public void execute() {
        TraceWrapper.traceBegin("InitializeMakerRequest");
        PerformanceLog.log("Maker - InitializeMakerRequest", true);
        CameraId cameraId = mEngine.getCameraContext().getCameraSettings().getCameraId();

        // This early-return path must close the performance log and the trace itself, because the
        // closing calls at the end of the method are skipped.
        if (mEngine.getCameraContext().isRecreating() == true) {
            Log.e("Request", "InitializeMakerRequest : isRecreating = " + mEngine.getCameraContext().isRecreating());
            PerformanceLog.log("Maker - InitializeMakerRequest", false);
            setNextState(Engine.State.SHUTDOWN);
            TraceWrapper.traceEnd();
            return;
        }

        // The maker receives the device manager, the engine and the provider's own callback
        // handler along with the mode and camera id.
        mMakerProvider.initializeMaker(mShootingModeId, cameraId, mCameraDeviceManager, mEngine,  mMakerProvider.getCallbackHandler());
        PerformanceLog.log("Maker - InitializeMakerRequest", false);
        TraceWrapper.traceEnd();
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING || state == Engine.State.SHUTDOWN;
    }

    @Override
    public void onInterrupt() {
        // An interrupted initialization ends in SHUTDOWN, the same outcome as the recreating case.
        setNextState(Engine.State.SHUTDOWN);
    }
}
