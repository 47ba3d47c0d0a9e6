/*
 * Starts preview on each camera id derived from the configured camera id. Every maker's result is
 * reported to the request event listener together with that camera's device id. A trace section
 * and a performance log entry mark the start of this work. Any handled exception moves the engine
 * to SHUTDOWN, discards the request and skips the remaining cameras; otherwise the engine state
 * becomes PREVIEWING.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

import java.util.List;

class StartPreviewRequest extends Request {

    public StartPreviewRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id) {
        super(makerHolder, engine, id);
    }

    @Override
    public void execute() {
        TraceWrapper.asyncTraceBegin("StartPreviewRequest", 0);
        PerformanceLog.log("Device - StartPreviewRequest", true);
        List<Integer> cameraIdList = CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId());

        int result;

        for (final int cameraId : cameraIdList) {
            MakerInterface maker = mMakerHolder.getCurrentMaker(cameraId);
            try {
                result = maker.Y();
                // The listener is told once per camera, so with two ids it receives two calls,
                // each carrying its own device id and result.
                mEngine.getRequestEventListener().onStartPreviewRequested(CameraId.getDeviceId(cameraId), result);
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.e());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            } catch (IllegalStateException | InvalidOperationException e) {
                Log.e("Request", "Exception : " + e.getMessage());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            }
        }
        // Reached only after every camera in the list has started, because a failure on any id
        // returns earlier.
        setNextState(Engine.State.PREVIEWING);
    }

    @Override
    public Engine.State getInitialState() {
        // PREVIEW_STARTING is the initial state, and execute replaces it with PREVIEWING or
        // SHUTDOWN.
        return Engine.State.PREVIEW_STARTING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // RECORDING and SWITCHING_RECORD_FACING pass as well as IDLE, so this check allows a
        // preview restart while a recording is in progress.
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING
                || captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTED || state == Engine.State.PREVIEWING;
    }
}
