/*
 * Request that lets a caller-supplied updater change the maker's public settings and, only if the
 * updater reports a change, applies them on the current maker. It then sends the returned request
 * id, with the device id, to the engine's request event listener. It is skipped while single take
 * burst recording is running and runs only in PREVIEWING with one of the listed capture states.
 * Camera access failures are passed to the engine with their reason. Those failures, along with
 * illegal-state and invalid-operation errors, set the next state to SHUTDOWN and discard the
 * request.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class ApplySettingsRequest extends Request {
    /**
     * Edits the settings object passed in and returns whether anything changed.
     */
    private InternalEngine.MakerPublicSettingsUpdater mUpdater;

    public ApplySettingsRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestedID,
                                InternalEngine.MakerPublicSettingsUpdater updater) {
        super(makerHolder, engine, requestedID);
        mUpdater = updater;
    }

    /**
     * Burst recording blocks settings changes; returning false skips the whole request without
     * changing state.
     */
    private boolean isAvailable() {
        if (mEngine.isElreVioBurstRecordingStarted()) {
            Log.w("Request", "Apply settings is not available because single take burst recording is started.");
            return false;
        }

        return true;
    }

    @Override
    public void execute() {
        if (!isAvailable()) {
            return;
        }
        try {
            // A false result means nothing changed, so applySettings is not called and the
            // listener gets no event.
            if (!mUpdater.update(mMakerHolder.getMakerPublicSettings())) {
                Log.w("Request", "ApplySettingsRequest : Returned, no need to set maker public settings");
                return;
            }

            int requestId = mMakerHolder.getCurrentMaker().applySettings();
            // For a multi-camera id the device id comes from its main camera; for example 202
            // resolves through camera 0 to the back normal device id.
            mEngine.getRequestEventListener().onApplySettingsRequested(CameraId.getDeviceId(mEngine.getCameraContext()
                                                                        .getCameraSettings().getCameraId()), requestId);
        } catch (CamAccessException exception) {
            Log.e("Request", "CamAccessException : " + exception.getMessage());
            mEngine.handleCamAccessException(exception.getReason());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException exception) {
            Log.e("Request", "Exception : " + exception.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE
        || captureState == Engine.CaptureState.RECORDING
        || captureState == Engine.CaptureState.BACKGROUND_RECORDING
        || captureState == Engine.CaptureState.PREPARING
        || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return (currentState == Engine.State.PREVIEWING);
    }
}
