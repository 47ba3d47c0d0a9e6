/*
 * Stops a regular burst capture. execute stops the burst sound chosen by the capture manager,
 * plays the burst-end sound, releases audio focus and plays the shutter haptic. It then opens an
 * async trace section and writes a performance log entry before stopping the maker's repeating
 * burst. The capture state moves from STOPPING to IDLE in a finally block on every path, and
 * failures also set SHUTDOWN and discard the request. The request is blocking with a timeout of
 * 5000 and is not interruptible.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.PerformanceLog;

class StopBurstPictureRequest extends Request {
    private static final String TAG = "Request";

    public StopBurstPictureRequest(@NonNull MakerProvider makerProvider,
                                   @NonNull InternalEngine engine,
                                   @NonNull InternalCaptureManager captureManager,
                                   @NonNull RequestId requestId) {
        super(makerProvider, engine, captureManager, requestId);
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        // Also accepted in SHUTDOWN, so a burst can still be stopped after the engine state has
        // moved there.
        return state == State.PREVIEWING || state == State.SHUTDOWN;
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
        // The sound id comes from the capture manager rather than a fixed id as in the GIF burst
        // stop, so the sound stopped depends on the manager's current burst sound id.
        mEngine.getCameraContext().getCameraAudioManager().stopSound(mCaptureManager.getBurstCaptureSoundId());
        mEngine.getCameraContext().getCameraAudioManager().playSound(CameraAudioManager.SoundId.BURST_SHUTTER_END, 0);
        // Audio focus is released before the haptic here, the reverse of the GIF burst stop; both
        // happen before the maker call.
        mEngine.getCameraContext().getCameraAudioManager().abandonAudioFocus();
        mEngine.getCameraContext().playHaptic(CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK);

        // The trace section and performance log entry are written before the stop call, so they
        // mark when the stop was requested, not when it finished.
        TraceWrapper.asyncTraceBegin("StopBurstPictureRequest", 0);
        PerformanceLog.log("Capture - StopBurstPictureRequest", true);

        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();

        try {
            makerInterface.stopBurstPictureRepeating();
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
            // Runs on success and after either catch returns, so the capture state leaves STOPPING
            // even when stopping fails.
            setNextCaptureState(CaptureState.IDLE);
        }
    }

    @Override
    public boolean isInterruptibleRequest() {
        // With isBlockingRequest returning true, the stop runs as a blocking request that cannot
        // be interrupted.
        return false;
    }
}
