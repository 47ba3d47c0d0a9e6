/*
 * Applies a caller-supplied updater to the maker's public settings. Only when the updater reports
 * a change does it ask the request event listener to restart preview, passing the device id of the
 * current camera setting and the current maker's type. The request runs only while previewing with
 * no capture in progress. Camera access failures are handed to the engine with their reason, and
 * every caught failure moves the engine toward SHUTDOWN and discards the request.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class RestartPreviewRequest extends Request {
    /**
     * Callback that edits the shared public settings in place; its boolean result decides whether
     * a restart is requested at all.
     */
    private InternalEngine.MakerPublicSettingsUpdater mUpdater;

    public RestartPreviewRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, InternalEngine.MakerPublicSettingsUpdater updater) {
        super(makerHolder, engine, requestId);
        mUpdater = updater;
    }

    @Override
    public void execute() {
        try {
            int updatedBitType;
            // A false result means nothing changed, so the method returns before notifying anyone.
            // The restart itself is not done here; it is left to the listener.
            if (mUpdater.update(mMakerHolder.getMakerPublicSettings())) {
                // The maker type is read after the update, so it reflects the maker current at
                // that moment.
                updatedBitType = mMakerHolder.getCurrentMaker().getMakerType();
            } else {
                Log.w("Request", "RestartPreviewRequest : Returned, no need to restartPreview");
                return;
            }

            mEngine.getRequestEventListener().onRestartPreviewRequested(CameraId.getDeviceId(mEngine.getCameraContext().getCameraSettings().getCameraId()), updatedBitType);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.IDLE;
    }
}
