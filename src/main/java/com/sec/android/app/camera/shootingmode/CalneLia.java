/*
 * Runs one video recording mode. It wires the centre record button and the record, camera, enter
 * and back keys to start, stop and cancel calls on the engine's recording manager. It also shows
 * an indicator group holding a blinking icon, the recorded time and a seconds count in
 * parentheses. onCreateView must run before onActivate, because activation uses the menu
 * controller and indicator views that onCreateView creates. While a recording runs, a
 * java.util.Timer thread counts whole seconds and schedules icon blinks on a main-looper handler,
 * holding a lock on this instance while it does so. The manager's tick and event callbacks show
 * the indicator, update it and restore the button when a recording ends.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ContentValues;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.animation.AlphaAnimation;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements many listener interfaces so one instance can be registered for recording, setting,
 * face, shutter-timer, touch, key and click callbacks; several callbacks, such as the shutter
 * keys, record key press and picture saved, do nothing or return false.
 */
class CalneLia implements ShootingMode, RecordingMode, RecordingManager.RecordingManagerEventListener, CameraSettings.CameraSettingChangedListener, GLView.TouchListener, GLView.KeyListener,
Engine.ShutterTimerManager.ShutterTimerCaptureTriggerListener, GLView.ClickListener, CallbackManager.FaceDetectionListener {

    /**
     * Delay between showing the icon and the posted message that hides it; with the one-second
     * timer tick, the icon is on for half of each second and off for the other half.
     */
    private static final int BLINK_REC_INDICATOR_INTERVAL = 500;
    private static final String TAG = "CalneLia";
    /**
     * The only message code RecordingHandler acts on.
     */
    private static final int RECORDING_MSG_BLINK_INDICATOR_REC_ICON = 1;
    /**
     * Screen sizes are read once when the instance is built, so the position maths in
     * updateRecordingLayout uses these values for its whole life.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    private final float REC_INDICATOR_TEXT_SIZE = GLContext.getDimension(R.dimen.recording_indicator_text_font_size);
    private final float REC_INDICATOR_TEXT_SIZE_TABLET = GLContext.getDimension(R.dimen.recording_hyper_lapse_text_font_size);

    private final int RECORDING_REC_TIME_GROUP_HEIGHT = (int)GLContext.getDimension(R.dimen.indicator_rec_time_height);
    private final int RECORDING_REC_TIME_GROUP_HEIGHT_LANDSCAPE = (int)GLContext.getDimension(R.dimen.indicator_hyper_lapse_rec_time_height_landscape);
    private final int RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN = (int)GLContext.getDimension(R.dimen.indicator_rec_time_bottom_margin);
    private final int RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN_LANDSCAPE = (int)GLContext.getDimension(R.dimen.indicator_hyper_lapse_rec_time_bottom_margin_landscape);
    /**
     * Portrait Y of the indicator on phones places it above the base menu group and the bottom
     * margin; for example, screen height 2000, menu group 400, group height 60 and margin 20 give
     * 2000-400-60-20 = 1520.
     */
    private final int RECORDING_REC_TIME_GROUP_POS_Y = (int)(SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_height) - RECORDING_REC_TIME_GROUP_HEIGHT - RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN);
    /**
     * Tablets leave out the base menu group height, so the same numbers give 2000-60-20 = 1920.
     */
    private final int RECORDING_REC_TIME_GROUP_POS_Y_TABLET = SCREEN_HEIGHT - RECORDING_REC_TIME_GROUP_HEIGHT - RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN;
    private final int RECORDING_REC_TIME_GROUP_LANDSCAPE_POS_X = (int)GLContext.getDimension(R.dimen.indicator_rec_time_ratio_bottom_margin);
    private final float RECORDING_REC_ICON_SIZE = GLContext.getDimension(R.dimen.recording_time_rec_icon_width);
    /**
     * The recorded-time text starts to the right of the icon plus a gap; in right-to-left locales
     * onCreateView moves it further right, past the seconds-count text.
     */
    private final int RECORDING_REC_TIME_TEXT_POS_X = (int)(RECORDING_REC_ICON_SIZE + GLContext.getDimension(R.dimen.recording_time_text_margin_x));
    private final int RECORDING_REC_TIME_TEXT_HEIGHT = (int)GLContext.getDimension(R.dimen.recording_time_text_height);
    private final int RECORDING_REC_TIME_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.recording_time_text_stroke_width);
    private final int RECORDING_REC_TIME_TEXT_STROKE_COLOR = GLContext.getColor(R.color.half_alpha_text_stroke_color);

    /**
     * Timer that advances mSystemTime once a second while recording. startSystemTimeTick creates
     * it, and stopRecording and cancelRecording cancel and null it under the lock on this
     * instance.
     */
    private Timer mSystemTimeScheduler;

    /**
     * Main-looper handler that hides the icon half a second after each blink; created in
     * onActivate and nulled in clear().
     */
    private RecordingHandler mRecordingProgressHandler;
    /**
     * Fade-in reused for every showing of the indicator group; created on first use.
     */
    private AlphaAnimation mTextAnimation;
    private GLViewGroup mIndicatorRecTimeGroup;
    private GLImage mIndicatorRecIcon;
    private GLText mIndicatorRecTimeText;
    private GLText mIndicatorSystemTimeText;

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private RecordingManager mRecordingManager = null;
    private Engine mEngine = null;
    /**
     * Starts at the phone size; onCreateView switches to the tablet size when
     * Feature.DEVICE_TABLET is set.
     */
    private float mIndicatorTextSize = REC_INDICATOR_TEXT_SIZE;
    /**
     * Whole seconds counted by the timer thread since the count started, reset to 0 whenever the
     * timer is cancelled. It is volatile because isStopRecordingAvailable reads it without taking
     * the lock.
     */
    private volatile int mSystemTime = 0;
    CalneLia(CameraContext cameraContext, CameraSettings cameraSettings) {
        mTextAnimation = null;
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    /**
     * Does nothing while the manager is already stopping. Otherwise it restores the non-recording
     * layout, dims the button, stops the seconds count and asks the manager to cancel. The
     * RECORD_CANCELLED event later sets the button's dim from the restriction state.
     */
    @Override
    public void cancelRecording() {
        Log.d(TAG, "cancelRecording");

        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_STOPPING) {
            Log.d(TAG, "return cancelRecording - record is already stopping");
            return;
        }

        updateRecordingLayout(RecordingManager.RecordingCommand.CANCEL_RECORDING);
        mBaseMenuController.setDim(1, true);

        // The timer task takes the same lock and checks that its timer is still current, so once
        // this block ends no later tick can update the count or start a blink.
        synchronized (this) {
            if (mSystemTimeScheduler != null) {
                mSystemTimeScheduler.cancel();
                mSystemTimeScheduler = null;
                mSystemTime = 0;
            }
        }

        mRecordingManager.resetAfTrigger();
        mRecordingManager.cancelVideoRecording();

    }

    @Override
    public boolean isSnapShotAvailable() {
        return false;
    }

    /**
     * Expects onCreateView to have set mBaseMenuController and built the indicator views.
     * Registers this instance with the recording manager and for motion-speed setting changes,
     * face detection and shutter-timer triggers, then sets up the idle layout. onInactivate undoes
     * the manager, setting, face and shutter-timer hookups; the button listeners set here stay in
     * place.
     */
    @Override
    public void onActivate(Engine engine) {
        mEngine = engine;
        mRecordingManager = engine.getRecordingManager();
        mRecordingManager.register(this);
        mRecordingProgressHandler = new RecordingHandler(this);
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_HYPER_LAPSE);

        // View 1 is the center record button
        GLButton centerButton = (GLButton)mBaseMenuController.getView(1);
        centerButton.setClickListener(this);
        centerButton.setTouchListener(this);
        centerButton.setKeyListener(this);
        centerButton.setTitle(mCameraContext.getContext().getString(R.string.record));

        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.RECORDING_MOTION_SPEED, this);
        mEngine.getCallbackManager().setFaceDetectionListener(this);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(this);

        updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);
    }

    /**
     * Returning true while recording control is unavailable marks the activity touch as consumed.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return !mRecordingManager.isRecordingControlAvailable();
    }

    /**
     * Only RECORDING_MOTION_SPEED is registered, and its new value goes straight to the recording
     * manager.
     */
    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        switch (key) {
        case RECORDING_MOTION_SPEED:
            mRecordingManager.setRecordingMotionSpeed(value);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    /**
     * Clicks only ever stop a recording; starting goes through onTouch and the record key. A click
     * on a dimmed button, or before the first counted second, does nothing but still returns true,
     * and clicks on other views return false.
     */
    @Override
    public boolean onClick(GLView view) {
        boolean result = true;
        if (view.getTag() == 1) {
            if (!mBaseMenuController.isDimmed(1)) {
                if (isStopRecordingAvailable()) {
                    stopRecording();
                    SamsungAnalyticsLogUtil.sendSALog("0203",
                            SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTime()));
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Passes false to enableSwVdis on the connection info before the camera connects for this
     * mode.
     */
    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        connectionInfo.enableSwVdis(false);
    }

    /**
     * Builds the indicator group, hidden, sized to hold the icon, the recorded time and the
     * seconds count. Widths come from the text size times the font scale. For example, an icon of
     * 30, a time text 100 wide and " ()" 20 wide give a count text 120 wide and a group 250 wide.
     */
    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, BaseMenuController baseMenuController, MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;

        if (!Feature.DEVICE_TABLET) {
            mIndicatorTextSize = REC_INDICATOR_TEXT_SIZE;
        } else {
            mIndicatorTextSize = REC_INDICATOR_TEXT_SIZE_TABLET;
        }

        float fontScale = mCameraContext.getFontScale();
        float recTimeTextWidth = RecordingUtil.getHMSFormatStringWidth(mIndicatorTextSize * fontScale);
        float systemTimeTextWidth = recTimeTextWidth + Util.getStringWidth(" ()", mIndicatorTextSize * fontScale);
        float recTimeGroupWidth = RECORDING_REC_ICON_SIZE + recTimeTextWidth + systemTimeTextWidth;
        float recTimeTextHeight = (RECORDING_REC_TIME_TEXT_HEIGHT * fontScale);
        // Centres the text vertically: a group 60 high and text 40 high give Y = 10.
        float recTimeTextY = (RECORDING_REC_TIME_GROUP_HEIGHT - recTimeTextHeight) / 2;

        mIndicatorRecTimeGroup = new GLViewGroup(glContext, 0, 0, recTimeGroupWidth, RECORDING_REC_TIME_GROUP_HEIGHT);
        mIndicatorRecTimeGroup.setRotatable(true);
        mIndicatorRecTimeGroup.setClipping(false);
        mIndicatorRecTimeGroup.setVisibility(4);

        // The icon is centred vertically in the same way.
        float recIconY = (RECORDING_REC_TIME_GROUP_HEIGHT - RECORDING_REC_ICON_SIZE) / 2.0f;

        mIndicatorRecIcon = new GLImage(glContext, 0, recIconY, RECORDING_REC_ICON_SIZE, RECORDING_REC_ICON_SIZE, true, R.drawable.camera_hyper_ic_hyper);
        mIndicatorRecIcon.setVisibility(4);

        // In right-to-left locales the two texts swap places: the count sits right after the icon
        // and the recorded time after the count, and the count string puts its space after the
        // closing parenthesis.
        if (Util.isLocaleRTL()) {
            mIndicatorRecTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X  + systemTimeTextWidth, recTimeTextY, recTimeTextWidth, recTimeTextHeight, RecordingUtil.convertToHMSFormat(0), mIndicatorTextSize * fontScale);
        } else {
            mIndicatorRecTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X, recTimeTextY, recTimeTextWidth, recTimeTextHeight, RecordingUtil.convertToHMSFormat(0), mIndicatorTextSize * fontScale);
        }
        mIndicatorRecTimeText.setTextFont(Util.getRobotoRegular());
        mIndicatorRecTimeText.setAlign(1, 2);
        mIndicatorRecTimeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mIndicatorRecTimeText.setShadowVisibility(false);

        if (Util.isLocaleRTL()) {
            mIndicatorSystemTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X , recTimeTextY, systemTimeTextWidth, recTimeTextHeight, "(" + RecordingUtil.convertToHMSFormat(0) + ") ", mIndicatorTextSize * fontScale);
        } else {
            mIndicatorSystemTimeText = new GLText(glContext, RECORDING_REC_TIME_TEXT_POS_X + recTimeTextWidth, recTimeTextY, systemTimeTextWidth, recTimeTextHeight, " (" + RecordingUtil.convertToHMSFormat(0) + ")", mIndicatorTextSize * fontScale);
        }
        mIndicatorSystemTimeText.setTextFont(Util.getRobotoRegular());
        mIndicatorSystemTimeText.setAlign(1, 2);
        mIndicatorSystemTimeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH, RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mIndicatorSystemTimeText.setShadowVisibility(false);

        mIndicatorRecTimeGroup.addView(mIndicatorRecIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorRecTimeText);
        mIndicatorRecTimeGroup.addView(mIndicatorSystemTimeText);

        viewLayout.addView(mIndicatorRecTimeGroup);
    }

    /**
     * Returns true for any face array without reading it.
     */
    @Override
    public boolean onFaceDetection(@NonNull Rect[] faces) {
        return true;
    }

    /**
     * An active recording is stopped when stopping is allowed and cancelled otherwise; when idle
     * or prepared, the button is just undimmed. Listeners are then removed and clear() drops the
     * handler, so onActivate must run again before the next recording.
     */
    @Override
    public void onInactivate() {
        mBaseMenuController.resetCenterView();
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        } else {
            mBaseMenuController.setDim(1, false);
        }

        mEngine.getCallbackManager().setFaceDetectionListener(null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);

        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.RECORDING_MOTION_SPEED, this);
        mRecordingManager.unregister();

        clear();

    }

    /**
     * While control is unavailable, every key is swallowed. The record key returns false only when
     * idle or prepared; during a recording it falls through to the camera, centre and enter keys,
     * which are consumed here without any action. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.v(TAG, "Recording control is not available at this moment, ignore key down event");
            return result;
        }
        switch (keyCode) {
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED) {
                break;
            }
            // falls through
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            return result;
        default:
            break;
        }

        result = false;
        return result;
    }

    /**
     * Key-down on the button view is never handled; the action happens on key-up.
     */
    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        return false;
    }

    /**
     * Centre or enter on the button starts a recording when idle or prepared, or stops one once
     * stopping is allowed. A null view or unavailable control returns true, and anything else
     * returns false.
     */
    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        boolean result = true;
        if (view == null) {
            return result;
        }
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.v(TAG, "Recording control is not available at this moment, ignore key up event");
            return result;
        }
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            if(view.getTag() == 1){
                if (isStartRecordingAvailable()) {
                    startRecording();
                    return result;
                }else if (isStopRecordingAvailable()) {
                    stopRecording();
                    return result;
                }
            }
            break;
        default:
            break;
        }
        result = false;
        return result;
    }

    /**
     * Back and record stop an active recording when allowed, and are consumed during any recording
     * even when the stop is refused; when idle or prepared they fall through to false. Camera,
     * centre and enter are always consumed without action.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.v(TAG, "Recording control is not available at this moment, ignore key up event");
            return result;
        }
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
            if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                if (isStopRecordingAvailable()) {
                    stopRecording();
                }
                return result;
            }
            break;
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
            if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                if (isStopRecordingAvailable()) {
                    stopRecording();
                }
                return result;
            }
            break;
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
            return result;
        default:
            break;
        }

        result = false;
        return result;
    }

    @Override
    public void onPictureSaved() {

    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    /**
     * Starts a recording only when the button is not dimmed, its animation has finished and the
     * state is idle or prepared; returns whether it started.
     */
    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        boolean result = false;
        if (!mBaseMenuController.isDimmed(1) && mBaseMenuController.isAnimationFinished(1)) {
            if (isStartRecordingAvailable()) {
                startRecording();
                result = true;
            }
        }
        return result;
    }

    /**
     * On start, view 1044 is disabled and an analytics log is sent with the motion speed. On stop
     * or cancel, the layout is restored and the manager prepares the next recording while the
     * camera runs. The button's dim then follows isRecordingRestricted and its title goes back to
     * record, replacing the dim set by stopRecording or cancelRecording.
     */
    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        switch (event) {
        case RECORD_STARTED:
            mBaseMenuController.disableView(1044);
            SamsungAnalyticsLogUtil.setSAScreenId("152");
            SamsungAnalyticsLogUtil.sendSALog("1503",
                    Integer.toString(mCameraSettings.getRecordingMotionSpeed()));
            break;
        case RECORD_STOPPED:
            mBaseMenuController.enableView(1044);
            // The progress wheel is ended only on a normal stop, not on a cancel.
            if(mBaseMenuController.isShutterProgressWheelVisible()){
                mBaseMenuController.endShutterProgressWheel();
            }
            updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
            if (mCameraContext.isRunning()) {
                mRecordingManager.prepareVideoRecording();
            }
            mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
            mBaseMenuController.getView(1).setTitle(mCameraContext.getContext().getString(R.string.record));
            SamsungAnalyticsLogUtil.setSAScreenId("151");

            break;
        case RECORD_CANCELLED:
            mBaseMenuController.enableView(1044);
            updateRecordingLayout(RecordingManager.RecordingCommand.CANCEL_RECORDING);
            if (mCameraContext.isRunning()) {
                mRecordingManager.prepareVideoRecording();
            }
            mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
            mBaseMenuController.getView(1).setTitle(mCameraContext.getContext().getString(R.string.record));
            SamsungAnalyticsLogUtil.setSAScreenId("151");

            break;
        default:
            break;
        }
    }

    /**
     * Shows a toast, then stops or cancels through onStopRecordingRequested; the max file size
     * path runs the same steps inline.
     */
    @Override
    public void onRecordingMaxDurationReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit, 1).show();
        this.onStopRecordingRequested();
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_file_size_limit, 1).show();
        if (isStopRecordingAvailable()) {
            stopRecording();
        } else {
            cancelRecording();
        }
    }

    /**
     * Only a change to restricted ends a recording; a change back to unrestricted does nothing
     * here.
     */
    @Override
    public void onRecordingRestricted(boolean isRestricted) {
        if (isRestricted) {
            this.onStopRecordingRequested();
        }
    }

    /**
     * A tick with elapsed time 0 is treated as the start: the icon and the group are shown with
     * zeroed texts and the seconds timer starts. Later ticks only rewrite the recorded time from
     * the elapsed milliseconds.
     */
    @Override
    public void onRecordingTick(long elapsedTime, long fileSize) {
        Log.d(TAG, "onRecordingTick : elapsedTime = " + elapsedTime + ", fileSize = " + fileSize);
        if (elapsedTime == 0) {
            mIndicatorRecIcon.setVisibility(0);
            showRecordingTimeIndicator();
            startSystemTimeTick();
        } else {
            updateRecordingTimeIndicator(elapsedTime);
        }
    }

    @Override
    public boolean onShutterKeyCanceled() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    /**
     * Cancel and finish of the shutter timer make the same two base-menu calls.
     */
    @Override
    public void onShutterTimerCanceled() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    /**
     * Starts recording directly, without checking isStartRecordingAvailable.
     */
    @Override
    public void onShutterTimerCaptureTriggered() {
        Log.d(TAG, "onShutterTimerCaptureTriggered");
        startRecording();
    }

    @Override
    public void onShutterTimerFinished() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    /**
     * Opens the countdown menu only when it is not already active; the menu returned by showMenu
     * is cast to TimerCountingMenu and becomes the timer's event listener, and view 1024 is
     * hidden.
     */
    @Override
    public void onShutterTimerStarted() {
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mEngine.getShutterTimerManager().setTimerEventListener((TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT));
            mBaseMenuController.hideView(1024);
        }
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent event) {
    }

    /**
     * Sends the current motion speed and a metering mode to the camera before preview; later speed
     * changes reach the recording manager through onCameraSettingChanged instead.
     */
    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_RECORDING_MOTION_SPEED_MODE, MakerParameter.getRecordingMotionSpeed(mCameraSettings.getRecordingMotionSpeed()));
        makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_METERING_MODE, MakerParameter.getTaltaVia(1));
    }

    /**
     * Stopping needs at least one counted second and available control; requests that come earlier
     * cancel the recording instead.
     */
    @Override
    public void onStopRecordingRequested() {
        if (isStopRecordingAvailable()) {
            stopRecording();
        } else {
            cancelRecording();
        }
    }

    /**
     * Turns touches on the undimmed button into record key down, up and cancel calls on the camera
     * context, but only while the state is idle or prepared; touches during a recording return
     * false.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean result = false;
        if (view.getTag() == 1) {
            if (!mBaseMenuController.isDimmed(1)) {
                if (isStartRecordingAvailable()) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        result = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                        result = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_MEDIA_RECORD);
                        result = true;
                        break;
                    default:
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Tags the saved video's database values with recording_mode "5" and returns false.
     */
    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        values.put("recording_mode", "5");
        return false;
    }

    @Override
    public void onVideoSaved() {
    }

    /**
     * Switches to the recording layout before asking the manager to start, then shows stop as the
     * button title; focus moves to the button only when touch exploration is off. No state check
     * is made here; callers other than onShutterTimerCaptureTriggered check
     * isStartRecordingAvailable first.
     */
    @Override
    public void startRecording() {
        updateRecordingLayout(RecordingManager.RecordingCommand.START_RECORDING);
        mRecordingManager.startAfTrigger();
        mRecordingManager.startVideoRecording();
        mBaseMenuController.getView(1).setTitle(mCameraContext.getContext().getString(R.string.stop));
        if(!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mBaseMenuController.requestFocus(1);
        }
    }

    /**
     * Returns at once if control is unavailable. The recorded time is set from the manager's total
     * before stopping, so the final value is shown. The count then stops, the icon hides, the
     * button dims until RECORD_STOPPED, and the manager stops.
     */
    @Override
    public void stopRecording() {
        Log.d(TAG, "stopRecording");
        if (!mRecordingManager.isRecordingControlAvailable()) return;
        updateRecordingTimeIndicator(mRecordingManager.getTotalRecordingTime());
        synchronized (this) {
            if (mSystemTimeScheduler != null) {
                mSystemTimeScheduler.cancel();
                mSystemTimeScheduler = null;
                mSystemTime = 0;
            }
        }
        mIndicatorRecIcon.setVisibility(4);
        mBaseMenuController.setDim(1, true);
        mRecordingManager.resetAfTrigger();
        mRecordingManager.stopVideoRecording();
    }

    /**
     * Clears any pending hide first, so at most one is queued; changes visibility only while the
     * state is RECORDING.
     */
    private void blinkRecIconIndicator(boolean isShow) {
        mRecordingProgressHandler.removeMessages(RECORDING_MSG_BLINK_INDICATOR_REC_ICON);

        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) {
            if (isShow) {
                mIndicatorRecIcon.setVisibility(0);
            } else {
                mIndicatorRecIcon.setVisibility(4);
            }
        }
    }

    /**
     * Removes every pending message, clears the handler's weak reference and drops the handler;
     * onActivate creates a new one.
     */
    private void clear() {
        mRecordingProgressHandler.removeCallbacksAndMessages(null);
        mRecordingProgressHandler.clear();
        mRecordingProgressHandler = null;
    }

    private boolean isStartRecordingAvailable() {
        return (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED);
    }

    /**
     * Stopping needs at least one second counted by the timer; for example, 0.7 s into a recording
     * mSystemTime is still 0, so this returns false.
     */
    private boolean isStopRecordingAvailable() {
        if (mSystemTime < 1) {
            return false;
        }
        return mRecordingManager.isRecordingControlAvailable();
    }

    /**
     * Resets both texts to zero before showing the group, fading it in unless
     * Feature.LOW_PERFORMANCE_RECORDING_VI is set.
     */
    private void showRecordingTimeIndicator() {
        mIndicatorRecTimeText.setText(RecordingUtil.convertToHMSFormat(0));
        mIndicatorSystemTimeText.setText(" (" + RecordingUtil.convertToHMSFormat(0) + ")");
        if (!Feature.LOW_PERFORMANCE_RECORDING_VI) {
            startRecordingTimeIndicatorShowAnimation(mIndicatorRecTimeGroup);
        } else {
            mIndicatorRecTimeGroup.setVisibility(0);
        }
    }

    /**
     * Runs on the timer thread each second: shows the icon now and posts the hide 500 ms later to
     * the main-looper handler.
     */
    private void startRecIconIndicatorBlinking() {
        blinkRecIconIndicator(true);
        mRecordingProgressHandler.sendEmptyMessageDelayed(RECORDING_MSG_BLINK_INDICATOR_REC_ICON, BLINK_REC_INDICATOR_INTERVAL);
    }

    private void startRecordingTimeIndicatorShowAnimation(GLViewGroup viewGroup) {
        if (mTextAnimation == null) {
            mTextAnimation = new AlphaAnimation(0.0f, 1.0f);
            mTextAnimation.setDuration(250);
        }

        viewGroup.setAnimation(mTextAnimation);
        viewGroup.setVisibility(0);
        viewGroup.startAnimation();
    }

    /**
     * The first tick fires one second after the start and then every second at a fixed rate. The
     * task holds its own timer and updates only while that timer is still current and the camera
     * runs, so a cancelled timer stops changing the display.
     */
    private void startSystemTimeTick() {
        Log.v(TAG, "startSystemTimeTick : elapsedTime = " + mSystemTime);

        final Timer timer = new Timer();
        mSystemTimeScheduler = timer;
        mSystemTimeScheduler.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (CalneLia.this) {
                    if (timer == mSystemTimeScheduler && mCameraContext.isRunning()) {
                        // Pre-increment, so the first tick shows one second.
                        updateSystemTimeIndicator(++mSystemTime);
                        startRecIconIndicatorBlinking();
                    }
                }
            }
        }, 1000, 1000);
    }

    /**
     * START collapses menus, hides menu views, runs the mode-to-recording animation and sets the
     * group's position for rotations 0, 90 and 270. STOP and CANCEL hide the group and run the
     * reverse animation. IDLE shows the menu views, dims the button by restriction, and hides the
     * group and icon while leaving both texts visible inside the group.
     */
    private void updateRecordingLayout(RecordingManager.RecordingCommand cmd) {
        Log.d(TAG, "updateRecordingLayout : cmd = " + cmd.toString());

        switch (cmd) {
        case START_RECORDING:
            mMenuManager.collapseMenu();
            mBaseMenuController.hideView(-450);
            mBaseMenuController.startShootingModeToRecordingAnimation(CommandId.SHOOTING_MODE_HYPER_LAPSE, false, mBaseMenuController.getView(1));

            float recTimeTextWidth = RecordingUtil.getHMSFormatStringWidth(mIndicatorTextSize * mCameraContext.getFontScale());
            float systemTimeTextWidth = recTimeTextWidth + Util.getStringWidth(" ()", mIndicatorTextSize * mCameraContext.getFontScale());
            // This width leaves out the icon, unlike the one in onCreateView; each position below
            // adds or subtracts the icon size separately.
            float recTimeGroupWidth = recTimeTextWidth + systemTimeTextWidth;

            // Landscape Y centres the text width in the preview: preview top 100, height 1800 and
            // width 220 give 100 + (1800-220)/2 = 890.
            float recTimeLandscapeY = mCameraContext.getPreviewLayoutRect().top + (mCameraContext.getPreviewLayoutRect().height() - (recTimeGroupWidth)) / 2.0f;

            if (!Feature.DEVICE_TABLET) {
                // Portrait X centres the texts and shifts left by the icon: screen width 1080,
                // width 220 and icon 30 give (1080-220)/2 - 30 = 400.
                mIndicatorRecTimeGroup.setLeftTop(Surface.ROTATION_0,
                        ((SCREEN_WIDTH - recTimeGroupWidth) / 2.0f) - RECORDING_REC_ICON_SIZE, RECORDING_REC_TIME_GROUP_POS_Y);

                // Rotation 90 sets the corner Y past the text run plus the icon, while 270 sets it
                // before the run by the icon size and adds the text height to X.
                mIndicatorRecTimeGroup.setLeftTop(Surface.ROTATION_90,
                        RECORDING_REC_TIME_GROUP_LANDSCAPE_POS_X, RECORDING_REC_ICON_SIZE + recTimeLandscapeY + recTimeGroupWidth);

                mIndicatorRecTimeGroup.setLeftTop(Surface.ROTATION_270,
                        RECORDING_REC_TIME_GROUP_LANDSCAPE_POS_X + RECORDING_REC_TIME_TEXT_HEIGHT, recTimeLandscapeY - RECORDING_REC_ICON_SIZE);
            } else {
                mIndicatorRecTimeGroup.setLeftTop(Surface.ROTATION_0,
                        ((SCREEN_WIDTH - recTimeGroupWidth) / 2.0f) - RECORDING_REC_ICON_SIZE, RECORDING_REC_TIME_GROUP_POS_Y_TABLET);

                // On tablets, the landscape X centres the group height inside the landscape band
                // measured from the screen edge; a band of 80 and a group of 60 add (80-60)/2 =
                // 10. Y centres on the full screen height, not on the preview.
                mIndicatorRecTimeGroup.setLeftTop(Surface.ROTATION_90,
                        SCREEN_WIDTH - RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN_LANDSCAPE - (RECORDING_REC_TIME_GROUP_HEIGHT_LANDSCAPE) + ((RECORDING_REC_TIME_GROUP_HEIGHT_LANDSCAPE - RECORDING_REC_TIME_GROUP_HEIGHT) / 2.0f),
                        ((SCREEN_HEIGHT_FULL + recTimeGroupWidth) / 2.0f) + RECORDING_REC_ICON_SIZE);

                mIndicatorRecTimeGroup.setLeftTop(Surface.ROTATION_270,
                        RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN_LANDSCAPE + RECORDING_REC_TIME_GROUP_HEIGHT_LANDSCAPE - ((RECORDING_REC_TIME_GROUP_HEIGHT_LANDSCAPE - RECORDING_REC_TIME_GROUP_HEIGHT) / 2.0f),
                        ((SCREEN_HEIGHT_FULL - recTimeGroupWidth) / 2.0f) - RECORDING_REC_ICON_SIZE);
            }
            break;
        case STOP_RECORDING:
        case CANCEL_RECORDING:
            mIndicatorRecTimeGroup.setVisibility(4);
            mBaseMenuController.enableView(32);
            mBaseMenuController.showView(-1);
            mBaseMenuController.startRecordingToShootingModeAnimation(CommandId.SHOOTING_MODE_HYPER_LAPSE, mBaseMenuController.getView(1));
            break;
        case IDLE:
            mBaseMenuController.showView(-1);
            mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
            mIndicatorRecTimeGroup.setVisibility(4);
            mIndicatorRecIcon.setVisibility(4);
            mIndicatorRecTimeText.setVisibility(0);
            mIndicatorSystemTimeText.setVisibility(0);
            break;
        default:
            break;
        }
    }

    /**
     * Truncates to whole seconds; for example, 61999 ms shows as 61 seconds.
     */
    private void updateRecordingTimeIndicator(long ms) {
        int seconds = (int) (ms / 1000);
        mIndicatorRecTimeText.setText(RecordingUtil.convertToHMSFormat(seconds));
    }

    private void updateSystemTimeIndicator(int sec) {
        mIndicatorSystemTimeText.setText(" (" + RecordingUtil.convertToHMSFormat(sec) + ")");
    }

    /**
     * Static, with a weak reference, so a queued message does not keep the mode instance alive; it
     * runs on the main looper, so the posted hides happen on the main thread.
     */
    private static class RecordingHandler extends Handler {
        private final WeakReference<CalneLia> mCalneLia;

        public RecordingHandler(CalneLia calneLia) {
            super(Looper.getMainLooper());
            mCalneLia = new WeakReference<>(calneLia);
        }

        @Override
        public void handleMessage(Message msg) {
            // After clear() or garbage collection the reference is null and messages are ignored;
            // a hide also happens only while the state is RECORDING.
            CalneLia calneLia = mCalneLia.get();
            if (calneLia != null) {
                if (calneLia.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) {
                    switch (msg.what) {
                    case RECORDING_MSG_BLINK_INDICATOR_REC_ICON:
                        calneLia.blinkRecIconIndicator(false);
                        break;
                    default:
                        break;
                    }
                }
            }
        }

        /**
         * Clears the weak reference so messages still queued find no instance.
         */
        private void clear() {
            mCalneLia.clear();
        }
    }
}
