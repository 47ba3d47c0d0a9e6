/*
 * Request that pushes maker public settings to the camera. The injected updater edits the shared
 * settings object, the current maker applies them, and the returned sequence id is reported to the
 * request event listener with the target device id. It runs only in PREVIEWING, across idle,
 * recording, background recording, preparing and facing-switch capture states. It is skipped while
 * burst recording is started, and it moves the engine to SHUTDOWN on access or state errors.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

class ApplySettingsRequest extends Request {
    /**
     * Callback that mutates the settings in place; a false return means nothing needs applying,
     * and the maker call is skipped.
     */
    private final InternalEngine.MakerPublicSettingsUpdater mUpdater;

    public ApplySettingsRequest(MakerProvider makerProvider, InternalEngine engine,
                                RequestId requestId, InternalEngine.MakerPublicSettingsUpdater updater) {
        super(makerProvider, engine, requestId);
        mUpdater = updater;
    }

    private boolean isAvailable() {
        // While burst recording runs, execute does nothing at all: settings stay unchanged and no
        // state transition is set.
        if (mEngine.isElreVioBurstRecordingStarted()) {
            Log.w("Request", "Apply settings is not available because single take burst recording is started.");
            return false;
        }
        return true;
    }

    @Override
    public void execute() {
        if (isAvailable()) {
            try {
                // Returning here comes before applySettings, so no sequence id is produced and the
                // request event listener is not told.
                if (!mUpdater.update(mMakerProvider.getMakerPublicSettings())) {
                    Log.w("Request", "ApplySettingsRequest : Returned, no need to set maker public settings");
                    return;
                }
                int sequenceId = mMakerProvider.getCurrentMaker().applySettings();
                mEngine.getRequestEventListener().onApplySettingsRequested(CameraId.getDeviceId(
                        mMakerProvider.getTargetCameraId()), sequenceId);
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.errorCode);
                setNextState(Engine.State.SHUTDOWN);
                discard();
            } catch (IllegalStateException | InvalidOperationException e) {
                RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
                setNextState(Engine.State.SHUTDOWN);
                discard();
            }
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return Engine.CaptureState.IDLE == captureState
                || Engine.CaptureState.RECORDING == captureState
                || Engine.CaptureState.BACKGROUND_RECORDING == captureState
                || Engine.CaptureState.PREPARING == captureState
                || Engine.CaptureState.SWITCHING_RECORD_FACING == captureState;
    }
}
