/*
 * Stops repeating preview on every camera id derived from the current camera setting, tearing down
 * effect and fun processors after each maker's stop attempt. A trace section and a pair of
 * performance-log calls bracket the work, and each exit path closes both. A missing maker discards
 * the request without setting a next state; an exception sets SHUTDOWN. After a full pass the next
 * state becomes CONNECTED unless the engine is already in SHUTDOWN, a state getInitialState also
 * keeps.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.PerformanceLog;

import java.util.List;

/**
 * Request to stop preview
 */
class StopPreviewRequest extends Request {
    /**
     * Chosen by the caller, but it only takes effect while the camera context reports it is
     * running.
     */
    private final boolean mIsBlockingRequest;

    /**
     * Constructor
     *
     * @param makerProvider Maker instance provider
     * @param engine        Internal engine instance
     * @param type          Request Identifier
     * @param isBlockingRequest True to make this request as blocking request otherwise False
     */
    public StopPreviewRequest(MakerProvider makerProvider, InternalEngine engine,
            RequestId type,
            boolean isBlockingRequest) {
        super(makerProvider, engine, type);

        mIsBlockingRequest = isBlockingRequest;
    }

    @Override
    public boolean isBlockingRequest() {
        // Example: constructed with true while the context is not running gives false, so the
        // request does not block.
        return mIsBlockingRequest && mEngine.getCameraContext().isRunning();
    }

    @Override
    public boolean isSupportedState(final Engine.State state) {
        // SHUTDOWN is accepted so preview can be stopped during teardown; getInitialState and the
        // end of execute keep that state.
        return state == Engine.State.PREVIEWING
                || state == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // SWITCHING_RECORD_FACING lets preview stop while the recording camera facing is being
        // switched.
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public Engine.State getInitialState() {
        // Keeps SHUTDOWN when the engine is already there, otherwise shows PREVIEW_STOPPING.
        return (mEngine.getCurrentState() == Engine.State.SHUTDOWN) ? Engine.State.SHUTDOWN
                : Engine.State.PREVIEW_STOPPING;
    }

    @Override
    public void execute() {
        TraceWrapper.traceBegin("StopPreviewRequest");
        PerformanceLog.log("Device - StopPreviewRequest", true);

        List<CameraId> libCameraIdList = CameraId.getIdList(
                mEngine.getCameraContext().getCameraSettings().getCameraId());
        for (CameraId libCameraId : libCameraIdList) {
            MakerInterface maker = mMakerProvider.getCurrentMaker(libCameraId);
            // A null maker ends the whole request with no next state set, and no processor
            // teardown runs for this id.
            if (maker == null) {
                // traceEnd and the closing performance log are repeated on each early exit so the
                // traceBegin at the top is always matched.
                TraceWrapper.traceEnd();
                PerformanceLog.log("Device - StopPreviewRequest", false);
                Log.w("Request", "StopPreviewRequest : Maker is not connected.");
                discard();
                return;
            }

            try {
                maker.stopRepeating();
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.errorCode);
                TraceWrapper.traceEnd();
                PerformanceLog.log("Device - StopPreviewRequest", false);
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            } catch (IllegalStateException | InvalidOperationException e) {
                Log.e("Request", "Exception : " + e.getMessage());
                TraceWrapper.traceEnd();
                PerformanceLog.log("Device - StopPreviewRequest", false);
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            } finally {
                // This finally runs after each stopRepeating attempt, including the catch paths
                // that return, so processors are torn down even on failure. Only one effect
                // processor is destroyed per pass, the single-camera one taking priority over the
                // multi-camera one.
                if (mEngine.isEffectProcessorActivated()) {
                    mEngine.destroyEffectProcessor();
                } else if (mEngine.isMultiCameraEffectProcessorActivated()) {
                    mEngine.destroyMultiCameraEffectProcessor();
                }
                // Compares MODE_CUSTOM_SETTING with 42; on a match the fun processor is destroyed
                // as well.
                if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) ==
                        42) {
                    mEngine.destroyFunProcessor();
                }
            }
        }

        // If the engine is already in SHUTDOWN, no next state is set, so a completed pass does not
        // pull it back to CONNECTED.
        if (mEngine.getCurrentState() != Engine.State.SHUTDOWN) {
            setNextState(Engine.State.CONNECTED);
        }
        TraceWrapper.traceEnd();
        PerformanceLog.log("Device - StopPreviewRequest", false);
    }
}
