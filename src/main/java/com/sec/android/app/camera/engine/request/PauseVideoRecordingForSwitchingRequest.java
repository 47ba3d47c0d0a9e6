/*
 * Pauses an ongoing recording for a camera switch. It pauses the MediaRecorder, stops the maker's
 * repeating request, and then writes default public settings based on the motor position. Each
 * failure is logged and the request is discarded; camera exceptions also request SHUTDOWN. On
 * success, the generic listener is notified through the UI thread and the recording listener is
 * called directly.
 */
package com.sec.android.app.camera.engine.request;

import android.media.MediaRecorder;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.Util;

class PauseVideoRecordingForSwitchingRequest extends Request {

    PauseVideoRecordingForSwitchingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    void execute() {
        CameraContext cameraContext = mEngine.getCameraContext();
        MediaRecorder mediaRecorder = mEngine.getMediaRecorder();
        MakerInterface maker = mMakerHolder.getCurrentMaker();

        // Returning here skips the recorder pause and all listener callbacks, and the finally
        // block below does not run.
        if (maker == null) {
            Log.e("Request", "Maker is not connected.");
            return;
        }

        try {
            // setDefaultPublicSetting runs only if the recorder pause and stopRepeating both
            // return normally, since any exception jumps to a catch.
            mediaRecorder.pause();
            maker.stopRepeating();
            setDefaultPublicSetting();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalStateException e) {
            Log.e("Request", "Could not pause media recorder. " + e.getMessage());
            mEngine.getRecordingEventListener().onRecordingFailed(-11);
            discard();
            return;
        } finally {
            // Runs after the returns in the catches as well, so this call happens on success and
            // on every failure inside the try.
            Util.disableAlertSound(cameraContext.getContext(), false);
        }

        // The generic listener is reached through the UI thread, while the recording listener is
        // called on the current thread.
        mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingPaused());
        mEngine.getRecordingEventListener().onRecordingPaused();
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
     * Motor position 0 gets AE mode 1 and flash mode 0. Independently, flip mode is 2 when the
     * default motor position is unchanged and 0 otherwise. For example, position 0 with an
     * unchanged default writes AE 1, flash 0 and flip 2.
     */
    private void setDefaultPublicSetting() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        CameraContext cameraContext = mEngine.getCameraContext();

        if (cameraContext.getCurrentCameraMotorPosition() == 0) {
            maker.setPublicSetting(MakerPublicKey.REQUEST_CONTROL_AE_MODE, 1);
            maker.setPublicSetting(MakerPublicKey.REQUEST_FLASH_MODE, 0);
        }

        if (!cameraContext.isDefaultCameraMotorPositionChanged()) {
            maker.setPublicSetting(MakerPublicKey.SEM_REQUEST_SENSOR_SENSOR_FLIP_MODE, 2);
        } else {
            maker.setPublicSetting(MakerPublicKey.SEM_REQUEST_SENSOR_SENSOR_FLIP_MODE, 0);
        }
    }
}
