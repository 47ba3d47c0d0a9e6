/*
 * Ends a burst shot. It stops the sound the engine chose for the burst, plays the burst-end sound,
 * drops audio focus and plays the shutter haptic. It then opens an async trace and a performance
 * log entry and calls the maker's a. A failure logs, requests SHUTDOWN and discards, and a
 * CamAccessException also goes to the engine. The finally block returns capture to IDLE on every
 * exit.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

class StopBurstPictureRequest extends Request {
    public StopBurstPictureRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public void execute() {
        // The id comes from the engine rather than a constant, so the stop targets whichever burst
        // sound the engine reports.
        mEngine.getCameraContext().getCameraAudioManager().stopSound(mEngine.getBurstCaptureSoundId());
        mEngine.getCameraContext().getCameraAudioManager().playSound(CameraAudioManager.SoundId.BURST_SHUTTER_END, 0);
        mEngine.getCameraContext().getCameraAudioManager().abandonAudioFocus();
        mEngine.getCameraContext().playHaptic(CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK);

        TraceWrapper.asyncTraceBegin("StopBurstPictureRequest", 0);
        // The true flag marks the start of a timed step; StopPreviewRequest pairs true at its
        // start with false at its end.
        PerformanceLog.log("Capture - StopBurstPictureRequest", true);

        MakerInterface maker = mMakerHolder.getCurrentMaker();
        try {
            maker.a();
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
            // Runs on success, on caught failures and on uncaught runtime exceptions alike.
            setNextCaptureState(Engine.CaptureState.IDLE);
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // SHUTDOWN is accepted too, so a burst can still be wound down while the engine is
        // shutting down.
        return (state == Engine.State.PREVIEWING) || (state == Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.CAPTURING;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }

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
