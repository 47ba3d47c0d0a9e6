/*
 * Initializes the maker for the stored shooting mode and the camera ID from the current settings,
 * passing the engine and the holder's callback handler. If the camera context is recreating, it
 * closes its trace and performance log early and targets SHUTDOWN without initializing. It runs in
 * CONNECTING or SHUTDOWN with capture idle or switching record facing, and an interrupt targets
 * SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

/**
 * An object of this class initializes the maker.
 */
class InitializeMakerRequest extends Request {

    private int mShootingModeId;

    public InitializeMakerRequest(final MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int shootingModeId) {
        super(makerHolder, engine, requestId);
        mShootingModeId = shootingModeId;
    }

    @Override
    public void execute() {
        TraceWrapper.traceBegin("InitializeMakerRequest");
        PerformanceLog.log("Maker - InitializeMakerRequest", true);

        // Camera ID is read when execute runs, so it reflects the settings at that moment rather
        // than at construction.
        int singleCameraId = mEngine.getCameraContext().getCameraSettings().getCameraId();
        if (mEngine.getCameraContext().isRecreating()) {
            Log.e("Request", "InitializeMakerRequest : isRecreating = " + mEngine.getCameraContext().isRecreating());
            // The early return closes the same log entry and trace as the normal path, keeping
            // begin and end calls paired.
            PerformanceLog.log("Maker - InitializeMakerRequest", false);
            setNextState(Engine.State.SHUTDOWN);
            TraceWrapper.traceEnd();
            return;
        }

        mMakerHolder.initializeMaker(mShootingModeId, singleCameraId, mEngine, mMakerHolder.getCallbackHandler());

        PerformanceLog.log("Maker - InitializeMakerRequest", false);
        TraceWrapper.traceEnd();
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.CONNECTING || state == Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }
}
