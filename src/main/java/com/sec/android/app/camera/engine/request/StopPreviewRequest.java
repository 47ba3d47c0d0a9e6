/*
 * Stops preview on every camera id derived from the current camera setting, tearing down effect
 * processors along the way. It then moves the engine to CONNECTED unless the engine is already in
 * SHUTDOWN. A null maker ends the request early with a warning and a discard, and sets no state.
 * Each maker failure requests SHUTDOWN and discards. Whether the request blocks is fixed at
 * construction but also depends on the camera context still running.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

class StopPreviewRequest extends Request {
    /**
     * The caller's wish to block; isBlockingRequest combines it with CameraContext.isRunning.
     */
    private boolean mIsBlockingRequest;

    public StopPreviewRequest(MakerHolder holder, InternalEngine engine, RequestId id, boolean isBlockingRequest) {
        super(holder, engine, id);
        mIsBlockingRequest = isBlockingRequest;
    }

    @Override
    public void execute() {
        TraceWrapper.traceBegin("StopPreviewRequest");
        PerformanceLog.log("Device - StopPreviewRequest", true);
        for (int cameraId : CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId())) {
            MakerInterface maker = mMakerHolder.getCurrentMaker(cameraId);
            // This exit comes before the try, so the finally cleanup does not run for this id. Ids
            // stopped earlier in the loop stay stopped.
            if (maker == null) {
                TraceWrapper.traceEnd();
                PerformanceLog.log("Device - StopPreviewRequest", false);
                Log.w("Request", "StopPreviewRequest : Maker is not connected.");
                discard();
                return;
            }
            try {
                maker.g();
            } catch (IllegalStateException | InvalidOperationException e) {
                Log.e("Request", "Exception : " + e.getMessage());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.e());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            } finally {
                // Because of the else-if, the multi-camera processor is checked only when the
                // single effect processor is not activated.
                if (mEngine.isEffectProcessorActivated()) {
                    mEngine.destroyEffectProcessor();
                } else if (mEngine.isMultiCameraEffectProcessorActivated()) {
                    mEngine.destroyMultiCameraEffectProcessor();
                }

                // The fun processor is torn down only when MODE_CUSTOM_SETTING reads 42, whichever
                // effect-processor branch ran.
                if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
                    mEngine.destroyFunProcessor();
                }
            }
        }

        // The request is accepted in SHUTDOWN, so this check leaves a request run during shutdown
        // at SHUTDOWN instead of moving it to CONNECTED.
        if (mEngine.getCurrentState() != Engine.State.SHUTDOWN) {
            setNextState(Engine.State.CONNECTED);
        }
        TraceWrapper.traceEnd();
        PerformanceLog.log("Device - StopPreviewRequest", false);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.PREVIEWING) || (state == Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return (state == Engine.CaptureState.IDLE) || (state == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public Engine.State getInitialState() {
        Engine.State currentState = mEngine.getCurrentState();
        // Keeps SHUTDOWN as it is instead of moving to PREVIEW_STOPPING, so a preview stop issued
        // during shutdown does not step out of it.
        if (currentState == Engine.State.SHUTDOWN) {
            return Engine.State.SHUTDOWN;
        }
        return Engine.State.PREVIEW_STOPPING;
    }

    @Override
    public boolean isBlockingRequest() {
        // For example, a request built with true but run after the camera context stops running is
        // not blocking.
        return mIsBlockingRequest && mEngine.getCameraContext().isRunning();
    }
}
