/*
 * Stops an animated GIF burst capture. execute first stops the GIF shutter sound, plays the
 * burst-end sound and the shutter haptic, and gives up audio focus, then stops the maker's
 * repeating burst. The capture state starts as STOPPING and is set to IDLE in a finally block, so
 * it returns to IDLE whether the stop succeeds or fails. Failures also move the engine to SHUTDOWN
 * and discard the request. The request is blocking with a timeout of 5000 and is not
 * interruptible.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;

class StopAgifBurstPictureRequest extends Request {
    private static final String TAG = "Request";

    public StopAgifBurstPictureRequest(@NonNull MakerProvider makerProvider,
                                       @NonNull InternalEngine engine,
                                       @NonNull RequestId requestId) {
        super(makerProvider, engine, requestId);
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        return state == State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        return captureState == CaptureState.CAPTURING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 5000;
    }

    @Override
    public CaptureState getInitialCaptureState() {
        return CaptureState.STOPPING;
    }

    @Override
    public void execute() {
        // The sound, haptic and audio focus steps run before the maker call, so they happen even
        // if stopping the burst fails.
        mEngine.getCameraContext().getCameraAudioManager().stopSound(CameraAudioManager.SoundId.ANIMATED_GIF_SHUTTER);
        mEngine.getCameraContext().getCameraAudioManager().playSound(CameraAudioManager.SoundId.BURST_SHUTTER_END, 0);
        mEngine.getCameraContext().playHaptic(CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK);
        mEngine.getCameraContext().getCameraAudioManager().abandonAudioFocus();

        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();

        try {
            makerInterface.stopAgifBurstPictureRepeating();
        } catch (CamAccessException e) {
            Log.e(TAG, "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e(TAG, "Exception : " + e.getMessage());
            setNextState(State.SHUTDOWN);
            discard();
            return;
        } finally {
            // Runs on success and on both failure paths, including after SHUTDOWN has been set in
            // a catch.
            setNextCaptureState(CaptureState.IDLE);
        }
    }

    @Override
    public boolean isInterruptibleRequest() {
        // Combined with isBlockingRequest returning true, the stop runs as a blocking request that
        // cannot be interrupted.
        return false;
    }
}
