/*
 * Starts the repeating video preview on the current maker, using either the record repeating
 * stream or the preview repeating stream. When the custom mode setting is 11 and
 * SUPPORT_SLOW_MOTION_LOW_PERFORMANCE is on, the request is also accepted in CONNECTED and reports
 * PREVIEW_STARTING as its initial state. In that case it also passes the device id and sequence
 * number to the request event listener and moves to PREVIEWING on success. The check is repeated
 * in isSupportedState, getInitialState and execute, so each reads the setting at the moment it is
 * called. During a record-facing switch, execute restores RECORDING and may make the request
 * blocking.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

class StartVideoPreviewRequest extends Request {
    private static final String TAG = "Request";
    private final int mOrientation;
    /**
     * Starts false and becomes true only in execute, during a record-facing switch with
     * SUPPORT_VIDEO_AUTO_FPS on; until then isBlockingRequest reports non-blocking.
     */
    private boolean mIsBlockingRequest  = false;

    public StartVideoPreviewRequest(@NonNull MakerProvider makerProvider,
                                    @NonNull InternalEngine engine,
                                    @NonNull RequestId requestId,
                                    int orientation) {
        super(makerProvider, engine, requestId);
        mOrientation = orientation;
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        // Example: with setting 11 and the feature on, PREVIEWING and CONNECTED are accepted; with
        // setting 11 and the feature off, or with any other setting, only PREVIEWING is accepted.
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11 &&
                ConfigHolder.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            return state == State.PREVIEWING || state == State.CONNECTED;
        } else {
            return state == State.PREVIEWING;
        }
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        return captureState == CaptureState.IDLE || captureState == CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public State getInitialState() {
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11 &&
                ConfigHolder.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            return State.PREVIEW_STARTING;
        } else {
            return super.getInitialState();
        }
    }

    @Override
    public boolean isBlockingRequest() {
        return mIsBlockingRequest;
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();

        // Consumes the switching-while-recording flag: the recording manager is told of the lens
        // change, the flag is cleared so a later preview start does not repeat it, and RECORDING
        // is scheduled.
        if (mEngine.isCameraSwitchingWhileRecording()) {
            mEngine.getRecordingManager().onLensChangeWhileEffectRecording();
            mEngine.setCameraSwitchingWhileRecording(false);
            setNextCaptureState(CaptureState.RECORDING);
        }

        // Holds the sequence number returned by whichever repeating start runs; it is only passed
        // on to the request event listener below.
        int seq = 0;
        try {
            // Maker type 2 with no active effect processor uses the record repeating stream, with
            // the device orientation written first; every other case uses preview repeating.
            if (makerInterface.getMakerType() == 2 && !mEngine.isEffectProcessorActivated()) {
                makerSettings.set(MakerPublicKey.DEVICE_ORIENTATION, mOrientation);
                seq = makerInterface.startRecordRepeating();
            } else {
                seq = makerInterface.startPreviewRepeating();
            }
            if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11 &&
                    ConfigHolder.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
                mEngine.getRequestEventListener().onStartPreviewRequested(
                        CameraId.getDeviceId(mEngine.getCameraContext().getCameraSettings().getCameraId()), seq);
            }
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
        }
        // Reached only when the start succeeded; moves from the PREVIEW_STARTING initial state
        // reported for this setting to PREVIEWING.
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11 &&
                ConfigHolder.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            setNextState(State.PREVIEWING);
        }

        // Checks the engine's current capture state at this point, so a record-facing switch in
        // progress resumes recording.
        if (mEngine.getCurrentCaptureState() == CaptureState.SWITCHING_RECORD_FACING) {
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                // The blocking flag is raised only after execute has started, and only when
                // SUPPORT_VIDEO_AUTO_FPS is on.
                mIsBlockingRequest = true;
            }
            setNextCaptureState(CaptureState.RECORDING);
        }
    }
}
