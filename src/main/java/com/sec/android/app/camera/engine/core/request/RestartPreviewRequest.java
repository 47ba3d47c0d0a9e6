/*
 * Restarts the repeating preview request so that changed public maker settings take effect. The
 * updater callback is first given the shared public settings object and returns whether a restart
 * is needed. Only on a true result does execute ask the current maker to restart repeating, then
 * pass the returned request id and the target camera's device id to the engine's request event
 * listener. Camera access and state errors set the next state to SHUTDOWN and discard the request.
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
import logging.DebugLogger;

/**
 * Request to restart repeating of preview request to apply public settings.
 */
class RestartPreviewRequest extends Request {
    /**
     * Callback that edits the public settings; its boolean result decides whether the preview
     * restart happens at all.
     */
    private final InternalEngine.MakerPublicSettingsUpdater mUpdater;

    public RestartPreviewRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id,
            InternalEngine.MakerPublicSettingsUpdater updater) {
        super(makerProvider, engine, id);
        mUpdater = updater;
    }

    @Override
    public void execute() {
        try {
            // A false result returns before the maker is touched, so no restart is made and no
            // restart event is reported.
            if (!mUpdater.update(mMakerProvider.getMakerPublicSettings())) {
                Log.w("Request", "RestartPreviewRequest : Returned, no need to restartPreview");
                return;
            }
            int requestId = mMakerProvider.getCurrentMaker().restartPreviewRepeating();
            mEngine.getRequestEventListener().onRestartPreviewRequested(CameraId.getDeviceId(mMakerProvider.getTargetCameraId()), requestId);
        } catch (CamAccessException e) {
            DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
            // The access error code goes to the engine before the next state is set to SHUTDOWN.
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // Accepted only while previewing with an idle capture state, so a restart never happens
        // during a capture.
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }
}
