/*
 * Starts or restarts video preview on the current maker and keeps the recording state consistent
 * across a camera switch. If the engine flagged a switch while recording, the recording manager is
 * told about the lens change, the flag is cleared and the capture state is set to RECORDING before
 * preview starts. Which maker call starts preview depends on the value of maker.y() and on whether
 * an effect processor is active. When the custom mode setting equals 11 and
 * SUPPORT_SLOW_MOTION_LOW_PERFORMANCE is supported, that same condition makes the request start in
 * PREVIEW_STARTING, accept CONNECTED, report the start result and end in PREVIEWING.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class StartVideoPreviewRequest extends Request {

    /**
     * Starts false and becomes true only in execute, when a record-facing switch completes on a
     * device with SUPPORT_VIDEO_AUTO_FPS; until execute has run, isBlockingRequest returns false.
     */
    private boolean mIsBlockingRequest = false;

    public StartVideoPreviewRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id) {
        super(makerHolder, engine, id);
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();

        // The flag is cleared right after use, so a later preview start does not repeat the
        // lens-change handling.
        if (mEngine.isCameraSwitchingWhileRecording()) {
            mEngine.getRecordingManager().onLensChangeWhileEffectRecording();
            mEngine.setCameraSwitchingWhileRecording(false);
            setNextCaptureState(Engine.CaptureState.RECORDING);
        }

        int result;
        try {
            // Z() is chosen only when y() returns 2 and no effect processor is active; every other
            // combination calls Y(). Both paths store their value in result.
            if (maker.y() == 2 && !mEngine.isEffectProcessorActivated()) {
                result = maker.Z();
            } else {
                result = maker.Y();
            }

            // The start result is reported only in the slow-motion low-performance case; in other
            // modes it is dropped.
            if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11
                    && FeatureChecker.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
                mEngine.getRequestEventListener().onStartPreviewRequested(CameraId.getDeviceId(
                        mEngine.getCameraContext().getCameraSettings().getCameraId()), result);
            }
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        // This condition is re-read from the settings here, as it is in getInitialState and
        // isSupportedState; the three checks agree only if the setting does not change in between.
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11
                && FeatureChecker.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            setNextState(Engine.State.PREVIEWING);
        }

        // For example, restarting preview while switching record facing on an auto-fps device
        // makes this request blocking and returns the capture state to RECORDING.
        if (mEngine.getCurrentCaptureState() == Engine.CaptureState.SWITCHING_RECORD_FACING) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                mIsBlockingRequest = true;
            }
            setNextCaptureState(Engine.CaptureState.RECORDING);
        }
    }

    @Override
    public Engine.State getInitialState() {
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11
                && FeatureChecker.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            return Engine.State.PREVIEW_STARTING;
        } else {
            // In every other mode the initial state is left to the base class.
            return super.getInitialState();
        }
    }

    @Override
    public boolean isBlockingRequest() {
        return mIsBlockingRequest;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11
                && FeatureChecker.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {

            // CONNECTED passes only in this mode, which matches the PREVIEW_STARTING to PREVIEWING
            // path that execute takes here.
            return state == Engine.State.PREVIEWING || state == Engine.State.CONNECTED;

        } else {
            return state == Engine.State.PREVIEWING;
        }
    }
}
