/*
 * Request that cancels a burst-style recording: it stops the maker's repeating burst request,
 * cancels recording through the recording manager, and notifies the UI and recording listeners.
 * System key events are requested at the start and released in finally. The capture state ends
 * IDLE on every path through execute. Each failure branch moves to SHUTDOWN and discards the
 * request, with different listener notifications per exception type.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

import com.sec.android.app.camera.exception.RecordingSessionException;

class CancelElreVioVideoRequest extends Request {
    public CancelElreVioVideoRequest(MakerProvider makerProvider, InternalEngine engine, InternalRecordingManager recManager, RequestId id) {
        super(makerProvider, engine, recManager, id);
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();

        // Set to true here and to false in finally, so the pair stays balanced even when a call
        // below throws.
        mEngine.getCameraContext().requestSystemKeyEvents(true);
        try {
            makerInterface.stopBurstPicRecordRepeating();

            mRecordingManager.cancelRecording();
            // The finished notice is posted to the UI thread, while onRecordingCancelled on the
            // next line runs directly on the current thread.
            mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingFinished());
            mEngine.getRecordingEventListener().onRecordingCancelled();
        } catch (CamAccessException camAccessException) {
            Log.e("Request", "CamAccessException : " + camAccessException.getMessage());
            mEngine.handleCamAccessException(camAccessException.errorCode);
            mEngine.getElreVioSessionEventListener().onSessionError();
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException runtimeException) {
            Log.e("Request", "RuntimeException : " + runtimeException.getMessage());
            mEngine.getRecordingEventListener().onRecordingFailed(-13);
            mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingFinished());
            mEngine.getElreVioSessionEventListener().onSessionError();
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (RecordingSessionException recordingSessionException) {
            Log.e("Request", "RecordingSessionException : " + recordingSessionException.getMessage());
            // Only error code 3 adds a database-update failure notice; on this path no session
            // error or recording-finished notice is sent for any code.
            if (recordingSessionException.errorCode == 3) {
                mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onDbUpdateFailed(1));
            }
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            setNextCaptureState(Engine.CaptureState.IDLE);
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.PREVIEWING) || (state == Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Only a recording that is running or starting can be cancelled.
        return Engine.CaptureState.RECORDING == captureState || Engine.CaptureState.STARTING == captureState;
    }
}
