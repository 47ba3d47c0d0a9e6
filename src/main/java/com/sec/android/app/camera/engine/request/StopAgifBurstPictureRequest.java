/*
 * Ends an animated GIF burst. It stops the GIF shutter sound, plays the burst-end sound and a
 * shutter haptic, gives up audio focus, and then calls the maker's Y0. The feedback runs before
 * the maker call, so it happens even if Y0 fails. Capture state starts at STOPPING and is set to
 * IDLE in a finally block, so every exit, including a failure routed to SHUTDOWN, leaves capture
 * idle.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StopAgifBurstPictureRequest extends Request {
    public StopAgifBurstPictureRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public void execute() {
        // The sound being stopped is the fixed animated GIF shutter id, not an id taken from the
        // engine.
        mEngine.getCameraContext().getCameraAudioManager().stopSound(CameraAudioManager.SoundId.ANIMATED_GIF_SHUTTER);
        mEngine.getCameraContext().getCameraAudioManager().playSound(CameraAudioManager.SoundId.BURST_SHUTTER_END, 0);
        mEngine.getCameraContext().playHaptic(CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK);
        mEngine.getCameraContext().getCameraAudioManager().abandonAudioFocus();
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        try {
            maker.Y0();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            // Runs after a caught failure too, and also when an uncaught runtime exception leaves
            // execute.
            setNextCaptureState(Engine.CaptureState.IDLE);
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        // Only a burst in progress (CAPTURING) can be stopped.
        return state == Engine.CaptureState.CAPTURING;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }

    /**
     * Blocking, with a timeout of 5000 (5 * 1000) and no interruption, matching the burst,
     * stitching and take-picture stop requests.
     */
    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 5 * 1000;
    }

    @Override
    public boolean isInterruptibleRequest() {
        return false;
    }
}
