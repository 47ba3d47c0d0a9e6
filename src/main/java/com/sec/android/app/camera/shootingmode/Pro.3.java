package com.sec.android.app.camera.shootingmode;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.util.CameraParameters;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.widget.gl.ProItem;

public class Pro implements ShootingMode, RecordingMode,
        RecordingController.EventListener,
        GLView.OrientationChangeListener, GLView.ClickListener, GLView.KeyListener,
        SemCamera.CameraSensorDataListener, CameraSettings.CameraSettingChangedListener,
        DralaTia.DralaTiaValueSelectListener, DralaTia.DralaTiaManualFocusAssistListener,
        ProColorTuneSettingMenu.ColorTuneSettingListSelectListener,
        ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener,
        ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener,
        MenuBase.OnHideListener, MenuBase.OnShowListener, ProItem.ProItemClickListener,
        DralaTia.DralaTiaHideListener, DralaTia.DralaTiaLoggingListener,
        ProColorTuneList.ProColorTuneListSelectListener, Engine.EffectProcessorListener,
        Engine.BurstCaptureEventListener, Engine.EngineStateListener, Engine.ImageStoringListener,
        Engine.DBUpdateListener, Engine.ImageContentsLoggingListener, Engine.VideoContentsLoggingListener,
        AeAfManager.AutoFocusListener, TimerCountingMenu.TimerCancelListener, Engine.FaceDetectionListener,
        ZoomSliderMenu.ZoomValueMenuSelectListener, GLView.TouchListener {
    private AeAfManager mAeAfManager = null;

    private GLButton mCAFButton;
    private MenuManager mMenuManager = null;
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private GLButton mSnapShotButton;
    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mStopButton;
    private RecordingController mRecordingController = null;
    private GLButton mColorTuneEditButton;
    private ProColorTuneSettingMenu mColorTuneSettingMenu = null;

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        SemLog.secD("Pro", "onChangeShootingModeParameters : " + 
                ((mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) ? "RECORDING" : "PREVIEW"));

        mCameraSettings.setManualSettings(1);

        int shutterSpeedIndex = mCameraSettings.getShutterSpeed();
        // While recording, a shutter index above 21 is clamped to 21, which the log calls 1/30.
        // Only the value sent to the camera changes; the stored setting keeps the user's choice,
        // so preview gets it back once recording stops.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE && mCameraSettings.getShutterSpeed() > 21) {
            SemLog.secD("Pro", "Shutter speed value is more than 1/30. Adjust it for Recording.");
            shutterSpeedIndex = 21;
        }

        parameters.set(CameraParameters.getModeString(31),
                CameraParameters.getShutterSpeedString(shutterSpeedIndex));
        parameters.set(CameraParameters.getModeString(7),
                mCameraSettings.getExposureValue());
        parameters.set(CameraParameters.getModeString(10),
                CameraParameters.getIsoString(mCameraSettings.getCameraISO()));
        parameters.set(CameraParameters.getModeString(35),
                CameraParameters.getKelvinValueString(mCameraSettings.getKelvinValue()));
        parameters.set(CameraParameters.getModeString(9),
                CameraParameters.getWhitebalanceString(mCameraSettings.getWhiteBalance()));

        // While recording, metering is forced to option 1 whatever the stored setting is.
        if(mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE){
            parameters.set(CameraParameters.getModeString(11),
                    CameraParameters.getExposureMeterString(1));
        } else {
            parameters.set(CameraParameters.getModeString(11),
                    CameraParameters.getExposureMeterString(mCameraSettings.getCameraExposureMeter()));
        }

        // Both branches below overwrite this. It can still be turned off later on the 60 fps
        // recording path.
        boolean isPhaseAFOn = false;

        if(mCameraSettings.getFocusLength() < 0){ // No manual focus length set, so phase AF may be used.
            // Without a manual focus length, any focus override is cleared unless the current mode
            // is 7 or 8, which are left as they are. With a manual length, the mode is overridden
            // to 3 and phase AF is off.
            if(mCameraSettings.getCameraFocusMode() != 7
                    && mCameraSettings.getCameraFocusMode() != 8) {
                mCameraSettings.resetOverriddenFocusMode();
            }
            isPhaseAFOn = true;
        } else {
            isPhaseAFOn = false;
            mCameraSettings.overrideFocusMode(3);
        }

        // This has to come after the override or reset above, because getCameraFocusMode() returns
        // the overridden mode when one is set.
        parameters.set(CameraParameters.getModeString(5),
                CameraParameters.getFocusModeString(mCameraSettings.getCameraFocusMode()));
        parameters.set(CameraParameters.getModeString(24),
                CameraParameters.getManualFocusValue(mCameraSettings.getFocusLength()));

        boolean isDRC = false;

        // Only resolutions 40, 21 and 42 pass a system recording-time limit, and only when the
        // matching key is present. Other resolutions make no call here.
        if(mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE){
            int camcorderResolution = mCameraSettings.getCamcorderResolution();
            if (camcorderResolution == 40) {
                if(parameters.get("max-limit-recording-time-uhd") != null) {
                    mRecordingController.limitRecordingTimeBySystem(
                            parameters.getInt("max-limit-recording-time-uhd"));
                }
            } else if (camcorderResolution == 21) {
                if(parameters.get("max-limit-recording-time-wqhd") != null) {
                    mRecordingController.limitRecordingTimeBySystem(
                            parameters.getInt("max-limit-recording-time-wqhd"));
                }
            } else if (camcorderResolution == 42) {
                //Full HD @ 60fps
                if(parameters.get("max-limit-recording-time-fhd60") != null) {
                    mRecordingController.limitRecordingTimeBySystem(
                        parameters.getInt("max-limit-recording-time-fhd60"));
                }
            }
            // The effect recording path needs a non-zero color tune and an effect that is
            // available for this facing, resolution and camera id. If the tune is set but the
            // effect is unavailable, the plain recording path is used and the effect hint is 0.
            if (mCameraSettings.getColorTune() != 0
                    && CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(), camcorderResolution, mCameraSettings.getCameraId())
                    ) {
                parameters.setRecordingHint(false);
                parameters.set("effectrecording-hint", 1);
                parameters.setPreviewFpsRange(24000, 24000);
                isDRC = false;
            } else {
                parameters.setRecordingHint(true);
                parameters.set("effectrecording-hint", 0);

                // Ranges are in fps times 1000, so 60000 means a fixed 60 fps. Phase AF is dropped
                // on devices that support phase AF but not at 60 fps, and DRC stays off at 60 fps.
                if (camcorderResolution == 42) {
                    parameters.setPreviewFpsRange(60000, 60000);
                    parameters.set(CameraParameters.getModeString(5902), CameraParameters.getRecordingMotionFPS(1));

                    if (Feature.SUPPORT_PHASE_AF && !Feature.SUPPORT_PHASE_AF_60FPS) {
                        isPhaseAFOn = false;
                    }

                    isDRC = false;
                } else {
                    parameters.setPreviewFpsRange(30000, 30000);
                    isDRC = true;
                }
            }
            // While recording, multi-AF is forced to option 0. In preview the stored multi-AF mode
            // applies.
            parameters.set(CameraParameters.getModeString(145), CameraParameters.getMultiAFModeString(0));
        } else {
            if (mCameraSettings.getColorTune() != 0) {
                // Elements [0] and [1] of the returned range are read directly, so it must hold at
                // least two values.
                int[] fpsRange = CameraParameters.getEffectFpsRange(parameters);
                parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                parameters.set("effect_hint", 1);
                isDRC = false;
                parameters.set(CameraParameters.getModeString(315),
                        CameraParameters.getPictureFormatString(0));
            } else {
                // Without a color tune, preview uses a variable 10 to 30 fps range with DRC and
                // the user's picture format. With a color tune, the format is forced to option 0.
                parameters.setPreviewFpsRange(10000, 30000);
                parameters.set("effect_hint", 0);
                isDRC = true;
                parameters.set(CameraParameters.getModeString(315),
                        CameraParameters.getPictureFormatString(mCameraSettings.getPictureFormat()));
            }
            parameters.set(CameraParameters.getModeString(145),
                    CameraParameters.getMultiAFModeString(mCameraSettings.getMultiAFMode()));
        }

        // isDRC reaches the camera only when the feature is supported.
        if (Feature.SUPPORT_DYNAMIC_RANGE_CONTROL) {
            parameters.set("dynamic-range-control", (isDRC) ? "on" : "off");
        }

        if (Feature.SUPPORT_MANUAL_APERTURE) {
            parameters.set(CameraParameters.getModeString(138),
                    CameraParameters.getApertureModeString(mCameraSettings.getAperture()));
        }

        // The final value combines the focus-length decision with the 60 fps downgrade above.
        if(Feature.SUPPORT_PHASE_AF){
            parameters.set("phase-af", (isPhaseAFOn ? "on" : "off"));
        }
    }

    @Override
    public boolean onClick(GLView view) {
        // After clear, the context and settings are null. Returning true consumes the click so
        // nothing else acts on it.
        if(mCameraContext == null || mCameraSettings == null) {
            SemLog.secE("Pro", "Call onClick after Clear!");
            return true;
        }

        if (view.equals(mCAFButton)) {
            SemLog.secD("Pro", "onClick = mCAFButton");
            // Touch AF is reset, and the button hidden, only when no autofocus is in progress.
            if (!mEngine.isAutoFocusing()) {
                mAeAfManager.resetTouchAF();
                mCAFButton.setVisibility(4);
            }
        } else if (view.equals(mSnapShotButton)) {
            SemLog.secD("Pro", "onClick = mSnapShotButton");
            mMenuManager.collapseMenu();
            onShutterKeyReleased(CameraContext.CaptureMethod.BUTTON);
            SamsungAnalyticsLogUtil.sendSALog("1103");
        } else if (view.equals(mStopButton)) {
            SemLog.secD("Pro", "onClick = mStopButton");
            // Stop is ignored while the recorder is still starting. The analytics id depends on
            // camera facing, with the total recording time as detail.
            if (!mEngine.isRecorderStarting()) {
                if(mCameraSettings.getCameraFacing() == 1){
                    SamsungAnalyticsLogUtil.sendSALog("1122",
                            SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("1102",
                            SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingController.getTotalRecordingTime()));
                }
                stopRecording();
            }
        } else if (view.equals(mPauseButton)) {
            SemLog.secD("Pro", "onClick = mPauseButton");
            // Pause needs at least one whole second in the current file and no start or stop in
            // progress.
            if (!mEngine.isRecorderStarting() && !mEngine.isRecorderStopping() && mRecordingController.getCurrentRecordingFileTimeInSecond() >= 1) {
                pauseRecording();
                SamsungAnalyticsLogUtil.sendSALog("1101", 1L);
            }
        } else if (view.equals(mResumeButton)) {
            SemLog.secD("Pro", "onClick = mResumeButton");
            if (!mEngine.isRecorderStarting() && !mEngine.isRecorderStopping()) {
                resumeRecording();
                SamsungAnalyticsLogUtil.sendSALog("1101", 0L);
            }
        } else if (view.equals(mColorTuneEditButton)) {
            hideColorTuneList();

            if(mCameraSettings.getColorTune() == 6
                    || mCameraSettings.getColorTune() == 7){
                mColorTuneSettingMenu.setColorTuneSettingSlideType(1);
            } else {
                mColorTuneSettingMenu.setColorTuneSettingSlideType(0);
            }

            // Saved values are reloaded so the slider starts from stored values, not from unsaved
            // edits.
            ProColorTune currentColorTune = getProColorTune(mCameraSettings.getColorTune());

            currentColorTune.loadColorTuneValues();
            mColorTuneSettingMenu.updateColorTuneSlider(currentColorTune.getColorTuneSliderValues());
            updateColorTuneMenuBarButtonDim(currentColorTune);

            SamsungAnalyticsLogUtil.sendSALog("2026");

            mMenuManager.showMenu(119);
            // Unlike the other handled buttons, this branch returns false even though it acted.
            return false;
        } else {
            return false;
        }

        // Returning true marks the click as consumed. Unknown views return false above.
        return true;
    }

    @Override
    public void onColorTuneSettingCancel() {
        ProColorTune currentColorTune = getProColorTune(mCameraSettings.getColorTune());

        // Cancel discards live edits by reloading the saved values and pushing them to the engine
        // again.
        currentColorTune.loadColorTuneValues();
        mEngine.scheduleSetEffectParameter(currentColorTune.getEffectParameterString());
    }

    @Override
    public void onColorTuneSettingListSelect(int modeId) {
        onProColorTuneListSelect(modeId);
    }

    @Override
    public void onColorTuneSettingReset() {
        ProColorTune currentColorTune = getProColorTune(mCameraSettings.getColorTune());

        // Reset changes only the live values of the current tune. Nothing is stored until save.
        currentColorTune.resetColorTuneValues();
        updateColorTuneMenuBarButtonDim(currentColorTune);
        mEngine.scheduleSetEffectParameter(currentColorTune.getEffectParameterString());
    }

    @Override
    public void onColorTuneSettingSave() {
        // Save stores every tune from 0 through 7 inclusive, not just the current one, so
        // getProColorTune must accept each index.
        for(int i = 0; i <= 7; i++){
            getProColorTune(i).saveColorTuneValues();
        }
    }

    @Override
    public void onContrastMenuSelect(int value) {
        ProColorTune currentColorTune = getProColorTune(mCameraSettings.getColorTune());

        // Contrast is slot 2 of the current tune. The change is live only; it is applied through a
        // scheduled engine update.
        currentColorTune.setColortuneValue(2, value);

        updateColorTuneMenuBarButtonDim(currentColorTune);
        mEngine.scheduleSetEffectParameter(currentColorTune.getEffectParameterString());
    }

}
