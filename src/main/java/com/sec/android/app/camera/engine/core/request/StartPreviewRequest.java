/*
 * Starts the repeating preview on every camera id derived from the current camera setting. Each
 * maker's preview request id is reported to the request event listener. The engine enters
 * PREVIEW_STARTING while the request runs (getInitialState) and moves to PREVIEWING only after
 * every camera started. The first maker failure ends the loop, shuts the engine down and discards
 * the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.util.PerformanceLog;

class StartPreviewRequest extends Request {

    public StartPreviewRequest(@NonNull MakerProvider makerProvider,
                               @NonNull InternalEngine engine,
                               @NonNull RequestId requestId) {
        super(makerProvider, engine, requestId);
    }

    @Override
    public void execute() {
        // Marks the start of preview startup for tracing and the performance log before any maker
        // is called.
        TraceWrapper.asyncTraceBegin("StartPreviewRequest", 0);
        PerformanceLog.log("Device - StartPreviewRequest", true);

        for (CameraId cameraId : CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId())) {

            MakerInterface maker = mMakerProvider.getCurrentMaker(cameraId);
            try {
                // startPreviewRepeating returns the id of the repeating request; the listener
                // receives it with the device id for that camera.
                int requestId = maker.startPreviewRepeating();
                mEngine.getRequestEventListener().onStartPreviewRequested(CameraId.getDeviceId(cameraId), requestId);
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.errorCode);
                setNextState(Engine.State.SHUTDOWN);
                discard();
                // Returning here skips setNextState(PREVIEWING), so a partial start never reports
                // previewing.
                return;
            } catch (IllegalStateException | InvalidOperationException e) {
                Log.e("Request", "Exception : " + e.getMessage());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            }
        }

        // Reached only after every camera id in the list started its repeating preview.
        setNextState(Engine.State.PREVIEWING);
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.CONNECTED || state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        // Allowed during RECORDING and SWITCHING_RECORD_FACING as well as IDLE, so preview can be
        // restarted without leaving a recording.
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING
                || captureState == Engine.CaptureState.RECORDING;
    }

    @NonNull
    @Override
    public Engine.State getInitialState() {
        return Engine.State.PREVIEW_STARTING;
    }
}
