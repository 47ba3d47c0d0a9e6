/*
 * Runs the live-focus video shooting mode: it records video while showing a blur-strength slider,
 * a guide text for the depth state reported by the camera, an autofocus button and a recording
 * timer. onCreateView builds the widgets and stores the menu controllers, so it must run before
 * onActivate, which binds the engine's recording manager and registers this object for bokeh,
 * preview, autofocus, face, shutter-timer and recording events. onInactivate undoes those
 * registrations and stops or cancels any active recording. Keys, buttons and the shutter timer all
 * reach the recorder through startRecording, pauseRecording, resumeRecording, stopRecording and
 * cancelRecording, each of which first calls updateRecordingLayout to switch the menu views; the
 * recording manager's events then finish the transition. Bokeh-state callbacks are throttled on a
 * main-looper handler, so a guide text normally stays up for one timeout before it is replaced.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ContentValues;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.LiveFocusGuide;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;
import com.sec.android.app.camera.widget.gl.SliderWidget;

public class LiveFocusVideo implements ShootingMode, MakerInterface.BokehInfoCallback,
        RecordingMode, RecordingManager.RecordingManagerEventListener, GLView.ClickListener,
        BaseMenuController.MainButtonClickListener, AeAfManager.AutoFocusEventListener,
        CallbackManager.FaceDetectionListener, MenuBase.OnHideListener, Engine.PreviewEventListener,
        Engine.ShutterTimerManager.ShutterTimerCaptureTriggerListener {

    private static final String TAG = "LiveFocusVideo";

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    /**
     * These final fields are computed once, when the instance is constructed, so GLContext must
     * already report screen size and dimensions at that point.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * Used only as the ripple diameter; it reads the same dimension as CAF_BUTTON_SIZE.
     */
    private final float CAF_BUTTON_DIAMETER = GLContext.getDimension(R.dimen.recording_cafbutton_size);
    private final float CAF_BUTTON_SIZE = GLContext.getDimension(R.dimen.recording_cafbutton_size);
    /**
     * Centres the button horizontally: with a 1080-pixel screen and a 120-pixel button, x = (1080
     * - 120) / 2 = 480.
     */
    private final float CAF_BUTTON_POS_X = (SCREEN_WIDTH - CAF_BUTTON_SIZE) / 2;
    /**
     * Puts the button so its bottom edge sits the bottom margin above the wide-ratio preview top:
     * y = preview top - margin - button size.
     */
    private final float CAF_BUTTON_POS_Y = GLContext.getDimension(R.dimen.wide_ratio_preview_top) -
            GLContext.getDimension(R.dimen.recording_cafbutton_bottom_margin) - CAF_BUTTON_SIZE;
    /**
     * In resizable mode the button is centred vertically inside the button background height and
     * then pushed down by the multi-window margin.
     */
    private final float CAF_BUTTON_MULTI_WINDOW_POS_Y =
            (GLContext.getDimension(R.dimen.recording_cafbutton_background_height) - CAF_BUTTON_SIZE) / 2 +
                    GLContext.getDimension(R.dimen.recording_cafbutton_multi_window_y_margin);
    /**
     * Created only when continuous AF during recording is supported; otherwise it stays null,
     * which showCafButton and hideCafButton check before touching it.
     */
    private GLButton mCafButton;

    /**
     * Set in onActivate; every method that uses mEngine or mRecordingManager assumes activation
     * has already happened.
     */
    private Engine mEngine = null;
    private RecordingManager mRecordingManager = null;
    /**
     * Both menu fields are set in onCreateView, which is why onCreateView has to precede
     * onActivate.
     */
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;

    /**
     * Built in makeVideoBokehSlider, hidden while recording and shown again by the IDLE and stop
     * layouts.
     */
    private SliderWidget mVideoBokehSlider = null;

    /**
     * Map a bokeh effect type to the settings key that stores its blur level; makeVideoBokehSlider
     * fills each with a single entry for effect type 1, and facing 0 uses the front array, any
     * other facing the back array.
     */
    private final SparseArray<CameraSettingsBase.Key> mFrontVideoBokehEffectKeyArray = new SparseArray<>();
    private final SparseArray<CameraSettingsBase.Key> mBackVideoBokehEffectKeyArray = new SparseArray<>();

    /**
     * Started on the first recording tick (elapsed time 0) and stopped by the stop and cancel
     * layout.
     */
    private RecordingTimerIndicator mRecordingTimerIndicator;

    /**
     * NONE is the initial and reset value; it hides the guide and selects the longer entering
     * delay. The other values are compared with the state delivered by the bokeh callback.
     */
    private static final int BOKEH_STATE_NONE = -1;
    private static final int BOKEH_STATE_SUCCESS = 0;
    private static final int BOKEH_STATE_ERROR_INVALID_DEPTH = 1;

    private static final int BOKEH_STATE_ERROR_DISTANCE_TOO_FAR = 11;

    private static final int BOKEH_STATE_ERROR_DISTANCE_TOO_CLOSE = 12;

    private static final int BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION = 31;

    /**
     * Delays in milliseconds for the guide runnable: the entering delay applies after a NONE
     * update, the shorter one after any other state.
     */
    private static final int DELAY_TIME_LIVE_FOCUS_GUIDE_TEXT_TIMEOUT = 1000;
    private static final int DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT = 2000;

    private LiveFocusGuide mLiveFocusGuide = null;

    private int mCurrentBokehState = BOKEH_STATE_NONE; //This variable is used to record the bokeh state that
                                                        // the guide is displaying.

    private int mRequestedBokehState = BOKEH_STATE_NONE; //This variable is used to record the last bokeh state that
                                                          // is requested by the condition detection.

    private boolean mIsLiveFocusVideoGuideTimerExpired = false;

    /**
     * Bound to the main looper, so the posted bokeh updates and the guide runnable run on the same
     * thread and never overlap.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Fires one timeout after the last guide update; if a different state was requested meanwhile
     * it shows that state, which schedules the runnable again, otherwise it marks the timer
     * expired so the next callback may update the guide at once.
     */
    private Runnable mUpdateGuideTextRunnable = () -> {
        if (mCurrentBokehState != mRequestedBokehState) {
            updateLiveFocusVideoGuide(mRequestedBokehState);
        } else {
            mIsLiveFocusVideoGuideTimerExpired = true;
        }
    };

    /**
     * Only stores the context and settings; widgets are created later in onCreateView and the
     * engine is bound in onActivate.
     */
    LiveFocusVideo(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void cancelRecording() {
        Log.v(TAG, "cancelRecording");

        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_STOPPING) {
            Log.w(TAG, "return cancelRecording - record is already stopping");
            return;
        }

        updateRecordingLayout(RecordingManager.RecordingCommand.CANCEL_RECORDING);

        mBaseMenuController.setDim(1, true);
        mRecordingManager.resetAfTrigger();
        mRecordingManager.cancelVideoRecording();
    }

    @Override
    public boolean isSnapShotAvailable() {
        // Snapshots during recording are not offered in this mode, so the snapshot button handler
        // does nothing.
        return false;
    }

    @Override
    public void onActivate(Engine engine) {
        // Resetting the current state to NONE makes the later updateLiveFocusVideoGuide call hide
        // the guide and arm the runnable with the 2000 ms entering delay; listeners and callbacks
        // are enabled last, after the layout is in place.
        mEngine = engine;
        mCurrentBokehState = BOKEH_STATE_NONE;
        mRecordingManager = engine.getRecordingManager();
        mRecordingManager.register(this);
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO);
        mBaseMenuController.setMainButtonClickListener(this);

        // View 1 is the main button; this class sets its title to record here and in
        // onRecordingEvent, and to stop in startRecording.
        GLButton centerButton = (GLButton) mBaseMenuController.getView(1);
        centerButton.setTitle(mCameraContext.getContext()
                .getString(R.string.record));
        updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);
        // Moves the slider to the stored blur level for the current facing and effect type.
        refreshVideoBokehSlider();

        updateLiveFocusVideoGuide(mCurrentBokehState);
        enableEngineEventListener(true);
        enableEngineCallbacks(true);
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Swallows every touch while the recording manager reports that controls are unavailable,
        // so no touch action can interrupt a recording transition.
        boolean isConsumed = false;

        if (!mRecordingManager.isRecordingControlAvailable()) {
            isConsumed = true;
        }

        return isConsumed;
    }

    @Override
    public void onBokehInfoChanged(@Nullable Long timeStamp,
            @NonNull MakerInterface.BokehInfoCallback.BokehInfo bokehInfo) {
        // Null states are ignored, and so is every callback while actively recording; a paused
        // recording still updates the requested state.
        if (bokehInfo.getBokehState() != null) {
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) {
                return;
            }

            // The update is posted to the main-looper handler and re-checks that the mode is still
            // active, since the callback may arrive after deactivation.
            mHandler.post( () -> {
                if (mCameraContext.isShootingModeActivated()) {
                    Log.i(TAG, "onBokehInfoChanged : " + bokehInfo.getBokehState());
                    int bokehState = bokehInfo.getBokehState();

                    if (mRequestedBokehState != bokehState) {
                        mRequestedBokehState = bokehState;
                    }

                    // Updates immediately only once the timer has expired. Example: with the timer
                    // expired, state 11 is shown at once; state 12 arriving 300 ms later is only
                    // stored; at 1000 ms the runnable sees 12 differs from 11 and shows 12; at
                    // 2000 ms the states match and the timer is marked expired.
                    if (mIsLiveFocusVideoGuideTimerExpired && mCurrentBokehState != mRequestedBokehState) {
                        updateLiveFocusVideoGuide(mRequestedBokehState);
                    }
                }
            });
        }
    }

    /**
     * Passing null detaches this object from the bokeh callback; onInactivate calls this with
     * false.
     */
    private void enableEngineCallbacks(boolean enable) {
        mEngine.getCallbackManager().setBokehInfoCallback(enable ? this : null);
    }

    /**
     * Registers or removes this object as the preview, autofocus, shutter-timer and face-detection
     * listener in one step, so activation and deactivation stay symmetric.
     */
    private void enableEngineEventListener(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }

        mEngine.getAeAfManager().setAutoFocusEventListener(enable ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
        mEngine.getCallbackManager().setFaceDetectionListener(enable ? this : null);
    }

    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    @Override
    public boolean onClick(GLView view) {
        // Tapping the autofocus button resets AE, AF and AWB and hides the button until touch AF
        // locks focus again.
        if (view.equals(mCafButton)) {
            Log.d(TAG, "onClick : mCafButton");

            mEngine.getAeAfManager().resetAeAfAwb();
            mCafButton.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        // The picture size is derived from the camcorder resolution and the camera facing, so it
        // follows the chosen video resolution.
        int width = CameraResolution.getCamcorderSnapshotWidthFeature(mCameraSettings.getCameraFacing(),
                Resolution.getResolution(mCameraSettings.getCamcorderResolution()));
        int height = CameraResolution.getCamcorderSnapshotHeightFeature(mCameraSettings.getCameraFacing(),
                Resolution.getResolution(mCameraSettings.getCamcorderResolution()));

        Size pictureSize = new Size(width, height);

        connectionInfo.setPictureSize(pictureSize);
    }

    @Override
    public void onContinuousAfFocused() {
        hideCafButton();
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, BaseMenuController baseMenuController,
            MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;

        // Rotation is turned off in resizable mode and is applied to the button's rotation, pivot
        // and rotate animation together.
        boolean isGUIRotatable = (!mCameraSettings.isResizableMode());

        mRecordingTimerIndicator = new RecordingTimerIndicator(mCameraContext);
        viewLayout.addView(mRecordingTimerIndicator);

        if (Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
            mCafButton = new GLButton(glContext, 0f, 0f, R.drawable.camera_record_af_lock,
                    R.drawable.camera_record_af_lock_pressed, 0, 0);
            if (mCameraSettings.isResizableMode()) {
                mCafButton.moveBaseLayoutAbsolute(CAF_BUTTON_POS_X, CAF_BUTTON_MULTI_WINDOW_POS_Y);
            } else {
                mCafButton.moveBaseLayoutAbsolute(CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y);
            }

            mCafButton.setMute(true);
            mCafButton.setClickListener(this);
            mCafButton.setRotatable(isGUIRotatable);
            mCafButton.setCenterPivot(isGUIRotatable);
            mCafButton.setRotateAnimation(isGUIRotatable);
            mCafButton.updateLayout();
            mCafButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
            mCafButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
            // The button starts hidden; it is shown only by showCafButton during recording after
            // touch AF.
            mCafButton.setVisibility(View.INVISIBLE);

            viewLayout.addView(mCafButton);
        }

        // The slider must exist before onActivate, which refreshes it.
        makeVideoBokehSlider();
        viewLayout.addView(mVideoBokehSlider);

        mLiveFocusGuide = new LiveFocusGuide(mCameraContext);
        viewLayout.addView(mLiveFocusGuide);
    }

    @Override
    public boolean onFaceDetection(@NonNull Rect[] rects) {
        // Always reports face detection as handled, so detected faces are not passed on further by
        // this mode.
        return true;
    }

    @Override
    public void onHide(MenuBase menuBase) {
        //do nothing
    }

    @Override
    public void onInactivate() {
        // While a recording is active it is stopped when at least one second has been recorded and
        // cancelled otherwise; when idle or prepared, view 1 is simply undimmed.
        mBaseMenuController.resetCenterView();

        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        } else {
            mBaseMenuController.setDim(1, false);
        }

        // Listeners are removed after the stop or cancel request has been issued.
        mRecordingManager.unregister();
        enableEngineCallbacks(false);
        enableEngineEventListener(false);

        hideCafButton();
        mVideoBokehSlider.setVisibility(View.INVISIBLE);
        // Drops any pending guide runnable so the guide is not updated after the mode is left.
        mHandler.removeCallbacks(mUpdateGuideTextRunnable);
        mLiveFocusGuide.setVisibility(View.INVISIBLE);
        mBaseMenuController.setMainButtonClickListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While controls are unavailable every key is consumed. The record key is consumed during
        // an active recording and returns false when idle or prepared; centre, camera and enter
        // keys are always consumed on key down.
        boolean isEventConsumed = true;

        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.w(TAG, "Recording control is not available at this moment, ignore key down event");
            return isEventConsumed;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                    return isEventConsumed;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                return isEventConsumed;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isEventConsumed = true;

        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.w(TAG, "Recording control is not available at this moment, ignore key up event");
            return isEventConsumed;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
                return isEventConsumed;

            case KeyEvent.KEYCODE_MEDIA_RECORD:
            case KeyEvent.KEYCODE_BACK:
                Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
                if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                    if (isStopRecordingAvailable()) {
                        stopRecording();
                    }
                    return isEventConsumed;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onPauseButtonClick() {
        boolean isConsumed = false;

        if (isPauseRecordingAvailable()) {
            pauseRecording();
            if (mCameraSettings.getCameraFacing() == 0) {
                SamsungAnalyticsLogUtil.sendSALog("2081", 1L);
            } else {
                SamsungAnalyticsLogUtil.sendSALog("2078", 1L);
            }
            isConsumed = true;
        }

        return isConsumed;
    }

    @Override
    public void onPictureSaved() {
        //do nothing
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        //do nothing
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        boolean isConsumed = false;

        if (!mBaseMenuController.isDimmed(1)
                && mBaseMenuController.isAnimationFinished(1)) {

            if (isStartRecordingAvailable()) {
                startRecording();
                if (mCameraSettings.getCameraFacing() == 0) {
                    SamsungAnalyticsLogUtil.sendSALog("2080",
                            String.valueOf(mCameraSettings.getFrontVideoBokehEffectType()));
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("2074",
                            String.valueOf(mCameraSettings.getBackVideoBokehEffectType()));
                }
                isConsumed = true;
            }
        }
        return isConsumed;
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent recordingEvent) {
        switch (recordingEvent) {
            // Stopped and cancelled events restore the shooting layout, reset AE/AF/AWB, prepare
            // the next recording if the camera is still running, and undim view 1 unless recording
            // is restricted.
            case RECORD_CANCELLED:
            case RECORD_STOPPED:
                updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
                mEngine.getAeAfManager().resetAeAfAwb();
                hideCafButton();
                if (mCameraContext.isRunning()) {
                    mRecordingManager.prepareVideoRecording();
                }
                mBaseMenuController.setDim(1,
                        mRecordingManager.isRecordingRestricted());
                mBaseMenuController.getView(1).setTitle(mCameraContext.getContext()
                        .getString(R.string.record));
                break;
            case RECORD_STARTED:
                // After a touch AF request or lock at start, the autofocus button is shown unless
                // the focus mode is 0.
                if (mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED
                        || mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED) {
                    if (mCameraSettings.getFocusMode() == 0) {
                        break;
                    }
                    showCafButton();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit,
                1).show();

        onStopRecordingRequested();
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        // An attach-mode size limit stops the recording; otherwise, where supported, the recorder
        // stops and restarts into a new file; in every other case the recording stops.
        if (mCameraContext.getCameraSettings().isAttachVideoMode() &&
                mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            CameraToast.makeText(mCameraContext, R.string.attach_video_reach_size_limit,
                    1).show();
            stopRecording();
        } else if (mRecordingManager.isStopAndRestartRecordingAvailable()) {
            CameraToast.makeText(mCameraContext,
                    mCameraContext.getContext().getString(R.string.video_reach_4g_and_restart_recording, "4GB"),
                    1).show();
            mRecordingManager.stopAndRestartVideoRecording(false);
        } else {
            stopRecording();
        }
    }

    @Override
    public void onRecordingRestricted(boolean isRecordingRestricted) {
        // Only a change to restricted stops the recording; lifting the restriction does nothing
        // here.
        if (isRecordingRestricted) {
            onStopRecordingRequested();
        }
    }

    @Override
    public void onRecordingTick(long recordingTime, long fileSize) {
        Log.d(TAG, "onRecordingTick : elapsedTime=" + recordingTime + ", fileSize=" + fileSize);
        // Elapsed time 0 marks the first tick, which starts the indicator with the time limit;
        // later ticks only update the shown time.
        if (recordingTime == 0) {
            mRecordingTimerIndicator.start(mRecordingManager.isRecordingTimeLimited(),
                    mRecordingManager.getMaxRecordingTimeLimitInSecond());
        } else {
            mRecordingTimerIndicator.updateRecordingTime(recordingTime,
                    mRecordingManager.getMaxRecordingTimeLimitInSecond());
        }
    }

    @Override
    public boolean onResumeButtonClick() {
        boolean isConsumed = false;

        // Resuming is refused unless the recorder is paused.
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PAUSED) {
            Log.w(TAG, "Return resumeRecording - wrong recording state");
            return isConsumed;
        }

        resumeRecording();
        if (mCameraSettings.getCameraFacing() == 0) {
            SamsungAnalyticsLogUtil.sendSALog("2081", 0L);
        } else {
            SamsungAnalyticsLogUtil.sendSALog("2078", 0L);
        }
        isConsumed = true;

        return isConsumed;
    }

    @Override
    public boolean onShutterKeyCanceled() {
        //do nothing
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        //do nothing
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        //do nothing
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        Log.v(TAG, "onShutterKeyReleased : captureMethod=" + captureMethod);
        return true;
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent event) {
        //do nothing
    }

    @Override
    public void onSnapshotButtonClick() {
        //do nothing
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        //do nothing
    }

    @Override
    public void onStartPreviewCompleted() {
        // do nothing
    }

    @Override
    public void onStopButtonClick() {
        // Stopping needs at least one second of recording; a shorter recording is left running and
        // only logged.
        if (isStopRecordingAvailable()) {
            stopRecording();
            if (mCameraSettings.getCameraFacing() == 0) {
                SamsungAnalyticsLogUtil.sendSALog("2082");
            } else {
                SamsungAnalyticsLogUtil.sendSALog("2079");
            }
        } else {
            Log.d(TAG, "return stopRecording - recordingTime = " + mRecordingManager.getCurrentRecordingFileTimeInSecond());
        }
    }

    @Override
    public void onSwitchButtonClick() {
        //do nothing
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues contentValues) {
        // Adds the HDR10 flag to the video's database values; returning false leaves the rest of
        // the save to the caller.
        contentValues.put("is_hdr10_video", mRecordingManager.isHdr10RecordingEnabled());
        return false;
    }
    @Override
    public void onVideoSaved() {
        //do nothing
    }

    @Override
    public void onStopRecordingRequested() {
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE
                && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }
    }

    @Override
    public void onTouchAfFocused() {
        // Acts only when touch AF recording is supported, the mode is active and the engine is
        // previewing, and not in focus mode 0; the autofocus button appears only during recording
        // or pause, and not while the zoom slider is showing.
        if (Feature.SUPPORT_RECORDING_TOUCH_AF
                && mCameraContext.isShootingModeActivated() && mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            if (mCameraSettings.getFocusMode() == 0) {
                return;
            }
            mBaseMenuController.getPreviewOverlayLayoutController().showRecordingAfLockedIndicator();

            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING
                    || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PAUSED) {
                if (mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
                    return;
                }
                showCafButton();
            }
        }
    }

    @Override
    public void startRecording() {
        Log.v(TAG, "startRecording");

        mBaseMenuController.setCurrentMode(2);

        updateRecordingLayout(RecordingManager.RecordingCommand.START_RECORDING);
        mRecordingManager.startVideoRecording();

        // Update Record key title.
        mBaseMenuController.getView(1).setTitle(mCameraContext.getContext()
                .getString(R.string.stop));
    }

    @Override
    public void stopRecording() {
        Log.v(TAG, "stopRecording");

        // The timer shows the final total time before the stop request, and view 1 stays dimmed
        // until the stopped event in onRecordingEvent undims it.
        mRecordingTimerIndicator.updateRecordingTime(mRecordingManager.getTotalRecordingTime(),
                mRecordingManager.getMaxRecordingTimeLimitInSecond());

        mBaseMenuController.setDim(1, true);
        mRecordingManager.stopVideoRecording();
    }

    private String getLiveFocusGuideText(int guideState) {
        // Maps a bokeh error state to its guide string; the invalid-depth text differs for facing
        // 0, and any unlisted state falls back to the general guide text.
        boolean enableFrontLenGuide = (mCameraSettings.getCameraFacing() == 0);

        switch (guideState) {
            case BOKEH_STATE_ERROR_INVALID_DEPTH:
                return mCameraContext.getContext()
                        .getString(
                                enableFrontLenGuide ? R.string.live_focus_front_length_guide
                                        : R.string.dual_portrait_guide_text);

            case BOKEH_STATE_ERROR_DISTANCE_TOO_CLOSE:
                return mCameraContext.getContext()
                        .getString(R.string.dual_portrait_too_close);

            case BOKEH_STATE_ERROR_DISTANCE_TOO_FAR:
                return mCameraContext.getContext()
                        .getString(R.string.dual_portrait_too_far);

            case BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION:
                return mCameraContext.getContext()
                        .getString(R.string.dual_portrait_low_light);

            default:
                return mCameraContext.getContext()
                        .getString(R.string.dual_portrait_guide_text);
        }
    }

    private void hideCafButton() {
        // Checks visibility first so the log line and the visibility change happen only on a real
        // change.
        if (mCafButton != null && mCafButton.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "hideCafButton");
            mCafButton.setVisibility(View.INVISIBLE);
        }
    }

    // The back camera with torch flash on does not need the low light guide
    private boolean isLowLightConditionGuideNotRequired() {
        // True only for facing 1 with flash value 1 or 2.
        return mCameraSettings.getCameraFacing() == 1 &&
                (mCameraSettings.getFlash() == 2 || mCameraSettings.getFlash() == 1);
    }

    private boolean isPauseRecordingAvailable() {
        // Returns false for any recording shorter than one second; at one second or more it defers
        // to the recorder's control availability.
        return (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1) ? false :
                mRecordingManager.isRecordingControlAvailable();
    }

    private boolean isStartRecordingAvailable() {
        // Starting is allowed only from the idle or prepared state, which excludes recording,
        // paused and stopping.
        return (mRecordingManager.getRecordingState() ==
                RecordingManager.RecordingState.IDLE) ||
                (mRecordingManager.getRecordingState() ==
                        RecordingManager.RecordingState.RECORD_PREPARED);
    }

    private boolean isStopRecordingAvailable() {
        return (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1) ? false :
                mRecordingManager.isRecordingControlAvailable();
    }

    private void makeVideoBokehSlider() {
        // The slider is centred horizontally and placed above the bottom baseline: y = baseline -
        // spacing - (title height + slider height).
        final float NORMAL_PREVIEW_BOTTOM_BASELINE =
                GLContext.getScreenHeightPixelsExceptNavigation()
                - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);

        final float BEAUTY_SLIDER_TOTAL_WIDTH =
                GLContext.getDimension(R.dimen.beauty_slider_widget_width);

        final float BEAUTY_SLIDER_TOTAL_HEIGHT =
                GLContext.getDimension(R.dimen.slider_widget_title_height) +
                GLContext.getDimension(R.dimen.slider_widget_slider_height);

        final float MARGIN =
                GLContext.getDimension(R.dimen.live_focus_spacing_between_slider_and_list);


        final float VIDEO_BOKEH_SLIDER_POS_X =
                (GLContext.getScreenWidthPixels() - BEAUTY_SLIDER_TOTAL_WIDTH)/2;
        final float VIDEO_BOKEH_SLIDER_POS_Y =
                NORMAL_PREVIEW_BOTTOM_BASELINE - MARGIN - BEAUTY_SLIDER_TOTAL_HEIGHT;

        String title =
                mCameraContext.getContext().getString(
                        R.string.bokeh_effect_blur);

        // Only effect type 1 has a key; the slider listener, refresh and logging all look up keys
        // through these arrays.
        mBackVideoBokehEffectKeyArray.put(1, CameraSettingsBase.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        mFrontVideoBokehEffectKeyArray.put(1, CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);

        // The number of slider steps comes from an integer resource.
        mVideoBokehSlider =  new SliderWidget(mCameraContext, VIDEO_BOKEH_SLIDER_POS_X, VIDEO_BOKEH_SLIDER_POS_Y,
                BEAUTY_SLIDER_TOTAL_WIDTH, BEAUTY_SLIDER_TOTAL_HEIGHT, title,
                GLContext.getInteger(R.integer.live_focus_blur_level_num_of_step));
        // Each slider change is written straight to the blur setting for the current facing and
        // effect type.
        mVideoBokehSlider.setSliderChangeListener((slidervalue) -> {
            CameraSettingsBase.Key key;

            if (mCameraSettings.getCameraFacing() == 0) {
                key = mFrontVideoBokehEffectKeyArray.get(mCameraSettings.getFrontVideoBokehEffectType());
            } else {
                key = mBackVideoBokehEffectKeyArray.get(mCameraSettings.getBackVideoBokehEffectType());
            }

            mCameraSettings.setSettingValue(key, slidervalue);
        });

        // Logs the final blur value when the finger lifts or the gesture is cancelled, once per
        // drag rather than per step; returning false reports the touch as not consumed.
        mVideoBokehSlider.setTouchListener((glView, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP ||
                    motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                sendSALogForVideoBokehSlider();
            }

            return false;
        });

        // Stays hidden until the IDLE layout or the stop layout shows it.
        mVideoBokehSlider.setVisibility(View.INVISIBLE);

    }
    /**
     * Updates the timer to its pause icon and collapses menus before pausing the recorder.
     */
    private void pauseRecording() {
        Log.v(TAG, "pauseRecording");
        updateRecordingLayout(RecordingManager.RecordingCommand.PAUSE_RECORDING);
        mRecordingManager.pauseVideoRecording();
    }

    /**
     * Reads the stored blur level through the same facing and effect-type lookup as the slider
     * listener, so the slider matches the saved setting.
     */
    private void refreshVideoBokehSlider() {
        Log.v(TAG, "refreshVideoBokehSlider");

        boolean isFrontlen = (mCameraSettings.getCameraFacing() == 0);

        int lensEffectType = isFrontlen ? mCameraSettings.getFrontVideoBokehEffectType() :
                mCameraSettings.getBackVideoBokehEffectType();

        CameraSettingsBase.Key key = isFrontlen ? mFrontVideoBokehEffectKeyArray.get(lensEffectType) :
                mBackVideoBokehEffectKeyArray.get(lensEffectType);

        mVideoBokehSlider.refresh(mCameraSettings.getSettingValue(key));
    }

    private void resumeRecording() {
        Log.v(TAG, "resumeRecording");
        // Audio focus is requested before the recorder resumes.
        mCameraContext.requestTransientAudioFocus();

        updateRecordingLayout(RecordingManager.RecordingCommand.RESUME_RECORDING);
        mRecordingManager.resumeVideoRecording();
    }

    private void sendSALogForVideoBokehSlider() {
        boolean isFrontlen = (mCameraSettings.getCameraFacing() == 0);

        CameraSettingsBase.Key key;
        if (isFrontlen) {
            key = mFrontVideoBokehEffectKeyArray.get(mCameraSettings.getFrontVideoBokehEffectType());
        } else {
            key = mBackVideoBokehEffectKeyArray.get(mCameraSettings.getBackVideoBokehEffectType());
        }
        // The event id is looked up from the settings key and the current blur level is sent as
        // its value.
        int value = mCameraContext.getCameraSettings().getSettingValue(key);

        SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getEventIdByCameraSetting(key),
                String.valueOf(value));
    }

    private void showCafButton() {
        // Acts only when the button exists and is invisible, so repeated calls are harmless.
        if (mCafButton != null && mCafButton.getVisibility() == View.INVISIBLE) {
            Log.d(TAG, "showCafButton");
            mCafButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateLiveFocusVideoGuide(int liveFocusGuideState) {
        // Skipped entirely while the camera is not running, leaving the current state and timer
        // untouched.
        if(!mCameraContext.isRunning()) {
            return;
        }

        Log.v(TAG, "updateLiveFocusGuide : " + liveFocusGuideState);

        // Low light with the back camera and flash value 1 or 2 is treated as success, so the
        // guide is hidden.
        if (liveFocusGuideState == BOKEH_STATE_ERROR_LOW_LIGHT_CONDITION && isLowLightConditionGuideNotRequired()) {
            Log.w(TAG, "updateLiveFocusGuide : low light condition state is considered as ready state, " +
                       "when torch flash is enabled");
            liveFocusGuideState = BOKEH_STATE_SUCCESS;
        }

        // Success and NONE hide the guide; every other state shows its text through the guide's
        // toast.
        switch (liveFocusGuideState) {
            case BOKEH_STATE_SUCCESS:
            case BOKEH_STATE_NONE:
                mLiveFocusGuide.setVisibility(View.INVISIBLE);
                break;

            default:
                mLiveFocusGuide.updateToast(getLiveFocusGuideText(liveFocusGuideState), false);
                break;
        }
        // Recording the shown state and clearing the expired flag makes later callbacks wait for
        // the runnable rather than update at once.
        mCurrentBokehState = liveFocusGuideState;
        mIsLiveFocusVideoGuideTimerExpired = false;

        // Example: a NONE update waits 2000 ms before the runnable checks for a newer state; any
        // other state waits 1000 ms.
        int delay = (liveFocusGuideState == BOKEH_STATE_NONE) ? DELAY_TIME_LIVE_FOCUS_ENTERING_TEXT_TIMEOUT :
                DELAY_TIME_LIVE_FOCUS_GUIDE_TEXT_TIMEOUT;

        // Removing the pending runnable first keeps a single timer armed, counted from the latest
        // update.
        mHandler.removeCallbacks(mUpdateGuideTextRunnable);
        mHandler.postDelayed(mUpdateGuideTextRunnable, delay);
    }

    /**
     * Switches menus, slider, guide and timer for each recording command; view ids and masks are
     * passed as they stand to the base menu controller.
     */
    private void updateRecordingLayout(RecordingManager.RecordingCommand recordingCommand) {
        Log.d(TAG, "updateRecordingLayout : cmd=" + recordingCommand.toString());

        switch (recordingCommand) {
            // Starting collapses menus, disables and hides controls, animates into recording, and
            // hides the slider and guide.
            case START_RECORDING:
                mMenuManager.collapseMenu();
                mBaseMenuController.disableView(1056);
                mBaseMenuController.hideView(-460);
                mBaseMenuController.startShootingModeToRecordingAnimation(CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO, true,
                        mBaseMenuController.getView(1),
                        mBaseMenuController.getView(2));
                mVideoBokehSlider.setVisibility(View.INVISIBLE);
                mLiveFocusGuide.setVisibility(View.INVISIBLE);
                break;

            // Stop and cancel animate back, re-enable controls, stop the timer, undim view 1
            // unless restricted, and show the slider and guide again.
            case STOP_RECORDING:
            case CANCEL_RECORDING:
                mBaseMenuController.startRecordingToShootingModeAnimation(CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO,
                        mBaseMenuController.getView(1),
                        mBaseMenuController.getView(2));
                mBaseMenuController.enableView(1056);
                mBaseMenuController.showView(-2049);
                mRecordingTimerIndicator.hideIcon();
                mRecordingTimerIndicator.stop();
                mBaseMenuController.setDim(1,
                        mRecordingManager.isRecordingRestricted());
                mVideoBokehSlider.setVisibility(View.VISIBLE);
                mLiveFocusGuide.setVisibility(View.VISIBLE);
                // Re-showing the last shown state restarts the guide timer after recording.
                updateLiveFocusVideoGuide(mCurrentBokehState);

                break;

            case PAUSE_RECORDING:
                mRecordingTimerIndicator.showPauseIcon();
                mMenuManager.collapseMenu();
                break;

            case RESUME_RECORDING:
                mRecordingTimerIndicator.showResumeIcon();
                mMenuManager.collapseMenu();
                break;
            // IDLE shows the views, sets the dim state from the restriction and shows the slider
            // and guide, without changing the guide's state.
            case IDLE:
                mBaseMenuController.showView(-2049);
                mBaseMenuController.setDim(1,
                        mRecordingManager.isRecordingRestricted());
                mVideoBokehSlider.setVisibility(View.VISIBLE);
                mLiveFocusGuide.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    @Override
    public void onShutterTimerCanceled() {
        Log.d(TAG, "onShutterTimerCanceled");
        if (mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mMenuManager.hideMenu(MenuManager.MenuId.TIMER_COUNT);
        }
        mBaseMenuController.showView(448);
        mBaseMenuController.enableView(224);
        updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);
    }

    @Override
    public void onShutterTimerCaptureTriggered() {
        Log.d(TAG, "onShutterTimerCaptureTriggered");
        startRecording();
    }

    @Override
    public void onShutterTimerFinished() {
        Log.d(TAG, "onShutterTimerFinished");
        mBaseMenuController.showView(459);
        mBaseMenuController.enableView(192);
        mBaseMenuController.hideView(1024);
    }

    @Override
    public void onShutterTimerStarted() {
        Log.d(TAG, "onShutterTimerStarted");
        if (!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mEngine.getShutterTimerManager().setTimerEventListener((TimerCountingMenu)
                    mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT));
            mBaseMenuController.hideView(1024);
        }
    }
}
