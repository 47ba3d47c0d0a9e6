/*
 * Runs the video recording shooting mode. It turns key, button, timer and recording-manager events
 * into start, pause, resume, stop and cancel calls, and keeps the recording UI in step with the
 * recording state: the timer indicator, the optional progress bar, the continuous-AF button and
 * the front lens group. `onCreateView` must run before `onActivate`, because activation uses the
 * menu controller and menu manager stored there. `onActivate` registers this object with the
 * engine, the recording manager and the settings; `onInactivate` undoes the same registrations.
 * Setting changes that affect the stream are compared against cached values and collapse into one
 * posted reconnect runnable.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ContentValues;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLUtil;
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
import com.sec.android.app.camera.interfaces.ZoomSliderController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.FrontLensChangeGroup;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.RecordingProgressBar;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;

public class Video implements ShootingMode, RecordingMode, RecordingManager.RecordingManagerEventListener,
        Engine.ShutterTimerManager.ShutterTimerCaptureTriggerListener,
        GLView.ClickListener, BaseMenuController.MainButtonClickListener,
        AeAfManager.AutoFocusEventListener, CallbackManager.FaceDetectionListener, ZoomSliderController.ZoomSliderShowListener,
        CameraSettings.CameraSettingChangedListener, CameraContext.LayoutChangedListener,
        MenuBase.OnHideListener, Engine.PreviewEventListener, MenuBase.OnShowListener {
    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "Video";

    /**
     * Screen size is read once when the object is built, so later window-size changes reach layout
     * only through `onLayoutChanged` arguments.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    /**
     * Ripple diameter for the CAF button; on tablets it can differ from the drawn button size
     * chosen below.
     */
    private final float CAF_BUTTON_DIAMETER = GLContext.getDimension(R.dimen.recording_cafbutton_size);
    /**
     * Button edge length: tablets use their own dimension, other devices reuse the diameter value.
     */
    private final float CAF_BUTTON_SIZE = Feature.DEVICE_TABLET ? GLContext.getDimension(R.dimen.recording_cafbutton_size_tablet) : GLContext.getDimension(R.dimen.recording_cafbutton_size);
    /**
     * Centres the button horizontally; for example a 1080-pixel screen and a 120-pixel button give
     * x = (1080 - 120) / 2 = 480.
     */
    private final float CAF_BUTTON_POS_X = (SCREEN_WIDTH - CAF_BUTTON_SIZE) / 2;
    /**
     * On tablets the button sits at a fixed top margin. Elsewhere it sits above the wide-ratio
     * preview top, at previewTop - bottomMargin - size; for example 300 - 20 - 120 = 160.
     */
    private final float CAF_BUTTON_POS_Y = (Feature.DEVICE_TABLET ? GLContext.getDimension(R.dimen.recording_cafbutton_top_margin) :
                                                GLContext.getDimension(R.dimen.wide_ratio_preview_top) -
                                                GLContext.getDimension(R.dimen.recording_cafbutton_bottom_margin) - CAF_BUTTON_SIZE);
    /**
     * Vertical position used in resizable (multi-window) mode: the midpoint of background height
     * plus button size, pushed down by an extra margin. For example (200 + 120) / 2 + 10 = 170.
     */
    private final float CAF_BUTTON_MULTI_WINDOW_POS_Y = (GLContext.getDimension(R.dimen.recording_cafbutton_background_height) + CAF_BUTTON_SIZE)/2 + GLContext.getDimension(R.dimen.recording_cafbutton_multi_window_y_margin);

    /**
     * Supplied by the constructor; every UI, handler and dialog call goes through it.
     */
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    /**
     * Null until `onActivate` stores the engine, so engine-driven callbacks assume activation has
     * happened.
     */
    private Engine mEngine = null;
    /**
     * Created in `onCreateView`, but shown and fed sizes only when `isProgressBarRequired` holds
     * (attach mode with a size limit).
     */
    private RecordingProgressBar mProgressBar;
    /**
     * Shows elapsed time; started on the first recording tick, updated on later ticks and stopped
     * by the stop/cancel layout.
     */
    private RecordingTimerIndicator mRecordingTimerIndicator;
    /**
     * Parent group from `onCreateView`; the front lens group is added to it lazily.
     */
    private GLViewGroup mViewLayout = null;
    /**
     * Exists only when `SUPPORT_RECORDING_CONTINUOUS_AF` is on; `showCafButton` and
     * `hideCafButton` check for null.
     */
    private GLButton mCafButton;

    /**
     * Taken from the engine in `onActivate`; almost every state check reads its recording state.
     */
    private RecordingManager mRecordingManager = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;

    /**
     * Set only when an orientation change in resizable mode ends an active recording; the stop
     * event then reconnects instead of preparing the next recording, and clears the flag.
     */
    private boolean mIsWindowOrientationChanged = false;
    /**
     * Orientation last seen in resizable mode; seeded in `onActivate` and compared in
     * `onLayoutChanged`.
     */
    private int mLastWindowOrientation;

    /**
     * Cached result of `isFrontLensChangeAvailable`; `showFrontLensButton` checks it, so the group
     * stays hidden whenever this is false.
     */
    private boolean mIsFrontLensChangeAvailable = false;
    /**
     * Created on first need by `makeFrontLensButton` and reused afterwards.
     */
    private FrontLensChangeGroup mFrontLensChangeGroup = null;


    /**
     * Resolution last applied to the connection. A settings callback with a different value
     * triggers a reconnect, and `onConnectMakerPrepared` refreshes the cache.
     */
    @Deprecated
    private int mCurrentResolution = Resolution.getId(Feature.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION);

    /**
     * Cached stabilization value, used the same way as the resolution cache to detect a real
     * change before reconnecting.
     */
    @Deprecated
    private int mCurrentSuperSteady = 0;

    /**
     * Cached filter id; only a switch between 0 and non-zero causes a reconnect.
     */
    @Deprecated
    private int mVideoFilter = 0;

    /**
     * Cached back body-beauty type compared on each settings change.
     */
    @Deprecated
    private int mVideoBodyBeautyType = 0;

    /**
     * Whether video beauty level is non-zero; a reconnect happens only when this flips.
     */
    @Deprecated
    private boolean mIsVideoBeautySet = false;

    /**
     * Only stores collaborators; engine, menus and views are wired later by `onCreateView` and
     * `onActivate`.
     */
    Video(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    /**
     * Abandons the current recording. The layout is restored first, then the main button (view 1)
     * is dimmed, the AF trigger is reset and the manager is told to cancel. Mode 1 is restored
     * last, matching `startRecording`, which sets mode 2.
     */
    @Override
    public void cancelRecording() {
        Log.v(TAG, "cancelRecording");

        // A cancel arriving while a stop is already running would send a second teardown to the
        // manager, so it returns early.
        if(mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_STOPPING) {
            Log.w(TAG, "return cancelRecording - record is already stopping");
            return;
        }

        updateRecordingLayout(RecordingManager.RecordingCommand.CANCEL_RECORDING);
        mBaseMenuController.setDim(1, true);
        mRecordingManager.resetAfTrigger();
        mRecordingManager.cancelVideoRecording();

        mBaseMenuController.setCurrentMode(1);
    }

    /**
     * All of these conditions must hold: front wide camera supported, facing not 1, not simple or
     * resizable mode, stabilization not 1, not torch 2 while in mode 2, seamless zoom recording
     * allowed for the front resolution (checked with facing index 0), and no camera motor.
     * `mBaseMenuController` must already be set by `onCreateView`.
     */
    private boolean isFrontLensChangeAvailable() {
        return Feature.SUPPORT_FRONT_WIDE_CAMERA &&
                mCameraSettings.getCameraFacing() != 1 &&
                !mCameraSettings.isSimpleMode() &&
                !mCameraSettings.isResizableMode() &&
                mCameraSettings.getSuperVideoStabilization() != 1 &&
                (!(mCameraSettings.getTorch() == 2 && mBaseMenuController.getCurrentMode() == 2)) &&
                CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(0,
                        Resolution.getResolution(mCameraSettings.getFrontCamcorderResolution())) &&
                !Feature.SUPPORT_CAMERA_MOTOR_MANAGER;
    }

    /**
     * Delegates to the recording manager; used by the shutter path before taking a video snapshot.
     */
    @Override
    public boolean isSnapShotAvailable() {
        return mRecordingManager.isSnapshotAvailable();
    }

    /**
     * Wires this mode into the engine and UI. The listeners set here are cleared in
     * `onInactivate`, which needs the same camera facing so that the same settings keys are
     * unregistered.
     */
    @Override
    public void onActivate(Engine engine) {
        mEngine = engine;

        mRecordingManager = engine.getRecordingManager();
        // Registered before any layout update so that recording events and ticks from this point
        // reach this object.
        mRecordingManager.register(this);

        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_VIDEO);
        mBaseMenuController.setMainButtonClickListener(this);
        // Main button (view 1) is cast to `GLButton` and titled "record"; `startRecording`
        // retitles it "stop".
        GLButton button = (GLButton) mBaseMenuController.getView(1);
        button.setTitle(mCameraContext.getContext().getString(R.string.record));

        mEngine.getCallbackManager().setFaceDetectionListener(this);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(this);
        mEngine.registerPreviewEventListener(this);

        mEngine.getAeAfManager().setAutoFocusEventListener(this);

        // Facing 1 uses the back settings keys and only a hide listener on the back effects menu.
        // The other facing uses the front keys plus show and hide listeners, so the lens group can
        // be hidden while the front effects menu is open.
        if (mCameraSettings.getCameraFacing() == 1) {
            mCameraSettings.registerCameraSettingChangedListener(
                    CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, this);
            mCameraSettings.registerCameraSettingChangedListener(
                    CameraSettingsBase.Key.SUPER_VIDEO_STABILIZATION, this);
            // The filter key is watched only when filter recording via the video maker is
            // supported; `onInactivate` tests the same capability before unregistering.
            if (mEngine.getCapability().isFilterRecordingUsingVideoMakerSupported()) {
                mCameraSettings.registerCameraSettingChangedListener(
                        CameraSettingsBase.Key.BACK_VIDEO_FILTER, this);
            }
            if (Feature.SUPPORT_BODY_BEAUTY) {
                mCameraSettings.registerCameraSettingChangedListener(
                        CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, this);
            }
            if (Feature.SUPPORT_BACK_VIDEO_BEAUTY) {
                mCameraSettings.registerCameraSettingChangedListener(
                        CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, this);
            }
            mMenuManager.getMenu(MenuManager.MenuId.BACK_VIDEO_EFFECTS).setOnHideListener(this);
            // Highlights the effects quick-setting when any beauty, filter or body effect is
            // active, as computed by `isVideoEffectMenuEnabled`.
            mBaseMenuController.setQuickSettingItemHighlight(CommandId.BACK_VIDEO_EFFECTS_MENU, isVideoEffectMenuEnabled());
        } else {
            mCameraSettings.registerCameraSettingChangedListener(
                    CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, this);
            mCameraSettings.registerCameraSettingChangedListener(
                    CameraSettingsBase.Key.FRONT_SUPER_VIDEO_STABILIZATION, this);
            if (mEngine.getCapability().isFilterRecordingUsingVideoMakerSupported()) {
                mCameraSettings.registerCameraSettingChangedListener(
                        CameraSettingsBase.Key.FRONT_VIDEO_FILTER, this);
            }
            if (Feature.SUPPORT_FRONT_VIDEO_BEAUTY) {
                mCameraSettings.registerCameraSettingChangedListener(
                        CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, this);
            }
            mBaseMenuController.setQuickSettingItemHighlight(CommandId.FRONT_VIDEO_EFFECTS_MENU, isVideoEffectMenuEnabled());
            mMenuManager.getMenu(MenuManager.MenuId.FRONT_VIDEO_EFFECTS).setOnShowListener(this);
            mMenuManager.getMenu(MenuManager.MenuId.FRONT_VIDEO_EFFECTS).setOnHideListener(this);
        }

        // Evaluated here and re-evaluated only when front super stabilization changes.
        mIsFrontLensChangeAvailable = isFrontLensChangeAvailable();
        if (mIsFrontLensChangeAvailable) {
            makeFrontLensButton();
            showFrontLensButton();
        } else {
            hideFrontLensButton();
        }
        // IDLE shows the base views, refreshes the zoom bar, shows the lens group if allowed and
        // sets the dim state from recording restriction.
        updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);

        // Only resizable mode tracks layout changes; the starting orientation is stored so the
        // first callback can detect a real rotation.
        if(mCameraSettings.isResizableMode()) {
            mCameraContext.registerLayoutChangedListener(this);
            mLastWindowOrientation = GLUtil.getGLOrientationByDisplayOrientation(mCameraContext.getDisplayRotation());
        }
    }

    /**
     * Returns true to consume activity touches whenever the recording manager reports that control
     * is not available.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent motionEvent) {
        return !mRecordingManager.isRecordingControlAvailable();
    }

    /**
     * Every branch compares the new value against a cached one and, when the mode is active and
     * the value really changed, posts `mReconnectMakerRunnable`. Removing pending copies first
     * collapses a burst of changes into one reconnect.
     */
    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.toString() + ", value=" + value);
        switch (key) {
            case BACK_CAMCORDER_RESOLUTION:
            case FRONT_CAMCORDER_RESOLUTION:
                // Both resolution keys share this case; the highlight and zoom bar refresh follow
                // the current facing, not the key that fired.
                if (mCameraSettings.getCameraFacing() == 1) {
                    refreshZoomBar();
                    mBaseMenuController.setQuickSettingItemHighlight(CommandId.BACK_VIDEO_EFFECTS_MENU, isVideoEffectMenuEnabled());
                } else {
                    mBaseMenuController.setQuickSettingItemHighlight(CommandId.FRONT_VIDEO_EFFECTS_MENU, isVideoEffectMenuEnabled());
                }
                // For example, cached 5 and new 5 do nothing, while cached 5 and new 7 store 7 and
                // schedule a reconnect.
                if (mCameraContext.isShootingModeActivated() && mCurrentResolution != value) {
                    mCurrentResolution = value;
                    mCameraContext.getMainHandler().removeCallbacks(mReconnectMakerRunnable);
                    mCameraContext.getMainHandler().post(mReconnectMakerRunnable);
                }
                break;
            case SUPER_VIDEO_STABILIZATION:
                // With seamless zoom the zoom bar is refreshed on every change; without it, only
                // when the value becomes 1.
                if (Feature.SUPPORT_SEAMLESS_ZOOM || value == 1) {
                    refreshZoomBar();
                }
                mBaseMenuController.setQuickSettingItemHighlight(CommandId.BACK_VIDEO_EFFECTS_MENU, isVideoEffectMenuEnabled());
                if (mCameraContext.isShootingModeActivated() && mCurrentSuperSteady != value) {
                    mCurrentSuperSteady = value;
                    mCameraContext.getMainHandler().removeCallbacks(mReconnectMakerRunnable);
                    mCameraContext.getMainHandler().post(mReconnectMakerRunnable);
                }
                break;
            // Front stabilization also feeds `isFrontLensChangeAvailable` (which rejects value 1),
            // so the lens group is rebuilt or hidden before the reconnect.
            case FRONT_SUPER_VIDEO_STABILIZATION:
                mBaseMenuController.setQuickSettingItemHighlight(CommandId.FRONT_VIDEO_EFFECTS_MENU, isVideoEffectMenuEnabled());
                if (mCameraContext.isShootingModeActivated() && mCurrentSuperSteady != value) {
                    mCurrentSuperSteady = value;
                    mIsFrontLensChangeAvailable = isFrontLensChangeAvailable();
                    if (mIsFrontLensChangeAvailable) {
                        makeFrontLensButton();
                        showFrontLensButton();
                    } else {
                        hideFrontLensButton();
                    }
                    mCameraContext.getMainHandler().removeCallbacks(mReconnectMakerRunnable);
                    mCameraContext.getMainHandler().post(mReconnectMakerRunnable);
                }
                break;
            // Reconnects only when the filter switches between none (0) and some filter; for
            // example 0→3 or 3→0 reconnect, 3→5 does not. A preview animation is prepared unless
            // one is already running.
            case BACK_VIDEO_FILTER:
            case FRONT_VIDEO_FILTER:
                if (mCameraContext.isShootingModeActivated() &&
                    ((mVideoFilter == 0 && value != 0) ||
                     (mVideoFilter != 0 && value == 0))) {
                    if (!mCameraContext.getVisualInteractionProvider().isPreviewAnimationRunning()) {
                        mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(2, true);
                    }
                    mCameraContext.getMainHandler().removeCallbacks(mReconnectMakerRunnable);
                    mCameraContext.getMainHandler().post(mReconnectMakerRunnable);
                }
                // Cached on every call, even when inactive, so the next comparison uses the latest
                // filter.
                mVideoFilter = value;
                break;
            case BACK_VIDEO_BODY_BEAUTY_TYPE:
                // Type 1 resets zoom to 100 immediately, whether or not the mode is active.
                if (value == 1) {
                    mCameraSettings.setZoomValue(100);
                }
                if (mCameraContext.isShootingModeActivated() && mVideoBodyBeautyType != value) {
                    mVideoBodyBeautyType = value;
                    mCameraContext.getMainHandler().removeCallbacks(mReconnectMakerRunnable);
                    mCameraContext.getMainHandler().post(mReconnectMakerRunnable);
                }
                break;
            case BACK_VIDEO_BEAUTY_LEVEL:
            case FRONT_VIDEO_BEAUTY_LEVEL:
                // Only crossing zero matters: 0→3 reconnects, 3→5 does not.
                boolean isVideoBeautySet = (value != 0);
                if (mCameraContext.isShootingModeActivated() && mIsVideoBeautySet != isVideoBeautySet) {
                    mIsVideoBeautySet = isVideoBeautySet;
                    mCameraContext.getMainHandler().removeCallbacks(mReconnectMakerRunnable);
                    mCameraContext.getMainHandler().post(mReconnectMakerRunnable);
                }
                break;
            default:
                break;
        }
    }

    /**
     * External stop requests of this kind map directly to a cancel, including its early return
     * while a stop is already running.
     */
    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    /**
     * Returns true only for the CAF button: a click resets AE/AF/AWB and hides the button. Other
     * views are left to other listeners.
     */
    @Override
    public boolean onClick(GLView glView) {
        boolean result = false;
        if (glView.equals(mCafButton)) {
            Log.d(TAG, "onClick : mCafButton");
            mEngine.getAeAfManager().resetAeAfAwb();
            mCafButton.setVisibility(4);
            result = true;
        }
        return result;
    }

    /**
     * Fills connection info before the engine connects. Effect processor mode is 1 only with
     * filter support and a filter-capable resolution plus a non-zero filter. The snapshot picture
     * size is derived from the camcorder resolution, and the current settings are then cached as
     * baselines for change detection.
     */
    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        connectionInfo.setEffectProcessorMode((Feature.SUPPORT_FILTER && isEffectRecordingRequired()) ? 1 : 0);

        Resolution resolution = CameraResolution.getCamcorderSnapshotFeature(mCameraSettings.getCameraFacing(),
                Resolution.getResolution(mCameraSettings.getCamcorderResolution()));

        // Camera ids 101 and 102 map the snapshot resolution through their wide-angle tables;
        // other ids keep it unchanged.
        if (mCameraSettings.getCameraId() == 101) {
            resolution = CameraResolution.getWideAngleResolution(resolution);
        } else if (mCameraSettings.getCameraId() == 102) {
            resolution = CameraResolution.getFrontWideAngleResolution(resolution);
        }

        // When no snapshot resolution exists, the picture size in `connectionInfo` is left as it
        // was.
        if (resolution != null) {
            connectionInfo.setPictureSize(resolution.getSize());
        }

        // Refreshing the caches here means a later settings callback with the value just applied
        // does not trigger another reconnect.
        mCurrentResolution = mCameraSettings.getCamcorderResolution();
        mCurrentSuperSteady = mCameraSettings.getSuperVideoStabilization();
        mVideoFilter = mCameraSettings.getVideoFilter();
        mVideoBodyBeautyType = mCameraSettings.getBackVideoBodyBeautyType();
        mIsVideoBeautySet = mCameraSettings.getVideoBeautyLevel() != 0;

    }

    /**
     * Continuous AF has settled, so the button to re-enable it is no longer needed.
     */
    @Override
    public void onContinuousAfFocused() {
        hideCafButton();
    }

    /**
     * Builds the views this mode owns and stores the controllers `onActivate` relies on. In
     * resizable mode the views do not rotate.
     */
    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout,
                             BaseMenuController baseMenuController, MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        mViewLayout = viewLayout;
        boolean rotatable = !(mCameraSettings.isResizableMode());

        mRecordingTimerIndicator = new RecordingTimerIndicator(mCameraContext);
        viewLayout.addView(mRecordingTimerIndicator);

        mProgressBar = new RecordingProgressBar(mCameraContext);
        mProgressBar.setRotatable(rotatable);
        viewLayout.addView(mProgressBar);

        // The CAF button is created only with this feature; otherwise `mCafButton` stays null.
        if (Feature.SUPPORT_RECORDING_CONTINUOUS_AF) {
            if (Feature.DEVICE_TABLET) {
                // Tablets give the button an explicit size; other devices let the drawable decide.
                mCafButton = new GLButton(glContext, 0.0f, 0.0f,
                        CAF_BUTTON_SIZE, CAF_BUTTON_SIZE,
                        R.drawable.camera_record_af_lock, R.drawable.camera_record_af_lock_pressed,
                        0, 0);
            } else {
                mCafButton = new GLButton(glContext, 0.0f, 0.0f,
                        R.drawable.camera_record_af_lock, R.drawable.camera_record_af_lock_pressed,
                        0, 0);
            }

            // In resizable mode the button is centred on the current screen width at the
            // multi-window height; `onLayoutChanged` recentres it on the window width later.
            if (mCameraSettings.isResizableMode()) {
                mCafButton.moveBaseLayoutAbsolute((GLContext.getScreenWidthPixels() - CAF_BUTTON_SIZE) / 2, CAF_BUTTON_MULTI_WINDOW_POS_Y);
            } else {
                mCafButton.moveBaseLayoutAbsolute(CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y);
            }

            mCafButton.setMute(true);
            mCafButton.setClickListener(this);
            mCafButton.setRotatable(rotatable);
            // Phones rotate the button about its centre. Tablets instead pin explicit left-top
            // positions for orientation indices 0, 1 and 3.
            if(!Feature.DEVICE_TABLET) {
                mCafButton.setCenterPivot(rotatable);
                mCafButton.setRotateAnimation(rotatable);
            } else {
                mCafButton.setLeftTop(0, CAF_BUTTON_POS_X, CAF_BUTTON_POS_Y);
                mCafButton.setLeftTop(1, GLContext.getDimension(R.dimen.recording_cafbutton_top_margin), (SCREEN_HEIGHT + CAF_BUTTON_SIZE)/2);
                mCafButton.setLeftTop(3, SCREEN_WIDTH - GLContext.getDimension(R.dimen.recording_cafbutton_top_margin), (SCREEN_HEIGHT - CAF_BUTTON_SIZE)/2);
            }
            mCafButton.updateLayout();
            mCafButton.setRippleDiameter(CAF_BUTTON_DIAMETER);
            mCafButton.setTitle(mCameraContext.getContext().getString(R.string.F_AUTOFOCUS));
            // Starts hidden (4, the same value `hideCafButton` uses); it is shown only through
            // `showCafButton`.
            mCafButton.setVisibility(4);
            viewLayout.addView(mCafButton);
        }
    }

    /**
     * Face rectangles are ignored; returning true reports the callback as handled.
     */
    @Override
    public boolean onFaceDetection(@NonNull Rect[] faceRectArray) {
        // nothing to do
        return true;
    }

    /**
     * When either effects menu closes: if filters are not recorded through the video maker and no
     * filter is set, the engine returns to the recording preview, and the live thumbnail callback
     * enabled in `onStartPreviewCompleted` is turned off. Closing the front menu also re-shows the
     * lens group hidden in `onShow`.
     */
    @Override
    public void onHide(MenuBase menu) {
        if (menu.getMenuId() == MenuManager.MenuId.BACK_VIDEO_EFFECTS || menu.getMenuId() == MenuManager.MenuId.FRONT_VIDEO_EFFECTS) {
            if (!mEngine.getCapability().isFilterRecordingUsingVideoMakerSupported() && mCameraSettings.getVideoFilter() == 0) {
                mEngine.changeToRecordingPreview(1);
            }
            mEngine.getCallbackManager().enableLiveThumbnailPreviewCallback(false);
        }
        if (menu.getMenuId() == MenuManager.MenuId.FRONT_VIDEO_EFFECTS) {
            showFrontLensButton();
        }
    }

    /**
     * Ends the mode. An active recording is stopped if allowed, otherwise cancelled. When idle,
     * the layout is restored (if mode 2 is still set) and the main button is undimmed. Every
     * listener registered in `onActivate` is then removed.
     */
    @Override
    public void onInactivate() {
        mBaseMenuController.resetCenterView();
        // Any state other than IDLE or RECORD_PREPARED counts as an active recording here.
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            }else{
                cancelRecording();
            }
        } else {
            // Mode 2 may still be set without an active recording, so the recording layout is
            // turned back to the shooting layout.
            if (mBaseMenuController.getCurrentMode() == 2) {
                updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
            }
            mBaseMenuController.setDim(1, false);
        }
        hideCafButton();
        hideFrontLensButton();
        mRecordingManager.unregister();
        // Called regardless of resizable mode, although registration happened only in that mode.
        mCameraContext.unregisterLayoutChangedListener(this);

        mEngine.getCallbackManager().setFaceDetectionListener(null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);
        mEngine.unregisterPreviewEventListener(this);
        mEngine.getAeAfManager().setAutoFocusEventListener(null);
        mBaseMenuController.setMainButtonClickListener(null);
        // Hides view 2048, the same view `refreshZoomBar` toggles.
        mBaseMenuController.hideView(2048);

        // Mirrors the facing branch in `onActivate`; if the facing changed in between, the keys
        // unregistered here would not match those registered there.
        if (mCameraSettings.getCameraFacing() == 1) {
            mCameraSettings.unregisterCameraSettingChangedListener(
                    CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, this);
            mCameraSettings.unregisterCameraSettingChangedListener(
                    CameraSettingsBase.Key.SUPER_VIDEO_STABILIZATION, this);
            if (mEngine.getCapability().isFilterRecordingUsingVideoMakerSupported()) {
                mCameraSettings.unregisterCameraSettingChangedListener(
                        CameraSettingsBase.Key.BACK_VIDEO_FILTER, this);
            }
            if (Feature.SUPPORT_BODY_BEAUTY) {
                mCameraSettings.unregisterCameraSettingChangedListener(
                        CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, this);
            }
            if (Feature.SUPPORT_BACK_VIDEO_BEAUTY) {
                mCameraSettings.unregisterCameraSettingChangedListener(
                        CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, this);
            }
            mMenuManager.getMenu(MenuManager.MenuId.BACK_VIDEO_EFFECTS).setOnHideListener(null);
        } else {
            mCameraSettings.unregisterCameraSettingChangedListener(
                    CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, this);
            mCameraSettings.unregisterCameraSettingChangedListener(
                    CameraSettingsBase.Key.FRONT_SUPER_VIDEO_STABILIZATION, this);
            if (mEngine.getCapability().isFilterRecordingUsingVideoMakerSupported()) {
                mCameraSettings.unregisterCameraSettingChangedListener(
                        CameraSettingsBase.Key.FRONT_VIDEO_FILTER, this);
            }
            if (Feature.SUPPORT_FRONT_VIDEO_BEAUTY) {
                mCameraSettings.unregisterCameraSettingChangedListener(
                        CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, this);
            }
            // The front menu is hidden and its listeners cleared only if the manager still holds
            // it.
            if (mMenuManager.exists(MenuManager.MenuId.FRONT_VIDEO_EFFECTS)) {
                mMenuManager.hideMenu(MenuManager.MenuId.FRONT_VIDEO_EFFECTS);
                mMenuManager.getMenu(MenuManager.MenuId.FRONT_VIDEO_EFFECTS).setOnShowListener(null);
                mMenuManager.getMenu(MenuManager.MenuId.FRONT_VIDEO_EFFECTS).setOnHideListener(null);
            }
        }

        // Re-enables seamless zoom in case a tick disabled it for temperature during recording.
        if (Feature.SUPPORT_SEAMLESS_ZOOM) {
            mEngine.disableRecordingSeamlessZoom(false);
        }

        // Clears the flag so an orientation change from this session cannot cause a reconnect
        // after the next activation.
        mIsWindowOrientationChanged = false;
    }

    /**
     * Returns true to consume a key. All keys are consumed while control is unavailable; centre,
     * camera and enter are always consumed without action; the record key is consumed only while
     * recording is active, so an idle press falls through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.w(TAG, "Recording control is not available at this moment, ignore key down event");
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                return true;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Key-up handling: back and record stop an active recording when `isStopRecordingAvailable`
     * allows it. Either key is still consumed while recording even if stopping is refused, so back
     * does not leave the camera mid-recording.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.w(TAG, "Recording control is not available at this moment, ignore key up event");
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
                if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                    if (isStopRecordingAvailable()) {
                        stopRecording();
                    }
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
                return true;

            case KeyEvent.KEYCODE_MEDIA_RECORD:
                Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
                if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
                    if (isStopRecordingAvailable()) {
                        stopRecording();
                    }
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * A zero width or height is ignored. Only resizable mode reacts: the CAF button is recentred
     * on the new width, and the timer indicator and, when required, the progress bar receive the
     * new layout. A changed orientation ends any recording.
     */
    @Override
    public void onLayoutChanged(int orientation, int width, int height) {
        if(width == 0 || height == 0) return;

        if(mCameraSettings.isResizableMode()) {
            mCafButton.moveBaseLayoutAbsolute((width - CAF_BUTTON_SIZE) / 2, CAF_BUTTON_MULTI_WINDOW_POS_Y);

            mRecordingTimerIndicator.onLayoutChanged(orientation, width, height);
            if(isProgressBarRequired()) {
                mProgressBar.onLayoutChanged(orientation, width, height);
            }
            // The active state is captured before `onStopRecordingRequested` changes it, so the
            // flag below reflects whether a recording was really running.
            if(mLastWindowOrientation != orientation) {
                boolean isRecordingActive = mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED;
                onStopRecordingRequested();
                // Stored even when idle, so one rotation causes at most one stop.
                mLastWindowOrientation = orientation;
                if (isRecordingActive) {
                    // Set only when a recording was running, so the RECORD_STOPPED handler
                    // reconnects for the new orientation.
                    mIsWindowOrientationChanged = true;
                }
            }
        }
    }

    /**
     * Pauses only when the current file has at least one second and control is available. Facing 0
     * and the other facing log different analytics ids with value 1; resume logs the same ids with
     * 0.
     */
    @Override
    public boolean onPauseButtonClick() {
        if (isPauseRecordingAvailable()) {
            pauseRecording();

            if (mCameraSettings.getCameraFacing() == 0) {
                SamsungAnalyticsLogUtil.sendSALog("0241", 1L);
                if (mCameraSettings.getFrontVideoBeautyLevel() > 0) {
                    SamsungAnalyticsLogUtil.sendSALog("3047", 1L);
                }
            } else {
                SamsungAnalyticsLogUtil.sendSALog("0202", 1L);
            }
            return true;
        }
        return false;
    }

    /**
     * Picture saves need no action in this mode.
     */
    @Override
    public void onPictureSaved() {

    }

    /**
     * Returns false for the record-key hooks below, so these key events are left unhandled here.
     */
    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    /**
     * Starts recording only when the main button is not dimmed, its animation has finished and the
     * state is IDLE or RECORD_PREPARED. Afterwards the settings in use are logged, with different
     * ids per facing.
     */
    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod inputType) {
        if (!mBaseMenuController.isDimmed(1) &&
                mBaseMenuController.isAnimationFinished(1) &&
                isStartRecordingAvailable()) {
            startRecording();

            if (mCameraSettings.getCameraFacing() == 0) {
                SamsungAnalyticsLogUtil.sendSALog("0251", PlugInFilterStorage.getFilterNameByFilterId(mCameraSettings.getVideoFilter()));
                SamsungAnalyticsLogUtil.sendSALog("0253", String.valueOf(mCameraSettings.getCamcorderResolution()));
                // This facing logs beauty level plus one, while the other facing logs the raw
                // level.
                SamsungAnalyticsLogUtil.sendSALog("0254", String.valueOf(mCameraSettings.getVideoBeautyLevel() + 1));

                if (mCameraSettings.getFrontVideoBeautyLevel() > 0) {
                    SamsungAnalyticsLogUtil.sendSALog("3046");
                }
            } else {
                SamsungAnalyticsLogUtil.sendSALog("0220", String.valueOf(mCameraSettings.getTorch()));
                SamsungAnalyticsLogUtil.sendSALog("0221", PlugInFilterStorage.getFilterNameByFilterId(mCameraSettings.getVideoFilter()));
                SamsungAnalyticsLogUtil.sendSALog("0222", SamsungAnalyticsLogIdMap.getLensType(
                        mEngine.getSeamlessZoomFactorArray(), mCameraSettings.getZoomValue(),mCameraSettings.getCameraId()));
                SamsungAnalyticsLogUtil.sendSALog("0223", mCameraSettings.getSuperVideoStabilization());
                SamsungAnalyticsLogUtil.sendSALog("0224", String.valueOf(mCameraSettings.getCamcorderResolution()));
                SamsungAnalyticsLogUtil.sendSALog("0225", String.valueOf(mCameraSettings.getVideoBeautyLevel()));
            }

            return true;
        }
        return false;
    }

    /**
     * RECORD_STARTED shows the CAF button if a touch AE/AF was requested or focused. When focus
     * mode is 0 (unless on the back wide camera 101), the `break` leaves the switch and the screen
     * id below is not set either. Stopped and cancelled share the teardown path.
     */
    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        switch (event) {
            case RECORD_STARTED:
                if (mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED ||
                    mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED) {
                    if (mCameraSettings.getFocusMode() == 0 &&
                        !(Feature.SUPPORT_BACK_WIDE_CAMERA && mCameraSettings.getCameraId() == 101)) {
                        break;
                    }
                    showCafButton();
                }

                if (mCameraSettings.getCameraFacing() == 0) {
                    SamsungAnalyticsLogUtil.setSAScreenId("006");
                } else {
                    SamsungAnalyticsLogUtil.setSAScreenId("004");
                }
                break;
            case RECORD_STOPPED:
            case RECORD_CANCELLED:
                // Restores the shooting layout before the AE/AF reset and before deciding between
                // a reconnect and preparing the next recording.
                updateRecordingLayout(RecordingManager.RecordingCommand.STOP_RECORDING);
                if (mCameraSettings.getCameraFacing() == 0) {
                    SamsungAnalyticsLogUtil.setSAScreenId("007");
                } else {
                    SamsungAnalyticsLogUtil.setSAScreenId("003");
                }
                mEngine.getAeAfManager().resetAeAfAwb();
                hideCafButton();
                if (Feature.SUPPORT_SEAMLESS_ZOOM) {
                    mEngine.disableRecordingSeamlessZoom(false);
                }
                // After a rotation-forced stop, a full reconnect replaces preparing, since the
                // session must match the new orientation. Otherwise the next recording is prepared
                // only while the camera is running and not in attach mode.
                if(mIsWindowOrientationChanged) {
                    mEngine.reconnectMaker();
                    mIsWindowOrientationChanged = false;
                } else if(mCameraContext.isRunning() &&
                          !mCameraSettings.isAttachVideoMode()) {
                    mRecordingManager.prepareVideoRecording();
                }
                // Takes over from the unconditional dim set in `stopRecording`; the main button
                // stays dimmed only if recording is restricted.
                mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
                mBaseMenuController.getView(1).setTitle(mCameraContext.getContext().getString(R.string.record));
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast with duration 1, then takes the shared stop-or-cancel path.
     */
    @Override
    public void onRecordingMaxDurationReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit, 1).show();
        onStopRecordingRequested();
    }

    /**
     * Attach mode with a requested size limit stops with an attach-specific toast. If the manager
     * can split files, a toast is shown and recording restarts into a new file with the same
     * effect setting. Otherwise recording simply stops.
     */
    @Override
    public void onRecordingMaxFileSizeReached() {
        String message;
        int duration;

        if((mCameraContext.getCameraSettings().isAttachVideoMode()) &&
                mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0) {
            CameraToast.makeText(mCameraContext, R.string.attach_video_reach_size_limit, 1).show();
            stopRecording();
        } else if(mRecordingManager.isStopAndRestartRecordingAvailable()) {
            // The message is formatted with the literal "4GB"; duration 1 is passed to the toast.
            message = mCameraContext.getContext().getString(R.string.video_reach_4g_and_restart_recording, "4GB");
            duration = 1;

            CameraToast.makeText(mCameraContext, message, duration).show();
            mRecordingManager.stopAndRestartVideoRecording(isEffectRecordingRequired());
        } else {
            stopRecording();
        }
    }

    /**
     * Only the restriction becoming true stops recording; lifting a restriction does nothing here.
     */
    @Override
    public void onRecordingRestricted(boolean restricted) {
        if(restricted) {
            onStopRecordingRequested();
        }
    }

    /**
     * A tick at 0 ms is treated as the start: the indicator starts with the time limit and, in
     * attach mode with a limit, the progress bar starts and is shown. Later ticks update both, and
     * when the progress bar's `update` returns true, recording stops.
     */
    @Override
    public void onRecordingTick(long recordingTimeInMilliSecond, long estimatedFileSize) {
        Log.d(TAG, "onRecordingTick : elapsedTime=" + recordingTimeInMilliSecond + ", fileSize=" + estimatedFileSize);

        if (recordingTimeInMilliSecond == 0) {
            mRecordingTimerIndicator.start(mRecordingManager.isRecordingTimeLimited(), mRecordingManager.getMaxRecordingTimeLimitInSecond());
            if(isProgressBarRequired()) {
                mProgressBar.start();
                mProgressBar.setVisibility(0);
            }
        } else {
            mRecordingTimerIndicator.updateRecordingTime(recordingTimeInMilliSecond, mRecordingManager.getMaxRecordingTimeLimitInSecond());
            if (isProgressBarRequired() && mProgressBar.update(estimatedFileSize)) {
                stopRecording();
            }
        }

        // The check passes whenever total recording time divided by 1000 (integer division) equals
        // the limit on camera 20, so it can run on more than one tick. Seamless zoom is disabled
        // only if the temperature is too high for dual recording.
        if (Feature.SUPPORT_SEAMLESS_ZOOM
                && mRecordingManager.getTotalRecordingTime() / 1000 == Feature.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION
                && mCameraSettings.getCameraId() == 20) {
            mEngine.disableRecordingSeamlessZoom(CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToDualRecord());
        }
    }

    /**
     * Resumes only from RECORD_PAUSED; any other state returns false without action. The analytics
     * ids match the pause path with value 0.
     */
    @Override
    public boolean onResumeButtonClick() {
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PAUSED) {
            Log.w(TAG, "Return resumeRecording - wrong recording state");
            return false;
        }

        resumeRecording();

        if (mCameraSettings.getCameraFacing() == 0) {
            SamsungAnalyticsLogUtil.sendSALog("0241", 0L);
            if (mCameraSettings.getFrontVideoBeautyLevel() > 0) {
                SamsungAnalyticsLogUtil.sendSALog("3047", 0L);
            }
        } else {
            SamsungAnalyticsLogUtil.sendSALog("0202", 0L);
        }
        return true;
    }

    /**
     * The lens group is hidden while the front effects menu is open; `onHide` shows it again.
     */
    @Override
    public void onShow(MenuBase menu) {
        switch (menu.getMenuId()) {
            case FRONT_VIDEO_EFFECTS:
                hideFrontLensButton();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false for the shutter hooks below; in this mode only the release acts.
     */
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

    /**
     * During recording or pause, the shutter takes a video snapshot if at least 5 remains (from
     * `getRemainRecordingTime`) and snapshots are available. Below that, storage 1 with a
     * resolution not allowed on external storage gets a toast; all other cases open the storage
     * dialog. Always returns true.
     */
    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod inputType) {
        Log.v(TAG, "onShutterKeyReleased : captureMethod=" + inputType);
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING ||
                mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PAUSED) {
            long remainRecordingTime = mRecordingManager.getRemainRecordingTime();
            if(remainRecordingTime >= 5) {
                if (isSnapShotAvailable()) {
                    mEngine.takeVideoSnapshot();
                }
            } else {
                if (mCameraSettings.getStorage() == 1 &&
                        !CameraResolution.getCamcorderExternalStorageAvailableFeature(mCameraSettings.getCameraFacing(),
                                Resolution.getResolution(mCameraSettings.getCamcorderResolution()))){
                    CameraToast.makeText(mCameraContext, R.string.internal_storage_full, 0).show();
                } else {
                    mCameraContext.showCameraDialog(CameraContext.DialogId.STORAGE_STATUS);
                }
            }
        }
        return true;
    }

    /**
     * Closes the countdown menu if it is open, shows and enables the view groups the timer hid,
     * and returns to the idle layout.
     */
    @Override
    public void onShutterTimerCanceled() {
        if(mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mMenuManager.hideMenu(MenuManager.MenuId.TIMER_COUNT);
        }

        mBaseMenuController.showView(448);
        mBaseMenuController.enableView(224);
        updateRecordingLayout(RecordingManager.RecordingCommand.IDLE);
    }

    /**
     * The timer expiring starts recording exactly as a direct press does, but without the dim and
     * animation checks made in `onRecordKeyReleased`.
     */
    @Override
    public void onShutterTimerCaptureTriggered() {
        Log.d(TAG, "onShutterTimerCaptureTriggered");
        startRecording();
    }

    /**
     * Restores the views hidden while counting down; recording itself was started by
     * `onShutterTimerCaptureTriggered`.
     */
    @Override
    public void onShutterTimerFinished() {
        Log.d(TAG, "onShutterTimerFinished");
        mBaseMenuController.showView(459);
        mBaseMenuController.enableView(192);
        mBaseMenuController.hideView(1024);
    }

    /**
     * The countdown menu is shown only once. The returned menu is cast to `TimerCountingMenu` and
     * becomes the timer's event listener; view 1024 is hidden while counting.
     */
    @Override
    public void onShutterTimerStarted() {
        Log.d(TAG, "onShutterTimerStarted");
        if(!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mEngine.getShutterTimerManager().setTimerEventListener(
                    (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT));
            mBaseMenuController.hideView(1024);
        }
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent event) {

    }

    /**
     * Reuses the shutter-release path with the BUTTON method, then logs the click per facing even
     * when no snapshot was taken.
     */
    @Override
    public void onSnapshotButtonClick() {
        onShutterKeyReleased(CameraContext.CaptureMethod.BUTTON);

        if(mCameraSettings.getCameraFacing() == 0) {
            SamsungAnalyticsLogUtil.sendSALog("0243");
        }
        else {
            SamsungAnalyticsLogUtil.sendSALog("0204");
        }
    }

    /**
     * Live thumbnails are enabled only if an effects menu is open on tab 0; `onHide` disables them
     * again.
     */
    @Override
    public void onStartPreviewCompleted() {
        if((mMenuManager.isActive(MenuManager.MenuId.BACK_VIDEO_EFFECTS) && mCameraSettings.getBackVideoEffectsTab() == 0) ||
                (mMenuManager.isActive(MenuManager.MenuId.FRONT_VIDEO_EFFECTS) && mCameraSettings.getFrontVideoEffectsTab() == 0)) {
            mEngine.getCallbackManager().enableLiveThumbnailPreviewCallback(true);
        }
    }

    /**
     * Camera 20 explicitly keeps dual camera enabled. Effect recording fixes the AE target FPS
     * range to the capability's effect-recording range.
     */
    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        Log.v(TAG, "onStartPreviewPrepared");

        if (mCameraSettings.getCameraId() == 20) {
            makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_DUAL_CAMERA_DISABLE, false);
        }

        if (isEffectRecordingRequired()) {
            makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE, capability.getAvailableEffectRecordingFpsRange());
        }
    }

    /**
     * Stops only when `isStopRecordingAvailable` allows it, then logs the total recording time per
     * facing. Otherwise it only logs the current file time.
     */
    @Override
    public void onStopButtonClick() {
        if (isStopRecordingAvailable()) {
            stopRecording();
            if (mCameraSettings.getCameraFacing() == 0) {
                SamsungAnalyticsLogUtil.sendSALog("0242", SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTime()));
                if (mCameraSettings.getFrontVideoBeautyLevel() > 0) {
                    SamsungAnalyticsLogUtil.sendSALog("3048");
                }
            } else {
                SamsungAnalyticsLogUtil.sendSALog("0203", SamsungAnalyticsLogIdMap.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTime()));
            }
        } else {
            Log.d(TAG, "return stopRecording - recordingTime = " + mRecordingManager.getCurrentRecordingFileTimeInSecond());
        }
    }

    /**
     * Shared path for duration limits, restriction and rotation: stops when allowed, otherwise
     * cancels, and does nothing when idle or prepared.
     */
    @Override
    public void onStopRecordingRequested() {
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE &&
                mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORD_PREPARED) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            }else{
                cancelRecording();
            }
        }
    }

    /**
     * Switching is refused while the camera motor is moving.
     */
    @Override
    public void onSwitchButtonClick() {
        if (mCameraContext.isCameraMotorMoving()) {
            Log.w(TAG, "onSwitchButtonClick returned.");
        } else {
            startCameraSwitching();
        }
    }

    /**
     * Shows the AF-locked indicator only with recording touch AF, an active mode and a previewing
     * engine, and not in focus mode 0 except on back wide camera 101. The CAF button appears only
     * while recording or paused and while the zoom slider is hidden.
     */
    @Override
    public void onTouchAfFocused() {
        if (!Feature.SUPPORT_RECORDING_TOUCH_AF ||
                !mCameraContext.isShootingModeActivated() ||
                !mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return;
        }

        if (mCameraSettings.getFocusMode() == 0 &&
                !(Feature.SUPPORT_BACK_WIDE_CAMERA && mCameraSettings.getCameraId() == 101)) {
            return;
        }

        mBaseMenuController.getPreviewOverlayLayoutController().showRecordingAfLockedIndicator();
        if ((mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PAUSED)
                && !mMenuManager.getBaseMenuController().getZoomSliderController().isZoomSliderShowing()) {
            showCafButton();
        }
    }

    /**
     * Tags the video database row as HDR10 or not; HDR10 also sets recording mode "10". Returns
     * false.
     */
    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues contentValues) {
        if(mRecordingManager.isHdr10RecordingEnabled()) {
            contentValues.put("is_hdr10_video", true);
            contentValues.put("recording_mode", "10");
        } else {
            contentValues.put("is_hdr10_video", false);
        }
        return false;
    }

    /**
     * Video saves need no action in this mode.
     */
    @Override
    public void onVideoSaved() {

    }

    /**
     * Opening the zoom slider drops any touch AE/AF lock and its CAF button.
     */
    @Override
    public void onZoomSliderShow() {
        mEngine.getAeAfManager().resetAeAfAwb();
        hideCafButton();
    }

    /**
     * Mode 2 is set before the layout update and the start call; `cancelRecording` sets mode 1
     * again. The main button is retitled "stop" after the manager starts.
     */
    @Override
    public void startRecording() {
        Log.v(TAG, "startRecording");

        mBaseMenuController.setCurrentMode(2);
        updateRecordingLayout(RecordingManager.RecordingCommand.START_RECORDING);
        mRecordingManager.startVideoRecording();
        mBaseMenuController.getView(1).setTitle(mCameraContext.getContext().getString(R.string.stop));
    }

    /**
     * The timer indicator gets the final total time before the stop. The main button is dimmed
     * until the RECORD_STOPPED handler sets its dim state from restriction.
     */
    @Override
    public void stopRecording() {
        Log.v(TAG, "stopRecording");

        mRecordingTimerIndicator.updateRecordingTime(mRecordingManager.getTotalRecordingTime(), mRecordingManager.getMaxRecordingTimeLimitInSecond());

        mBaseMenuController.setDim(1, true);
        mRecordingManager.stopVideoRecording();
    }

    /**
     * Acts only when the button exists and is visible (0), so repeated calls neither log nor
     * re-set visibility.
     */
    private void hideCafButton() {
        if (mCafButton != null && mCafButton.getVisibility() == 0) {
            Log.d(TAG, "hideCafButton");
            mCafButton.setVisibility(4);
        }
    }

    /**
     * Before `makeFrontLensButton` has run, the group is null and nothing happens.
     */
    private void hideFrontLensButton() {
        if (mFrontLensChangeGroup != null) {
            mFrontLensChangeGroup.setVisibility(4);
        }
    }

    /**
     * Body beauty counts only for type 1 with at least one non-zero part level. Legs length must
     * be positive, while the other levels count when they are non-zero in either direction.
     */
    private boolean isBackVideoBodyBeautyLevelEnabled() {
        return mCameraSettings.getBackVideoBodyBeautyType() == 1 &&
               (mCameraSettings.getBackVideoBodyWholeBodyLevel() != 0 ||
                mCameraSettings.getBackVideoBodyHeadLevel() != 0 ||
                mCameraSettings.getBackVideoBodyShouldersLevel() != 0 ||
                mCameraSettings.getBackVideoBodyWaistLevel() != 0 ||
                mCameraSettings.getBackVideoBodyHipsLevel() != 0 ||
                mCameraSettings.getBackVideoBodyLegsThicknessLevel() != 0 ||
                mCameraSettings.getBackVideoBodyLegsLengthLevel() > 0);
    }

    /**
     * Needs both a resolution that supports effects for the current facing and a non-zero filter;
     * the result feeds the processor mode, the FPS range and restarts after file splitting.
     */
    private boolean isEffectRecordingRequired() {
        return CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(),
                Resolution.getResolution(mCameraSettings.getCamcorderResolution())) && mCameraSettings.getVideoFilter() != 0;
    }

    /**
     * Pause and stop share the same rule: at least one second in the current file, then control
     * availability. For example, 0 seconds always gives false.
     */
    private boolean isPauseRecordingAvailable() {
        if (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1) {
            return false;
        }
        return mRecordingManager.isRecordingControlAvailable();
    }

    /**
     * The progress bar is shown only in attach mode with a positive requested size limit.
     */
    private boolean isProgressBarRequired() {
        return mCameraSettings.isAttachVideoMode() &&
                mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0;
    }

    /**
     * Start is allowed only from IDLE or RECORD_PREPARED, which is the inverse of the "active
     * recording" test used elsewhere.
     */
    private boolean isStartRecordingAvailable() {
        return mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE ||
                mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORD_PREPARED;
    }

    private boolean isStopRecordingAvailable() {
        if (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1) {
            return false;
        }
        return mRecordingManager.isRecordingControlAvailable();
    }

    /**
     * Facing 1 checks back beauty, filter and body beauty; the other facing checks front beauty
     * and filter.
     */
    private boolean isVideoEffectMenuEnabled() {
        boolean isEnabled = false;
        if (mCameraSettings.getCameraFacing() == 1) {
            isEnabled = (Feature.SUPPORT_BACK_VIDEO_BEAUTY && mCameraSettings.getBackVideoBeautyLevel() > 0) ||
                        mCameraSettings.getVideoFilter() != 0 ||
                        isBackVideoBodyBeautyLevelEnabled();
        } else {
            isEnabled = (Feature.SUPPORT_FRONT_VIDEO_BEAUTY && mCameraSettings.getFrontVideoBeautyLevel() > 0) ||
                        mCameraSettings.getVideoFilter() != 0;
        }
        return isEnabled;
    }

    /**
     * The group is built once and refreshed on later calls. It is centred horizontally and placed
     * above the base menu by subtracting the navigator, menu, shortcut and zoom-group heights from
     * the screen height without navigation. It starts hidden; callers show it.
     */
    private void makeFrontLensButton() {
        if (mFrontLensChangeGroup == null) {
            float frontLensGroupHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);
            float frontLensGroupWidth = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_width_of_2_item);

            float posY = GLContext.getScreenHeightPixelsExceptNavigation() -
                    GLContext.getDimension(R.dimen.base_menu_navigator_delta_size) -
                    GLContext.getDimension(R.dimen.base_menu_group_height) -
                    GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) -
                    GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);

            mFrontLensChangeGroup = new FrontLensChangeGroup(mCameraContext, mEngine, mMenuManager,
                    (GLContext.getScreenWidthPixels() - frontLensGroupWidth) / 2, posY,
                    frontLensGroupWidth, frontLensGroupHeight, false);

            mFrontLensChangeGroup.setVisibility(4);
            mViewLayout.addView(mFrontLensChangeGroup);
        } else {
            mFrontLensChangeGroup.refresh();
        }
    }

    /**
     * The pause icon is shown and menus collapse before the manager pauses.
     */
    private void pauseRecording() {
        Log.v(TAG, "pauseRecording");

        updateRecordingLayout(RecordingManager.RecordingCommand.PAUSE_RECORDING);
        mRecordingManager.pauseVideoRecording();
    }

    /**
     * Shows or hides view 2048 depending on whether the controller reports the zoom bar as
     * available.
     */
    private void refreshZoomBar() {
        if (mBaseMenuController.isZoomBarAvailable()) {
            Log.v(TAG, "refreshZoomBar - show");
            mBaseMenuController.showView(2048);
        } else {
            Log.v(TAG, "refreshZoomBar - hide");
            mBaseMenuController.hideView(2048);
        }
    }

    /**
     * Audio focus is requested before resuming so that the resumed recording can capture audio.
     */
    private void resumeRecording() {
        Log.v(TAG, "resumeRecording");

        mCameraContext.requestAudioFocus();
        updateRecordingLayout(RecordingManager.RecordingCommand.RESUME_RECORDING);
        mRecordingManager.resumeVideoRecording();
    }

    /**
     * Camera 102 never shows the CAF button; otherwise it is shown only from the hidden (4) state.
     */
    private void showCafButton() {
        if (mCameraSettings.getCameraId() == 102) return;

        if (mCafButton != null && mCafButton.getVisibility() == 4) {
            Log.d(TAG, "showCafButton");
            mCafButton.setVisibility(0);
        }
    }

    /**
     * Shown only when the group exists and lens change is currently allowed.
     */
    private void showFrontLensButton() {
        if (mFrontLensChangeGroup != null && mIsFrontLensChangeAvailable) {
            mFrontLensChangeGroup.setVisibility(0);
        }
    }

    /**
     * Switches cameras mid-recording: prepares the preview animation, drops AE/AF and the CAF
     * button, resets zoom to 100, pauses for switching, runs the motor, regains audio focus and
     * resumes. The pause and resume pair keeps the recording one continuous session.
     */
    private void startCameraSwitching() {
        Log.v(TAG, "startCameraSwitching");

        mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(1, true);
        mEngine.getAeAfManager().resetAeAfAwb();
        hideCafButton();

        mCameraSettings.setZoomValue(100);
        updateRecordingLayout(RecordingManager.RecordingCommand.PAUSE_RECORDING);
        mRecordingManager.pauseVideoRecordingForSwitching();
        mEngine.startCameraMotorControl();
        mCameraContext.requestAudioFocus();
        updateRecordingLayout(RecordingManager.RecordingCommand.RESUME_RECORDING);
        mRecordingManager.resumeVideoRecordingForSwitching();
    }

    /**
     * Central UI switch for recording commands. Start collapses menus, disables and hides base
     * views and animates into recording. Stop and cancel reverse that and reset the timer
     * indicator. Pause and resume only swap the indicator icon. Idle shows the base views.
     */
    private void updateRecordingLayout(RecordingManager.RecordingCommand cmd) {
        Log.d(TAG, "updateRecordingLayout : cmd=" + cmd.toString());
        switch (cmd) {
            case START_RECORDING:
                mMenuManager.collapseMenu();
                mBaseMenuController.disableView(1056);
                mBaseMenuController.hideView(-2508);
                if (Feature.SUPPORT_CAMERA_MOTOR_RECORDING) {
                    mBaseMenuController.startShootingModeToRecordingAnimation(CommandId.SHOOTING_MODE_VIDEO, true, mBaseMenuController.getView(1));
                } else {
                    // Without motor recording, view 2 is passed to the animation together with the
                    // main button.
                    mBaseMenuController.startShootingModeToRecordingAnimation(CommandId.SHOOTING_MODE_VIDEO, true, mBaseMenuController.getView(1), mBaseMenuController.getView(2));
                }
                refreshZoomBar();
                hideFrontLensButton();
                break;
            case CANCEL_RECORDING:
            case STOP_RECORDING:
                // Hidden only when the progress bar was in use for attach-mode limits.
                if (isProgressBarRequired()) {
                    mProgressBar.setVisibility(4);
                }

                if (Feature.SUPPORT_CAMERA_MOTOR_RECORDING) {
                    mBaseMenuController.startRecordingToShootingModeAnimation(CommandId.SHOOTING_MODE_VIDEO, mBaseMenuController.getView(1));
                } else {
                    mBaseMenuController.startRecordingToShootingModeAnimation(CommandId.SHOOTING_MODE_VIDEO, mBaseMenuController.getView(1), mBaseMenuController.getView(2));
                }
                mBaseMenuController.enableView(1056);
                mBaseMenuController.showView(-2049);
                refreshZoomBar();
                showFrontLensButton();
                mRecordingTimerIndicator.hideIcon();
                mRecordingTimerIndicator.stop();
                // Re-dims the main button if recording is restricted, so a new start is blocked.
                mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
                break;
            case RESUME_RECORDING:
                mRecordingTimerIndicator.showResumeIcon();
                mMenuManager.collapseMenu();
                break;
            case PAUSE_RECORDING:
                mRecordingTimerIndicator.showPauseIcon();
                mMenuManager.collapseMenu();
                break;
            case IDLE:
                mBaseMenuController.showView(-2049);
                refreshZoomBar();
                showFrontLensButton();
                mBaseMenuController.setDim(1, mRecordingManager.isRecordingRestricted());
                break;
            default:
                break;
        }
    }

    /* Runnable for mReconnectMaker */
    private Runnable mReconnectMakerRunnable = new Runnable() {
        // Posted on the main handler by `onCameraSettingChanged`; it lets the recording manager
        // apply the changed camcorder settings once per burst of changes.
        @Override
        public void run() {
            mRecordingManager.handleCamcorderSettingChanged();
        }
    };
}
