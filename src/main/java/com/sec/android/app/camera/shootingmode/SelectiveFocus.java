/*
 * Runs a camera shooting mode that takes a post-processing capture and shows its progress first on
 * a two-step bar and then on the shutter progress wheel. onCreateView builds the bar and stores
 * the menu controller that onActivate then uses, so the view must be created before activation.
 * onActivate registers this object for database-update and face-detection events, installs the
 * out-focus callback and a local broadcast receiver; onInactivate removes these and resets the UI.
 * A shutter release hands the capture to the engine, and the callback's onShutter sets
 * mIsWaitingCaptureResult, which gates later progress and result events until reset clears it. UI
 * work from callbacks is posted to a main-looper handler.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLNinePatch;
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
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.widget.CameraToast;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements several listener interfaces so one instance can be registered with the engine, its
 * callback manager and the camera context. It keeps the context and settings passed to the
 * constructor and reads them throughout.
 */
class SelectiveFocus implements ShootingMode, CameraSettings.CameraSettingChangedListener,
        Engine.DBUpdateListener, CameraContext.HrmShutterListener, CallbackManager.FaceDetectionListener {
    private static final String TAG = "SelectiveFocus";

    /**
     * Number of steps in the capture progress bar. It sizes the bar's width and is the upper bound
     * that setCaptureProgress accepts.
     */
    private static final int MAX_IMAGE_COUNT = 2;

    /**
     * Screen size and bar dimensions are read from GLContext once, when the instance is built.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE = (int) GLContext.getDimension(
            R.dimen.selective_focus_capture_progressbar_bottom_padding_landscape);
    private final int CAPTURE_PROGRESSBAR_BOTTOM_PADDING_PORTRAIT = (int) GLContext.getDimension(
            R.dimen.selective_focus_capture_progressbar_bottom_padding_portrait);
    private final int CAPTURE_PROGRESSBAR_STEP_WIDTH = (int) GLContext.getDimension(
            R.dimen.selective_focus_capture_progressbar_step_width);
    private final int CAPTURE_PROGRESSBAR_STEP_HEIGHT = (int) GLContext.getDimension(
            R.dimen.selective_focus_capture_progressbar_step_height);
    private final int CAPTURE_PROGRESSBAR_STEP_GAP = (int) GLContext.getDimension(
            R.dimen.selective_focus_capture_progressbar_step_gap);

    private Engine mEngine = null;
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerCountingMenu = null;
    /**
     * Out-focus callbacks post their UI work here so it runs on the main thread; onInactivate
     * drops anything still queued.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private GLViewGroup mCaptureProgressBarGroup = null;
    /**
     * Parallel lists indexed by step: mIsProgressStepOn records whether each step shows the
     * primary drawable, so setCaptureProgress only swaps drawables whose state changes.
     */
    private ArrayList<GLNinePatch> mProgressStep = new ArrayList<>();
    private ArrayList<Boolean> mIsProgressStepOn = new ArrayList<>();

    /**
     * True from onShutter until reset. Progress and result callbacks that arrive while it is false
     * are ignored.
     */
    private boolean mIsWaitingCaptureResult = false;
    /**
     * Set only by a result with error code 0, and cleared by the next onDBUpdatePrepared after it
     * tags the record.
     */
    private boolean mIsSefRequired = false;
    /**
     * Refreshed by every face-detection callback. Heart-rate shutter triggers are ignored while it
     * is false.
     */
    private boolean mIsFaceDetected = false;
    private int mProgressBarWidth = 0;
    private int mProgressBarHeight = 0;

    SelectiveFocus(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void onActivate(Engine engine) {
        // The engine must be stored first, because enableEngineEventListener and the callback
        // setup below dereference it.
        mEngine = engine;
        // Starts with the bar hidden, then recomputes the placements that depend on the current
        // preview rect, which may differ from when the view was created.
        hideCaptureLayout();
        updateCaptureLayout();
        enableEngineEventListener(true);
        mEngine.getCallbackManager().setOutFocusEventCallback(mOutFocusEventCallback);
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_SELECTIVE_FOCUS);
        mBaseMenuController.getLanroRiaLayoutController().showShootingModeHelpText();
        mBaseMenuController.showView(-1);

        // Listens for camera-busy and cover attach/detach broadcasts. The receiver is unregistered
        // in onInactivate, or by itself on a busy error.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ERROR_CAMERA_BUSY");
        intentFilter.addAction("camera.action.COVER_ATTACHED");
        intentFilter.addAction("camera.action.COVER_DETACHED");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
        // The heart-rate shutter is armed only for facing 0 with the feature flag on, and
        // setHrmSensor also requires the HRM shutter setting to be 1.
        if (mCameraSettings.getCameraFacing() == 0 && Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
            setHrmSensor(true);
        }
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, BaseMenuController baseMenuController,
                             MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;

        // Offset between the screen's vertical centre and the preview's centre. Subtracting it
        // makes the index 1 and 3 placements follow the preview. For example, a screen height of
        // 2000 with preview centerY 900 gives 1000 - 900 = 100.
        float previewLayoutMargin = ((float) SCREEN_HEIGHT / 2) - (mCameraContext.getPreviewLayoutRect().centerY());

        // Width covers every step plus one trailing gap each. For example, a step of 40 and a gap
        // of 8 give (40 + 8) * 2 = 96.
        mProgressBarWidth = (CAPTURE_PROGRESSBAR_STEP_WIDTH + CAPTURE_PROGRESSBAR_STEP_GAP) * MAX_IMAGE_COUNT;
        mProgressBarHeight = CAPTURE_PROGRESSBAR_STEP_HEIGHT;
        mCaptureProgressBarGroup = new GLViewGroup(glContext, 0, 0, mProgressBarWidth, mProgressBarHeight);
        mCaptureProgressBarGroup.setVisibility(4);
        mCaptureProgressBarGroup.setRotatable(true);
        // Index 0 centres the bar horizontally and pads it up from the bottom. For example, a
        // screen width of 1080 and a bar width of 96 give a left of (1080 - 96) / 2 = 492.
        mCaptureProgressBarGroup.setLeftTop(0,
                (SCREEN_WIDTH - mProgressBarWidth) / 2.0f,
                SCREEN_HEIGHT - mProgressBarHeight - CAPTURE_PROGRESSBAR_BOTTOM_PADDING_PORTRAIT);
        // The index 3 and 1 placements are recomputed the same way in updateCaptureLayout, so any
        // change here must be made there too.
        mCaptureProgressBarGroup.setLeftTop(3,
                mProgressBarHeight + CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE,
                (SCREEN_HEIGHT - mProgressBarWidth) / 2.0f - previewLayoutMargin);
        mCaptureProgressBarGroup.setLeftTop(1,
                SCREEN_WIDTH - mProgressBarHeight - CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE,
                mProgressBarWidth + ((SCREEN_HEIGHT - mProgressBarWidth) / 2.0f) - previewLayoutMargin);

        // Steps are laid out left to right at multiples of width plus gap. Each starts with the
        // background drawable and an off flag, which keeps both lists the same length and aligned
        // by index.
        for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
            mProgressStep.add(new GLNinePatch(glContext,
                    (CAPTURE_PROGRESSBAR_STEP_WIDTH + CAPTURE_PROGRESSBAR_STEP_GAP) * i, 0,
                    CAPTURE_PROGRESSBAR_STEP_WIDTH, CAPTURE_PROGRESSBAR_STEP_HEIGHT,
                    R.drawable.camera_progress_bg));
            mIsProgressStepOn.add(false);
            mCaptureProgressBarGroup.addView(mProgressStep.get(i));
        }

        viewLayout.addView(mCaptureProgressBarGroup);
    }

    @Override
    public void onDBUpdatePrepared(ContentValues contentValues, File file) {
        // Tags the record only once per successful result. Clearing the flag keeps later saves
        // untagged.
        if (mIsSefRequired) {
            contentValues.put("sef_file_type", 2112);
            mIsSefRequired = false;
        }
    }

    @Override
    public void onHrmShutterDetected() {
        // The heart-rate shutter fires a capture only if the latest face-detection callback
        // reported at least one face.
        if (mIsFaceDetected != true) {
            Log.d(TAG, "onHrmShutterDetected returned - face is not detected");
            return;
        }
        // Goes through the normal shutter path, so the in-progress capture check there applies
        // here too.
        onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
    }

    @Override
    public void onInactivate() {
        // Clears the callback and listeners first, then drops pending posted UI work. reset then
        // hides the bar and clears the waiting flag.
        mEngine.getCallbackManager().setOutFocusEventCallback(null);
        enableEngineEventListener(false);
        // Passing false always unregisters the heart-rate listener, whatever the setting.
        setHrmSensor(false);
        mHandler.removeCallbacksAndMessages(null);

        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }
        reset();
    }

    @Override
    public void onShutterTimerStarted() {
        // Shows the countdown menu and wires it as the timer listener only once. A repeated start
        // while that menu is active leaves it in place.
        if (mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT) == false) {
            mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
            mTimerCountingMenu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(mTimerCountingMenu);
        }
    }

    @Override
    public void onShutterTimerFinished() {
        mBaseMenuController.disableView(32);
        mBaseMenuController.enableView(192);
        mBaseMenuController.showView(256);
    }

    @Override
    public void onShutterTimerCanceled() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        // do nothing
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        // no action required
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        Log.v(TAG, "onShutterKeyReleased");
        boolean isConsumed;
        // While a capture is running, the release is consumed and nothing is sent to the engine.
        // Otherwise a post-processing capture is requested and the event is reported as not
        // consumed.
        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "onShutterKeyReleased : returned because capture is now in progress.");
            isConsumed = true;
        } else {
            mBaseMenuController.hideView(1024);
            mEngine.handleShutterReleased(captureMethod,
                    Engine.CaptureType.POST_PROCESSING_CAPTURE);
            isConsumed = false;
        }
        return isConsumed;
    }

    @Override
    public boolean onShutterKeyCanceled() {
        // no action required
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        // no action required
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public void onPictureSaved() {
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        // no action required
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        // no action required
    }

    @Override
    public void onSingleCaptureEvent(CaptureEvent event) {
        // no action required
    }

    @Override
    public boolean onFaceDetection(@NonNull Rect[] faces) {
        // Any non-empty face array counts as detected, and an empty array clears the flag.
        mIsFaceDetected = (faces.length > 0);
        return false;
    }

    private void enableEngineEventListener(boolean enable) {
        // Passing null unregisters. This is called with true from onActivate and with false from
        // onInactivate.
        mEngine.setPrepareDBUpdateListener(enable ? this : null);
        mEngine.getCallbackManager().setFaceDetectionListener(enable ? this : null);
    }

    private void setHrmSensor(boolean enable) {
        // A call with false, or with true while the HRM shutter setting is not 1, unregisters, so
        // an enable request can also end in an unregister.
        if (enable && mCameraSettings.getHrmShutter() == 1) {
            mCameraContext.registerHrmShutterListener(this);
        } else {
            mCameraContext.unregisterHrmShutterListener();
        }
    }

    private void showCaptureLayout() {
        mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
        mCaptureProgressBarGroup.setVisibility(0);
    }

    private void hideCaptureLayout() {
        mCaptureProgressBarGroup.setVisibility(4);
    }

    /**
     * Returns the mode to idle. It clears the waiting flag so late callbacks are ignored, hides
     * the bar, stops the shutter wheel and releases the system key events requested at capture
     * index 0.
     */
    private void reset() {
        mIsWaitingCaptureResult = false;
        hideCaptureLayout();
        mBaseMenuController.endShutterProgressWheel();
        mCameraContext.requestSystemKeyEvents(false);
    }

    /**
     * Only the index 1 and 3 placements depend on the preview rect. Index 0 depends on screen and
     * bar size alone, so it keeps the value set in onCreateView.
     */
    private void updateCaptureLayout() {
        float previewLayoutMargin = ((float) SCREEN_HEIGHT / 2) - (mCameraContext.getPreviewLayoutRect().centerY());
        mCaptureProgressBarGroup.setLeftTop(1,
                SCREEN_WIDTH - mProgressBarHeight - CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE,
                mProgressBarWidth + ((SCREEN_HEIGHT - mProgressBarWidth) / 2.0f) - previewLayoutMargin);
        mCaptureProgressBarGroup.setLeftTop(3,
                mProgressBarHeight + CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE,
                (SCREEN_HEIGHT - mProgressBarWidth) / 2.0f - previewLayoutMargin);
        mCaptureProgressBarGroup.updateLayout();
    }

    private void setCaptureProgress(int progress) {
        // Values from 0 to MAX_IMAGE_COUNT are accepted and others are ignored. Steps below
        // progress turn on and the rest turn off. For example, progress 1 with both steps off
        // turns step 0 on and leaves step 1 as it is, while progress 0 turns every step off.
        if (progress < 0 || progress > MAX_IMAGE_COUNT) {
            return;
        }
        for (int i = 0; i < mProgressStep.size(); i++) {
            if (i < progress && mIsProgressStepOn.get(i) == false) {
                mProgressStep.get(i).setNinePatch(R.drawable.camera_progress_primary);
                mProgressStep.get(i).setVisibility(0, true);
                mIsProgressStepOn.set(i, true);
            } else if (i >= progress && mIsProgressStepOn.get(i) == true) {
                mProgressStep.get(i).setNinePatch(R.drawable.camera_progress_bg);
                mProgressStep.get(i).setVisibility(0, true);
                mIsProgressStepOn.set(i, false);
            }
        }
        mBaseMenuController.hideView(-449);
        mBaseMenuController.getLanroRiaLayoutController().hideShootingModeHelpText();
        showCaptureLayout();
    }

    private void showOutFocusErrorToast(int errorCode) {
        // Codes -1 to -3 each show their own message with duration 1000. Code -4 reuses the -2
        // message with duration 0. Any other code, including 0, shows nothing.
        switch (errorCode) {
            case -1:
                CameraToast.makeText(mCameraContext, R.string.selective_focus_error_af, 1000).show();
                break;
            case -2:
                CameraToast.makeText(mCameraContext, R.string.selective_focus_error_inf, 1000).show();
                break;
            case -3:
                CameraToast.makeText(mCameraContext, R.string.selective_focus_error_segmentation, 1000).show();
                break;
            case -4:
                CameraToast.makeText(mCameraContext, R.string.selective_focus_error_inf, 0).show();
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.ERROR_CAMERA_BUSY":
                    // On a camera-busy error the receiver unregisters itself, so no later cover
                    // events reach this mode.
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    break;
                case "camera.action.COVER_ATTACHED":
                    // Cover events matter only for facing 0. Attaching shows the guide dialog
                    // unless the stored preference (default true) turns it off, then disarms the
                    // heart-rate shutter. Detaching re-arms it, subject to the setting check in
                    // setHrmSensor.
                    if (mCameraSettings.getCameraFacing() == 0) {
                        boolean isAttachedPopupEnabled = SharedPreferencesHelper.loadPreferences(context,
                                "hrm_sensor_capture_unavailable_guide_popup_enabled", true);
                        if (isAttachedPopupEnabled) {
                            mCameraContext.showCameraDialog(
                                    CameraContext.DialogId.UNAVAILABLE_HRM_CAPTURE_GUIDE,
                                    mCameraContext.getContext().getString(R.string.warning_msg),
                                    mCameraContext.getContext().getString(R.string.hrm_shutter_unavailable_toast_popup));
                        }
                        setHrmSensor(false);
                    }
                    break;
                case "camera.action.COVER_DETACHED":
                    if (mCameraSettings.getCameraFacing() == 0) {
                        setHrmSensor(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private MakerInterface.OutFocusEventCallback mOutFocusEventCallback = new MakerInterface.OutFocusEventCallback() {
        @Override
        public void onProgress(int completeCount) {
            Log.i(TAG, "onProgress : " + completeCount);
            // Progress is ignored unless onShutter has marked a capture as pending.
            if (!mIsWaitingCaptureResult) {
                Log.w(TAG, "onProgress : returned because it is not waiting to complete capture.");
                return;
            }
            mHandler.post(() -> {
                // A count of 0 switches from the step bar to the shutter progress wheel, and later
                // counts advance the wheel.
                if (completeCount == 0) {
                    hideCaptureLayout();
                    mBaseMenuController.showView(-1);
                    mBaseMenuController.startShutterProgressWheel();
                } else {
                    mBaseMenuController.setShutterProgress(completeCount);
                }
            });
        }

        @Override
        public void onOutFocusCaptureResult(@NonNull File jpegFile, int errorCode) {
            Log.v(TAG, "onOutFocusCaptureResult - file path : "
                    + jpegFile.getPath() + ", error code : " + errorCode);
            if (!mIsWaitingCaptureResult) {
                Log.w(TAG, "onOutFocusCaptureResult : returned because it is not waiting to complete capture.");
                return;
            }
            // The JPEG goes to the engine whatever the error code. Only code 0 arms mIsSefRequired
            // for the next onDBUpdatePrepared.
            mEngine.processPicture(jpegFile.getPath());
            mIsSefRequired = (errorCode == 0);

            mHandler.post(() -> {
                // If the mode was deactivated before this post ran, the UI is left alone, since
                // onInactivate has already reset it.
                if (mCameraContext.isShootingModeActivated() == false) {
                    return;
                }
                if (errorCode != 0) {
                    showOutFocusErrorToast(errorCode);
                }
                reset();
                mBaseMenuController.showView(-1);
            });
        }

        @Override
        public void onShutter(@Nullable Long id) {
            Log.v(TAG, "onShutter");

            // When the camera is not running, the capture is cancelled and the waiting flag stays
            // false, so later progress and result callbacks are ignored.
            if (!mCameraContext.isRunning()) {
                Log.w(TAG, "onShutter : capture request is interrupted because camera is not running.");
                mEngine.cancelCapture(Engine.CaptureType.POST_PROCESSING_CAPTURE);
                return;
            }
            mEngine.handleShutterEvent(Engine.CaptureType.POST_PROCESSING_CAPTURE);
            mIsWaitingCaptureResult = true;

            // A touch-focused AE/AF state is reset once the shutter fires.
            if (mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED) {
                mEngine.getAeAfManager().resetAeAfAwb();
            }

            mCameraContext.playCameraSound(CameraContext.SoundId.SINGLE_SHUTTER, 0);
            mHandler.post(() -> mCameraContext.getVisualInteractionProvider().startShutterAnimation());
        }

        @Override
        public void onCaptureProgress(int index, int total) {
            Log.v(TAG, "onCaptureProgress - current: " + index);
            mHandler.post(() -> {
                        // The first capture index requests system key events, which reset releases
                        // again. Every index updates the step bar, and indexes above
                        // MAX_IMAGE_COUNT are dropped by setCaptureProgress.
                        if (index == 0) {
                            mCameraContext.requestSystemKeyEvents(true);
                        }
                        setCaptureProgress(index);
                    }
            );
        }

        @Override
        public void onError(int error) {
            Log.e(TAG, "onError : " + error);

            // Cancels without checking mIsWaitingCaptureResult. The posted work plays the shutter
            // sound, shows the toast for the code, resets and restores the views.
            mEngine.cancelCapture(Engine.CaptureType.POST_PROCESSING_CAPTURE);

            mHandler.post(() -> {
                mCameraContext.playCameraSound(CameraContext.SoundId.SINGLE_SHUTTER, 0);
                showOutFocusErrorToast(error);
                reset();
                mBaseMenuController.showView(-1);
            });
        }
    };
}
