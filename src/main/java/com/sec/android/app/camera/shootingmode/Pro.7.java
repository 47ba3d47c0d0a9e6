package com.sec.android.app.camera.shootingmode;
import android.content.ContentValues;
import android.os.HandlerThread;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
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
import com.sec.android.app.camera.menu.ProColorTuneList;
import com.sec.android.app.camera.menu.ProColorTuneSettingMenu;
import com.sec.android.app.camera.menu.DralaTia;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomSliderMenu;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.CameraParameters;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.widget.gl.ProItem;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;

public class Pro implements ShootingMode, RecordingMode, RecordingController.EventListener,
        GLView.OrientationChangeListener, GLView.ClickListener, GLView.KeyListener,
        SemCamera.CameraSensorDataListener, CameraSettings.CameraSettingChangedListener,
        DralaTia.DralaTiaValueSelectListener, DralaTia.DralaTiaManualFocusAssistListener,
        ProColorTuneSettingMenu.ColorTuneSettingListSelectListener,
        ProColorTuneSettingMenu.ColorTuneSettingMenuBarListener,
        ProColorTuneSettingMenu.ColorTuneSettingSliderBarListener, MenuBase.OnHideListener, MenuBase.OnShowListener,
        ProItem.ProItemClickListener, DralaTia.DralaTiaHideListener, DralaTia.DralaTiaLoggingListener,
        ProColorTuneList.ProColorTuneListSelectListener,
        Engine.EffectProcessorListener, Engine.BurstCaptureEventListener,
        Engine.EngineStateListener, Engine.ImageStoringListener,
        Engine.DBUpdateListener, Engine.ImageContentsLoggingListener, Engine.VideoContentsLoggingListener,
        AeAfManager.AutoFocusListener, TimerCountingMenu.TimerCancelListener, Engine.FaceDetectionListener,
        ZoomSliderMenu.ZoomValueMenuSelectListener,
        GLView.TouchListener {
    private static final int ISO_VALUE_COUNT = GLContext
            .getInteger(R.integer.proslidemenu_iso_expand_num_of_step);
    private final int SHUTTER_SPEED_VALUE_OFFSET = GLContext
            .getInteger(R.integer.proslidemenu_shutter_speed_value_offset);
    private final int ISO_VALUE_OFFSET = GLContext
            .getInteger(R.integer.proslidemenu_iso_value_offset);
    /**
     * Half of the slide area left over after the button width. The stop button's translation
     * divided by this gives the ratio that scales the one-hand zoom step.
     */
    private final float ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE
            = (GLContext.getDimension(R.dimen.sidemenu_one_hand_zoom_slide_area) - SHUTTER_BUTTON_WIDTH) / 2;
    private AeAfManager mAeAfManager = null;
    private MenuManager mMenuManager = null;
    private BaseMenuController mBaseMenuController = null;
    private TimerCountingMenu mTimerMenu = null;
    private ProItem mSelectedButton = null;
    private DralaTia mWBSlider = null;
    private boolean mIsSavedPreviousShutterSpeed = false;
    private int mSavedShutterSpeed = 0;
    private ProItem mWhiteBalanceButton;
    private ProItem mShutterSpeedButton;
    private GLButton mColorTuneEditButton;
    private SparseArray<ProColorTune> mColorTuneArray = null;
    private MenuResourceBase mColorTuneResource;
    private ShutterProgressThread mShutterProgressThread = null;
    private boolean mIsRecordingStopping = false;
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private GLButton mStopButton;
    private RecordingController mRecordingController = null;
    private RecordingTimerIndicator mRecordingTimerIndicator;
    private boolean mIsOneHandZoomShowing = false;
    private HandlerThread mOneHandZoomAnimationHandlerThread = null;

    @Override
    public void onZoomValueMenuSelect(int value) {
        // The zoom value is clamped to the range 0 to getMaxZoomLevel() before it is stored.
        if (value < 0) {
            value = 0;
        } else if (value > mEngine.getMaxZoomLevel()) {
            value = mEngine.getMaxZoomLevel();
        }
        mCameraContext.getCameraSettings().setZoomValue(value);
    }

    @Override
    public void onTimerEvent(int time) {
        SemLog.secI("Pro", "onTimerEvent: " + time);
        // The timer menu is shown and its cancel listener attached only once; later ticks just
        // update it.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
            mTimerMenu.setTimerCancelListener(this);
        }

        if (mTimerMenu != null) {
            mTimerMenu.updateTime(time);
        }

        if (time == 0) {
            if (mCameraContext.isCapturing()) {
                // Views are restored at time 0 only when the interval count is 0 or at least 3.
                // Counts 1 and 2 leave them as they are.
                if (mEngine.getIntervalCaptureCount() == 0
                        || mEngine.getIntervalCaptureCount() >= 3) {
                    mBaseMenuController.enableView(192);
                    mBaseMenuController.showView(-1);
                }
            } else {
                mBaseMenuController.enableView(128);
                mBaseMenuController.showView(384);
            }
        }
    }

    @Override
    public void onWBValueMenuSelect(int newWb) {
        SemLog.secD("Pro", "WB : " + newWb);
        mCameraSettings.setWhiteBalance(newWb);
        mWhiteBalanceButton.setText(this.getButtonText(1,
                mCameraSettings.getWhiteBalance()));
        // Only white balance 1 (shown in kelvin by getButtonText) has the kelvin slider.
        if (newWb == 1) {
            mWBSlider.updateKelvinSliderValue(mCameraSettings.getKelvinValue());
            mWBSlider.showKelvinSlider();
        } else {
            mWBSlider.hideKelvinSlider();
        }
    }

    @Override
    public void onTintMenuSelect(int value) {
        ProColorTune colorTune = getProColorTune(mCameraSettings.getColorTune());
        colorTune.setColortuneValue(1, value);
        updateColorTuneMenuBarButtonDim(colorTune);

        mEngine.scheduleSetEffectParameter(colorTune.getEffectParameterString());
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent motionEvent) {
        if (mStopButton.equals(view)) {
            // The touch is consumed when recording controls are unavailable. Otherwise false is
            // returned even after handling, so the event still reaches other listeners.
            if (!mRecordingController.isRecordingControlAvailable()) {
                return true;
            }

            if (mIsOneHandZoomShowing) {
                handleOneHandZoomShowing(motionEvent);
            } else {
                handleStopButtonTouchEvent(motionEvent);
            }
        }
        return false;
    }

    @Override
    public boolean onVideoStoringCompleted() {
        return false;
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues contentValues) {
        return false;
    }

    @Override
    public void startRecording() {
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STARTING);
        startOneHandZoomAnimationHandler();
        mCameraContext.requestAudioFocus();
        mEngine.setShutterSound(0);
        mCameraContext.playCameraSound(CameraContext.SoundID.RECORDING_START, 0);

        if (mCameraSettings.getFlashMode() == 1) {
            mEngine.enableFlashAutoCallback(false);
        }
        if (mCameraSettings.getMultiAFMode() == 1) {
            enableMultiAF(false);
        }
        mRecordingController.setMaxVideoFileSize();
        mEngine.schedulePrepareVideoRecording();
        mEngine.scheduleStartVideoRecording();

        if (Feature.LOW_PERFORMANCE_RECORDING_VI && mEngine.isNotifyPreviewStartedRequested()) {
            mRecordingController.finishRecordingPreviewVI();
        }

        // The flag is reset only after the start has been scheduled.
        mIsRecordingStopping = false;

        setRecordingButtonsDim(false);
        onOrientationChanged(GLContext.getLastOrientation());

        // Focus moves to the stop button only after it has been undimmed above, and not while
        // touch exploration is active.
        if (mCameraContext.getGLContext() != null
                && !mCameraContext.getGLContext().isTouchExplorationEnabled()
                && !mStopButton.isDim()) {
            mStopButton.requestFocus();
        }

        // Shutter speed indexes above 21 are capped at 21 while recording. The previous value is
        // kept in mSavedShutterSpeed with its flag set.
        if (mCameraSettings.getShutterSpeed() > 21) {
            SemLog.secD("Pro", "Shutter speed value is more than 1/30. Adjust it for Recording.");
            mIsSavedPreviousShutterSpeed = true;
            mSavedShutterSpeed = mCameraSettings.getShutterSpeed();
            mCameraSettings.setShutterSpeed(21);
            if (Feature.SUPPORT_MANUAL_APERTURE) {
                mShutterSpeedButton.setText(this.getButtonText(4,
                        21) + this.getButtonText(7,
                        mCameraSettings.getAperture()));
            } else {
                mShutterSpeedButton.setText(this.getButtonText(4, 21));
            }
        }
    }

    @Override
    public void stopRecording() {
        SemLog.secD("Pro", "stopRecording");
        // Calls made under one second into the file, or while a stop is already under way, are
        // ignored.
        if (mRecordingController.getCurrentRecordingFileTimeInSecond() < 1
                || mIsRecordingStopping) {
            SemLog.secD("Pro", "stopRecording : already stopping - recordingTime = "
                    + mRecordingController.getCurrentRecordingFileTimeInSecond());
            return;
        }

        // The flag is set before anything else so that a repeated call returns at the check above.
        mIsRecordingStopping = true;
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
        mRecordingTimerIndicator.updateRecordingTime(mRecordingController.getTotalRecordingTime());
        updateRecordingLayout(RecordingController.RecordingCommand.STOP_RECORDING);
        if (mOneHandZoomAnimationHandlerThread != null) {
            // The handler thread is asked to finish its pending messages, then joined, and only
            // then is the reference dropped.
            mOneHandZoomAnimationHandlerThread.quitSafely();
            waitForOneHandZoomAnimationHandlerThread();
            mOneHandZoomAnimationHandlerThread = null;
        }
        mEngine.getAeAfManager().resetTouchAF();
        mEngine.scheduleStopVideoRecordingAsync();
        setRecordingButtonsDim(true);
    }

    @Override
    public void stopRecordingForced() {
        SemLog.secD("Pro", "stopRecordingForced");
        if (mRecordingController.getCurrentRecordingFileTimeInSecond() < 1
                || mIsRecordingStopping) {
            SemLog.secD("Pro", "stopRecordingForced : already stopping - recordingTime = "
                    + mRecordingController.getCurrentRecordingFileTimeInSecond());
            return;
        }

        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_STOPPING);
        mRecordingTimerIndicator.updateRecordingTime(mRecordingController.getTotalRecordingTime());
        updateRecordingLayout(RecordingController.RecordingCommand.STOP_RECORDING);
        if (mOneHandZoomAnimationHandlerThread != null) {
            mOneHandZoomAnimationHandlerThread.quitSafely();
            waitForOneHandZoomAnimationHandlerThread();
            mOneHandZoomAnimationHandlerThread = null;
        }
        mEngine.stopVideoRecordingForced();
        setRecordingButtonsDim(true);
        // Unlike stopRecording, the flag is set only after the forced stop has been issued.
        mIsRecordingStopping = true;
    }

    protected void runShutterProgress(long shootingTime) {
        if (mShutterProgressThread == null || !mShutterProgressThread.isStopping()) {
            Log.i("Pro", "runShutterProgress");

            if (mShutterProgressThread != null) {
                int maximumProgress = 12;
                for (int step = 0; step <= maximumProgress; step++) {
                    // Once the thread is flagged interrupted, every remaining step is skipped
                    // without reporting or sleeping, so the loop runs out at once.
                    if (mShutterProgressThread.isInterrupted()) {
                        continue;
                    }
                    // A stop request ends the progress at once, leaving the last reported value
                    // shown.
                    if (mShutterProgressThread.isStopping()) {
                        return;
                    }
                    // Integer division gives 13 reports: 0, 8, 16, 25, ..., 91, 100.
                    int progress = step * 100 / maximumProgress;
                    mBaseMenuController.setShutterProgress(progress);
                    // The sleep runs between reports but not after the last one, so a full run
                    // takes about 12 * shootingTime.
                    if (step < maximumProgress) {
                        try {
                            Thread.sleep(shootingTime);
                        } catch (InterruptedException e) {
                            Log.i("Pro", "runShutterProgress - interrupted");
                            return;
                        }
                    }
                }
            } else {
                Log.i("Pro", "runProgress mProgressThread is null by stopThread");
            }
        } else {
            Log.i("Pro", "runProgress mShutterProgressThread is stop");
        }
    }

    protected void waitForOneHandZoomAnimationHandlerThread() {
        Log.v("Pro", "waitForOneHandZoomAnimationHandlerThread - start");
        // An interrupt ends the wait early and is swallowed, so the thread may still be running on
        // return.
        try {
            if (mOneHandZoomAnimationHandlerThread != null) {
                mOneHandZoomAnimationHandlerThread.join();
            }
        } catch (InterruptedException ignore) {
        }
        Log.v("Pro", "waitForOneHandZoomAnimationHandlerThread - end");
    }

    private void changeToColorTuneMode(int colorTune) {
        SemLog.secD("Pro", "changeToColorTuneMode - colorTune=" + colorTune);
        mRecordingController.setCustomEffectRecording(colorTune != 0);
        // Switching between two non-zero tunes only updates the effect parameter on the running
        // preview. Turning a tune on from 0, or off to 0, restarts the preview with the setting
        // changed in between.
        if (mCameraSettings.getColorTune() != 0 && colorTune != 0) {
            mCameraSettings.setColorTune(colorTune);
            mEngine.scheduleSetEffectParameter(getProColorTune(colorTune).getEffectParameterString());
        } else {
            mEngine.scheduleStopPreview();
            mCameraSettings.setColorTune(colorTune);
            mEngine.scheduleStartPreview();
            mColorTuneEditButton.setDim((colorTune == 0));
            mCameraContext.setButtonDim(14, colorTune);
        }
    }

    private void clearPro() {
        SemLog.secD("Pro", "clear");
        // After this, mColorTuneArray is null and getProColorTune throws until the array is
        // rebuilt.
        mEngine.setCameraCurrentSettingListener(null);
        if (mColorTuneArray != null) {
            mColorTuneArray.clear();
            mColorTuneArray = null;
        }
        mSelectedButton = null;
    }

    private void enableMultiAF(boolean isByTouchAf) {
        // The order differs by direction: enabling sets the engine before the AF state, while
        // disabling sets the AF state first. startRecording passes false to turn multi AF off.
        if (isByTouchAf) {
            mEngine.enableMultiAF(true);
            mAeAfManager.setAfState(0);
        } else {
            mAeAfManager.setAfState(1);
            mEngine.enableMultiAF(false);
        }
    }

    private int findNearestISO(int estimated_iso) {
        int minGap = Integer.MAX_VALUE;
        int gap = 0;
        int iso_step = 1;

        // Index 0 is never a candidate; getButtonText shows it as auto. On a tie the lower index
        // wins because the comparison is strict. If the count is 1 or less, this returns 1. A
        // non-numeric string throws NumberFormatException.
        for (int loop_count = 1; loop_count < ISO_VALUE_COUNT; loop_count++) {
            String iso_string;
            iso_string = CameraParameters.getIsoString(loop_count);
            gap = Math.abs(estimated_iso - Integer.parseInt(iso_string));

            if (minGap > gap) {
                iso_step = loop_count;
                minGap = gap;
            }
        }
        return iso_step;
    }

    private int findNearestShutter(int estimated_shutter) {
        int minGap = Integer.MAX_VALUE;
        int gap = 0;
        int shutter_step = 1;
        int max_count = 34;

        // Same search as findNearestISO over the fixed indexes 1 to 33.
        for (int loop_count = 1; loop_count < max_count; loop_count++) {
            String shutter_string;
            shutter_string = CameraParameters.getShutterSpeedString(loop_count);
            gap = Math.abs(estimated_shutter - Integer.parseInt(shutter_string));

            if (minGap > gap) {
                shutter_step = loop_count;
                minGap = gap;
            }
        }
        return shutter_step;
    }

    private int findNearestAperture(int estimated_aperture) {
        int aperture_step = -1;

        // Only exact matches map to a step: 150 to 1 and 240 to 2. Any other value returns -1.
        switch (estimated_aperture) {
            case 150:
                aperture_step = 1;
                break;
            case 240:
                aperture_step = 2;
                break;
        }
        return aperture_step;
    }

    private String getButtonText(int button, int value) {
        String text = "";

        switch (button) {
            case 4:
                if (value == 0) {
                    text = mCameraContext.getContext().getString(R.string.Abb_AUTO);
                } else {
                    // The value must be at least SHUTTER_SPEED_VALUE_OFFSET, or the array access
                    // throws.
                    text = mCameraContext.getContext().getResources()
                            .getStringArray(R.array.shutter_time_value)[value
                            - SHUTTER_SPEED_VALUE_OFFSET];
                }
                break;
            case 5:
                if (value == 0) {
                    text = mCameraContext.getContext().getString(R.string.Abb_AUTO);
                } else {
                    // The value must be at least ISO_VALUE_OFFSET, or the array access throws.
                    text = mCameraContext.getContext().getResources()
                            .getStringArray(R.array.iso_value)[value - ISO_VALUE_OFFSET];
                }
                break;
            case 0:
                // The value is in tenths. For example, 13 gives "+1.3", -5 gives "-0.5" and 0
                // gives "0.0". The decimal separator follows the default locale.
                text = String.format((value > 0) ? "+%.1f" : "%.1f", value / 10f);
                break;
            case 1:
                if (value == 5) {
                    text = mCameraContext.getContext().getString(R.string.wb_daylight_k);
                } else if (value == 4) {
                    text = mCameraContext.getContext().getString(R.string.wb_cloudy_k);
                } else if (value == 3) {
                    text = mCameraContext.getContext().getString(R.string.wb_incandescent_k);
                } else if (value == 2) {
                    text = mCameraContext.getContext().getString(R.string.wb_fluorescent_k);
                } else if (value == 1) {
                    // The kelvin setting is stored in hundreds. For example, 55 shows as "5500K".
                    text = String.valueOf(mCameraSettings.getKelvinValue() * 100) + "K";
                } else {
                    text = mCameraContext.getContext().getString(R.string.Abb_AUTO);
                }
                break;
            case 2:
                if (value < 0) {
                    text = mCameraContext.getContext().getString(R.string.pro_af);
                } else {
                    text = mCameraContext.getContext().getString(R.string.pro_mf);
                }
                break;
            case 7:
                if (value == 0) {
                    text = mCameraContext.getContext().getString(R.string.Aperture_value_f_auto);
                } else if (value == 1) {
                    text = mCameraContext.getContext().getString(R.string.Aperture_value_f_1_5);
                } else {
                    text = mCameraContext.getContext().getString(R.string.Aperture_value_f_2_4);
                }
                break;
        }

        return text;
    }

    private String getButtonTtsString(int button, int value) {
        String ttsText = "";
        switch (button) {
            // Only button 2 has spoken text; every other button gets "".
            case 2:
                if (value < 0) {
                    ttsText = mCameraContext.getContext().getString(R.string.F_AUTOFOCUS);
                } else {
                    ttsText = mCameraContext.getContext().getString(R.string.F_MANUALFOCUS);
                }
                break;
            default:
                break;
        }

        return ttsText;
    }

    private String getColorTuneString(int colorTune) {
        String ColorTuneTitle;
        // The titles for tunes 6 and 7 take a number argument, 1 and 2 respectively.
        if (colorTune == 6) {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getTitleId(), 1);
        } else if (colorTune == 7) {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getTitleId(), 2);
        } else {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getTitleId());
        }
        return ColorTuneTitle;
    }

    private String getColorTuneTtsString(int colorTune) {
        String ColorTuneTitle;
        if (colorTune == 6) {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getContentDescriptionId(), 1);
        } else if (colorTune == 7) {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getContentDescriptionId(), 2);
        } else {
            ColorTuneTitle = mCameraContext.getContext().getString(mColorTuneResource.getItem(colorTune).getContentDescriptionId());
        }
        return ColorTuneTitle;
    }

    private int getISOState() {
        // Returns 0 when no state has been saved.
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_pro_iso_state_key", 0);
    }

    private void setISOState(int state) {
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                "pref_pro_iso_state_key", state);
    }

    /**
     * Both a tune number with no entry and an array already cleared by clearPro end in a
     * NullPointerException. Callers such as onTintMenuSelect inherit this.
     */
    private ProColorTune getProColorTune(int colorTuneNum) throws NullPointerException {
        ProColorTune colortune = mColorTuneArray.get(colorTuneNum);
        if (colortune == null) {
            throw new NullPointerException();
        }
        return colortune;
    }

    private long getShutterSpeedTimeMillis() {
        long shutterSpeedTimeMillis = 0L;
        // The integer division drops the remainder before the fixed 1000 is added. For example,
        // "500000" gives 500 + 1000 = 1500, and "999" gives 0 + 1000 = 1000.
        shutterSpeedTimeMillis += Integer.parseInt(CameraParameters.getShutterSpeedString(mCameraSettings.getShutterSpeed())) / 1000;
        shutterSpeedTimeMillis += 1000;
        return shutterSpeedTimeMillis;
    }

    private void handleOneHandZoomMessage() {
        int hightSpeedZoomValue = 1;

        ZoomSliderMenu zoomSliderMenu = (ZoomSliderMenu) mMenuManager.getMenu(18);

        // The zoom step grows with the stop button's displacement and depends on the current zoom level
        if (mEngine.isConstantGrowthRateZoomSupported()) {
            double calculatedMaxZoomLevelValue = Math.pow(mEngine.getMaxZoomLevel(), 0.5);
            // With constant growth rate zoom, the step is a straight line in the current zoom
            // value running from about sqrt(max) at zoom 0 to about 10 (sqrt(100)) near the top.
            // For example, with max 64, a is 2/63 and b is 8, so zoom 0 gives about 8.03 and zoom
            // 63 gives about 10.03.
            double a = (Math.pow(100, 0.5) - Math.pow((float) mEngine.getMaxZoomLevel(), 0.5)) / (mEngine.getMaxZoomLevel() - 1.0f);
            double b = calculatedMaxZoomLevelValue;
            double maxAccelerationValue = a * (mCameraContext.getCameraSettings().getZoomValue() + 1) + b;

            float relStepSizeRatio = Math.abs(mStopButton.getTranslateY()) / ONE_HAND_ZOOM_MAX_TRANSLATION_VALUE;

            // The step is scaled by how far the stop button has been dragged, then truncated. With
            // max 64, zoom 0 and half the travel, (int)(0.5 * 8.03) is 4. A very small drag
            // truncates to 0, which leaves the zoom unchanged.
            hightSpeedZoomValue = (int) (relStepSizeRatio * maxAccelerationValue);
        } else {
            // Without constant growth rate zoom, the step is a fixed 10 whatever the drag
            // distance.
            hightSpeedZoomValue = (int) Math.pow(100, 0.5);
        }

        int targetValue = 0;
        // Dragging up (negative translation) zooms in and dragging down zooms out. A translation
        // of exactly 0 changes nothing.
        if (mStopButton.getTranslateY() < 0.0f) {
            targetValue = mCameraContext.getCameraSettings().getZoomValue() + hightSpeedZoomValue;

            if (targetValue > zoomSliderMenu.getMaxZoomLevel()) {
                targetValue = zoomSliderMenu.getMaxZoomLevel();
            }

            zoomSliderMenu.onScaleZoom(targetValue);
        } else if (mStopButton.getTranslateY() > 0.0f) {
            targetValue = mCameraContext.getCameraSettings().getZoomValue() - hightSpeedZoomValue;

            if (targetValue < 0) {
                targetValue = 0;
            }

            zoomSliderMenu.onScaleZoom(targetValue);
        }
    }
}
