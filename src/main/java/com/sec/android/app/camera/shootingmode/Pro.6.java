package com.sec.android.app.camera.shootingmode;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.ModeListMenu;
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;
import java.util.Locale;

/**
 * Pro shooting mode. It routes shutter and record keys, capture and recording events, and the
 * manual sliders and color tune menus for this mode.
 */
public class Pro implements ShootingMode, RecordingMode,
        RecordingController.EventListener,
        GLView.OrientationChangeListener, GLView.ClickListener, GLView.KeyListener,
        SemCamera.CameraSensorDataListener,
        CameraSettings.CameraSettingChangedListener, DralaTia.DralaTiaValueSelectListener,
        DralaTia.DralaTiaManualFocusAssistListener,
        ProColorTuneSettingMenu.ColorTuneSettingListSelectListener,
        ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener, ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener,
        MenuBase.OnHideListener, MenuBase.OnShowListener, ProItem.ProItemClickListener, DralaTia.DralaTiaHideListener,
        DralaTia.DralaTiaLoggingListener, ProColorTuneList.ProColorTuneListSelectListener,
        Engine.EffectProcessorListener, Engine.BurstCaptureEventListener, Engine.EngineStateListener,
        Engine.ImageStoringListener, Engine.DBUpdateListener,
        Engine.ImageContentsLoggingListener, Engine.VideoContentsLoggingListener,
        AeAfManager.AutoFocusListener, TimerCountingMenu.TimerCancelListener,
        Engine.FaceDetectionListener, ZoomSliderMenu.ZoomValueMenuSelectListener, GLView.TouchListener {

    private AeAfManager mAeAfManager = null;

    private MenuManager mMenuManager = null;
    private BaseMenuController mBaseMenuController = null;
    private ModeListMenu mModeListMenu = null;
    private ZoomSliderMenu mZoomSliderMenu = null;

    private ProItem mSelectedButton = null;

    private DralaTia mExposureValueSlider = null;
    private DralaTia mRecordingShutterSpeedSlider = null;
    private DralaTia mShutterSpeedSlider = null;
    private DralaTia mWBSlider = null;
    private DralaTia mISOSlider = null;
    private DralaTia mManualFocusSlider = null;

    private ProColorTuneSettingMenu mColorTuneSettingMenu = null;

    private ProItem mColorTuneButton;
    private ProItem mExposureValueButton;
    private ProItem mISOButton;
    private ProItem mShutterSpeedButton;
    private ProItem mWhiteBalanceButton;
    private ProItem mManualFocusButton;
    private RecordingTimerIndicator mRecordingTimerIndicator;

    private boolean mIsSavedPreviousShutterSpeed = false;

    private boolean mSingleCapturing = false;
    private boolean mIsBurstCapturing = false;
    private boolean mIsManualFocusAssistProcessing = false;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;

    @Override
    public void onProColorTuneListSelect(int colorTune) {

        // Re-selecting the current tune, or selecting during capture, changes nothing.
        if (isCapturing() || colorTune == mCameraSettings.getColorTune()) {
            return;
        }

        ProColorTune preProColorTune = getProColorTune(colorTune);
        // Values must be loaded before the slider values and dim state are read below.
        preProColorTune.loadColorTuneValues();

        if (colorTune == 6 || colorTune == 7) {
            mColorTuneSettingMenu.setColorTuneSettingSlideType(1);

            // Menu 119 opens automatically only while it is closed and the tune still has default
            // values.
            if (!mMenuManager.isActive(119) && preProColorTune.isDefaultColortuneValues()) {
                hideColorTuneList();
                mMenuManager.showMenu(119);
            }

        } else {
            mColorTuneSettingMenu.setColorTuneSettingSlideType(0);
        }

        mColorTuneSettingMenu.updateColorTuneSlider(preProColorTune.getColorTuneSliderValues());

        updateColorTuneMenuBarButtonDim(preProColorTune);

        changeToColorTuneMode(colorTune);

        if (mCameraSettings.getPictureFormat() == 1) {
            // colortune effect on -> disable Raw format
            if (mCameraSettings.getColorTune() == 0) {
                mEngine.enableRawPictureFormat(true);
            } else if (mEngine.isRawPictureFormatEnabled()) {
                CameraToast.makeText(mCameraContext, R.string.raw_picture_format_unable_with_colortune_effect,
                        0).show();
                mEngine.enableRawPictureFormat(false);
            }
        }

        mColorTuneButton.setText(getColorTuneString(colorTune), getColorTuneTtsString(colorTune));
        mCameraContext.sendBroadcastChangeSettings(119,
                CommandIdMap.getCommandId(14, mCameraSettings.getColorTune()));

        // Logged as 8 - colorTune: tune 0 logs "8", tune 7 logs "1".
        SamsungAnalyticsLogUtil.sendSALog("2025",
                String.format(Locale.getDefault(), "%d", 7 - colorTune + 1));
    }

    @Override
    public void onProItemDeselected(int menuId) {
        // The color tune button owns the list; every other button owns a slider.
        if (mSelectedButton == mColorTuneButton) {
            hideColorTuneList();
        } else {
            hideSlider();
        }
    }

    @Override
    public void onProItemSelected(int menuId) {
        // Touch AF is reset only when not recording.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            mAeAfManager.resetTouchAF();
        }

        // Any open list or slider is closed first, so only one control is shown at a time.
        if (isColorTuneListActive()) {
            hideColorTuneList();
        }

        if (isSliderActive()) {
            hideSlider();
        }

        switch (menuId) {
            case 7:
                showSlider(mExposureValueSlider, mCameraSettings.getExposureValue());
                mSelectedButton = mExposureValueButton;
                SamsungAnalyticsLogUtil.sendSALog("2005");
                break;

            case 9: {
                showSlider(mWBSlider, mCameraSettings.getWhiteBalance());
                mSelectedButton = mWhiteBalanceButton;
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                    SamsungAnalyticsLogUtil.sendSALog("2007");
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("2074");
                }
                break;
            }

            case 10: {
                showSlider(mISOSlider, mCameraSettings.getCameraISO());
                mSelectedButton = mISOButton;
                SamsungAnalyticsLogUtil.sendSALog("2003");
                break;
            }

            case 14: {
                int shutterSpeedValue = mCameraSettings.getShutterSpeed();
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                    showSlider(mShutterSpeedSlider, shutterSpeedValue);
                    SamsungAnalyticsLogUtil.sendSALog("2004");

                } else {
                    // The recording slider never receives -1; it gets 0 instead.
                    if (shutterSpeedValue == -1) {
                        shutterSpeedValue = 0;
                    }
                    showSlider(mRecordingShutterSpeedSlider, shutterSpeedValue);
                    SamsungAnalyticsLogUtil.sendSALog("2073");
                }

                mSelectedButton = mShutterSpeedButton;
                break;
            }

            case 119:
                showColorTuneList();
                mSelectedButton = mColorTuneButton;
                SamsungAnalyticsLogUtil.sendSALog("2006");
                break;

            case 81: {
                showSlider(mManualFocusSlider, mCameraSettings.getFocusLength());
                mSelectedButton = mManualFocusButton;
                if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
                    SamsungAnalyticsLogUtil.sendSALog("2008");
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("2075");
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onDralaTiaLoggingEvent(int sliderId) {
        // A null engine takes the recording branch. Sliders 0 to 2 are logged only when not
        // recording, and slider 5 only while recording.
        if (mEngine != null && !mEngine.isRecording()) {
            switch (sliderId) {
                case 0:
                    SamsungAnalyticsLogUtil.sendSALog("2024",
                            mCameraContext.getCameraSettings().getExposureValue());
                    break;

                case 1:
                    SamsungAnalyticsLogUtil.sendSALog("2023",
                            (mCameraContext.getCameraSettings().getShutterSpeed() == 0) ? "1" : "2");
                    break;

                case 2:
                    SamsungAnalyticsLogUtil.sendSALog("2022",
                            String.format(Locale.getDefault(), "%d", (mCameraContext.getCameraSettings().getCameraISO() + 1)));
                    break;

                case 3:
                    SamsungAnalyticsLogUtil.sendSALog("2031",
                            String.format(Locale.getDefault(), "%d", (mCameraContext.getCameraSettings().getWhiteBalance() + 1)));
                    break;

                case 4:
                    SamsungAnalyticsLogUtil.sendSALog("2033",
                            (mCameraContext.getCameraSettings().getFocusLength() == -1) ? "1" : "2");
                    break;

                default:
                    break;
            }
        } else {
            switch (sliderId) {
                case 3:
                    SamsungAnalyticsLogUtil.sendSALog("2091",
                            String.format(Locale.getDefault(), "%d", (mCameraContext.getCameraSettings().getWhiteBalance() + 1)));
                    break;

                case 5:
                    SamsungAnalyticsLogUtil.sendSALog("2071",
                            (mCameraContext.getCameraSettings().getShutterSpeed() == 0) ? "1" : "2");
                    break;

                case 4:
                    SamsungAnalyticsLogUtil.sendSALog("2093",
                            (mCameraContext.getCameraSettings().getFocusLength() == -1) ? "1" : "2");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        mBaseMenuController.showView(32);
        mEngine.scheduleSwitchToCameraPreview();
        return true;
    }

    @Override
    public boolean onRecordKeyPressed() {
        switchToRecordingPreview();
        return true;
    }

    @Override
    public boolean onRecordKeyReleased() {
        // While pausing, the key is consumed but recording does not start.
        if (mCameraContext.isPausing()) {
            return true;
        }
        // Recording starts only from IDLE, so a repeated release does not restart it.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            startProRecording();
        }
        return true;
    }

    @Override
    public void onRecordingEvent(int event) {
        switch(event) {
            case 0:
                SamsungAnalyticsLogUtil.setSAScreenId("203");
                break;
            case 4:
                handleProRecordingCancelled();
                break;
            case 3:
                handleProRecordingStopped();
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit,
                1).show();
        onStopRecordingRequested(false);
    }

    @Override
    public void onRecordingMaxFileSizeReached() {

        if (mRecordingController.isStopAndRestartRecordingAvailable()) {
            // Recording state becomes RECORD_STARTING before the restart is scheduled. While it
            // stays there, onShutterKeyReleased takes neither a snapshot nor a still, because that
            // state is neither IDLE, RECORDING nor RECORD_PAUSING.
            mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STARTING);

            mEngine.removeTouchAeRequest();
            mEngine.removeAfRequest();
            mEngine.scheduleStopAndRestartVideoRecording();

        } else {
            stopRecording();
        }
    }

    @Override
    public void onRecordingRestricted(boolean isDeviceRestricted, boolean forced) {
        if (isDeviceRestricted) {
            onStopRecordingRequested(forced);
        }
    }

    @Override
    public void onRecordingTick(long elapsedTime, long fileSize) {
        SemLog.secD("Pro", "onRecordingTick : elapsedTime = " + elapsedTime + ", fileSize = " +fileSize);

        // A tick with elapsed time 0 marks the start and shows the timer. Later ticks also refresh
        // the limit, since it may change mid-recording.
        if (elapsedTime == 0L) {
            mRecordingTimerIndicator.setVisibility(0);
            mRecordingTimerIndicator.startTimer(mRecordingController.isRecordingTimeLimited(),
                    mRecordingController.getMaxRecordingTimeLimitInSecond());
        } else {
            mRecordingTimerIndicator.updateMaxRecordingTime(mRecordingController.getMaxRecordingTimeLimitInSecond());
            mRecordingTimerIndicator.updateRecordingTime(elapsedTime);
        }
    }

    @Override
    public void onSaturationMenuSelect(int saturation) {
        ProColorTune preProColorTune = getProColorTune(mCameraSettings.getColorTune());
        // Saturation is colortune value 3, shadow is 5 and temperature is 0. Each change re-dims
        // the bar and reschedules the effect string.
        preProColorTune.setColortuneValue(3, saturation);

        updateColorTuneMenuBarButtonDim(preProColorTune);

        mEngine.scheduleSetEffectParameter(preProColorTune.getEffectParameterString());
    }

    @Override
    public void onShadowMenuSelect(int shadow) {
        ProColorTune preProColorTune = getProColorTune(mCameraSettings.getColorTune());
        preProColorTune.setColortuneValue(5, shadow);

        updateColorTuneMenuBarButtonDim(preProColorTune);

        mEngine.scheduleSetEffectParameter(preProColorTune.getEffectParameterString());
    }

    @Override
    public void onShow(MenuBase menu) {
        // The zoom slider hides the whole Pro view. The mode list closes only a slider and leaves
        // the color tune list open.
        if (menu.equals(mZoomSliderMenu)) {
            hideProView();

        } else if (menu.equals(mModeListMenu)) {
            if (isSliderActive()) {
                hideSlider();
            }
        }
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        boolean isBurstCaptureStarted = false;

        if (!Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS
                && mCameraContext.isBurstCaptureAvailable()
                && isProBurstCaptureEnabled()) {
            // Burst needs enough FPS and no low light. Otherwise a toast is shown, and false lets
            // the caller treat this as a normal press.
            if (mEngine.isBurstCaptureAvailableFPS() && !mEngine.isLowLightDetected()) {
                mEngine.handleBurstShutterPressed();
                isBurstCaptureStarted = true;

            } else {
                CameraToast.makeText(mCameraContext, R.string.burst_shots_not_supported,
                        0).show();
            }
        }

        return isBurstCaptureStarted;
    }

    @Override
    public boolean onShutterKeyPressed() {
        boolean shutterMagnificationEnabled = false;

        // An active manual focus assist is undone before capture, either by turning peaking off or
        // by resetting zoom to the stored setting.
        if (mIsManualFocusAssistProcessing) {
            if (Feature.SUPPORT_FOCUS_PEAKING) {
                mEngine.enableFocusPeaking(false);
            } else {
                mEngine.setZoomValue(mCameraSettings.getZoomValue());
            }
        }

        // Returns true only when burst is possible on this device.
        if (!Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS) {
            shutterMagnificationEnabled = mCameraContext.isBurstCaptureAvailable();
        }

        return shutterMagnificationEnabled;
    }

    /**
     * Do capture when hardware shutter key is released.
     *
     * @param captureMethod Capture method of the release.
     * @return true if hardware ShutterKey has consumed.
     */
    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {

        boolean shutterKeyConsumed = true;

        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            if (mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING
                    || mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_PAUSING) {

                // A snapshot during recording needs getRemainRecordingTime() of at least 5. Below
                // that, the storage dialog is shown and nothing is captured.
                if (mRecordingController.getRemainRecordingTime() >= 5) {
                    mEngine.scheduleTakePicture();

                } else {
                    mCameraContext.showCameraDialog(CameraContext.DialogID.STORAGE_STATUS);
                }

            }

        } else if (mCameraContext.isRecordKeyPressed()) {
            SemLog.secD("Pro", "return shutter capture because recordkey pressed");

        } else {
            if (mIsBurstCapturing) {
                // A burst ends only once the shutter is no longer held.
                if (!mCameraContext.isShutterPressed()) {
                    mEngine.handleBurstShutterReleased(captureMethod);
                }

            } else {
                if (isLongEvShutterSpeed()) {
                    // Shutter sound is muted only for long exposures. onSingleCaptureEvent
                    // restores it from the settings when the capture ends with event 1, 3 or 4.
                    mEngine.setShutterSound(0);
                }
                mEngine.handleSingleShutterReleased(captureMethod);
                if (mCameraContext.isAttachMode()) {
                    mBaseMenuController.setDim(1, true);
                }

                // Only the single-capture path returns false. Recording, record-key and burst
                // paths report the key as consumed.
                shutterKeyConsumed = false;
            }
        }

        return shutterKeyConsumed;
    }

    @Override
    public void onShutterSpeedValueMenuSelect(int value) {
        SemLog.secD("Pro", "onShutterSpeedValueMenuSelect : ShutterSpeed - " + value);

        int previousShutterSpeed = mCameraSettings.getShutterSpeed();

        if (Feature.SUPPORT_MANUAL_APERTURE) {
            mShutterSpeedButton.setText(getButtonText(4, value) +
                    getButtonText(7, mCameraSettings.getAperture()));
        } else {
            mShutterSpeedButton.setText(getButtonText(4, value));
        }

        // Shutter speed 0 means auto. Moving from 0 to manual turns priority on before the speed
        // is stored. Moving back to 0 stores the speed first and then turns priority off.
        if (previousShutterSpeed == 0
                && value != 0) {
            // manual ss
            mCameraContext.setButtonDim(31, value);

            setShutterPriorityActivate(true);
            mCameraSettings.setShutterSpeed(value);

        } else if (previousShutterSpeed != 0
                && value == 0) {
            // auto ss
            mCameraContext.setButtonDim(31, value);
            mCameraSettings.setShutterSpeed(value);

            setShutterPriorityActivate(false);

        } else if (previousShutterSpeed < 27 && value >= 27 || previousShutterSpeed >= 27 && value < 27) {
            // long ev <-> not long ev
            mCameraContext.setButtonDim(31, value);
            mCameraSettings.setShutterSpeed(value);

        } else {
            mCameraSettings.setShutterSpeed(value);
        }

        // While recording, any pick below 21 clears the saved-previous-speed flag.
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE
                && value < 21) {
            mIsSavedPreviousShutterSpeed = false;
        }
    }

    @Override
    public void onApertureValueSelect(int value) {
        SemLog.secD("Pro", "onApertureValueSelect - value : " + value);
        // The button text is shutter speed followed by aperture, built the same way as in
        // onShutterSpeedValueMenuSelect.
        mShutterSpeedButton.setText(getButtonText(4, mCameraSettings.getShutterSpeed()) +
                getButtonText(7, value));
        mCameraContext.getCameraSettings().setAperture(value);
    }

    /**
     * This is called when single capture event is raised.
     *
     * @param singleCaptureEvent Single Capture Event
     */
    @Override
    public void onSingleCaptureEvent(int singleCaptureEvent) {

        SemLog.secD("Pro", "onSingleCaptureEvent - event : " + singleCaptureEvent);
        switch (singleCaptureEvent) {
            case 0:
                // Event 0 marks capture start. With interval capture on, the Pro view is hidden
                // for the whole series.
                mSingleCapturing = true;
                if (mEngine.getIntervalCaptureCount() != 0) {
                    if (isLongEvShutterSpeed()) {
                        mEngine.setShutterSound(0);
                    }
                    hideProView();
                }

                break;

            case 1:
            case 3:
            case 4:
                // Events 1 and 4 abort a running interval capture and restore the UI. Event 3
                // leaves it running.
                if (singleCaptureEvent == 1
                        || singleCaptureEvent == 4) {
                    if (mEngine.getIntervalCaptureCount() != 0) {
                        mEngine.cancelIntervalCapture();

                        mAeAfManager.resetTouchAE();
                        mBaseMenuController.enableView(192);
                        mBaseMenuController.showView(-1);
                        showProView();
                    }
                }

                if (isLongEvShutterSpeed()) {
                    hideLongEvShotProgressHelpText();
                    // Only event 3 fills the wheel to 100 and plays the stop sound.
                    if (singleCaptureEvent == 3) {
                        mBaseMenuController.setShutterProgress(100);
                        mCameraContext.playCameraSound(CameraContext.SoundID.LONG_EXPOSURE_SHUTTER_STOP, 0);
                    }
                    stopLongEVShotShutterProgress();

                    mEngine.setShutterSound(mCameraSettings.getCameraShutterSound());

                    if (mEngine.getIntervalCaptureCount() != 0) {
                        // Under interval capture, the Pro view comes back only when the count is
                        // 3. Without interval capture it always comes back.
                        if(mEngine.getIntervalCaptureCount() == 3) {
                            showProView();
                            mBaseMenuController.showView(-1);
                        }
                    } else {
                        showProView();
                        mBaseMenuController.showView(-1);
                    }
                    mBaseMenuController.endShutterProgressWheel();
                } else {
                    if (mEngine.getIntervalCaptureCount() != 0) {
                        if (mEngine.getIntervalCaptureCount() == 3) {
                            showProView();
                        }
                    }

                    if (mIsManualFocusAssistProcessing) {
                        onManualFocusAssistStarted();
                    }
                }
                // Cleared for events 1, 3 and 4 alike, whether or not the exposure was long.
                mSingleCapturing = false;
                break;

            case 2:
                // Event 2 acts only for long exposures. It hides overlays and starts the progress
                // wheel and sound that event 3 ends.
                if (isLongEvShutterSpeed()) {
                    mBaseMenuController.hideOneHandZoomGuide();
                    mBaseMenuController.hideView(-258);
                    hideProView();
                    showLongEvShotProgressHelpText();
                    startLongEVShotShutterProgress();
                    mCameraContext.playCameraSound(CameraContext.SoundID.LONG_EXPOSURE_SHUTTER_START, 0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onStopProgress(int progressValue) {
        // The wheel appears only for camcorder resolutions 40 and 21, and is started on the first
        // progress value.
        if (mCameraSettings.getCamcorderResolution() == 40
            || mCameraSettings.getCamcorderResolution() == 21) {
            SemLog.secI("Pro", "onStopProgress : " + progressValue);
            if (!mBaseMenuController.isShutterProgressWheelVisible()) {
                mBaseMenuController.startShutterProgressWheel();
            }
            mBaseMenuController.setShutterProgress(progressValue);
        }
    }

    @Override
    public void onStopRecordingRequested(boolean isDeviceRestricted) {
        if (mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE) {
            // A file shorter than one second is cancelled, not stopped and kept.
            if (mRecordingController.getCurrentRecordingFileTimeInSecond() < 1L) {
                cancelRecording();

            } else {
                stopRecording();
            }
        }
    }

    @Override
    public void onTemperatureMenuSelect(int temperature) {
        ProColorTune preProColorTune = getProColorTune(mCameraSettings.getColorTune());
        preProColorTune.setColortuneValue(0, temperature);

        updateColorTuneMenuBarButtonDim(preProColorTune);

        mEngine.scheduleSetEffectParameter(preProColorTune.getEffectParameterString());
    }

    @Override
    public void onTimerCanceled() {
        mEngine.scheduleSwitchToCameraPreview();
    }
}
