/*
 * Resumes a recording that was paused for a switch, reversing the pause request. It writes AE and
 * flash settings derived from the torch setting, restarts the maker's record repeating request,
 * and then resumes the MediaRecorder. Errors are logged and the request is discarded. Camera
 * exceptions also request SHUTDOWN, while a recorder state error reports -11 to the recording
 * listener. On success, alert sound handling is updated and both listeners are told the recording
 * resumed.
 */
package com.sec.android.app.camera.engine.request;

import android.media.MediaRecorder;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.Util;

class ResumeVideoRecordingForSwitchingRequest extends Request {

    ResumeVideoRecordingForSwitchingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    void execute() {
        CameraContext cameraContext = mEngine.getCameraContext();
        MediaRecorder mediaRecorder = mEngine.getMediaRecorder();
        MakerInterface maker = mMakerHolder.getCurrentMaker();

        try {
            // Settings are written before record repeating restarts. The recorder resumes last,
            // only after the maker call returns without throwing.
            setDefaultPublicSetting();
            maker.startRecordRepeating();
            mediaRecorder.resume();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalStateException e) {
            Log.e("Request", "Could not resume media recorder : " + e.getMessage());
            mEngine.getRecordingEventListener().onRecordingFailed(-11);
            discard();
            return;
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        // Reached only on success because every catch returns. The true passed here contrasts with
        // the false the pause request passes.
        Util.disableAlertSound(cameraContext.getContext(), true);
        mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingResumed());
        mEngine.getRecordingEventListener().onRecordingResumed();
    }

    @Override
    boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.RECORDING
                || currentCaptureState == Engine.CaptureState.BACKGROUND_RECORDING;
    }

    /**
     * Returns 0 whenever flash restriction mode or super video stabilization equals 1, and
     * otherwise the stored torch value. For example, restriction 0, stabilization 1 and torch 1
     * gives 0.
     */
    private int getTorchSetting() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        boolean isFlashRestricted = false;
        boolean isSuperVideoStabilizationEnabled = false;

        if (cameraSettings.getFlashRestrictionMode() == 1) {
            isFlashRestricted = true;
        }

        if (cameraSettings.getSuperVideoStabilization() == 1) {
            isSuperVideoStabilizationEnabled = true;
        }

        return (isFlashRestricted || isSuperVideoStabilizationEnabled) ?
                0 : cameraSettings.getTorch();
    }

    private void setDefaultPublicSetting() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        CameraContext cameraContext = mEngine.getCameraContext();

        // Only motor position 0 gets AE and flash written. Unlike the pause request, flip mode is
        // not written here.
        if (cameraContext.getCurrentCameraMotorPosition() == 0) {
            // Both modes derive from the filtered torch value, so a restricted flash or enabled
            // super stabilization feeds torch 0 into both mappings.
            int aeMode = MakerParameter.getAeModeByTorchSetting(getTorchSetting(), false);
            int flashMode = MakerParameter.getFlashMode(getTorchSetting());

            maker.setPublicSetting(MakerPublicKey.REQUEST_CONTROL_AE_MODE, aeMode);
            maker.setPublicSetting(MakerPublicKey.REQUEST_FLASH_MODE, flashMode);
        }
    }
}
