package com.sec.android.app.camera.shootingmode;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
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
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;
import java.util.Locale;

public class Pro implements ShootingMode, RecordingMode
                          , RecordingController.EventListener
                          , GLView.OrientationChangeListener
                          , GLView.ClickListener
                          , GLView.KeyListener
                          , SemCamera.CameraSensorDataListener
                          , CameraSettings.CameraSettingChangedListener
                          , DralaTia.DralaTiaValueSelectListener
                          , DralaTia.DralaTiaManualFocusAssistListener
                          , ProColorTuneSettingMenu.ColorTuneSettingListSelectListener
                          , ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener
                          , ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener
                          , MenuBase.OnHideListener
                          , MenuBase.OnShowListener
                          , ProItem.ProItemClickListener
                          , DralaTia.DralaTiaHideListener
                          , DralaTia.DralaTiaLoggingListener
                          , ProColorTuneList.ProColorTuneListSelectListener
                          , Engine.EffectProcessorListener
                          , Engine.BurstCaptureEventListener
                          , Engine.EngineStateListener
                          , Engine.ImageStoringListener
                          , Engine.DBUpdateListener
                          , Engine.ImageContentsLoggingListener
                          , Engine.VideoContentsLoggingListener
                          , AeAfManager.AutoFocusListener
                          , TimerCountingMenu.TimerCancelListener
                          , Engine.FaceDetectionListener
                          , ZoomSliderMenu.ZoomValueMenuSelectListener
                          , GLView.TouchListener
{
    private static final int COLOR_TUNE_PRESET_DIVIDE_FACTOR = GLContext.getInteger(R.integer.pro_colortune_preset_divide_factor);
    private static final int COLOR_TUNE_TONE_DIVIDE_FACTOR = GLContext.getInteger(R.integer.pro_colortune_tone_divide_factor);

    // The maximum offset is the divide factor times the slider offset resource, which bounds how
    // far a value may sit from its default. These constants are read once, when the class is
    // initialized.
    private static final int COLOR_TUNE_PRESET_MAX_OFFSET_VALUE = GLContext.getInteger(R.integer.pro_colortune_preset_divide_factor)
            * GLContext.getInteger(R.integer.colortunemenu_preset_slide_pre_value_offset);
    private static final int COLOR_TUNE_TONE_MAX_OFFSET_VALUE = GLContext.getInteger(R.integer.colortunemenu_tone_slide_value_offset)
            * GLContext.getInteger(R.integer.pro_colortune_tone_divide_factor);

    private AeAfManager mAeAfManager = null;
    private MenuManager mMenuManager = null;
    private BaseMenuController mBaseMenuController = null;
    private ZoomSliderMenu mZoomSliderMenu = null;

    private GLViewGroup mProViewGroup;
    private GLViewGroup mProButtonGroup;
    private ProItem mSelectedButton = null;
    private DralaTia mExposureValueSlider = null;
    private DralaTia mWBSlider = null;
    private DralaTia mManualFocusSlider = null;
    private DralaTia mSelectedSlider = null;
    private ProColorTuneList mColorTuneList = null;
    private ProColorTuneSettingMenu mColorTuneSettingMenu = null;
    private ShutterProgressThread mShutterProgressThread = null;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private RecordingController mRecordingController = null;

    private GLImage mOneHandZoomShortGuide;

    private GLButton mPauseButton;
    private GLButton mResumeButton;
    private GLButton mStopButton;
    private GLButton mSnapShotButton;

    private RecordingTimerIndicator mRecordingTimerIndicator;

    private ProItem mShutterSpeedButton;
    private ProItem mISOButton;
    private ProItem mColorTuneButton;

    private Handler mOneHandZoomAnimationHandler = null;
    private boolean mIsOneHandZoomShowing = false;
    private HandlerThread mOneHandZoomAnimationHandlerThread = null;
    protected class ShutterProgressThread extends Thread {
        private long mSleepTimeMillis = 0;
        private boolean mIsStop = false;

        public ShutterProgressThread(long sleepTimeMillis) {
            super("ShutterProgressThread");
            setPriority(10 /* Thread.MAX_PRIORITY */);
            mSleepTimeMillis = sleepTimeMillis;
        }

        @Override
        public void run() {
            // Thread.run does nothing here, because no Runnable was passed to the constructor.
            super.run();
            runShutterProgress(mSleepTimeMillis);
        }

        private long getSleepTimeMillis() {
            return mSleepTimeMillis;
        }

        private void setSleepTimeMillis(long sleepTimeMillis) {
            mSleepTimeMillis = sleepTimeMillis;
        }

        private boolean isStopping() {
            return mIsStop;
        }

        private void stopThread() {
            Log.i("Pro", "stopThread");
            // The flag is set before the interrupt, so the thread sees the stop request once it
            // wakes.
            mIsStop = true;
            // The interrupt wakes the thread if it is sleeping, so it does not have to wait out
            // the rest of the interval.
            interrupt();
        }
    }

    // Shows the Pro view in recording state and dims the controls that can't change while recording.
    private void showProRecordingView() {

        // Rotation animation is turned off for every button and slider while recording.
        for (int i = 0; i < mProButtonGroup.getSize(); i++) {
            mProButtonGroup.getView(i).setRotateAnimation(false);
        }
        mExposureValueSlider.setRotateAnimation(false);
        mWBSlider.setRotateAnimation(false);
        mManualFocusSlider.setRotateAnimation(false);

        // The shutter speed button is dimmed only when the setting is 0. ISO and color tune are
        // always dimmed while recording.
        if (mCameraSettings.getShutterSpeed() == 0) {
            mShutterSpeedButton.setDim(true);
            SamsungAnalyticsLogUtil.sendSALog("2071", "1");
        }
        mISOButton.setDim(true);
        mColorTuneButton.setDim(true);

        // Only a group that is hidden (4) is made visible and animated, so repeated calls do not
        // restart the animation.
        if (mProViewGroup.isVisible() == 4) {
            mProViewGroup.setVisibility(0);
            mProViewGroup.startAnimation();
        }
    }

    private void showProView() {
        SemLog.secV("Pro", "showView");
        if (mProViewGroup.isVisible() == 4) {
            mProViewGroup.setVisibility(0);
            mProViewGroup.startAnimation();
        }
    }

    private void showSlider(DralaTia slider, int value) {
        // Touch AF is reset only when not recording.
        if (mRecordingController.getRecordingState() == RecordingController.RecordingState.IDLE) {
            mAeAfManager.resetTouchAF();
        }

        // Only one slider stays open. The previous slider is hidden and the selected button
        // deselected before the new slider becomes mSelectedSlider.
        if (mSelectedSlider != null) {
            mSelectedSlider.hideSlider();
        }

        if (mSelectedButton != null) {
            mSelectedButton.setSelected(false);
        }

        if (isColorTuneListActive()) {
            mColorTuneList.hideList();
        }

        if (slider.equals(mWBSlider)) {
            // The Kelvin sub-slider appears only when white balance is 1, and it is refreshed with
            // the current Kelvin value first.
            if (mCameraSettings.getWhiteBalance() == 1) {
                mWBSlider.updateKelvinSliderValue(mCameraSettings.getKelvinValue());
                mWBSlider.showKelvinSlider();
            } else {
                mWBSlider.hideKelvinSlider();
            }
        }

        slider.updateSliderValue(value);

        mSelectedSlider = slider;
    }

    private void startLongEVShotShutterProgress() {
        SemLog.secD("Pro", "startLongEVShotShutterProgress");
        if (mBaseMenuController != null) {
            mBaseMenuController.showView(1);
            mBaseMenuController.hideOneHandZoomGuide();
            mBaseMenuController.startShutterProgressWheel();
        }

        if (mShutterProgressThread == null) {
            // The progress thread gets one twelfth of the exposure time as its sleep interval,
            // using integer division. For example, 3000 ms gives 250 ms and 1000 ms gives 83 ms.
            mShutterProgressThread = new ShutterProgressThread(getShutterSpeedTimeMillis() / 12L);
        } else {
            // A thread that is running and not stopping is left alone, so a repeated request does
            // not start a second progress loop.
            if (!mShutterProgressThread.isStopping()) {
                Log.i("Pro", "return. ShutterProgressThread already started");
                return;
            }
            mShutterProgressThread.setSleepTimeMillis(getShutterSpeedTimeMillis()
                                                        / 12L);
        }
        mShutterProgressThread.start();
    }

    private void startOneHandZoomAnimationHandler() {
        mOneHandZoomAnimationHandlerThread = new HandlerThread("AnimationHandlerThread");
        mOneHandZoomAnimationHandlerThread.start();
        // Messages are handled on the HandlerThread's looper, not on the thread that calls this
        // method.
        mOneHandZoomAnimationHandler = new Handler(mOneHandZoomAnimationHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 reposts itself every 30 ms while mIsOneHandZoomShowing is true.
                // Clearing the flag ends the loop after the message currently being handled.
                switch (msg.what) {
                    case 1:
                        handleOneHandZoomMessage();
                        if (mIsOneHandZoomShowing) {
                            Message message = new Message();
                            message.what = msg.what;
                            mOneHandZoomAnimationHandler.sendMessageDelayed(message, 30);
                        }
                        break;
                }
            }
        };
    }

    private void startProRecording() {
        // The recording layout is set first. The zoom menu, color tune list and slider are then
        // closed before the controls are dimmed and recording starts, so none of them stays open
        // during recording.
        updateRecordingLayout(RecordingController.RecordingCommand.START_RECORDING);
        if (mZoomSliderMenu.isActive()) {
            mMenuManager.hideMenu(18);
        }
        if (isColorTuneListActive()) {
            hideColorTuneList();
        }
        if (isSliderActive()) {
            hideSlider();
        }
        showProRecordingView();
        startRecording();
    }

    private void stopLongEVShotShutterProgress() {
        SemLog.secD("Pro", "stopLongEVShotShutterProgress");
        if (mShutterProgressThread != null) {
            Log.i("Pro", "stopShutterProgressThread isAlive = " + mShutterProgressThread.isAlive());
            if (mShutterProgressThread.isAlive()) {
                mShutterProgressThread.stopThread();
            }
            // The reference is cleared even when the thread has already finished, so the next long
            // shot builds a new Thread. A Java Thread object cannot be started twice.
            mShutterProgressThread = null;
        }
    }

    private void switchToRecordingPreview() {
        // Registration comes first so that controller events reach this mode during the preview
        // switch. The switch is scheduled between the start and finish of the recording preview
        // visual interaction.
        mRecordingController.register(mEngine, this);
        mBaseMenuController.hideView(32);
        mRecordingController.startRecordingPreviewVI();
        mEngine.scheduleSwitchToCamcorderPreview();
        mRecordingController.finishRecordingPreviewVI();
    }

    private void updateColorTuneMenuBarButtonDim(ProColorTune colorTune) {
        // Save is enabled only in states 2 and 3, where the values differ from the loaded ones.
        // Reset is enabled only in states 1 and 2, where they differ from the defaults. Any other
        // state leaves both buttons as they were.
        if (colorTune.getState() == 0) {
            mColorTuneSettingMenu.setResetButtonDim(true);
            mColorTuneSettingMenu.setSaveButtonDim(true);
        } else if (colorTune.getState() == 1) {
            mColorTuneSettingMenu.setResetButtonDim(false);
            mColorTuneSettingMenu.setSaveButtonDim(true);
        } else if (colorTune.getState() == 2) {
            mColorTuneSettingMenu.setResetButtonDim(false);
            mColorTuneSettingMenu.setSaveButtonDim(false);
        } else if (colorTune.getState() == 3) {
            mColorTuneSettingMenu.setResetButtonDim(true);
            mColorTuneSettingMenu.setSaveButtonDim(false);
        }
    }

    private void updateRecordingLayout(RecordingController.RecordingCommand cmd) {
        SemLog.secD("Pro", "updateRecordingLayout : cmd = " + cmd.toString());
        switch (cmd) {
            case START_RECORDING: {

                mBaseMenuController.enableRecordingAnimation();
                mBaseMenuController.disableView(64);
                mBaseMenuController.hideView(-385);
                mStopButton.setButtonResources(R.drawable.camera_main_btn_shutter_to_stop_01
                        , R.drawable.camera_main_btn_01_stop_pressed, 0, 0);
                mStopButton.setVisibility(0, false);
                mPauseButton.setButtonResources(R.drawable.camera_main_btn_pause_01, 0, 0, 0);
                mPauseButton.setVisibility(0, false);
                // The snapshot button is shown only when isSnapShotAvailable() allows it, and is
                // hidden otherwise.
                if (isSnapShotAvailable()) {
                    mSnapShotButton.setVisibility(0, false);
                } else {
                    mSnapShotButton.setVisibility(4, false);
                }
                mResumeButton.setVisibility(4);
                mOneHandZoomShortGuide.setVisibility(0);

                mCameraContext.getVisualInteractionProvider().startControllerLayoutAnimation(
                        mStopButton,
                        mPauseButton,
                        null,
                        0,
                        1,
                        GLContext.getInteger(R.integer.animation_duration_basemenu_recording),
                        GLContext.getInteger(R.integer.num_of_recording_animation_frame));
                break;
            }

            case RESUME_RECORDING:
            {
                mStopButton.setVisibility(0, false);

                mPauseButton.setVisibility(0, false);
                mResumeButton.setVisibility(4);

                // Focus moves to the pause button when the focused resume button is hidden, so
                // focus is not left on an invisible control.
                if (mResumeButton.isFocused()) {
                    mPauseButton.requestFocus();
                }

                mRecordingTimerIndicator.showResumeIcon();
                mMenuManager.collapseMenu();
            }
                break;
            case PAUSE_RECORDING:
            {
                mBaseMenuController.hideView(-385);
                mStopButton.setVisibility(0, false);
                mPauseButton.setVisibility(4, false);
                mResumeButton.setVisibility(0);

                // Focus moves to the resume button when the focused pause button is hidden.
                if (mPauseButton.isFocused()) {
                    mResumeButton.requestFocus();
                }

                mRecordingTimerIndicator.showPauseIcon();
                mMenuManager.collapseMenu();
            }
                break;
            // Cancel and stop share the same cleanup: the timer icon is hidden and the menu
            // collapsed.
            case CANCEL_RECORDING:
            case STOP_RECORDING:
            {
                mRecordingTimerIndicator.hideIcon();

                mMenuManager.collapseMenu();
            }
                break;

            default:
                break;
        }
    }


    private class ProColorTune {
        private int mState = 0;
        private int mTemperature;
        private int mTint;
        private int mContrast;
        private int mSaturation;
        private int mHighlight;
        private int mShadow;
        private int mLoadedTemperature;
        private int mLoadedTint;
        private int mLoadedContrast;
        private int mLoadedSaturation;
        private int mLoadedHighlight;
        private int mLoadedShadow;
        private int mColortuneType;
        private String mColorTuneKey;
        private int mDefaultTemperature;
        private int mDefaultTint;
        private int mDefaultContrast;
        private int mDefaultSaturation;
        private int mDefaultHighlight;
        private int mDefaultShadow;

        public ProColorTune(int colorTuneType) {
            mColortuneType = colorTuneType;
            mColorTuneKey = KEY_CAMERA_COLOR_TUNE_VALUE[colorTuneType];

            // The default string must hold six comma-separated integers in the order temperature,
            // tint, contrast, saturation, highlight, shadow. Fewer fields throw
            // ArrayIndexOutOfBoundsException. The type must be a valid index into both the key
            // array and the default array.
            String[] splitDefaultColorTuneValue = DEFAULT_CAMERA_COLOR_TUNE_VALUE[mColortuneType].split(",");
            mDefaultTemperature = Integer.parseInt(splitDefaultColorTuneValue[0]);
            mDefaultTint = Integer.parseInt(splitDefaultColorTuneValue[1]);
            mDefaultContrast = Integer.parseInt(splitDefaultColorTuneValue[2]);
            mDefaultSaturation = Integer.parseInt(splitDefaultColorTuneValue[3]);
            mDefaultHighlight = Integer.parseInt(splitDefaultColorTuneValue[4]);
            mDefaultShadow = Integer.parseInt(splitDefaultColorTuneValue[5]);

            // The defaults must be parsed before loading, because clamping and state both compare
            // against them.
            loadColorTuneValues();
        }

        public String getEffectParameterString() {
            // Locale.UK keeps the digits in the effect string ASCII whatever the device locale.
            return String.format(Locale.UK, "customcolor,TE=%d,TI=%d,CO=%d,SA=%d,HL=%d,SL=%d",
                    mTemperature, mTint, mContrast, mSaturation, mHighlight, mShadow);
        }

        public int getState() {
            return mState;
        }

        public void resetColorTuneValues() {
            // This resets to the defaults, not to the saved values, so the state becomes 0 or 3.
            mTemperature = mDefaultTemperature;
            mTint = mDefaultTint;
            mContrast = mDefaultContrast;
            mSaturation = mDefaultSaturation;
            mHighlight = mDefaultHighlight;
            mShadow = mDefaultShadow;
            updateState();
        }

        protected int[] getColorTuneSliderValues() {
            // Each value becomes a slider position: its offset from the default divided by the
            // factor, truncated toward zero. For example, default 50, value 73 and factor 10 give
            // 2.
            return new int[]{(mTemperature - mDefaultTemperature)/ getColorTuneDivideFactor(),
                    (mTint - mDefaultTint) / getColorTuneDivideFactor(),
                    (mContrast - mDefaultContrast) / getColorTuneDivideFactor(),
                    (mSaturation - mDefaultSaturation) / getColorTuneDivideFactor(),
                    (mHighlight - mDefaultHighlight) / getColorTuneDivideFactor(),
                    (mShadow - mDefaultShadow) / getColorTuneDivideFactor()};
        }

        protected void loadColorTuneValues() {
            // If no preference is stored, the default string is used. A stored string with fewer
            // than six fields throws ArrayIndexOutOfBoundsException.
            String colortuneValue = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext()
                    , mColorTuneKey
                    , DEFAULT_CAMERA_COLOR_TUNE_VALUE[mColortuneType]);
            String[] splitColorTuneValue = colortuneValue.split(",");

            mLoadedTemperature = getColorTuneValueFromPreference(splitColorTuneValue[0], mDefaultTemperature);
            mLoadedTint = getColorTuneValueFromPreference(splitColorTuneValue[1], mDefaultTint);
            mLoadedContrast = getColorTuneValueFromPreference(splitColorTuneValue[2], mDefaultContrast);
            mLoadedSaturation = getColorTuneValueFromPreference(splitColorTuneValue[3], mDefaultSaturation);
            mLoadedHighlight = getColorTuneValueFromPreference(splitColorTuneValue[4], mDefaultHighlight);
            mLoadedShadow = getColorTuneValueFromPreference(splitColorTuneValue[5], mDefaultShadow);

            // The loaded copies are kept apart from the working values, so updateState can tell
            // unsaved edits from the stored ones.
            mTemperature = mLoadedTemperature;
            mTint = mLoadedTint;
            mContrast = mLoadedContrast;
            mSaturation = mLoadedSaturation;
            mHighlight = mLoadedHighlight;
            mShadow = mLoadedShadow;

            updateState();
        }

        /**
         * This does not update the loaded copies or call updateState, so the state still reports
         * unsaved changes until loadColorTuneValues runs again.
         */
        protected void saveColorTuneValues() {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext()
                    , mColorTuneKey
                    , String.format(Locale.getDefault(), "%d,%d,%d,%d,%d,%d", mTemperature, mTint
                            , mContrast, mSaturation, mHighlight, mShadow));
        }

        // Slider indexes: 0 temperature, 1 tint, 2 contrast, 3 saturation, 4 highlight, 5 shadow.
        protected void setColortuneValue(int sliderIndex, int sliderValue) {
            switch (sliderIndex) {
                case 0:
                    // This is the inverse of getColorTuneSliderValues, so position 2 with factor
                    // 10 and default 50 gives 70. Values set here always lie on the factor grid
                    // around the default. An index outside 0 to 5 changes nothing, but the state
                    // is still recomputed.
                    mTemperature = mDefaultTemperature + (sliderValue * getColorTuneDivideFactor());
                    break;
                case 1:
                    mTint = mDefaultTint + (sliderValue * getColorTuneDivideFactor());
                    break;
                case 2:
                    mContrast = mDefaultContrast + (sliderValue* getColorTuneDivideFactor());
                    break;
                case 3:
                    mSaturation = mDefaultSaturation + (sliderValue* getColorTuneDivideFactor());
                    break;
                case 4:
                    mHighlight = mDefaultHighlight + (sliderValue* getColorTuneDivideFactor());
                    break;
                case 5:
                    mShadow = mDefaultShadow + (sliderValue* getColorTuneDivideFactor());
                    break;
            }
            updateState();
        }

        private int getColorTuneDivideFactor() {
            // Preset types and the two tone types scale slider steps by different factors, so the
            // same position maps to different value offsets.
            return isPresetColorTuneType() ? COLOR_TUNE_PRESET_DIVIDE_FACTOR : COLOR_TUNE_TONE_DIVIDE_FACTOR;
        }

        private int getColorTuneMaxOffsetValue() {
            return isPresetColorTuneType() ? COLOR_TUNE_PRESET_MAX_OFFSET_VALUE : COLOR_TUNE_TONE_MAX_OFFSET_VALUE;
        }

        private int getColorTuneValueFromPreference(String prefColorTuneValue, int defaultValue) {
            // Stored values are clamped to the default plus or minus the maximum offset. For
            // example, with default 0 and maximum offset 50, a stored 80 becomes 50 and -70
            // becomes -50. A field that is not a number throws NumberFormatException.
            int maxOffsetValue = defaultValue + getColorTuneMaxOffsetValue();
            int minOffsetValue = defaultValue - getColorTuneMaxOffsetValue();
            int colorTuneValue = Integer.parseInt(prefColorTuneValue);
            if (colorTuneValue > maxOffsetValue) {
                colorTuneValue = maxOffsetValue;
            } else if (colorTuneValue < minOffsetValue) {
                colorTuneValue = minOffsetValue;
            }

            return colorTuneValue;
        }

        private boolean isDefaultColortuneValues() {
            return mTemperature == mDefaultTemperature && mTint == mDefaultTint
                    && mContrast == mDefaultContrast && mSaturation == mDefaultSaturation
                    && mHighlight == mDefaultHighlight && mShadow == mDefaultShadow;
        }

        private boolean isLoadedColortuneValues() {
            return mTemperature == mLoadedTemperature && mTint == mLoadedTint
                    && mContrast == mLoadedContrast && mSaturation == mLoadedSaturation
                    && mHighlight == mLoadedHighlight && mShadow == mLoadedShadow;
        }

        // Types 6 and 7 are the custom tone types; the others are presets.
        private boolean isPresetColorTuneType() {
            return mColortuneType != 6
                && mColortuneType != 7;
        }

        // State: 0 default and saved, 1 saved but not default, 2 changed from default and saved, 3 default but not saved.
        private void updateState() {
            if (isDefaultColortuneValues()) {
                if (isLoadedColortuneValues()) {
                    mState = 0;
                } else {
                    mState = 3;
                }
            } else {
                if (isLoadedColortuneValues()) {
                    mState = 1;
                } else {
                    mState = 2;
                }
            }
        }
    }
}
