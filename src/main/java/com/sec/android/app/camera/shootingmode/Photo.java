/*
 * Runs the still-photo shooting mode: onCreateView supplies the views and menus, onActivate wires
 * this object and three inner helpers to the engine, callback manager, settings, menus and local
 * broadcasts, and onInactivate undoes that wiring. Shutter, long-press and HRM events become
 * single or burst capture requests, and burst and screen-flash events hide and restore menu views
 * around the capture. BeautyManager tracks HW and SW face detection as a bit mask and feeds the
 * largest face to the shape-correction effect. IntelligentManager turns scene, composition,
 * smart-scan and progress callbacks into hints and capture modes, and QrCodeDetectionManager shows
 * QR results. Scene, composition and QR callbacks are posted to a main-looper handler before they
 * touch views.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.UserHandle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.feature.Feature;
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
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.interfaces.LanroRiaLayoutController;
import com.sec.android.app.camera.interfaces.ZoomSliderController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.FrontAngleChangeGroup;
import com.sec.android.app.camera.menu.FrontLensChangeGroup;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.menu.ZoomChangeGroup;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.IntelligentTipsUtil;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.SmartTipsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.CompositionGuide;
import com.sec.android.app.camera.widget.gl.QrCodeReader;
import com.sec.android.app.camera.widget.gl.SceneDetectView;
import com.sec.android.app.camera.widget.gl.SmartScan;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements many listener interfaces so that one instance can be handed to the engine, the
 * callback manager, menus, settings and views. onActivate registers it with those sources, and
 * onInactivate removes the same registrations under the same facing and feature checks.
 */
class Photo implements ShootingMode, Engine.BurstCaptureEventListener, MenuBase.OnShowListener, MenuBase.OnHideListener,
        MenuManager.MenuCreateListener, Engine.PreviewEventListener, CallbackManager.FaceDetectionListener,
        CameraContext.HrmShutterListener, Engine.ScreenFlashEventListener, Engine.DBUpdateListener,
        CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener,
        CameraContext.PreviewLayoutChangedListener {

    protected static final String TAG = "Photo";
    /**
     * Message code handled by MainHandler. It has the same value (1) as
     * IntelligentManager.MESSAGE_LABS_HIDE_SCENE_DETECTION, so the delayed hide messages that
     * IntelligentManager sends on mHandler land in this case.
     */
    private static final int MESSAGE_INTELLIGENT_HIDE_SCENE_DETECTION = 1;

    /**
     * Screen size is read once, when the instance is built. updateMakeBeautyOffViewGroup uses
     * these cached values instead of asking GLContext again.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    /**
     * Context and settings come from the constructor. The engine is set in onActivate, and the
     * menu controller, menu manager and view layout are set in onCreateView.
     */
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;

    /**
     * Engine handed to onActivate. It is null before then, so no method that dereferences it may
     * run before activation.
     */
    private Engine mEngine = null;
    private GLViewGroup mViewLayout = null;

    /**
     * Set by onCreateView and read straight away by onActivate (refreshQuickSetting,
     * registerMenuCreateListener). onCreateView therefore has to run first.
     */
    private BaseMenuController mBaseMenuController = null;

    /**
     * Inner helpers created in the constructor. They read this instance's fields directly. Both
     * are started in onActivate; IntelligentManager is stopped in every inactivation,
     * BeautyManager only in the facing-0 branch.
     */
    private BeautyManager mBeautyManager = null;
    private IntelligentManager mIntelligentManager = null;
    private MenuManager mMenuManager = null;

    /**
     * Main-looper handler that holds only a weak reference to this object. IntelligentManager and
     * QrCodeDetectionManager post their callbacks and delayed hides to it, and onInactivate and
     * the camera-busy broadcast clear everything queued on it.
     */
    private MainHandler mHandler = new MainHandler(this);

    /**
     * Eight floats of smart-scan corner data. onSmartScanResult stores them, and
     * onSmartScanButtonClicked sends them to the engine. They are zeroed in place when no document
     * is seen.
     */
    private float[] mSmartScanResult = new float[8];

    /**
     * Stays null when the device does not support QR detection. isQrCodeDetectionAvailable checks
     * for null first, so the engine-facing QR calls made through it cannot reach a missing
     * manager.
     */
    private QrCodeDetectionManager mQrCodeDetectionManager = null;
    /**
     * Built once by makeFrontAngleButton. Later activations only call updateAngleChangeButton on
     * it.
     */
    private FrontAngleChangeGroup mAngleChangeGroup = null;

    /**
     * Set when a single capture starts while the detected scene is 42. The completion,
     * interruption or cancel event then knows to restore the views and hints hidden for that
     * capture.
     */
    private boolean mIsSuperNightCapturing;
    /**
     * Computed in onCreateView. Whenever it is true, makeBeautyOffViewGroup has run and
     * mBeautyOffViewGroup exists.
     */
    private boolean mIsBeautyAvailable = false;
    /**
     * Recomputed on each activation, together with mIsFrontLensChangeAvailable. The two cannot
     * both be true: lens change needs SUPPORT_FRONT_WIDE_CAMERA, while angle change needs it to be
     * false.
     */
    private boolean mIsAngleChangeAvailable = false;
    /**
     * True from onBurstCaptureStarted until onBurstCaptureCompleted. While set, it sends shutter
     * release and cancel to the burst path, blocks the HRM shutter, freezes face data handling and
     * suppresses scene hints.
     */
    private boolean mIsBurstCapturing = false;
    /**
     * Set by a long press before the engine reports the burst start. A release or cancel that
     * arrives in that gap still calls handleBurstShutterReleased.
     */
    private boolean mIsBurstShutterPressed = false;
    /**
     * True while the screen flash runs. onKeyUp uses it to swallow the back key, and onInactivate
     * uses it to undo the flash if the mode is left mid-flash.
     */
    private boolean mIsScreenFlashStarted = false;
    /**
     * Last sensor-crop value seen, so the maker is reconnected only on a real change. It starts at
     * 1 when SUPPORT_SENSOR_CROP is set, otherwise 0, and each front activation resyncs it from
     * settings.
     */
    private int mCurrentSensorCropState = Feature.SUPPORT_SENSOR_CROP ? 1 : 0;
    /**
     * Label shown over the effects icon while a burst runs with a beauty level on. Built by
     * makeBeautyOffViewGroup and repositioned by updateMakeBeautyOffViewGroup.
     */
    private GLViewGroup mBeautyOffViewGroup;

    private boolean mIsFrontLensChangeAvailable = false;
    /**
     * Built on the first makeFrontLensButton call. Later calls only refresh it, and show/hide
     * checks it for null.
     */
    private FrontLensChangeGroup mFrontLensChangeGroup = null;

    /**
     * Builds the helpers that need neither views nor an engine. The QR manager is created only
     * when the context reports support, and onCreateView repeats the same check before it
     * initializes the manager's view.
     */
    Photo(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;

        mIntelligentManager = new IntelligentManager();
        mBeautyManager = new BeautyManager();

        if (Util.isQrCodeDetectionSupported(mCameraContext.getContext())) {
            mQrCodeDetectionManager = new QrCodeDetectionManager();
        }
    }

    /**
     * Brings the mode up with the given engine. Engine listeners come first, then helpers and
     * menus, then the facing-specific controls and settings listeners. mEngine must be assigned
     * first because every later step dereferences it.
     */
    @Override
    public void onActivate(Engine engine) {
        mEngine = engine;

        // The two calls split the hooks. The first sets the preview, burst and face-detection
        // listeners; the second sets the QR, still-progress, screen-flash and DB-update hooks.
        // onInactivate calls both with false.
        enableEngineEventListener(true);
        enableEngineCallbacks(true);

        // Catches effects menus that are created after activation, so onMenuCreated can attach the
        // show and hide listeners that the exists() checks below could not.
        mMenuManager.registerMenuCreateListener(this);

        // BeautyManager starts first. IntelligentManager.start then reads settings into its enable
        // flags, installs scene callbacks and pushes the initial scene detection mode to the
        // engine.
        mBeautyManager.start();
        mIntelligentManager.start();

        // The engine is asked for QR detection only on the facing and mode combinations that
        // isQrCodeDetectionAvailable allows.
        if (isQrCodeDetectionAvailable()) {
            mEngine.enableQrCodeDetection(true);
        }
        // The quick-setting bar is rebuilt for this mode before the highlights below are applied
        // to its items.
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_PHOTO);

        // Facing 1 is the branch that wires the back effects menu; any other value wires the front
        // menu.
        if (mCameraSettings.getCameraFacing() == 1) {
            // exists() guards the hookup because the menu may not have been created yet;
            // onMenuCreated covers that case.
            if (mMenuManager.exists(MenuManager.MenuId.BACK_PHOTO_EFFECTS)) {
                mMenuManager.getMenu(MenuManager.MenuId.BACK_PHOTO_EFFECTS).setOnShowListener(this);
                mMenuManager.getMenu(MenuManager.MenuId.BACK_PHOTO_EFFECTS).setOnHideListener(this);
            }
            // The effects item is highlighted when any beauty level or a photo filter is active.
            // For example, back beauty type 1 with smart level 3, or any non-zero filter id,
            // lights it.
            if (!mCameraSettings.isResizableMode()) {
                mBaseMenuController.setQuickSettingItemHighlight(CommandId.BACK_PHOTO_EFFECTS_MENU,
                        mBeautyManager.isBackPhotoBeautyLevelEnabled() || mCameraSettings.getPhotoFilter() != 0);
            }
            else {
                // In resizable mode both flash quick-setting items are highlighted together,
                // whenever the back flash setting is 2.
                mBaseMenuController.setQuickSettingItemHighlight(CommandId.RESIZABLE_BACK_FLASH_MENU,
                        mCameraSettings.getBackFlash() == 2);
                mBaseMenuController.setQuickSettingItemHighlight(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU,
                        mCameraSettings.getBackFlash() == 2);
            }
        }
        else {
            if (mMenuManager.exists(MenuManager.MenuId.FRONT_PHOTO_EFFECTS)) {
                mMenuManager.getMenu(MenuManager.MenuId.FRONT_PHOTO_EFFECTS).setOnShowListener(this);
                mMenuManager.getMenu(MenuManager.MenuId.FRONT_PHOTO_EFFECTS).setOnHideListener(this);
            }
            if (!mCameraSettings.isResizableMode()) {
                mBaseMenuController.setQuickSettingItemHighlight(CommandId.FRONT_PHOTO_EFFECTS_MENU,
                        mBeautyManager.isFrontPhotoBeautyLevelEnabled() || mCameraSettings.getPhotoFilter() != 0);
            }
        }

        // Shows the base views with mask -1, the same mask that burst completion, the shutter
        // timer and screen-flash teardown use to restore views.
        mBaseMenuController.showView(-1);

        // Let the intelligent manager react to the zoom slider.
        if (Feature.SUPPORT_ZOOM) {
            // The zoom slider show and hide callbacks let IntelligentManager hide the scene view
            // and composition guide while the slider is up and bring the scene view back
            // afterward. onInactivate clears both listeners.
            mMenuManager.getBaseMenuController().getZoomSliderController().setSliderShowListener(mIntelligentManager);
            mMenuManager.getBaseMenuController().getZoomSliderController().setSliderHideListener(mIntelligentManager);
        }

        // Registers for the camera-busy, cover-attached, cover-detached and zoom-text actions that
        // mLocalBroadcastReceiver handles.
        registerLocalBroadcast();

        // Front lens switching needs the front wide camera feature, facing 0, and neither simple
        // nor resizable mode.
        mIsFrontLensChangeAvailable = Feature.SUPPORT_FRONT_WIDE_CAMERA
                && mCameraSettings.getCameraFacing() == 0
                && !mCameraSettings.isSimpleMode()
                && !mCameraSettings.isResizableMode();

        // Angle change applies only on devices with sensor crop and no front wide camera, under
        // the same facing and mode limits as lens change.
        mIsAngleChangeAvailable = !Feature.SUPPORT_FRONT_WIDE_CAMERA
                && Feature.SUPPORT_SENSOR_CROP
                && mCameraSettings.getCameraFacing() == 0
                && !mCameraSettings.isSimpleMode()
                && !mCameraSettings.isResizableMode();

        // Only one of the two front controls is handled. makeFrontLensButton refreshes an existing
        // group itself, while the angle group is refreshed here.
        if (mIsFrontLensChangeAvailable) {
            makeFrontLensButton();
        }
        else if (mIsAngleChangeAvailable) {
            if (mAngleChangeGroup == null) {
                makeFrontAngleButton();
            }
            else {
                mAngleChangeGroup.updateAngleChangeButton();
            }
        }

        // Front branch. The crop state is resynced here, so the first SENSOR_CROP notice after
        // activation is compared with the current value and not the constructor default.
        if (mCameraSettings.getCameraFacing() == 0) {
            mCurrentSensorCropState = mCameraSettings.getSensorCrop();

            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.SENSOR_CROP, this);

            if (mIsAngleChangeAvailable) {
                mAngleChangeGroup.setVisibility(0);
            }

            // setHrmSensor registers the HRM shutter listener only when the HRM setting is also 1.
            if(Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
                setHrmSensor(true);
            }

            showSmartTipsSelfieCapture();
            showFrontLensButton();
        }
        else {
            // On the back camera, front controls built during an earlier front activation stay
            // hidden.
            if (mIsAngleChangeAvailable) {
                mAngleChangeGroup.setVisibility(4);
            }
            hideFrontLensButton();
        }

        // Reset here so that a burst flag left set from an earlier session cannot block the HRM
        // shutter or scene hints in this one.
        mIsBurstCapturing = false;

        // Lens type and super-large-resolution changes only rebuild the quick-setting bar; see
        // onCameraSettingChanged.
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_CAMERA_LENS_TYPE, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_CAMERA_LENS_TYPE, this);

        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_CAMERA_SUPER_LARGE_RESOLUTION, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_CAMERA_SUPER_LARGE_RESOLUTION, this);

        // Tablet-only wiring. The scene view follows orientation changes, and
        // onPreviewLayoutChanged repositions the beauty-off label when the preview rectangle
        // changes.
        if (Feature.DEVICE_TABLET) {
            mIntelligentManager.mSceneDetectView.setOrientationChangeListener(this);
            mIntelligentManager.mSceneDetectView.refresh(GLContext.getLastOrientation());
            mCameraContext.registerPreviewLayoutChangedListener(this);
        }
    }

    /**
     * A touch down dismisses the ready-state super-night guide and the scene optimizer toast, and
     * a touch up hides the QR button. It always returns false, so the touch is never consumed
     * here.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // hideSuperNightGuide hides only when the guide is in the ready state, so a
                // capture or saving guide stays up through the touch.
                mIntelligentManager.hideSuperNightGuide(false, mIntelligentManager.SUPER_NIGHT_GUIDE_READY_STATE);
                mIntelligentManager.hideSceneOptimizerToast();
                break;
            case MotionEvent.ACTION_UP:
                if (isQrCodeDetectionAvailable()) {
                    mQrCodeDetectionManager.hideQrButton();
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Undoes onBurstCaptureStarted. It clears the flag and progress, restores scene hints, beauty,
     * front controls, zoom guide, views and QR detection, then toasts where the burst was saved
     * when the storage setting is 1.
     */
    @Override
    public void onBurstCaptureCompleted() {
        Log.d(TAG, "onBurstCaptureCompleted");
        // Cleared before the scene check below because isSceneOptimizerShowRequired rejects while
        // a burst is in progress.
        mIsBurstCapturing = false;

        mBaseMenuController.hideCaptureProgressText();
        mBaseMenuController.setCapturingProgress(0);

        if (mIntelligentManager.isSceneOptimizerShowRequired(mCameraSettings.getDetectedSceneEvent())){
            mIntelligentManager.mSceneDetectView.show(mCameraSettings.getDetectedSceneEvent());
            mIntelligentManager.applySceneDetectEffect(mCameraSettings.getDetectedSceneEvent());
        }

        // If the beauty-off label was shown for this burst, it is hidden and the beauty filter
        // effect that onBurstCaptureStarted disabled is re-enabled.
        if (mIsBeautyAvailable && mBeautyOffViewGroup.isVisible()) {
            mBeautyOffViewGroup.setVisibility(4);
            mCameraSettings.setBeautyFilterEffectEnabled(1);
        }

        if (mIsAngleChangeAvailable) {
            mAngleChangeGroup.setVisibility(0);
        }

        showFrontLensButton();

        if (mCameraSettings.getCameraFacing() == 1) {
            mBaseMenuController.showOneHandZoomGuide();
        }

        // Re-enables mask 3088, the same mask disabled when the burst started.
        mBaseMenuController.enableView(3088);
        mBaseMenuController.showView(-1);

        // QR detection was switched off for the burst and is switched back on here.
        if (isQrCodeDetectionAvailable()) {
            mEngine.enableQrCodeDetection(true);
        }

        // With storage 1 the message is chosen in order: the low-performance continuous message
        // first, then the one for hold-button mode 2, otherwise the default burst message.
        if (mCameraSettings.getStorage() == 1) {
            if (Feature.CAMERA_LOW_PERFORMANCE_CONTINUOUS) {
                CameraToast.makeText(mCameraContext, R.string.continuous_shot_will_saved_internal_storage,
                        0).show();
            }
            else if (mCameraSettings.getHoldCameraButtonTo() == 2) {
                CameraToast.makeText(mCameraContext, R.string.save_gif_in_device_storage_message,
                        0).show();
            }
            else {
                CameraToast.makeText(mCameraContext, R.string.save_burst_in_device_storage_message,
                        0).show();
            }
        }
    }

    /**
     * Engine progress for the running burst is forwarded to the capture progress display, which
     * onBurstCaptureCompleted resets to 0.
     */
    @Override
    public void onBurstCaptureProgress(int progress) {
        Log.d(TAG, "onBurstCaptureProgress : progress=" + progress);
        mBaseMenuController.setCapturingProgress(progress);
    }

    /**
     * Prepares the screen for a burst. It hides hints, the zoom guide, popups and effects menus,
     * disables the view mask that completion re-enables, switches beauty display off and stops QR
     * detection.
     */
    @Override
    public void onBurstCaptureStarted() {
        Log.d(TAG, "onBurstCaptureStarted");
        // Set before the UI work so that face and scene callbacks arriving during the burst are
        // ignored from now on.
        mIsBurstCapturing = true;

        if (Feature.SUPPORT_INTELLIGENT_RECOGNITION_TIPS) {
            mIntelligentManager.mSceneDetectView.hide();
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            mBaseMenuController.hideOneHandZoomGuide();
        }

        mBaseMenuController.disableView(3088);
        // Masks -266 and, in hold-button mode 2, mask 8 are hidden here; onBurstCaptureCompleted
        // brings them back with showView(-1).
        mBaseMenuController.hideView(-266);

        if (mCameraSettings.getHoldCameraButtonTo() == 2) {
            mBaseMenuController.hideView(8);
        }

        mBaseMenuController.getPopupLayoutController().hideAllPopup();
        mBaseMenuController.showCaptureProgressText();

        // During a burst the open effects menu is closed. If a beauty level is on, the beauty
        // filter effect is switched off and the OFF label shown; completion reverses both steps.
        if (mIsBeautyAvailable) {
            if (mCameraSettings.getCameraFacing() == 1) {
                if (mMenuManager.isActive(MenuManager.MenuId.BACK_PHOTO_EFFECTS)) {
                    mMenuManager.hideMenu(MenuManager.MenuId.BACK_PHOTO_EFFECTS);
                }
                if (mBeautyManager.isBackPhotoBeautyLevelEnabled()) {
                    mBeautyOffViewGroup.setVisibility(0);
                    mCameraSettings.setBeautyFilterEffectEnabled(0);
                }
            }
            else {
                if (mMenuManager.isActive(MenuManager.MenuId.FRONT_PHOTO_EFFECTS)) {
                    mMenuManager.hideMenu(MenuManager.MenuId.FRONT_PHOTO_EFFECTS);
                }
                if (mBeautyManager.isFrontPhotoBeautyLevelEnabled()) {
                    mBeautyOffViewGroup.setVisibility(0);
                    mCameraSettings.setBeautyFilterEffectEnabled(0);
                }
                // The shape correction effect should be turned off in the Burst mode where the Face Detection callback doesn't work.
                mBeautyManager.turnOffShapeCorrectionEffect();
            }
        }

        if (mIsAngleChangeAvailable) {
            mAngleChangeGroup.setVisibility(4);
        }

        hideFrontLensButton();

        if (isQrCodeDetectionAvailable()) {
            mEngine.enableQrCodeDetection(false);
            mQrCodeDetectionManager.hideQrButton();
        }
    }

    /**
     * Handles the settings keys registered in onActivate. SENSOR_CROP is registered only for
     * facing 0; the lens and resolution keys are registered for both facings.
     */
    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        switch (key) {
            case SENSOR_CROP:
                // The cached value is compared first, so a repeat notice with the same crop does
                // not reconnect the maker. The cache is updated only after the reconnect is
                // requested.
                if (mCurrentSensorCropState != mCameraSettings.getSensorCrop()) {
                    mEngine.reconnectMaker();
                    mCurrentSensorCropState = mCameraSettings.getSensorCrop();
                }
                break;
            // Lens type and super-large resolution both change what the quick-setting bar offers,
            // so the bar is rebuilt.
            case BACK_CAMERA_LENS_TYPE:
            case FRONT_CAMERA_LENS_TYPE:
                mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_PHOTO);
                break;
            case BACK_CAMERA_SUPER_LARGE_RESOLUTION:
            case FRONT_CAMERA_SUPER_LARGE_RESOLUTION:
                mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_PHOTO);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the effect processor mode before the maker connects: 0 by default, 1 when filters
     * are supported and one is set, 2 when shape correction is available. Shape correction needs
     * filter 0, so modes 1 and 2 never compete.
     */
    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");
        int mode = 0;
        if (Feature.SUPPORT_FILTER) {
            if (mCameraSettings.getPhotoFilter() != 0) {
                mode = 1;
            }
        }

        if (mBeautyManager.isShapeCorrectionAvailable()) {
            mode = 2;
        }

        connectionInfo.setEffectProcessorMode(mode);
    }

    /**
     * Receives the view tree and menu objects, then builds the overlays the helpers own. It must
     * run before onActivate, which uses mMenuManager and mBaseMenuController.
     */
    @Override
    public void onCreateView(GLContext context, GLViewGroup viewLayout, BaseMenuController baseMenuController,
            MenuManager menuManager) {
        Log.v(TAG, "onCreateView");
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
        mViewLayout = viewLayout;

        // Same support check as the constructor, so the QR manager exists whenever this branch
        // runs.
        if (Util.isQrCodeDetectionSupported(mCameraContext.getContext())) {
            mQrCodeDetectionManager.initializeView(mViewLayout);
        }

        mIntelligentManager.initializeView(mViewLayout);

        // Beauty needs the live beauty feature and is off in simple or resizable mode. The OFF
        // label is built only when beauty is available.
        mIsBeautyAvailable = Feature.SUPPORT_LIVE_BEAUTY && !mCameraSettings.isSimpleMode() && !mCameraSettings.isResizableMode();
        if (mIsBeautyAvailable) {
            makeBeautyOffViewGroup();
        }
    }

    /**
     * Set as the DB-update listener only for facing 0. It tags the saved record with file type
     * 2320 and appends an extended-format data block with the same type to the file.
     */
    @Override
    public void onDBUpdatePrepared(ContentValues values, File file) {
        values.put("sef_file_type", Integer.valueOf(2320));
        String key = "Front_Cam_Selfie_Info";
        // The key string itself is written as the payload, encoded with the default charset.
        SemExtendedFormatUtils.addData(file, key, key.getBytes(Charset.defaultCharset()), 2320);
    }

    /**
     * Combines the two helpers' results. For facing 0, BeautyManager always returns true. With the
     * additional-effects feature, IntelligentManager adds whether the composition guide is on. For
     * example, facing 1 with the guide off returns false.
     */
    @Override
    public boolean onFaceDetection(@NonNull Rect[] faces) {
        boolean skipUpdate = false;
        if (mCameraSettings.getCameraFacing() == 0) {
            skipUpdate = mBeautyManager.handleHwFaceDetectionCallback(faces);
        }

        if (Feature.SUPPORT_ADDITIONAL_EFFECTS_WITH_SCENE_DETECTION) {
            skipUpdate |= mIntelligentManager.handleHwFaceDetectionCallback(faces);
        }

        return skipUpdate;
    }

    /**
     * Effects menu closed. Closing the back menu may bring back scene hints; closing the front
     * menu brings back the front controls. Both stop the live thumbnail preview callback.
     */
    @Override
    public void onHide(MenuBase menu) {
        switch (menu.getMenuId()) {
            case BACK_PHOTO_EFFECTS:
                // A filter or body beauty type chosen in the back menu rules out the scene
                // optimizer, so the detected scene is cleared and the optimizer switched off
                // before the show check below.
                if (mCameraSettings.getPhotoFilter() != 0 || mCameraSettings.getBackPhotoBodyBeautyType() != 0) {
                    mCameraSettings.setDetectedSceneEvent(0);
                    mCameraSettings.setSceneOptimizerEnabled(0);
                }

                if (mIntelligentManager.isSceneOptimizerShowRequired(mCameraSettings.getDetectedSceneEvent())){
                    mIntelligentManager.mSceneDetectView.show(mCameraSettings.getDetectedSceneEvent());
                    mIntelligentManager.applySceneDetectEffect(mCameraSettings.getDetectedSceneEvent());
                }
                mEngine.getCallbackManager().enableLiveThumbnailPreviewCallback(false);
                break;
            case FRONT_PHOTO_EFFECTS:
                if (mIsAngleChangeAvailable) {
                    mAngleChangeGroup.setVisibility(0);
                }
                showFrontLensButton();
                mEngine.getCallbackManager().enableLiveThumbnailPreviewCallback(false);
                break;
            default:
                break;
        }
    }

    /**
     * Takes a picture from the HRM shutter only outside a burst and when the last HW face callback
     * saw a face. It reuses onShutterKeyReleased, so the super-night and composition-guide
     * handling still applies.
     */
    @Override
    public void onHrmShutterDetected() {
        if (mIsBurstCapturing) {
            Log.w(TAG, "onHrmShutterDetected returned - BurstCapturing");
            return;
        }

        // mIsFaceDetected is written by BeautyManager.handleHwFaceDetectionCallback on every HW
        // face callback.
        if (!mBeautyManager.mIsFaceDetected) {
            Log.w(TAG, "onHrmShutterDetected returned - face is not detected");
            return;
        }

        onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
    }

    /**
     * Reverses onActivate. Engine hooks are dropped and the handler queue is cleared first, so no
     * delayed scene hide or posted callback touches views after deactivation.
     */
    @Override
    public void onInactivate() {
        Log.v(TAG, "onInactivate");

        enableEngineCallbacks(false);
        enableEngineEventListener(false);
        mHandler.removeCallbacksAndMessages(null);

        if (Feature.DEVICE_TABLET) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
        }

        mMenuManager.unregisterMenuCreateListener(this);

        if (isQrCodeDetectionAvailable()) {
            mEngine.enableQrCodeDetection(false);
            mQrCodeDetectionManager.hideQrButton();
        }

        // Facing 1 hides mask 2048 and detaches the back menu. The other branch also stops
        // BeautyManager, the HRM shutter, the screen flash and SENSOR_CROP listening, which are
        // set up only for facing 0.
        if (mCameraSettings.getCameraFacing() == 1) {
            mBaseMenuController.hideView(2048);
            if (mMenuManager.exists(MenuManager.MenuId.BACK_PHOTO_EFFECTS)) {
                mMenuManager.hideMenu(MenuManager.MenuId.BACK_PHOTO_EFFECTS);
                mMenuManager.getMenu(MenuManager.MenuId.BACK_PHOTO_EFFECTS).setOnShowListener(null);
                mMenuManager.getMenu(MenuManager.MenuId.BACK_PHOTO_EFFECTS).setOnHideListener(null);
            }

        }
        else {
            if (mMenuManager.exists(MenuManager.MenuId.FRONT_PHOTO_EFFECTS)) {
                mMenuManager.hideMenu(MenuManager.MenuId.FRONT_PHOTO_EFFECTS);
                mMenuManager.getMenu(MenuManager.MenuId.FRONT_PHOTO_EFFECTS).setOnShowListener(null);
                mMenuManager.getMenu(MenuManager.MenuId.FRONT_PHOTO_EFFECTS).setOnHideListener(null);
            }

            mBeautyManager.stop();

            setHrmSensor(false);

            // Restores the views and stops the flash animation if the mode is left while a screen
            // flash is running.
            if (mIsScreenFlashStarted) {
                hideScreenFlash();
            }

            if (mIsAngleChangeAvailable) {
                mAngleChangeGroup.setVisibility(4);
            }

            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.SENSOR_CROP, this);

            hideFrontLensButton();
        }

        // Remove listener which set by mIntelligentManager.
        if (Feature.SUPPORT_ZOOM) {
            // Removes the zoom slider listeners that were set to IntelligentManager in onActivate.
            mMenuManager.getBaseMenuController().getZoomSliderController().setSliderShowListener(null);
            mMenuManager.getBaseMenuController().getZoomSliderController().setSliderHideListener(null);
        }

        // IntelligentManager.stop removes its callbacks and listeners and sets the detected scene
        // event to -1.
        mIntelligentManager.stop();

        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }

        // A long press still pending at inactivation must not carry over into the next session's
        // shutter handling.
        mIsBurstShutterPressed = false;

        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_CAMERA_LENS_TYPE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_CAMERA_LENS_TYPE, this);

        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_CAMERA_SUPER_LARGE_RESOLUTION, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_CAMERA_SUPER_LARGE_RESOLUTION, this);


        if (Feature.DEVICE_TABLET) {
            mIntelligentManager.mSceneDetectView.setOrientationChangeListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Swallows the back key while the screen flash runs. Every other key, and the back key outside
     * a flash, returns false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsScreenFlashStarted) {
            Log.w(TAG, "Ignore back key : isScreenFlashStarted");
            return true;
        }
        return false;
    }

    /**
     * Attaches show and hide listeners to effects menus created after onActivate, complementing
     * the exists() checks made there.
     */
    @Override
    public void onMenuCreated(MenuManager.MenuId menuId, MenuBase menu) {
        switch (menuId) {
            case BACK_PHOTO_EFFECTS:
                menu.setOnShowListener(this);
                menu.setOnHideListener(this);
                break;
            case FRONT_PHOTO_EFFECTS:
                menu.setOnShowListener(this);
                menu.setOnHideListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Tablet-only orientation callback, registered in onActivate, that redraws the scene view for
     * the new orientation.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        mIntelligentManager.mSceneDetectView.refresh(orientation);
    }

    /**
     * Sends analytics for the saved picture: angle, flip and filter for facing 0, or lens and
     * filter otherwise. It then sends beauty and scene analytics, and finally catches up on scene
     * info skipped during the capture.
     */
    @Override
    public void onPictureSaved() {
        if (mCameraSettings.getCameraFacing() == 0) {
            SamsungAnalyticsLogUtil.sendSALog("2039",
                    SamsungAnalyticsLogIdMap.getEventFrontAngleType(mCameraSettings.getSensorCrop()));
            SamsungAnalyticsLogUtil.sendSALog("2060",
                    SamsungAnalyticsLogIdMap.getSaveAsFlipped(mCameraSettings.getSaveAsFlipped()));
            if (mCameraSettings.getPhotoFilter() != 0) {
                SamsungAnalyticsLogUtil.sendSALog("2019",
                        PlugInFilterStorage.getFilterNameByFilterId(mCameraSettings.getPhotoFilter()));
            }
        }
        else {
            SamsungAnalyticsLogUtil.sendSALog("0031",
                    SamsungAnalyticsLogIdMap.getLensType(mEngine.getSeamlessZoomFactorArray(),
                            mCameraSettings.getZoomValue(), mCameraSettings.getCameraId()));
            if (mCameraSettings.getPhotoFilter() != 0) {
                SamsungAnalyticsLogUtil.sendSALog("0032",
                        PlugInFilterStorage.getFilterNameByFilterId(mCameraSettings.getPhotoFilter()));
            }
        }

        if (mIsBeautyAvailable) {
            mBeautyManager.sendSALogForBeautyPictureTaken();
        }

        if (Feature.SUPPORT_INTELLIGENT_RECOGNITION_TIPS) {
            if (mCameraSettings.getCameraFacing() == 1) {
                mIntelligentManager.sendSALogForSceneOptimizerPictureTaken();
            }
        }

        // onSceneDetectionInfo stores mSceneIndex but skips handling it while a capture runs. If
        // the mapped index differs from the info last handled, it is replayed; for example, index
        // 7 maps to 6 and is re-evaluated while mCurrentSceneInfo is 0.
        if  (mIntelligentManager.convertToDetectedSceneEvent(mIntelligentManager.mSceneIndex)
                != mIntelligentManager.mCurrentSceneInfo) {
            mIntelligentManager.handleSceneDetectionInfoEvent(mIntelligentManager.mSceneIndex);
        }
    }

    /**
     * Photo mode does not handle record keys; all three record callbacks return false.
     */
    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod method) {
        return false;
    }

    /**
     * Closes the front effects menu, hides all base views, disables mask 1248 and starts the flash
     * animation. hideScreenFlash reverses exactly these steps.
     */
    @Override
    public void onScreenFlashStarted() {
        mIsScreenFlashStarted = true;

        if (mMenuManager.isActive(MenuManager.MenuId.FRONT_PHOTO_EFFECTS)) {
            mMenuManager.hideMenu(MenuManager.MenuId.FRONT_PHOTO_EFFECTS);
        }

        mBaseMenuController.hideView(-1);
        mBaseMenuController.disableView(1248);
        mCameraContext.getVisualInteractionProvider().startScreenFlashAnimation();
    }

    /**
     * Uses the same teardown that onInactivate uses when it leaves the mode during a flash.
     */
    @Override
    public void onScreenFlashStopped() {
        hideScreenFlash();
    }

    /**
     * Effects menu opened. The back menu hides the scene view, the toast and the composition
     * guide; the front menu hides the angle and lens controls until onHide restores them.
     */
    @Override
    public void onShow(MenuBase menu) {
        switch (menu.getMenuId()) {
            case BACK_PHOTO_EFFECTS:
                if (Feature.SUPPORT_INTELLIGENT_RECOGNITION_TIPS) {
                    mIntelligentManager.mSceneDetectView.hide();
                }

                // Hide our scene optimizer toast
                mIntelligentManager.hideSceneOptimizerToast();

                if (mCameraSettings.getCompositionGuide() == 1) {
                    mIntelligentManager.mCompositionGuide.hide();
                }
                break;
            case FRONT_PHOTO_EFFECTS:
                if (mIsAngleChangeAvailable) {
                    mAngleChangeGroup.setVisibility(4);
                }

                hideFrontLensButton();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when a burst is pressed or running: it ends the burst and restores the face
     * listeners the long press removed. With no burst it returns false and does nothing.
     */
    @Override
    public boolean onShutterKeyCanceled() {
        if (mIsBurstShutterPressed || mIsBurstCapturing) {
            mEngine.handleBurstShutterReleased();
            mIsBurstShutterPressed = false;

            // Re-attaches both face listeners that onShutterKeyLongPressed detached while shape
            // correction was available.
            if (mBeautyManager.isShapeCorrectionAvailable()) {
                mEngine.getCallbackManager().setFaceDetectionListener(this);
                mEngine.getCallbackManager().setSwFaceDetectionListener(mBeautyManager);
            }

            return true;
        }

        return false;
    }

    /**
     * Starts a burst. Face callbacks are detached while shape correction is available, and the
     * composition guide is hidden and told to reset before the engine gets the press. It always
     * returns true.
     */
    @Override
    public boolean onShutterKeyLongPressed() {
        mIsBurstShutterPressed = true;

        if (mBeautyManager.isShapeCorrectionAvailable()) {
            mEngine.getCallbackManager().setFaceDetectionListener(null);
            mEngine.getCallbackManager().setSwFaceDetectionListener(null);
        }

        if (mCameraSettings.getCompositionGuide() == 1) {
            mIntelligentManager.mCompositionGuide.hide();
            mEngine.setCompositionGuideCommand(PrivateMetadata.CompositionGuideCommand.COMMAND_CHECK_STABLE_TO_RESET);
        }

        mEngine.handleBurstShutterPressed();
        return true;
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    /**
     * Resolves a release in order. It first ends a burst that is pressed or running, then refuses
     * when super night is on but cannot capture, and otherwise hides and resets the composition
     * guide and requests a single capture.
     */
    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod method) {
        if (mIsBurstCapturing || mIsBurstShutterPressed) {
            mEngine.handleBurstShutterReleased();
            mIsBurstShutterPressed = false;

            if (mBeautyManager.isShapeCorrectionAvailable()) {
                mEngine.getCallbackManager().setFaceDetectionListener(this);
                mEngine.getCallbackManager().setSwFaceDetectionListener(mBeautyManager);
            }

            return true;
        }

        // For super night mode.
        if (mCameraSettings.getSceneOptimizer() == 1 &&
                mCameraSettings.getAdditionalSceneBrightNight() == 1 &&
                !mIntelligentManager.isSuperNightCaptureAvailable()) {
            // Returning false reports the release as unhandled, so no capture is requested. For
            // example, scene 42 with zoom 150 fails isSuperNightCaptureAvailable.
            return false;
        }

        if (mCameraSettings.getCompositionGuide() == 1) {
            mIntelligentManager.mCompositionGuide.hide();
            mEngine.setCompositionGuideCommand(PrivateMetadata.CompositionGuideCommand.COMMAND_CHECK_STABLE_TO_RESET);
        }

        mEngine.handleShutterReleased(method, Engine.CaptureType.SINGLE_CAPTURE);
        return true;
    }

    /**
     * Cancel and finish both restore views with mask -1 and re-enable mask 224.
     */
    @Override
    public void onShutterTimerCanceled() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerFinished() {
        Log.i(TAG, "onShutterTimerFinished");
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    /**
     * Shows the countdown menu and hands it to the engine's shutter timer as its event listener.
     */
    @Override
    public void onShutterTimerStarted() {
        Log.i(TAG, "onShutterTimerStarted");

        // An already active countdown menu is hidden first and then shown again; the returned menu
        // is cast to TimerCountingMenu.
        if (mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mMenuManager.hideMenu(MenuManager.MenuId.TIMER_COUNT);
        }

        TimerCountingMenu timerCountingMenu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
        mEngine.getShutterTimerManager().setTimerEventListener(timerCountingMenu);
    }

    /**
     * Drives the super-night capture screen. On start with scene 42 it hides views and shows the
     * capture guide. On completion, interruption or cancellation it hides the guide and, if a
     * super-night capture ran, restores views, scene hints, dim and the progress wheel.
     */
    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent event) {
        switch (event) {
            case CAPTURE_STARTED:
                if (Feature.SUPPORT_ADDITIONAL_SCENE_BRIGHT_NIGHT && mIntelligentManager.isSuperNight()) {
                    mIsSuperNightCapturing = true;
                    mBaseMenuController.hideView(-1);
                    mBaseMenuController.hideOneHandZoomGuide();
                    mBaseMenuController.showView(257);
                    mIntelligentManager.hideSuperNightGuide(false, mIntelligentManager.SUPER_NIGHT_GUIDE_READY_STATE);
                    mIntelligentManager.showSuperNightGuide(mIntelligentManager.SUPER_NIGHT_GUIDE_CAPTURE_STATE);
                    mIntelligentManager.mSceneDetectView.hide();
                    mIntelligentManager.mSceneOptimizerEffectSALoggingState =
                            mIntelligentManager.SCENE_OPTIMIZER_EFFECT_SA_LOGGING_BRIGHT_NIGHT_STATE;
                }
                // Star burst (scene 41) only changes the analytics tag that
                // sendSALogForSceneOptimizerPictureTaken sends later.
                if (Feature.SUPPORT_ADDITIONAL_SCENE_STARBURST && mIntelligentManager.isStarBurst()) {
                    mIntelligentManager.mSceneOptimizerEffectSALoggingState =
                            mIntelligentManager.SCENE_OPTIMIZER_EFFECT_SA_LOGGING_STAR_BURST_STATE;
                }
                break;
            case CAPTURE_COMPLETED:
            case CAPTURE_INTERRUPTED:
            case CAPTURE_CANCELLED:
                if (Feature.SUPPORT_ADDITIONAL_SCENE_BRIGHT_NIGHT) {
                    // Passing the stored state always matches, so whichever guide is showing is
                    // hidden.
                    mIntelligentManager.hideSuperNightGuide(false, mIntelligentManager.mIsSuperNightGuideShowState);
                    if (mIsSuperNightCapturing) {
                        mIsSuperNightCapturing = false;
                        mBaseMenuController.enableView(224);
                        mBaseMenuController.showView(-1);
                        mIntelligentManager.mSceneDetectView.show(mCameraSettings.getDetectedSceneEvent());
                        mIntelligentManager.applySceneDetectEffect(mCameraSettings.getDetectedSceneEvent());
                        mBaseMenuController.setDim(1, false);
                        mBaseMenuController.endShutterProgressWheel();
                    }
                }
                break;
        }
    }

    /**
     * Each preview start re-enables QR detection and lets both helpers push their engine setup
     * again. BeautyManager does this only for facing 0.
     */
    @Override
    public void onStartPreviewCompleted() {
        Log.v(TAG, "onStartPreviewCompleted");

        if (isQrCodeDetectionAvailable()) {
            mEngine.enableQrCodeDetection(true);
        }

        if (mCameraSettings.getCameraFacing() == 0) {
            mBeautyManager.handleStartPreviewCompleted();
        }

        mIntelligentManager.handleStartPreviewCompleted();
    }

    /**
     * Photo mode has nothing to change in the maker settings before preview; the call is only
     * logged.
     */
    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        Log.v(TAG, "onStartPreviewPrepared");
    }

    /**
     * Tablet-only, registered in onActivate. It repositions the beauty-off label for the new
     * preview rectangle.
     */
    @Override
    public void onPreviewLayoutChanged() {
        updateMakeBeautyOffViewGroup();
    }

    /**
     * Sets or clears four hooks with one flag. The QR hook is set only when QR detection is
     * available, and the DB-update hook only for facing 0, so the true and false calls must see
     * the same facing and settings to pair up.
     */
    private void enableEngineCallbacks(boolean enable) {
        if (isQrCodeDetectionAvailable()) {
            mEngine.getCallbackManager().setQrCodeDetectionEventCallback(enable ? mQrCodeDetectionManager : null);
        }

        mEngine.getCallbackManager().setStillCaptureProgressCallback(enable ? mIntelligentManager : null);

        mEngine.setScreenFlashEventListener(enable ? this : null);

        if (mCameraSettings.getCameraFacing() == 0) {
            mEngine.setPrepareDBUpdateListener(enable ? this : null);
        }
    }

    /**
     * Sets the preview listener plus one burst listener chosen by the hold-camera-button setting:
     * 1 uses setBurstCaptureEventListener, 2 uses setAgifBurstCaptureEventListener, and other
     * values set neither.
     */
    private void enableEngineEventListener(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        }
        else {
            mEngine.unregisterPreviewEventListener(this);
        }

        if (mCameraSettings.getHoldCameraButtonTo() == 1) {
            mEngine.setBurstCaptureEventListener(enable ? this : null);
        }
        else if (mCameraSettings.getHoldCameraButtonTo() == 2) {
            mEngine.setAgifBurstCaptureEventListener(enable ? this : null);
        }

        mEngine.getCallbackManager().setFaceDetectionListener(enable ? this : null);
    }

    private void hideFrontLensButton() {
        if (mFrontLensChangeGroup != null) {
            mFrontLensChangeGroup.setVisibility(4);
        }
    }

    /**
     * Reverses onScreenFlashStarted and clears the flag last.
     */
    private void hideScreenFlash() {
        mCameraContext.getVisualInteractionProvider().hideScreenFlashAnimation();
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(1248);
        mIsScreenFlashStarted = false;
    }

    /**
     * QR detection needs the manager, facing 1, none of simple, resizable or attach mode, and the
     * QR setting at 1.
     */
    private boolean isQrCodeDetectionAvailable() {
        return mQrCodeDetectionManager != null
                && mCameraSettings.getCameraFacing() == 1
                && !mCameraSettings.isSimpleMode()
                && !mCameraSettings.isResizableMode()
                && !mCameraSettings.isAttachMode()
                && mCameraSettings.getQrCodeDetection() == 1;
    }

    /**
     * Builds the hidden label shown during bursts: an effects icon centred above OFF text in a
     * square group at the right edge. Phones anchor it above the bottom baseline. Tablets place it
     * under the action bar, lower when the named package exists for this user.
     */
    private void makeBeautyOffViewGroup() {
        final float beautyOffGroupSize = GLContext.getDimension(R.dimen.burst_beauty_off_group_size);
        // X puts the group's right edge at the quick-setting inset. For example, width 1080, inset
        // 40 and size 120 give 920.
        final float beautyOffGroupPosX = GLContext.getScreenWidthPixels()
                - GLContext.getDimension(R.dimen.quick_setting_pos_x) - beautyOffGroupSize;
        final float beautyOffTextPosY = GLContext.getDimension(R.dimen.burst_beauty_off_text_pos_y);
        float beautyOffGroupPosY;

        if (!Feature.DEVICE_TABLET) {
            beautyOffGroupPosY = GLContext.getScreenHeightPixelsExceptNavigation()
                    - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
        } else { // Tablet
            if (Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
                beautyOffGroupPosY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                        + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
            } else {
                beautyOffGroupPosY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
            }
        }

        mBeautyOffViewGroup = new GLViewGroup(mCameraContext.getGLContext(), beautyOffGroupPosX, beautyOffGroupPosY);
        mBeautyOffViewGroup.setRotatable(true);
        if (!Feature.DEVICE_TABLET) {
            mBeautyOffViewGroup.setClipping(false);
            mBeautyOffViewGroup.setCenterPivot(true);
            mBeautyOffViewGroup.setRotateAnimation(true);
        }

        // The icon is centred horizontally at (groupSize − itemSize) / 2; for example, (120 − 80)
        // / 2 = 20.
        GLImage item = new GLImage(mCameraContext.getGLContext(),
                (beautyOffGroupSize - GLContext.getDimension(R.dimen.quick_setting_item_size)) / 2f,
                0f,
                GLContext.getDimension(R.dimen.quick_setting_item_size),
                GLContext.getDimension(R.dimen.quick_setting_item_size),
                true,
                R.drawable.camera_quick_ic_effect);
        mBeautyOffViewGroup.addView(item);

        // The text runs from beautyOffTextPosY to the bottom of the group, so its height is the
        // group size minus that offset.
        GLText text = new GLText(mCameraContext.getGLContext(), 0f, beautyOffTextPosY,
                beautyOffGroupSize, beautyOffGroupSize - beautyOffTextPosY,
                mCameraContext.getContext().getString(R.string.OPTION_OFF),
                GLContext.getDimension(R.dimen.burst_beauty_off_text_size),
                GLContext.getColor(R.color.default_text_color), false);
        text.setAlign(2, 2);
        text.setTextFont(Util.getRobotoRegular());
        text.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width), GLContext.getColor(R.color.half_alpha_text_stroke_color));
        text.setFadingEdge(false);
        mBeautyOffViewGroup.addView(text);

        // Starts hidden. onBurstCaptureStarted shows it only when a beauty level is on.
        mBeautyOffViewGroup.setVisibility(4);
        mViewLayout.addView(mBeautyOffViewGroup);
    }

    /**
     * Recomputes the landscape positions of the beauty-off label from the preview aspect ratio. It
     * does nothing when the label was never built.
     */
    private void updateMakeBeautyOffViewGroup() {
        if (mBeautyOffViewGroup != null) {
            final float beautyOffGroupSize = GLContext.getDimension(R.dimen.burst_beauty_off_group_size);

            Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(),
                            mCameraContext.getPreviewLayoutRect().height()));
            float landscapePosY;
            if (Util.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())) {
                landscapePosY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_height) + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);
            } else {
                landscapePosY = GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);
            }
            float posTop_90, posTop_270;

            // For 4:3 the preview height at full width is width × 4/3, and the two tops sit
            // symmetric about its middle. For example, width 1080 gives 1440; with inset 40 the
            // span is 1000, so the tops are 220 and 1220.
            switch (aspectRatio) {
                case RATIO_4x3:
                    posTop_90 = (SCREEN_WIDTH * 1.3333334f - (SCREEN_WIDTH - GLContext.getDimension(R.dimen.quick_setting_pos_x) * 2f)) / 2f;
                    posTop_270 = (SCREEN_WIDTH * 1.3333334f + (SCREEN_WIDTH - GLContext.getDimension(R.dimen.quick_setting_pos_x) * 2f)) / 2f;
                    break;
                default:
                    posTop_90 = GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
                    posTop_270 = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.quick_setting_pos_x_landscape);
                    break;
            }

            // Index 1 is offset by +size and index 3 by −size from their tops, and index 3's x
            // mirrors index 1's across the screen width.
            mBeautyOffViewGroup.setLeftTop(1, landscapePosY, posTop_90 + beautyOffGroupSize);
            mBeautyOffViewGroup.setLeftTop(3, SCREEN_WIDTH - landscapePosY, posTop_270 - beautyOffGroupSize);
            mBeautyOffViewGroup.updateLayout();
        }
    }

    /**
     * Builds the two-item angle group centred horizontally, stacked above the navigator, base menu
     * and mode shortcut heights. It is added hidden; onActivate shows it only for facing 0.
     */
    private void makeFrontAngleButton() {
        final float frontAngleGroupHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);
        final float frontAngleGroupWidth = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_width_of_2_item);

        float posY = GLContext.getScreenHeightPixelsExceptNavigation()
                - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size)
                - GLContext.getDimension(R.dimen.base_menu_group_height)
                - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);

        mAngleChangeGroup = new FrontAngleChangeGroup(mCameraContext, mEngine, mMenuManager,
                (GLContext.getScreenWidthPixels() - frontAngleGroupWidth) / 2f,
                posY, frontAngleGroupWidth, frontAngleGroupHeight);
        mAngleChangeGroup.setVisibility(4);
        mViewLayout.addView(mAngleChangeGroup);
    }

    /**
     * Three-item variant placed the same way. It is built only on the first call; later calls
     * refresh the existing group.
     */
    private void makeFrontLensButton() {
        if (mFrontLensChangeGroup == null) {
            final float frontAngleGroupHeight = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);
            final float frontAngleGroupWidth = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_width_of_3_item);

            float posY = GLContext.getScreenHeightPixelsExceptNavigation()
                    - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size)
                    - GLContext.getDimension(R.dimen.base_menu_group_height)
                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
                    - GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height);

            mFrontLensChangeGroup = new FrontLensChangeGroup(mCameraContext, mEngine, mMenuManager,
                    (GLContext.getScreenWidthPixels() - frontAngleGroupWidth) / 2f,
                    posY,
                    frontAngleGroupWidth,
                    frontAngleGroupHeight,
                    true);
            mFrontLensChangeGroup.setVisibility(4);
            mViewLayout.addView(mFrontLensChangeGroup);
        }
        else {
            mFrontLensChangeGroup.refresh();
        }
    }

    /**
     * Handles the four local actions registered in registerLocalBroadcast. Cover events matter
     * only for facing 0.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);

            switch (action) {
                // Cover attached on facing 0: the HRM guide dialog appears unless its stored
                // preference is false, and HRM listening stops either way.
                case "camera.action.COVER_ATTACHED":
                    if (mCameraSettings.getCameraFacing() == 0) {
                        if (SharedPreferencesHelper.loadPreferences(context,
                                "hrm_sensor_capture_unavailable_guide_popup_enabled", true)) {
                            mCameraContext.showCameraDialog(CameraContext.DialogId.UNAVAILABLE_HRM_CAPTURE_GUIDE,
                                    mCameraContext.getContext().getString(R.string.warning_msg),
                                    mCameraContext.getContext().getString(R.string.hrm_shutter_unavailable_toast_popup));
                        }

                        setHrmSensor(false);
                    }
                    break;
                // Detaching turns HRM back on, still subject to setHrmSensor's check of the HRM
                // setting.
                case "camera.action.COVER_DETACHED":
                    if (mCameraSettings.getCameraFacing() == 0) {
                        setHrmSensor(true);
                    }
                    break;
                // Camera busy: the receiver unregisters itself and drops queued handler work such
                // as delayed scene hides and posted callbacks.
                case "camera.action.ERROR_CAMERA_BUSY":
                    if (mLocalBroadcastReceiver != null) {
                        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
                    }
                    mHandler.removeCallbacksAndMessages(null);
                    break;
                // When the zoom text appears, the scene toast is hidden and, with the composition
                // guide on, the engine is told to reset the guide.
                case "camera.action.ACTION_ZOOM_TEXT_SHOWN":
                    if (mIntelligentManager != null) {
                        mIntelligentManager.hideSceneOptimizerToast();
                        if (mCameraSettings.getCompositionGuide() == 1) {
                            mEngine.setCompositionGuideCommand(PrivateMetadata.CompositionGuideCommand.COMMAND_RESET);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Filters exactly the actions that mLocalBroadcastReceiver switches on; onInactivate
     * unregisters it.
     */
    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ERROR_CAMERA_BUSY");
        intentFilter.addAction("camera.action.COVER_ATTACHED");
        intentFilter.addAction("camera.action.COVER_DETACHED");
        intentFilter.addAction("camera.action.ACTION_ZOOM_TEXT_SHOWN");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, intentFilter);
    }

    /**
     * Registers only when enabling and the HRM setting is 1. Every other case unregisters, so
     * enabling after the setting was turned off also removes the listener.
     */
    private void setHrmSensor(boolean enable) {
        if (enable && mCameraSettings.getHrmShutter() == 1) {
            mCameraContext.registerHrmShutterListener(this);
        }
        else {
            mCameraContext.unregisterHrmShutterListener();
        }
    }

    /**
     * Shown only when the group exists and lens change is available for this activation.
     */
    private void showFrontLensButton() {
        if (mFrontLensChangeGroup != null && mIsFrontLensChangeAvailable) {
            mFrontLensChangeGroup.setVisibility(0);
        }
    }

    /**
     * Shows the selfie tip unless it is exhausted, or the mode or device excludes it. Once the
     * stored count reaches 5 it is set to -1.
     */
    private void showSmartTipsSelfieCapture(){
        if (!SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SELFIE_CAPTURE)
                || mCameraSettings.isResizableMode() || Util.isLDUModel() || Util.isShopDemo(mCameraContext.getContext()) || Feature.UNPACK_BINARY
                || mCameraSettings.isCreateMyEmojiAttachMode()) {
            return;
        }

        mBaseMenuController.getPopupLayoutController().showPopup(PopupLayoutController.PopupId.SMART_TIPS_SELFIE_CAPTURE);
        if(SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SELFIE_CAPTURE) == 5) {
            SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SELFIE_CAPTURE, -1);
        }
    }

    /**
     * Runs on the main looper and holds Photo weakly, so a queued delayed message cannot keep a
     * discarded Photo alive. A cleared reference drops the message.
     */
    private static class MainHandler extends Handler {

        private final WeakReference<Photo> mPhoto;

        private MainHandler(Photo photo) {
            super(Looper.getMainLooper());
            mPhoto = new WeakReference<>(photo);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage :: msg.what = " + msg.what);

            Photo photo = mPhoto.get();
            if (photo == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_INTELLIGENT_HIDE_SCENE_DETECTION:
                    // Scene hide: hideSceneDetection resets only if the last event is -1. Effect
                    // -1 then matches no case in applySceneDetectEffect, so it only turns off the
                    // previous effect.
                    photo.mIntelligentManager.hideSceneDetection();
                    photo.mIntelligentManager.applySceneDetectEffect(-1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tracks which face detectors (HW, SW or both) currently see faces and drives the engine's
     * shape-correction effect from that. It also answers beauty-level checks and logs beauty
     * analytics.
     */
    private class BeautyManager implements CallbackManager.SwFaceDetectionListener {
        /**
         * Bit flags combined in mFaceDetectionType: HW is 1 and SW is 2, so 3 means both currently
         * see faces.
         */
        private static final int FACE_DETECTION_NONE = 0;
        private static final int FACE_DETECTION_HW = 1;
        private static final int FACE_DETECTION_SW = 2;

        private int mFaceDetectionType = FACE_DETECTION_NONE;
        /**
         * True when the latest HW callback held at least one face. onHrmShutterDetected requires
         * it.
         */
        private boolean mIsFaceDetected = false;

        BeautyManager() {}

        /**
         * The SW result, which is always false, is OR'd with whether the composition guide is on.
         */
        @Override
        public boolean onSwFaceDetection(@NonNull Rect[] faces) {
            boolean skipUpdate = handleSwFaceDetectionCallback(faces);
            return skipUpdate | mCameraSettings.getCompositionGuide() == 1;
        }

        /**
         * Only facing 0 uses SW face detection; on other facings this does nothing.
         */
        private void enableEngineCallbacks(boolean on) {
            if (mCameraSettings.getCameraFacing() == 0) {
                mEngine.getCallbackManager().enableSwFaceDetectionEventCallback(on);
            }
        }

        private void enableEngineEventListener(boolean on) {
            if (mCameraSettings.getCameraFacing() == 0) {
                mEngine.getCallbackManager().setSwFaceDetectionListener(on ? this : null);
            }
        }

        /**
         * Returns at once during a burst. With no faces the effect is cleared. With faces it is
         * updated only if the selfie setting is on, or the camera id is 102 with the wide-camera
         * setting on.
         */
        private void handleFaceData(@NonNull Rect[] faces) {
            if (mIsBurstCapturing) {
                return;
            }

            if (faces.length < 1) {
                turnOffShapeCorrectionEffect();
            }
            else if (mCameraSettings.getSelfieShapeCorrection() == 1
                    || (mCameraSettings.getCameraId() == 102
                    && mCameraSettings.getFrontWideCameraShapeCorrection() == 1)) {
                updateShapeCorrectionEffectParameter(faces);
            }
        }

        /**
         * Records HW faces in the mask. With shape correction available, HW data is used if HW
         * sees faces, or if SW sees none either, so an empty list clears the effect. Always
         * returns true. For example, HW empty with SW faces gives mask 2 and nothing fed here.
         */
        private boolean handleHwFaceDetectionCallback(@NonNull Rect[] faces) {
            if (faces.length == 0) {
                setFaceDetectionType(FACE_DETECTION_HW, false);
            }
            else {
                setFaceDetectionType(FACE_DETECTION_HW, true);
            }

            if (isShapeCorrectionAvailable()) {
                if (isFaceDetectionTypeEnabled(FACE_DETECTION_HW)) {
                    handleFaceData(faces);
                }
                else if (!isFaceDetectionTypeEnabled(FACE_DETECTION_SW)) {
                    handleFaceData(faces);
                }
            }

            mIsFaceDetected = faces.length > 0;
            return true;
        }

        private void handleStartPreviewCompleted() {
            enableEngineCallbacks(true);
            if (isShapeCorrectionAvailable()) {
                mEngine.enableShapeCorrection(true);
            }
        }

        /**
         * SW data is used only while HW sees no faces, so HW wins whenever both detect. Always
         * returns false.
         */
        private boolean handleSwFaceDetectionCallback(@NonNull Rect[] faces) {
            if (faces.length == 0) {
                setFaceDetectionType(FACE_DETECTION_SW, false);
            }
            else {
                setFaceDetectionType(FACE_DETECTION_SW, true);
            }

            if (isShapeCorrectionAvailable()) {
                if (!isFaceDetectionTypeEnabled(FACE_DETECTION_HW)) {
                    handleFaceData(faces);
                }
            }

            return false;
        }

        /**
         * Back beauty counts as on for type 1 with smart level above 0, or type 2 with any listed
         * level set (chin, lip and nose any non-zero, others positive). With neither type, body
         * type 1 with any body level set also counts.
         */
        private boolean isBackPhotoBeautyLevelEnabled() {
            boolean result = false;
            if (mCameraSettings.getBackPhotoBeautyType() == 1) {
                result = mCameraSettings.getBackSmartBeautyLevel() > 0;
            }
            else if (mCameraSettings.getBackPhotoBeautyType() == 2) {
                if (mCameraSettings.getBackSkinToneLevel() > 0
                        || mCameraSettings.getBackSkinColorLevel() > 0
                        || mCameraSettings.getBackLargeEyesLevel() > 0
                        || mCameraSettings.getBackSlimFaceLevel() > 0
                        || mCameraSettings.getBackReshapeCheekLevel() > 0
                        || mCameraSettings.getBackReshapeChinLevel() != 0
                        || mCameraSettings.getBackReshapeEyesLevel() > 0
                        || mCameraSettings.getBackReshapeLipLevel() != 0
                        || mCameraSettings.getBackReshapeNoseLevel() != 0) {
                    result = true;
                }
            }
            else if (mCameraSettings.getBackPhotoBodyBeautyType() == 1) {
                if (mCameraSettings.getBackPhotoBodyWholeBodyLevel() != 0
                        || mCameraSettings.getBackPhotoBodyHeadLevel() != 0
                        || mCameraSettings.getBackPhotoBodyShouldersLevel() != 0
                        || mCameraSettings.getBackPhotoBodyWaistLevel() != 0
                        || mCameraSettings.getBackPhotoBodyHipsLevel() != 0
                        || mCameraSettings.getBackPhotoBodyLegsThicknessLevel() != 0
                        || mCameraSettings.getBackPhotoBodyLegsLengthLevel() > 0) {
                    result = true;
                }
            }

            return result;
        }

        /**
         * True only when every bit of type is set; for example, mask 3 with type 2 is true, and
         * mask 1 with type 2 is false.
         */
        private boolean isFaceDetectionTypeEnabled(int type) {
            return (mFaceDetectionType & type) == type;
        }

        /**
         * Front counterpart of the back check, without the body beauty branch.
         */
        private boolean isFrontPhotoBeautyLevelEnabled() {
            boolean result = false;
            if (mCameraSettings.getFrontPhotoBeautyType() == 1) {
                result = mCameraSettings.getFrontSmartBeautyLevel() > 0;
            }
            else if (mCameraSettings.getFrontPhotoBeautyType() == 2) {
                if (mCameraSettings.getFrontSkinToneLevel() > 0
                        || mCameraSettings.getFrontSkinColorLevel() > 0
                        || mCameraSettings.getFrontLargeEyesLevel() > 0
                        || mCameraSettings.getFrontSlimFaceLevel() > 0
                        || mCameraSettings.getFrontReshapeCheekLevel() > 0
                        || mCameraSettings.getFrontReshapeChinLevel() != 0
                        || mCameraSettings.getFrontReshapeEyesLevel() > 0
                        || mCameraSettings.getFrontReshapeLipLevel() != 0
                        || mCameraSettings.getFrontReshapeNoseLevel() != 0) {
                    result = true;
                }
            }
            return result;
        }

        /**
         * Requires a shape-correction feature, facing 0, neither simple nor resizable mode, no
         * filter, sensor crop 0, and the per-camera toggle: id 102 needs the wide-camera setting,
         * any other id the selfie setting. For example, id 102 with wide on and selfie off passes.
         */
        private boolean isShapeCorrectionAvailable() {
            return (Feature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION || Feature.SUPPORT_FRONT_WIDE_CAMERA_SHAPE_CORRECTION)
                    && mCameraSettings.getCameraFacing() == 0
                    && !mCameraSettings.isSimpleMode()
                    && !mCameraSettings.isResizableMode()
                    && mCameraSettings.getPhotoFilter() == 0
                    && mCameraSettings.getSensorCrop() == 0
                    && (mCameraSettings.getCameraId() == 102
                    || mCameraSettings.getSelfieShapeCorrection() == 1)
                    && (mCameraSettings.getCameraId() != 102
                    || mCameraSettings.getFrontWideCameraShapeCorrection() == 1);
        }

        /**
         * Logs the beauty type, then the levels for that type. With manual reshape the reshape
         * levels are sent; otherwise skin color, slim face and large eyes are sent.
         */
        private void sendSALogForBeautyPictureTaken() {
            if (mCameraSettings.getCameraFacing() == 1) {
                SamsungAnalyticsLogUtil.sendSALog("0030",
                        String.valueOf(mCameraSettings.getBackPhotoBeautyType()));
                if (mCameraSettings.getBackPhotoBeautyType() == 1) {
                    SamsungAnalyticsLogUtil.sendSALog("0026",
                            String.valueOf(mCameraSettings.getBackSmartBeautyLevel()));
                }
                else if (mCameraSettings.getBackPhotoBeautyType()
                        == 2) {
                    SamsungAnalyticsLogUtil.sendSALog("0040",
                            String.valueOf(mCameraSettings.getBackSkinToneLevel()));
                    if (Feature.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE) {
                        SamsungAnalyticsLogUtil.sendSALog("0041",
                                String.valueOf(mCameraSettings.getBackReshapeCheekLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("0042",
                                String.valueOf(mCameraSettings.getBackReshapeChinLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("0043",
                                String.valueOf(mCameraSettings.getBackReshapeEyesLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("0044",
                                String.valueOf(mCameraSettings.getBackReshapeNoseLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("0045",
                                String.valueOf(mCameraSettings.getBackReshapeLipLevel()));
                    }
                    else {
                        SamsungAnalyticsLogUtil.sendSALog("0046",
                                String.valueOf(mCameraSettings.getBackSkinColorLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("0047",
                                String.valueOf(mCameraSettings.getBackSlimFaceLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("0043",
                                String.valueOf(mCameraSettings.getBackLargeEyesLevel()));
                    }
                }
            } else {
                SamsungAnalyticsLogUtil.sendSALog("2038",
                        String.valueOf(mCameraSettings.getFrontPhotoBeautyType()));
                if (mCameraSettings.getFrontPhotoBeautyType() == 1) { // Smart beauty.
                    SamsungAnalyticsLogUtil.sendSALog("2010",
                            String.valueOf(mCameraSettings.getFrontSmartBeautyLevel()));
                } else if (mCameraSettings.getFrontPhotoBeautyType() == 2) { // Skin tone.
                    SamsungAnalyticsLogUtil.sendSALog("2030",
                            String.valueOf(mCameraSettings.getFrontSkinToneLevel()));
                    if (Feature.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE) {
                        SamsungAnalyticsLogUtil.sendSALog("2031",
                                String.valueOf(mCameraSettings.getFrontReshapeCheekLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("2032",
                                String.valueOf(mCameraSettings.getFrontReshapeChinLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("2033",
                                String.valueOf(mCameraSettings.getFrontReshapeEyesLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("2034",
                                String.valueOf(mCameraSettings.getFrontReshapeNoseLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("2035",
                                String.valueOf(mCameraSettings.getFrontReshapeLipLevel()));
                    } else {
                        SamsungAnalyticsLogUtil.sendSALog("2036",
                                String.valueOf(mCameraSettings.getFrontSkinColorLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("2037",
                                String.valueOf(mCameraSettings.getFrontSlimFaceLevel()));
                        SamsungAnalyticsLogUtil.sendSALog("2033",
                                String.valueOf(mCameraSettings.getFrontLargeEyesLevel()));
                    }
                }
            }
        }

        /**
         * Sets or clears the type's bits; for example, mask 3 with SW cleared leaves 1.
         */
        private void setFaceDetectionType(int type, boolean value) {
            if (value) {
                mFaceDetectionType |= type;
            } else {
                mFaceDetectionType &= ~type;
            }
        }

        /**
         * Sets the listener, then enables the callback stream; stop reverses that order.
         */
        private void start() {
            Log.v(TAG, "BeautyManager start");
            enableEngineEventListener(true);
            enableEngineCallbacks(true);
        }

        private void stop() {
            Log.v(TAG, "BeautyManager stop");
            enableEngineCallbacks(false);
            enableEngineEventListener(false);
        }

        /**
         * All-zero parameters clear the effect: face count 0 and an empty box.
         */
        private void turnOffShapeCorrectionEffect() {
            mEngine.setEffectParameter("FA=0,LE=0,TO=0,RI=0,BO=0");
        }

        /**
         * Sends the face count and the box of the largest face by area. Ties keep the earlier face
         * because the comparison is strict; for example, 100×100 and 200×50 both give 10000, so
         * index 0 is sent. It needs at least one face, which handleFaceData guarantees.
         */
        private void updateShapeCorrectionEffectParameter(@NonNull Rect[] faces) {
            int face_area_tmp = 0;
            int face_area = 0;

            int face_index = 0;
            for (int i = 0; i < faces.length; i++) {
                face_area_tmp = faces[i].width() * faces[i].height();
                if (face_area_tmp > face_area) {
                    face_area = face_area_tmp;
                    face_index = i;
                }
            }
            mEngine.setEffectParameter("FA=" + faces.length
                            + ",LE=" + faces[face_index].left
                            + ",TO=" + faces[face_index].top
                            + ",RI=" + faces[face_index].right
                            + ",BO=" + faces[face_index].bottom
            );
        }
    }

    /**
     * Owns the scene optimizer, composition guide, smart scan, intelligent guide tips and
     * super-night guide. start sets enable flags, callbacks and the engine's scene mode. Scene
     * events and info merge in decideDetectedScene into the detected scene event, which drives the
     * scene view, effects and capture modes.
     */
    private class IntelligentManager implements CallbackManager.IntelligentGuideListener,
            MakerInterface.SceneDetectionInfoCallback, MakerInterface.SceneDetectionEventCallback,
            LanroRiaLayoutController.TouchEvSliderVisibilityChangedListener,
            ZoomSliderController.ZoomSliderShowListener, ZoomSliderController.ZoomSliderHideListener,
            MakerInterface.SmartScanEventCallback, MakerInterface.CompositionGuideEventCallback,
            MakerInterface.StillCaptureProgressCallback, CameraContext.PreviewLayoutChangedListener,
            SmartScan.SmartScanButtonClickListener, SceneDetectView.SceneDetectButtonClickListener,
            CameraSettings.CameraSettingChangedListener {

        /**
         * Same value as MESSAGE_INTELLIGENT_HIDE_SCENE_DETECTION, which is why MainHandler handles
         * these delayed hides.
         */
        private static final int MESSAGE_LABS_HIDE_SCENE_DETECTION = 1;
        /**
         * Delays in milliseconds: scene hide 2500 after a lost scene, toast 2000, night guide
         * 3000, ultra-wide popup 8000.
         */
        private static final int SCENE_DETECTED_DURATION = 2500;
        private static final int SCENE_OPTIMIZER_TIMEOUT = 2000;
        private static final int SUPER_NIGHT_GUIDE_TIMEOUT = 3000;
        private static final int ULTRA_WIDE_RECOMMEND_GUIDE_TIMEOUT = 8000;

        // Super Night Guide State
        private static final int SUPER_NIGHT_GUIDE_INVALID_STATE = 0;
        /**
         * Guide states. mIsSuperNightGuideShowState holds the one shown, and hideSuperNightGuide
         * hides only when its argument matches that state.
         */
        private static final int SUPER_NIGHT_GUIDE_READY_STATE = 1;
        private static final int SUPER_NIGHT_GUIDE_CAPTURE_STATE = 2;
        private static final int SUPER_NIGHT_GUIDE_SAVING_STATE = 3;

        // SALogging state
        private static final int SCENE_OPTIMIZER_EFFECT_SA_LOGGING_OFF_STATE = 0;
        /**
         * Tag for the next picture's scene-effect analytics. It is reset to off after being sent.
         */
        private static final int SCENE_OPTIMIZER_EFFECT_SA_LOGGING_BRIGHT_NIGHT_STATE = 1;
        private static final int SCENE_OPTIMIZER_EFFECT_SA_LOGGING_DOCUMENT_SCAN_STATE = 2;
        private static final int SCENE_OPTIMIZER_EFFECT_SA_LOGGING_STAR_BURST_STATE = 3;

        /**
         * Flags fixed by start from settings and features. stop clears the two scene flags, but
         * only after removing callbacks with them.
         */
        private boolean mIsSceneDetectionEnabled = false;
        private boolean mIsSceneDetectionLiteEnabled = false;
        private boolean mIsIntelligentGuideEnabled = false;
        private boolean mIsCompositionGuideEnabled = false;

        private CompositionGuide mCompositionGuide;
        private SceneDetectView mSceneDetectView;
        private SmartScan mSmartScan;

        /**
         * Raw index from the last info callback. It is stored even while capturing, so
         * onPictureSaved can replay it.
         */
        private int mSceneIndex = -1;
        /**
         * Last mapped scene event; together with mCurrentSceneInfo it is the input to
         * decideDetectedScene.
         */
        private int mCurrentSceneEvent = 0;
        private int mCurrentSceneInfo = 0;
        /**
         * Last scene decided from an info event. isSuperNightCaptureAvailable reads it and resets
         * it.
         */
        private int mPreviousSceneInfo = 0;

        private int mSceneOptimizerEffectSALoggingState = SCENE_OPTIMIZER_EFFECT_SA_LOGGING_OFF_STATE;

        /**
         * Slider states that make isSceneOptimizerShowRequired fail while either slider is up.
         */
        private boolean mIsTouchEVSliderShowing = false;
        private boolean mIsZoomSliderShowing = false;

        // For super night mode.
        private GLViewGroup mSuperNightGuideGroup;
        private GLText mSuperNightGuideText;
        /**
         * The guide state currently on screen, or SUPER_NIGHT_GUIDE_INVALID_STATE when the guide
         * is hidden.
         */
        private int mIsSuperNightGuideShowState = SUPER_NIGHT_GUIDE_INVALID_STATE;

        private GLViewGroup mSceneOptimizerToastGroup;
        private GLText mSceneOptimizerToastText;

        private GLImage mUltraWideFocusImage;

        /**
         * -1 forces setSceneDetectionMode to send a mode. It is reset on every preview start.
         */
        private int mPreviousSceneDetectionMode = -1;

        /**
         * Delayed hides posted on the context's main handler. Each timer start removes the
         * previous post first.
         */
        private Runnable mHideSuperNightGuideRunnable = () -> {
            hideSuperNightGuide(false, SUPER_NIGHT_GUIDE_READY_STATE);
        };

        private Runnable mHideSceneOptimizerRunnable = () -> {
            hideSceneOptimizerToast();
        };

        private Runnable mHideUltraWideRecommendGuideRunnable = () -> {
            hideUltraWideRecommendGuide(false);
        };

        // Maps scene indexes reported by the maker to detected scene events.
        private final transient Map<Integer, Integer> mSceneIndexMap = new HashMap<Integer, Integer>() {{
            // Identity mapping except 7 and 8 to 6, 28 to 18, 31 to 5, 32 and 33 to 12, 34 to 35,
            // and 10000–10003 to 39–42. Indexes not listed become 0 in
            // convertToDetectedSceneEvent.
            put(-1, -1);
            put(0, 0);
            put(1, 1);
            put(2, 2);
            put(3, 3);
            put(4, 4);
            put(5, 5);
            put(6, 6);
            put(7, 6);
            put(8, 6);
            put(9, 9);
            put(10, 10);
            put(11, 11);
            put(12, 12);
            put(13, 13);
            put(14, 14);
            put(15, 15);
            put(16, 16);
            put(17, 17);
            put(18, 18);
            put(19, 19);
            put(20, 20);
            put(21, 21);
            put(22, 22);
            put(23, 23);
            put(24, 24);
            put(25, 25);
            put(26, 26);
            put(27, 27);
            put(28, 18);
            put(29, 29);
            put(30, 30);
            put(31, 5);
            put(32, 12);
            put(33, 12);
            put(34, 35);
            put(35, 35);
            put(36, 36);
            put(37, 37);
            put(38, 38);
            put(10000, 39);
            put(10001, 40);
            put(10002, 41);
            put(10003, 42);
        }};

        IntelligentManager() {}

        /**
         * A non-zero back filter or body beauty type turns scene detection and super night off and
         * clears the scene and engine info; body beauty also resets zoom to 100. When the value
         * returns to 0, modes follow the optimizer toggle, but only while scene hints may show.
         */
        @Override
        public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
            switch (key) {
                case BACK_PHOTO_FILTER:
                    if (value != 0) {
                        setSceneDetectionMode(false);
                        setSuperNightMode(false);
                        mEngine.setLabsCaptureMode(PrivateMetadata.LabsCaptureMode.MODE_NONE);
                        mCameraSettings.setDetectedSceneEvent(0);
                        mCameraSettings.setSceneOptimizerEnabled(0);
                        mEngine.setDetectedSceneInfo(new long[] {0, 0, 0, 0, 0, 0, 0});
                    } else {
                        if (isSceneOptimizerShowRequired(mCameraSettings.getDetectedSceneEvent())) {
                            if (mCameraSettings.getSceneOptimizerEnabled() == 1) {
                                setSceneDetectionMode(true);
                                setSuperNightMode(true);
                            } else {
                                setSceneDetectionMode(false);
                                setSuperNightMode(false);
                            }
                        }
                    }
                    break;
                case BACK_PHOTO_BODY_BEAUTY_TYPE:
                    if (value != 0) {
                        setSceneDetectionMode(false);
                        setSuperNightMode(false);
                        mEngine.setLabsCaptureMode(PrivateMetadata.LabsCaptureMode.MODE_NONE);
                        mCameraSettings.setDetectedSceneEvent(0);
                        mCameraSettings.setSceneOptimizerEnabled(0);
                        mEngine.setDetectedSceneInfo(new long[] {0, 0, 0, 0, 0, 0, 0});
                        mCameraSettings.setZoomValue(100);
                    } else {
                        if (isSceneOptimizerShowRequired(mCameraSettings.getDetectedSceneEvent())) {
                            if (mCameraSettings.getSceneOptimizerEnabled() == 1) {
                                setSceneDetectionMode(true);
                                setSuperNightMode(true);
                            } else {
                                setSceneDetectionMode(false);
                                setSuperNightMode(false);
                            }
                        }
                    }
                    break;
                case COMPOSITION_GUIDE:
                    if (value == 1) {
                        // Turning the composition guide on retires the shot suggestion tip by
                        // setting its count to -1.
                        SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SHOT_SUGGESTION_GUIDE, -1);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Posted to mHandler. It is skipped while the guide cannot show or the scene is 2 or 42;
         * otherwise the guide moves to the reported point and angle, mapped through the preview
         * display matrix.
         */
        @Override
        public void onCompositionGuideEvent(@NonNull MakerInterface.CompositionGuideEventCallback.CompositionGuideInfo CGInfo) {
            mHandler.post(() -> {
                if (!isCompositionGuideAvailable()
                        || mCameraSettings.getCompositionGuide() != 1) {
                    return;
                }
                if (mCameraSettings.getDetectedSceneEvent() == 2
                        || mCameraSettings.getDetectedSceneEvent() == 42) {
                    Log.d(TAG, "return : onCompositionGuideEvent (Super night, text scene)");
                    return;
                }

                Log.d(TAG, "onCompositionGuideEvent - MoveX [" + CGInfo.moveX +"]"
                        + " MoveY [" + CGInfo.moveY +"]"
                        + " CGInfo.status [" + CGInfo.status + "]"
                        + " CGInfo.angle [" + CGInfo.angle + "]");
                PointF center = new PointF(CGInfo.moveX, CGInfo.moveY);

                mCompositionGuide.update(center, CGInfo.angle, convertToCompositionGuideStatus(CGInfo.status),
                        mEngine.getPreviewDisplayMatrix(GLContext.getScreenWidthPixels()));
            });
        }

        /**
         * Shows guide tips for the given id. Id 4 is skipped while isBeautyLevelEnabled is true.
         */
        @Override
        public void onIntelligentEvent(int intelligentId) {
            if (intelligentId == 4 && isBeautyLevelEnabled()) {
                Log.d(TAG, "onIntelligentEvent[BLURRED_FACE] : Return, because smart beauty or skin tone is on.");
                return;
            }

            mBaseMenuController.getPopupLayoutController().showIntelligentGuideTips(intelligentId);
        }

        /**
         * Registered only when the composition guide is enabled, and unregistered in stop.
         */
        @Override
        public void onPreviewLayoutChanged() {
            Log.v(TAG, "onPreviewLayoutChanged");
            mCompositionGuide.refreshPosition(GLContext.getLastOrientation());
        }

        /**
         * Applies the toggle the button left in settings. When on, it clears a conflicting back
         * filter or body beauty and turns detection on; when off, it turns detection, effects and
         * the scene off. The toast then shows and hides after 2000 ms.
         */
        @Override
        public void onSceneDetectButtonClicked() {
            if (mCameraSettings.getSceneOptimizerEnabled() == 1) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    if (mCameraSettings.getBackPhotoFilter() != 0) {
                        mCameraSettings.setBackPhotoFilter(0);
                        mBaseMenuController.setQuickSettingItemHighlight(CommandId.BACK_PHOTO_EFFECTS_MENU
                                , mBeautyManager.isBackPhotoBeautyLevelEnabled());
                    }

                    if (mCameraSettings.getBackPhotoBodyBeautyType() != 0) {
                        mCameraSettings.setBackPhotoBodyBeautyType(0);
                        mBaseMenuController.showView(2048);
                        mBaseMenuController.setQuickSettingItemHighlight(CommandId.BACK_PHOTO_EFFECTS_MENU
                                , mBeautyManager.isBackPhotoBeautyLevelEnabled());
                    }
                }
                setSceneDetectionMode(true);
                setSuperNightMode(true);
            } else {
                setSceneDetectionMode(false);
                turnOffSceneDetectEffect(false);
                mCameraSettings.setDetectedSceneEvent(0);
                setSuperNightMode(false);
            }
            showSceneOptimizerToast();
            startHideSceneOptimizerTimer();
        }

        /**
         * Posted to mHandler. With the optimizer off, only the lite path forwards the info. A set
         * manual scene replaces the detected one unless it is already current. The result merges
         * with the last info: -1 schedules a hide, other values cancel it and, on change, update
         * settings, view and effect.
         */
        @Override
        public void onSceneDetectionEvent(int sceneEvent, @NonNull long[] sceneInfo) {
            mHandler.post(() -> {
                if (!mCameraContext.isShootingModeActivated()) {
                    return;
                }
                // Scenes 22 and 38 are kept on cameras 21 and 23.
                if ((mCameraSettings.getDetectedSceneEvent() == 22
                        || mCameraSettings.getDetectedSceneEvent() == 38)
                        && (mCameraSettings.getCameraId() == 21
                        || mCameraSettings.getCameraId() == 23)) {
                    return;
                }
                if (mCameraSettings.getSceneOptimizerEnabled() == 0) {
                    if (Feature.SUPPORT_SCENE_DETECTION_LITE) {
                        mEngine.setDetectedSceneInfo(sceneInfo);
                    }
                    return;
                }

                int sceneDetectData = convertToDetectedSceneEvent(sceneEvent);
                if (Feature.SUPPORT_INTELLIGENT_RECOGNITION_TIPS_MANUAL_SCENE) {
                    if (mCameraSettings.getSceneOptimizerManualScene() != 0) {
                        if (mCurrentSceneEvent == mCameraSettings.getSceneOptimizerManualScene()) {
                            return;
                        } else {
                            mCameraSettings.setDetectedSceneEvent(0);
                            sceneDetectData = mCameraSettings.getSceneOptimizerManualScene();
                            // The manual scene is written into slot 1 of the info array that is
                            // later sent to the engine.
                            sceneInfo[1] = sceneDetectData;
                        }
                    }
                }
                mCurrentSceneEvent = sceneDetectData;
                // For example, event 14 with last info 41 becomes 41, and event 5 with info 42
                // becomes 42.
                int detectedScene = decideDetectedScene(sceneDetectData, mCurrentSceneInfo);
                Log.i(TAG, "onSceneDetectionEvent : sceneEvent=" + mCurrentSceneEvent
                        + ", sceneInfo = " + mCurrentSceneInfo + ", detectedScene=" + detectedScene
                        + ", sceneDetectionInfo=" + Arrays.toString(sceneInfo));

                switch (detectedScene) {
                    case -1:
                        // Only one hide is pending at a time. Repeated -1 events do not push it
                        // back, so the scene clears 2500 ms after the first one.
                        if (!mHandler.hasMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION)) {
                            mHandler.sendEmptyMessageDelayed(MESSAGE_LABS_HIDE_SCENE_DETECTION, SCENE_DETECTED_DURATION);
                        }
                        break;
                    case 0:
                        mHandler.removeMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION);
                        if (mCameraSettings.getDetectedSceneEvent() != detectedScene) {
                            mCameraSettings.setDetectedSceneEvent(detectedScene);
                            if (isSceneOptimizerShowRequired(detectedScene)) {
                                mSceneDetectView.show(detectedScene);
                                applySceneDetectEffect(detectedScene);
                            }
                            mEngine.setDetectedSceneInfo(sceneInfo);
                        } else if (Feature.SUPPORT_SCENE_DETECTION_LITE) {
                            mEngine.setDetectedSceneInfo(sceneInfo);
                        }
                        break;
                    // Scenes that come from scene info update settings and the view but do not
                    // forward the info array.
                    case 39:
                    case 40:
                    case 42:
                        mHandler.removeMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION);
                        if (mCameraSettings.getDetectedSceneEvent() != detectedScene) {
                            mCameraSettings.setDetectedSceneEvent(detectedScene);
                            if (isSceneOptimizerShowRequired(detectedScene)) {
                                mSceneDetectView.show(detectedScene);
                                applySceneDetectEffect(detectedScene);
                            }
                        }
                        break;
                    default:
                        mHandler.removeMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION);
                        if (mCameraSettings.getDetectedSceneEvent() != detectedScene) {
                            mCameraSettings.setDetectedSceneEvent(detectedScene);
                            if (isSceneOptimizerShowRequired(detectedScene)) {
                                mSceneDetectView.show(detectedScene);
                                applySceneDetectEffect(detectedScene);
                            }
                            // The info is sent only when the icon display timing check passes for
                            // the raw event.
                            if (IntelligentTipsUtil.checkSceneDetectIconDisplayByTime(sceneDetectData)) {
                                mEngine.setDetectedSceneInfo(sceneInfo);
                            }
                        }
                        break;
                }
            });
        }

        /**
         * Stores the index first, then ignores it while a capture runs; onPictureSaved replays the
         * stored index after the save.
         */
        @Override
        public void onSceneDetectionInfo(@Nullable Long timeStamp, int sceneIndex, @Nullable long[] sceneInfo) {
            mSceneIndex = sceneIndex;
            if (mCameraContext.isCapturing()) {
                Log.v(TAG, "onSceneDetectionInfo - returned because capture is now in progress.");
                return;
            }

            mHandler.post(() -> {
                handleSceneDetectionInfoEvent(sceneIndex);
            });
        }

        /**
         * Sends the saved corners, then simulates a press and release of key code 27
         * (KeyEvent.KEYCODE_CAMERA) through the context to take the shot, and tags the analytics
         * as document scan.
         */
        @Override
        public void onSmartScanButtonClicked() {
            Log.d(TAG, "onSmartScanButtonClicked");
            SamsungAnalyticsLogUtil.sendSALog("0134");
            mSmartScan.hide();

            mEngine.setSmartScanCorner(mSmartScanResult);
            mCameraContext.onKeyDown(27, null);
            mCameraContext.onKeyUp(27, null);
            mSceneOptimizerEffectSALoggingState = SCENE_OPTIMIZER_EFFECT_SA_LOGGING_DOCUMENT_SCAN_STATE;
        }

        /**
         * Updates the overlay only for scene 2 with a document and the optimizer on. Otherwise it
         * hides the overlay and clears both the engine corners and the saved copy.
         */
        @Override
        public void onSmartScanResult(boolean isDocument, @NonNull float[] smartScanCorner) {
            Log.d(TAG, "onSmartScanResult : " + isDocument);

            if (mCameraSettings.getDetectedSceneEvent() == 2 && isDocument) {
                if (mCameraContext.getCameraSettings().getSceneOptimizerEnabled() == 1) {
                    SamsungAnalyticsLogUtil.sendSALog("0136");
                    mSmartScan.update(GLContext.getLastOrientation(), smartScanCorner,
                            mEngine.getPreviewDisplayMatrix(GLContext.getScreenWidthPixels()));

                    // The document scan tip is shown once, and its count is then set to -1.
                    if (mBaseMenuController.getPopupLayoutController().isPopupEnabled(PopupLayoutController.PopupId.SMART_TIPS_DOCUMENT_SCAN)) {
                        mBaseMenuController.getPopupLayoutController().showPopup(PopupLayoutController.PopupId.SMART_TIPS_DOCUMENT_SCAN);
                        SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_DOCUMENT_SCAN, -1);
                    }
                    mSmartScanResult = smartScanCorner;
                }
            } else {
                mSmartScan.hide();
                mEngine.setSmartScanCorner(new float[]{0, 0, 0, 0, 0, 0, 0});
                Arrays.fill(mSmartScanResult, 0.0F);
            }
        }

        /**
         * Progress 0 marks the start: the wheel starts and the night guide moves from the capture
         * text to the saving text. Later values update the wheel, and null is ignored.
         */
        @Override
        public void onStillCaptureProgressChanged(@Nullable Long timeStamp, @Nullable Integer progress) {
            Log.d(TAG, "onStillCaptureProgressChanged : " + progress);
            if (progress != null) {
                if (progress == 0) {
                    mBaseMenuController.startShutterProgressWheel();
                    hideSuperNightGuide(false, SUPER_NIGHT_GUIDE_CAPTURE_STATE);
                    showSuperNightGuide(SUPER_NIGHT_GUIDE_SAVING_STATE);
                } else {
                    mBaseMenuController.setShutterProgress(progress);
                }
            }
        }

        /**
         * The flag also makes isSceneOptimizerShowRequired fail, so no other path re-shows the
         * scene view while the touch EV slider is up.
         */
        @Override
        public void onTouchEvSliderVisibilityChanged(boolean isVisible) {
            if (isVisible) {
                mIsTouchEVSliderShowing = true;

                if (Feature.SUPPORT_INTELLIGENT_RECOGNITION_TIPS) {
                    mSceneDetectView.hide();
                }
            } else {
                mIsTouchEVSliderShowing = false;
                if (isSceneOptimizerShowRequired(mCameraSettings.getDetectedSceneEvent())){
                    mSceneDetectView.show(mCameraSettings.getDetectedSceneEvent());
                    applySceneDetectEffect(mCameraSettings.getDetectedSceneEvent());
                }
            }
        }

        @Override
        public void onZoomSliderHide() {
            mIsZoomSliderShowing = false;

            if (isSceneOptimizerShowRequired(mCameraSettings.getDetectedSceneEvent())){
                mSceneDetectView.show(mCameraSettings.getDetectedSceneEvent());
                applySceneDetectEffect(mCameraSettings.getDetectedSceneEvent());
            }
        }

        @Override
        public void onZoomSliderShow() {
            mIsZoomSliderShowing = true;

            if (Feature.SUPPORT_INTELLIGENT_RECOGNITION_TIPS) {
                mSceneDetectView.hide();
            }

            // mCompositionGuide is null without the composition guide feature, hence the extra
            // null check.
            if (mCameraSettings.getCompositionGuide() == 1 && mIntelligentManager.mCompositionGuide != null) {
                mIntelligentManager.mCompositionGuide.hide();
            }
        }

        /**
         * Clears the old effect, then applies the new one: 2 document scan, 6/10/11/12/34
         * ultra-wide hint, 41 star effect, 42 night guide; other values get none. Passing true
         * keeps the ultra-wide popup and night guide up for their own timers.
         */
        private void applySceneDetectEffect(int detectedSceneEvent) {
            turnOffSceneDetectEffect(true);

            switch (detectedSceneEvent) {
                case 2:
                    if (mCameraSettings.getAdditionalSceneDocumentScan() == 1) {
                        if (mCameraSettings.getCompositionGuide() == 1) {
                            mCompositionGuide.hide();
                        }
                        mEngine.setLabsCaptureMode(PrivateMetadata.LabsCaptureMode.MODE_SMART_SCAN);
                    }
                    break;
                case 6:
                case 10:
                case 11:
                case 12:
                case 34:
                    // Needs the back wide camera feature, the timing check, zoom of at least 100,
                    // and a camera id other than 101.
                    if (Feature.SUPPORT_BACK_WIDE_CAMERA
                            && IntelligentTipsUtil.checkSceneDetectIconDisplayByTime(detectedSceneEvent)
                            && mCameraSettings.getZoomValue() >= 100
                            && mCameraSettings.getCameraId() != 101) {
                        // The popup is disabled right after it shows, so it appears once until
                        // something enables it again.
                        if (mBaseMenuController.getPopupLayoutController()
                                .isPopupEnabled(PopupLayoutController.PopupId.INTELLIGENT_ULTRA_WIDE)) {
                            showUltraWideRecommendGuidePopup();

                            mBaseMenuController.getPopupLayoutController()
                                    .setPopupEnabled(PopupLayoutController.PopupId.INTELLIGENT_ULTRA_WIDE, false);

                            mEngine.setLabsCaptureMode(PrivateMetadata.LabsCaptureMode.MODE_NONE);
                        }
                        showUltraWideLensFocusedImage();
                    }
                    break;
                case 41:
                    if (IntelligentTipsUtil.checkSceneDetectIconDisplayByTime(detectedSceneEvent)) {
                        mBaseMenuController.getPopupLayoutController().hidePopup(PopupLayoutController.PopupId.INTELLIGENT_ULTRA_WIDE);
                        if (mCameraSettings.getAdditionalSceneLightEffect() == 1
                                && mCameraSettings.getRemoveStarEffectEnabled() == 1) {
                            mEngine.setLabsCaptureMode(PrivateMetadata.LabsCaptureMode.MODE_STAR_EFFECT);
                        }
                    }
                    break;
                case 42:
                    if (mCameraSettings.getAdditionalSceneBrightNight() == 1) {
                        if (mCameraSettings.getCompositionGuide() == 1) {
                            mCompositionGuide.hide();
                        }
                        // The guide shows only while its tip is enabled. It hides after 3000 ms,
                        // and the tip count is set to -1.
                        if (mBaseMenuController.getPopupLayoutController().isPopupEnabled(PopupLayoutController.PopupId.SMART_TIPS_BRIGHT_NIGHT)) {
                            showSuperNightGuide(SUPER_NIGHT_GUIDE_READY_STATE);
                            startHideSuperNightGuideTimer();
                            SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_BRIGHT_NIGHT, -1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Maps maker status codes to guide statuses: 1, 13, 14, 20 and 22 give 8; 4 gives 1; 5 and
         * 16 give 2; 6 gives 3; 7 gives 4; 8–11 and 19 give 5; 18 gives 7; any other code gives 0.
         */
        private int convertToCompositionGuideStatus(int status) {
            int compositionStatus = 0;

            switch (status) {
                case 1:
                case 13:
                case 14:
                case 20:
                case 22:
                    compositionStatus = 8;
                    break;
                case 4:
                    compositionStatus = 1;
                    break;
                case 5:
                case 16:
                    compositionStatus = 2;
                    break;
                case 6:
                    compositionStatus = 3;
                    break;
                case 7:
                    compositionStatus = 4;
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 19:
                    compositionStatus = 5;
                    break;
                case 18:
                    compositionStatus = 7;
                    break;
                default:
                    break;
            }

            return compositionStatus;
        }

        private int convertToDetectedSceneEvent(int sceneEvent) {
            return mSceneIndexMap.getOrDefault(sceneEvent, 0);
        }

        /**
         * Scene info wins when event 14 meets info 41, when event 0 meets info 39 or 40, or
         * whenever info is 42; otherwise the event stands. For example, (0, 40) gives 40 and (3,
         * 40) gives 3.
         */
        private int decideDetectedScene(int sceneEvent, int sceneInfo) {
            int detectedScene = sceneEvent;

            // Some scene info values take priority over the scene event.
            if (sceneEvent == 14 && sceneInfo == 41
                || sceneEvent == 0 && (sceneInfo == 39
                || sceneInfo == 40)
                || sceneInfo == 42) {
                detectedScene = sceneInfo;
            }

            return detectedScene;
        }

        /**
         * Installs callbacks only for enabled features, so the flags must be set before the call
         * with true and still set at the call with false; stop keeps that order.
         */
        private void enableEngineCallbacks(boolean on) {
            if (mIsSceneDetectionEnabled || mIsSceneDetectionLiteEnabled) {
                mEngine.getCallbackManager().setSceneDetectionCallback(on ? this : null);
                if (!Feature.SUPPORT_INTELLIGENT_RECOGNITION_TIPS_MANUAL_SCENE) {
                    mEngine.getCallbackManager().setSceneDetectionInfoCallback(on ? this : null);
                }
                if (Feature.SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN) {
                    mEngine.getCallbackManager().setSmartScanEventCallback(on ? this : null);
                }
            }

            if (mIsIntelligentGuideEnabled) {
                mEngine.getCallbackManager().setIntelligentGuideListener(on ? this : null);
                mEngine.getCallbackManager().enableIntelligentGuideCallback(on);
            }
        }

        /**
         * Front-camera path. Faces mean scene 3 and cancel the hide. No faces schedule the hide
         * and, if the scene was not 0, set it to 0 and clear the engine info. Returns whether the
         * composition guide is on.
         */
        private boolean handleHwFaceDetectionCallback(@NonNull Rect[] faces) {
            if (mCameraSettings.getCameraFacing() == 0
                    && mCameraSettings.getSceneOptimizer() == 1 && mCameraSettings.getSceneOptimizerEnabled() == 1) {
                int sceneEvent = 0;
                if (faces.length < 1) {
                    if (!mHandler.hasMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION)) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_LABS_HIDE_SCENE_DETECTION, SCENE_DETECTED_DURATION);
                    }
                } else {
                    sceneEvent = 3;
                    mHandler.removeMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION);
                }

                switch (sceneEvent) {
                    case 3:
                        if (mCameraSettings.getDetectedSceneEvent() != sceneEvent) {
                            mCameraSettings.setDetectedSceneEvent(sceneEvent);

                            if (isSceneOptimizerShowRequired(sceneEvent)) {
                                mSceneDetectView.show(sceneEvent);
                                applySceneDetectEffect(sceneEvent);
                            }
                        }
                        break;
                    case 0:
                        if (mCameraSettings.getDetectedSceneEvent() != sceneEvent) {
                            mCameraSettings.setDetectedSceneEvent(sceneEvent);

                            mSceneDetectView.show(sceneEvent);
                            mEngine.setDetectedSceneInfo(new long[] {0, 0, 0, 0, 0, 0, 0});
                            applySceneDetectEffect(sceneEvent);
                        }
                        break;
                }
            }

            return mCameraSettings.getCompositionGuide() == 1;
        }

        /**
         * Info counterpart of the event path. It maps the index, merges it with the last event,
         * drops 39 and 40 unless HDR is 1, records the decision for isSuperNightCaptureAvailable,
         * then dispatches. Scene 0 is written and shown even when unchanged.
         */
        private void handleSceneDetectionInfoEvent(int sceneIndex) {
            if (!mCameraContext.isShootingModeActivated()) {
                return;
            }
            // Scenes 22 and 38 are kept on cameras 21 and 23.
            if ((mCameraSettings.getDetectedSceneEvent() == 22
                    || mCameraSettings.getDetectedSceneEvent() == 38)
                    && (mCameraSettings.getCameraId() == 21
                    || mCameraSettings.getCameraId() == 23)) {
                return;
            }

            if (mCameraSettings.getSceneOptimizerEnabled() == 0) {
                return;
            }

            mCurrentSceneInfo = convertToDetectedSceneEvent(sceneIndex);
            int detectedScene = decideDetectedScene(mCurrentSceneEvent, mCurrentSceneInfo);
            if (mCameraSettings.getHdr() != 1 && (detectedScene == 39
                    || detectedScene == 40)) {
                return;
            }
            Log.i(TAG, "onSceneDetectionInfo : sceneEvent=" + mCurrentSceneEvent + ", sceneInfo = "
                    + mCurrentSceneInfo + ", detectedScene=" + detectedScene);
            mPreviousSceneInfo = detectedScene;
            switch (detectedScene) {
                case -1:
                    if (!mHandler.hasMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION)) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_LABS_HIDE_SCENE_DETECTION, SCENE_DETECTED_DURATION);
                    }
                    break;
                case 0:
                    mHandler.removeMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION);
                    mCameraSettings.setDetectedSceneEvent(detectedScene);
                    if (isSceneOptimizerShowRequired(detectedScene)) {
                        mSceneDetectView.show(detectedScene);
                        applySceneDetectEffect(detectedScene);
                    }
                    break;
                case 39:
                case 40:
                case 42:
                    mHandler.removeMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION);
                    if (mCameraSettings.getDetectedSceneEvent() != detectedScene) {
                        mCameraSettings.setDetectedSceneEvent(detectedScene);
                        if (isSceneOptimizerShowRequired(detectedScene)) {
                            mSceneDetectView.show(detectedScene);
                            applySceneDetectEffect(detectedScene);
                        }
                    }
                    break;
                default:
                    mHandler.removeMessages(MESSAGE_LABS_HIDE_SCENE_DETECTION);
                    if (mCameraSettings.getDetectedSceneEvent() != detectedScene) {
                        mCameraSettings.setDetectedSceneEvent(detectedScene);
                        if (isSceneOptimizerShowRequired(detectedScene)) {
                            mSceneDetectView.show(detectedScene);
                            applySceneDetectEffect(detectedScene);
                        }
                    }
                    break;
            }
        }

        /**
         * Resets the cached mode to -1 so setSceneDetectionMode sends it again after the preview
         * restarts. It then reapplies the guide modes and the composition callback.
         */
        private void handleStartPreviewCompleted() {
            Log.v(TAG, "handleStartPreviewCompleted -- Intelligent Controller");

            mPreviousSceneDetectionMode = -1;

            if (mIsSceneDetectionEnabled || mIsSceneDetectionLiteEnabled) {
                turnOffSceneDetectEffect(false);

                if (mCameraSettings.getSceneOptimizerEnabled() == 1) {
                    setSceneDetectionMode(true);
                    setSuperNightMode(true);
                } else {
                    setSceneDetectionMode(false);
                    setSuperNightMode(false);
                }
            }

            if (mIsIntelligentGuideEnabled) {
                mEngine.enableIntelligentGuide(true);
            }

            if (mIsCompositionGuideEnabled) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    mEngine.setCompositionGuideMode(PrivateMetadata.CompositionGuideMode.MODE_NORMAL);
                } else {
                    mEngine.setCompositionGuideMode(PrivateMetadata.CompositionGuideMode.MODE_LITE);
                }
                mEngine.getCallbackManager().setCompositionGuideEventCallback(this);
            }
        }

        /**
         * Runs from the delayed message. It resets only while the last event is still -1, so a
         * scene found in the meantime keeps its state.
         */
        private void hideSceneDetection() {
            Log.v(TAG, "hide scene detection : " + mCurrentSceneEvent);
            if (mCurrentSceneEvent == -1) {
                mCameraSettings.setDetectedSceneEvent(0);
                if (isSceneOptimizerShowRequired(mCameraSettings.getDetectedSceneEvent())){
                    mSceneDetectView.show(mCameraSettings.getDetectedSceneEvent());
                }
                mEngine.setDetectedSceneInfo(new long[] {0, 0, 0, 0, 0, 0, 0});
            }
        }

        private void hideSceneOptimizerToast() {
            mSceneOptimizerToastGroup.setVisibility(4);
        }

        /**
         * True means the caller is switching scenes, and the guide is left to its timer. Otherwise
         * the guide is hidden only if the shown state matches, and the state becomes invalid.
         */
        private void hideSuperNightGuide(boolean isSceneChanged, int guideShowState) {
            if (!isSceneChanged) {
                Log.d(TAG, "hideSuperNightGuide : guideIndex [" + guideShowState + "]"
                        + ", SuperNightGuideShowState [" + mIsSuperNightGuideShowState + "]");
                if (guideShowState == mIsSuperNightGuideShowState) {
                    mSuperNightGuideGroup.setVisibility(4);
                    mIsSuperNightGuideShowState = SUPER_NIGHT_GUIDE_INVALID_STATE;
                }
            }
        }

        /**
         * Same rule as the night guide: on a scene switch the popup waits for its timer; otherwise
         * it is hidden and the timer removed.
         */
        private void hideUltraWideRecommendGuide(boolean isSceneChanged) {
            if (!isSceneChanged) {
                mBaseMenuController.getPopupLayoutController().hidePopup(PopupLayoutController.PopupId.INTELLIGENT_ULTRA_WIDE);
                mCameraContext.getMainHandler().removeCallbacks(mHideUltraWideRecommendGuideRunnable);
            }
        }

        /**
         * Creates overlays for supported features and adds them hidden. The focus image is not
         * added here; the zoom slider receives it when showUltraWideLensFocusedImage runs.
         */
        private void initializeView(GLViewGroup viewLayout) {
            if (Feature.SUPPORT_INTELLIGENT_RECOGNITION_TIPS) {
                if (Feature.DEVICE_TABLET) {
                    // Tablets use a full-screen clipped scene view. Phones use a square button at
                    // the bottom right, above the navigator.
                    mSceneDetectView = new SceneDetectView(mCameraContext, 0f, 0f,
                            GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels());
                    mSceneDetectView.setClipping(true);
                } else {
                    final float offset = GLContext.getDimension(R.dimen.scene_detect_button_side_margin);
                    final float size = GLContext.getDimension(R.dimen.scene_detect_button_size);
                    final float posX = GLContext.getScreenWidthPixels() - offset - size;
                    final float posY = GLContext.getScreenHeightPixelsExceptNavigation()
                            - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                            - size
                            - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);

                    mSceneDetectView = new SceneDetectView(mCameraContext, posX, posY, size, size);
                }
                viewLayout.addView(mSceneDetectView);
                mSceneDetectView.hide();
            }

            if (Feature.SUPPORT_COMPOSITION_GUIDE) {
                mCompositionGuide = new CompositionGuide(mCameraContext);
                viewLayout.addView(mCompositionGuide);
                mCompositionGuide.hide();
            }

            if (Feature.SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN) {
                mSmartScan = new SmartScan(mCameraContext);
                viewLayout.addView(mSmartScan);
                mSmartScan.hide();
            }

            if (Feature.SUPPORT_BACK_WIDE_CAMERA) {
                mUltraWideFocusImage = new GLImage(mCameraContext.getGLContext(), 0f, 0f,
                        R.drawable.camera_lens_ic_focused);
                mUltraWideFocusImage.setVisibility(4);
            }
            // For super night mode.
            makeSuperNightGuide(viewLayout);
            // Scene optimizer toast
            makeSceneOptimizerToast(viewLayout);
        }

        /**
         * A narrower check than BeautyManager's: only the smart level, skin tone or skin color
         * counts.
         */
        private boolean isBeautyLevelEnabled() {
            boolean isBeautyLevelEnabled = false;
            if (mCameraSettings.getCameraFacing() == 1) {
                if (mCameraSettings.getBackPhotoBeautyType() == 1) {
                    isBeautyLevelEnabled = mCameraSettings.getBackSmartBeautyLevel() > 0;
                } else if (mCameraSettings.getBackPhotoBeautyType() == 2) {
                    isBeautyLevelEnabled = mCameraSettings.getBackSkinToneLevel() > 0
                            || mCameraSettings.getBackSkinColorLevel() > 0;
                }
            }
            else {
                if (mCameraSettings.getFrontPhotoBeautyType() == 1) {
                    isBeautyLevelEnabled = mCameraSettings.getFrontSmartBeautyLevel() > 0;
                } else if (mCameraSettings.getFrontPhotoBeautyType() == 2) {
                    isBeautyLevelEnabled = mCameraSettings.getFrontSkinToneLevel() > 0
                            || mCameraSettings.getFrontSkinColorLevel() > 0;
                }
            }

            return isBeautyLevelEnabled;
        }

        /**
         * The first failing check wins and is logged: mode inactive, burst, capture, saving, an
         * effects menu open, the zoom slider up, or scene 42.
         */
        private boolean isCompositionGuideAvailable() {
            boolean result = false;

            if (!mCameraContext.isShootingModeActivated()) {
                // Do nothing
            } else if (mIsBurstCapturing) {
                Log.d(TAG, "return IsBurstCapturing..");
            } else if (mCameraContext.isCapturing()) {
                Log.d(TAG, "return isCapturing..");
            } else if (mEngine.isPictureSaving()) {
                Log.d(TAG, "return isPictureSaving..");
            } else if (mMenuManager.isActive(MenuManager.MenuId.BACK_PHOTO_EFFECTS) || mMenuManager.isActive(MenuManager.MenuId.FRONT_PHOTO_EFFECTS)) {
                Log.d(TAG, "return effects menu..");
            } else if (mIsZoomSliderShowing) {
                Log.d(TAG, "return zoom slider showing..");
            } else if (mCameraSettings.getDetectedSceneEvent() == 42) {
                Log.d(TAG, "return super night..");
            } else {
                result = true;
            }

            return result;
        }

        /**
         * All conditions must hold. Facing 1 needs scene detection enabled, facing 0 needs the
         * additional-effects feature, no slider or burst may be active, and the timing check must
         * pass for this scene.
         */
        private boolean isSceneOptimizerShowRequired(int sceneDetectData) {
            return !mCameraSettings.isSimpleMode()
                    && !mCameraSettings.isResizableMode()
                    && !mCameraSettings.isAttachMode()
                    && mCameraSettings.getSceneOptimizer() != 0
                    && !mMenuManager.isActive(MenuManager.MenuId.BACK_PHOTO_EFFECTS)
                    && !mMenuManager.isActive(MenuManager.MenuId.FRONT_PHOTO_EFFECTS)
                    && (mIsSceneDetectionEnabled || mCameraSettings.getCameraFacing() != 1)
                    && (Feature.SUPPORT_ADDITIONAL_EFFECTS_WITH_SCENE_DETECTION || mCameraSettings.getCameraFacing() != 0)
                    && !mIsTouchEVSliderShowing
                    && !mIsZoomSliderShowing
                    && !mIsBurstCapturing
                    && IntelligentTipsUtil.checkSceneDetectIconDisplayByTime(sceneDetectData);
        }

        private boolean isStarBurst() {
            return mCameraSettings.getDetectedSceneEvent() == 41;
        }

        private boolean isSuperNight() {
            return mCameraSettings.getDetectedSceneEvent() == 42;
        }

        /**
         * Blocks a capture when scene 42 has zoom other than 100 or flash 2. It also blocks once
         * when the optimizer is off, info last decided 42 and the scene is now 0; that case resets
         * mPreviousSceneInfo.
         */
        private boolean isSuperNightCaptureAvailable() {
            boolean result = true;

            if (mCameraSettings.getDetectedSceneEvent() == 42
                    && mCameraSettings.getZoomValue() != 100) {
                result = false;
                Log.d(TAG, "super night capture not available - zoom value is not default");
            } else if (mCameraSettings.getDetectedSceneEvent() == 42
                    && mCameraSettings.getFlash() == 2) {
                result = false;
                Log.d(TAG, "super night capture not available - flash on ");
            } else if (mCameraSettings.getSceneOptimizerEnabled() == 0 && mPreviousSceneInfo == 42
                    && mCameraSettings.getDetectedSceneEvent() == 0) {
                result = false;
                mPreviousSceneInfo = 0;
                Log.d(TAG, "super night capture not available - scene disabled");
            }

            return result;
        }

        private boolean isTtsEnabled() {
            return Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                    && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext());
        }

        /**
         * The toast is created empty and zero-sized; showSceneOptimizerToast sizes it, positions
         * it and fills it.
         */
        private void makeSceneOptimizerToast(GLViewGroup viewLayout) {
            String description = GLContext.getString(R.string.null_string);
            final float positionSize = GLContext.getDimension(R.dimen.overlay_layout_toast_text_side_margin);
            final float textSize = GLContext.getDimension(R.dimen.overlay_layout_toast_text_size);
            final int textColor = GLContext.getColor(R.color.default_text_color);

            mSceneOptimizerToastGroup = new GLViewGroup(mCameraContext.getGLContext(), 0f, 0f, 0f, 0f);
            mSceneOptimizerToastGroup.setVisibility(4);
            mSceneOptimizerToastGroup.setNinePatchBackground(R.drawable.camera_quick_setting_2depth_text_bg);
            mSceneOptimizerToastGroup.setRotatable(true);

            mSceneOptimizerToastText = new GLText(mCameraContext.getGLContext(), positionSize, 0f, 0f, 0f, description, false);
            mSceneOptimizerToastText.setTextFont(Util.getRobotoRegular());
            mSceneOptimizerToastText.setFontSize(mCameraContext.getFontScale() * textSize);
            mSceneOptimizerToastText.setColor(textColor);
            mSceneOptimizerToastText.setAlign(2, 2);
            mSceneOptimizerToastText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                    GLContext.getColor(R.color.super_night_guide_stroke_color));

            mSceneOptimizerToastGroup.addView(mSceneOptimizerToastText);
            viewLayout.addView(mSceneOptimizerToastGroup);
        }

        /**
         * The guide is created empty and zero-sized; showSuperNightGuide sizes it and sets its
         * text for each state.
         */
        private void makeSuperNightGuide(GLViewGroup viewLayout) {
            final float superNightGuideInsideMargin = GLContext.getDimension(R.dimen.super_night_guide_inside_margin);
            String description = GLContext.getString(R.string.null_string);
            final float superNightGuideTextSize = GLContext.getDimension(R.dimen.super_night_guide_text_size);

            mSuperNightGuideGroup = new GLViewGroup(mCameraContext.getGLContext(), 0f, 0f, 0f, 0f);
            mSuperNightGuideGroup.setVisibility(4);
            mSuperNightGuideGroup.setNinePatchBackground(R.drawable.camera_toast_popup_02);
            mSuperNightGuideGroup.setRotatable(true);

            mSuperNightGuideText = new GLText(mCameraContext.getGLContext(), superNightGuideInsideMargin, 0f, 0f, 0f, description, false);
            mSuperNightGuideText.setTextFont(Util.getRobotoRegular());
            mSuperNightGuideText.setFontSize(mCameraContext.getFontScale() * superNightGuideTextSize);
            mSuperNightGuideText.setAlign(2, 2);
            mSuperNightGuideText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                    GLContext.getColor(R.color.super_night_guide_stroke_color));

            mSuperNightGuideGroup.addView(mSuperNightGuideText);
            viewLayout.addView(mSuperNightGuideGroup);
        }

        /**
         * Logs the optimizer state for the saved picture: "0" when not available, "1" when on
         * (with scene details), "2" when disabled. The effect tag is sent and reset only with the
         * additional-effects feature.
         */
        private void sendSALogForSceneOptimizerPictureTaken() {
            if (mCameraSettings.isSimpleMode() || mCameraSettings.isResizableMode() || mCameraSettings.isAttachMode()) {
                return;
            }

            if (mCameraSettings.getSceneOptimizer() == 1) {
                if (mCameraSettings.getSceneOptimizerEnabled() == 1) {
                    SamsungAnalyticsLogUtil.sendSALog("0024",
                            SamsungAnalyticsLogIdMap.getDetailBySceneEvent(mCameraSettings.getDetectedSceneEvent()));
                    SamsungAnalyticsLogUtil.sendSALog("0034", "1");
                    if (Feature.SUPPORT_ADDITIONAL_EFFECTS_WITH_SCENE_DETECTION) {
                        SamsungAnalyticsLogUtil.sendSALog("0048", mSceneOptimizerEffectSALoggingState);
                        mSceneOptimizerEffectSALoggingState = SCENE_OPTIMIZER_EFFECT_SA_LOGGING_OFF_STATE;
                    }
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("0034", "2");
                }
            } else {
                SamsungAnalyticsLogUtil.sendSALog("0034", "0");
            }
        }

        /**
         * Applies the scene detection mode only when it differs from the last one applied.
         */
        private void setSceneDetectionMode(boolean shouldEnableDetection) {
            // Enabling gives 3 or 1 with full detection (with or without the lite feature), and 2
            // or 0 without it. Disabling gives 2 when lite is enabled, else 0. For example, full
            // and lite both enabled, then disabling, gives 2.
            int sceneDetectionMode;
            if (shouldEnableDetection) {
                if (mIsSceneDetectionEnabled) {
                    if (Feature.SUPPORT_SCENE_DETECTION_LITE) {
                        sceneDetectionMode = 3;
                    } else {
                        sceneDetectionMode = 1;
                    }
                } else {
                    if (Feature.SUPPORT_SCENE_DETECTION_LITE) {
                        sceneDetectionMode = 2;
                    } else {
                        sceneDetectionMode = 0;
                    }
                }
            } else {
                if (mIsSceneDetectionLiteEnabled) {
                    sceneDetectionMode = 2;
                } else {
                    sceneDetectionMode = 0;
                }
            }

            // Skips when the mode is unchanged; handleStartPreviewCompleted resets the cache so
            // the mode is sent again.
            if (mPreviousSceneDetectionMode == sceneDetectionMode) {
                return;
            }

            // Mode 0 also clears the engine's scene info and the stored event and info.
            if (sceneDetectionMode == 0) {
                mEngine.setDetectedSceneInfo(new long[]{0,0,0,0,0,0,0});
                mCurrentSceneEvent = 0;
                mCurrentSceneInfo = 0;
            }

            Log.d(TAG, "setSceneDetectionMode - enable: " + shouldEnableDetection
                    + ", mode: " + sceneDetectionMode);
            mEngine.setSceneDetectionMode(sceneDetectionMode);

            mPreviousSceneDetectionMode = sceneDetectionMode;
        }

        /**
         * Acts only when bright night is enabled in settings.
         */
        private void setSuperNightMode(boolean shouldEnableMode) {
            if (mCameraSettings.getAdditionalSceneBrightNight() == 1) {
                mEngine.setSuperNightShotMode(shouldEnableMode ? 1 : 0);
            }
        }

        /**
         * Fills and places the toast for the current toggle, speaks it when accessibility is
         * active, then shows it. Finally, the view fetched with 2048 hides its zoom text.
         */
        private void showSceneOptimizerToast() {
            String description;
            if (mCameraSettings.getSceneOptimizerEnabled() == 1) {
                description = mCameraContext.getContext().getString(R.string.scene_optimizer_toast_on);
            } else {
                description = mCameraContext.getContext().getString(R.string.scene_optimizer_toast_off);
            }

            if (isTtsEnabled()) {
                mCameraContext.getGLContext().getTts().speak(description, 0, null, null);
            }

            final float screenWidth = GLContext.getScreenWidthPixels();
            final float screenHeight = GLContext.getScreenHeightPixelsExceptNavigation();
            final float sideMargin = GLContext.getDimension(R.dimen.overlay_layout_toast_text_side_margin);
            final float textSize = GLContext.getDimension(R.dimen.overlay_layout_toast_text_size);
            final float descriptionStringWidth = Util.getStringWidth(description, mCameraContext.getFontScale() * textSize, Util.getRobotoRegular());
            // For example, text 400 wide with a margin of 24 gives a group 448 wide.
            final float groupWidth = descriptionStringWidth + 2 * sideMargin;
            final float groupHeight = GLContext.getDimension(R.dimen.overlay_layout_toast_height);
            final float portMargin = GLContext.getDimension(R.dimen.scene_optimizer_toast_port_margin);
            final float landMargin = GLContext.getDimension(R.dimen.scene_optimizer_toast_land_margin);

            float posX = (screenWidth - groupWidth) / 2f;
            float posY = screenHeight - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) - portMargin - groupHeight;
            // delta shifts the landscape slots by the preview's vertical offset from the screen
            // centre.
            float delta = screenHeight / 2f - mCameraContext.getPreviewLayoutRect().centerY();

            mSceneOptimizerToastGroup.setSize(groupWidth, groupHeight);
            if (!Feature.DEVICE_TABLET) {
                mSceneOptimizerToastGroup.setLeftTop(0, posX, posY);
                mSceneOptimizerToastGroup.setLeftTop(1,
                        screenWidth - landMargin - groupHeight, (screenHeight + groupWidth) / 2f - delta);
                mSceneOptimizerToastGroup.setLeftTop(3,
                        screenWidth - landMargin, (screenHeight - groupWidth) / 2f - delta);
            }

            else {
                // Tablets lift the toast by the scene button size and take the landscape slots
                // from the preview aspect ratio.
                posY = screenHeight - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                        - GLContext.getDimension(R.dimen.scene_detect_button_size)
                        - portMargin - groupHeight;

                float posLYNaviHide = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                        + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
                        + GLContext.getDimension(R.dimen.scene_detect_button_size)
                        + landMargin + groupHeight;

                mSceneOptimizerToastGroup.setLeftTop(0,
                        (screenWidth - mSceneOptimizerToastGroup.getWidth()) / 2f, posY);

                Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(),
                        mCameraContext.getPreviewLayoutRect().height()));

                if (aspectRatio == Resolution.ASPECT_RATIO.RATIO_4x3) {
                    mSceneOptimizerToastGroup.setLeftTop(1, screenWidth - posLYNaviHide,
                            (1.3333334f * GLContext.getScreenWidthPixels() + mSceneOptimizerToastGroup.getWidth()) / 2f);
                    mSceneOptimizerToastGroup.setLeftTop(3, posLYNaviHide,
                            (1.3333334f * GLContext.getScreenWidthPixels() - mSceneOptimizerToastGroup.getWidth()) / 2f);
                } else {
                    mSceneOptimizerToastGroup.setLeftTop(1, screenWidth - posLYNaviHide,
                            (GLContext.getScreenHeightPixels() + mSceneOptimizerToastGroup.getWidth()) / 2f);
                    mSceneOptimizerToastGroup.setLeftTop(3, posLYNaviHide,
                            (GLContext.getScreenHeightPixels() - mSceneOptimizerToastGroup.getWidth()) / 2f);
                }
            }

            mSceneOptimizerToastText.setSize(descriptionStringWidth, groupHeight);
            mSceneOptimizerToastText.setText(description);

            mSceneOptimizerToastGroup.updateLayout();
            mSceneOptimizerToastText.updateLayout();
            mSceneOptimizerToastGroup.setVisibility(0);

            ((ZoomChangeGroup) mBaseMenuController.getView(2048)).hideZoomText();
        }

        /**
         * Shows the shot suggestion tip when allowed. A count of 10 is bumped to 11, and a count
         * of 20 is set to -1; other counts are left alone.
         */
        private void showShotSuggestionGuidePopup() {
            if (!SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SHOT_SUGGESTION_GUIDE)
                    || mCameraSettings.getCameraFacing() != 1
                    || mCameraSettings.isResizableMode()
                    || Util.isLDUModel()
                    || Util.isShopDemo(mCameraContext.getContext())
                    || Feature.UNPACK_BINARY
                    || mCameraSettings.isCreateMyEmojiAttachMode()
                    || Util.isUltraPowerSavingMode(mCameraContext.getContext())) {
                return;
            }

            mBaseMenuController.getPopupLayoutController().showPopup(PopupLayoutController.PopupId.INTELLIGENT_SHOT_SUGGESTION_GUIDE);
            if(SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SHOT_SUGGESTION_GUIDE) == 10) {
                int count = SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SHOT_SUGGESTION_GUIDE);
                count ++;
                SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SHOT_SUGGESTION_GUIDE,
                        count);
            }
            if(SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SHOT_SUGGESTION_GUIDE) == 20) {
                SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_SHOT_SUGGESTION_GUIDE, -1);
            }
        }

        /**
         * Sizes the guide to its text. Multi-line text uses the widest line, or the wrap width if
         * any line wraps; wrapping single text uses the wrap width; otherwise the text's own
         * width. The row count always comes from the full wrap width.
         */
        private void showSuperNightGuide(int guideIndex) {
            String description = "";
            final float superNightGuideTextSize = GLContext.getDimension(R.dimen.super_night_guide_text_size);

            if (guideIndex == SUPER_NIGHT_GUIDE_READY_STATE) {
                description = GLContext.getString(R.string.super_night_guide_ready);
            } else if (guideIndex == SUPER_NIGHT_GUIDE_CAPTURE_STATE) {
                description = GLContext.getString(R.string.MultiFrame_Helptext);
            } else if (guideIndex == SUPER_NIGHT_GUIDE_SAVING_STATE) {
                description = GLContext.getString(R.string.on_saving);
            }

            final float screenWidth = GLContext.getScreenWidthPixels();
            final float screenHeight = GLContext.getScreenHeightPixelsExceptNavigation();
            final float inlineMargin = GLContext.getDimension(R.dimen.super_night_guide_inside_margin);
            final float sideMargin = GLContext.getDimension(R.dimen.super_night_guide_side_margin);

            float descriptionStringWidth = screenWidth - 2 * sideMargin - 2 * inlineMargin;
            final float descriptionStringOneLineHeight = Util.getStringHeight(description, mCameraContext.getFontScale() * superNightGuideTextSize, Util.getRobotoRegular());
            float descriptionStringRows = GLText.measureRows(descriptionStringWidth, description, mCameraContext.getFontScale() * superNightGuideTextSize, Util.getRobotoRegular());

            if (description.contains("\n")) {
                final String[] splitString = description.split("\n");
                float maxWidth = 0;
                for (String str : splitString) {
                    if (GLText.measureRows(descriptionStringWidth, str, mCameraContext.getFontScale() * superNightGuideTextSize, Util.getRobotoRegular()) > 1) {
                        maxWidth = descriptionStringWidth;
                        break;
                    }
                    if (Util.getStringWidth(str, mCameraContext.getFontScale() * superNightGuideTextSize) > maxWidth) {
                        maxWidth = Util.getStringWidth(str, mCameraContext.getFontScale() * superNightGuideTextSize);
                    }
                }
                descriptionStringWidth = maxWidth;
            }
            else if (descriptionStringRows > 1) {
                descriptionStringWidth = screenWidth - 2 * sideMargin - 2 * inlineMargin;
            }
            else {
                descriptionStringWidth = Util.getStringWidth(description, mCameraContext.getFontScale() * superNightGuideTextSize, Util.getRobotoRegular());
            }

            // For example, 2 rows of height 40 with spacing 8 and inline margin 20 give 40 + 40 +
            // 8 + 40 = 128, and the group is 168 high.
            float descriptionStringHeight = descriptionStringRows * descriptionStringOneLineHeight
                    + GLContext.getDimension(R.dimen.default_text_line_spacing) * (descriptionStringRows - 1)
                    + 2 * inlineMargin;

            final float groupWidth = descriptionStringWidth + 2 * inlineMargin;
            final float groupHeight = descriptionStringHeight + 2 * inlineMargin;

            float posX = (screenWidth - groupWidth) / 2f;
            float posY = screenHeight - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                    - GLContext.getDimension(R.dimen.super_night_guide_bottom_margin) - groupHeight;

            final float landMargin = GLContext.getDimension(R.dimen.super_night_guide_land_bottom_margin);
            float delta = screenHeight / 2f - mCameraContext.getPreviewLayoutRect().centerY();
            // mIsSuperNightGuideShowState is set last, so later hide calls match the state now
            // shown.
            mSuperNightGuideGroup.setTag(guideIndex);
            mSuperNightGuideGroup.setSize(groupWidth, groupHeight);
            mSuperNightGuideGroup.setLeftTop(0, posX, posY);
            mSuperNightGuideGroup.setLeftTop(1, screenWidth - landMargin - groupHeight, (screenHeight + groupWidth) / 2f - delta);
            mSuperNightGuideGroup.setLeftTop(3, screenWidth - landMargin, (screenHeight - groupWidth) / 2f - delta);

            mSuperNightGuideText.setSize(descriptionStringWidth, groupHeight);
            mSuperNightGuideText.setText(description);

            mSuperNightGuideGroup.updateLayout();
            mSuperNightGuideText.updateLayout();
            mSuperNightGuideGroup.setVisibility(0);

            mIsSuperNightGuideShowState = guideIndex;
        }

        /**
         * Each display raises the tip count by one; once it exceeds 5, the count is set to -1.
         */
        private void showUltraWideLensFocusedImage() {
            if(SmartTipsUtil.isSmartTipsPopupEnabled(mCameraContext.getContext(),
                    SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_ULTRA_WIDE_FOCUSED)) {

                mBaseMenuController.getZoomSliderController().setOverlayView(CommandId.BACK_CAMERA_ZOOM_WIDE,
                        mUltraWideFocusImage);
                mUltraWideFocusImage.setVisibility(0);

                int count = SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(),
                        SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_ULTRA_WIDE_FOCUSED);
                count ++;
                SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_ULTRA_WIDE_FOCUSED, count);

                if(SmartTipsUtil.getSmartTipsPopupCount(mCameraContext.getContext(),
                        SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_ULTRA_WIDE_FOCUSED) > 5) {
                    SmartTipsUtil.setSmartTipsPopupCount(mCameraContext.getContext(), SmartTipsUtil.SmartTipsPopupCount.SMART_TIPS_ULTRA_WIDE_FOCUSED, -1);
                }
            }
        }

        /**
         * Restarts the 8000 ms hide timer on each show.
         */
        private void showUltraWideRecommendGuidePopup() {
            mBaseMenuController.getPopupLayoutController().showPopup(PopupLayoutController.PopupId.INTELLIGENT_ULTRA_WIDE);

            if (mCameraContext != null) {
                mCameraContext.getMainHandler().removeCallbacks(mHideUltraWideRecommendGuideRunnable);
                mCameraContext.getMainHandler().postDelayed(mHideUltraWideRecommendGuideRunnable,
                        ULTRA_WIDE_RECOMMEND_GUIDE_TIMEOUT);
            }
        }

        /**
         * Sets the flags first, then the listeners, callbacks and engine modes that depend on
         * them. Scene detection starts off when a filter or body beauty type is set, or when the
         * optimizer is disabled.
         */
        private void start() {
            mIsSceneDetectionEnabled = Feature.SUPPORT_INTELLIGENT_RECOGNITION_TIPS
                    && mCameraSettings.getCameraFacing() == 1
                    && mCameraSettings.getSceneOptimizer() == 1
                    && !mCameraSettings.isSimpleMode()
                    && !mCameraSettings.isResizableMode()
                    && !mCameraSettings.isAttachMode();

            mIsSceneDetectionLiteEnabled = Feature.SUPPORT_SCENE_DETECTION_LITE
                    && mCameraSettings.getCameraFacing() == 1
                    && !mCameraSettings.isSimpleMode()
                    && !mCameraSettings.isResizableMode()
                    && !mCameraSettings.isAttachMode();

            mIsIntelligentGuideEnabled = Feature.SUPPORT_INTELLIGENT_GUIDE_TIPS
                    && mCameraSettings.getFlawDetection() == 1
                    && !mCameraSettings.isSimpleMode()
                    && !mCameraSettings.isResizableMode()
                    && !mCameraSettings.isAttachMode();

            if (Feature.SUPPORT_COMPOSITION_GUIDE) {
                mIsCompositionGuideEnabled = mCameraSettings.getCompositionGuide() == 1
                        && mCameraSettings.getCameraFacing() == 1
                        && !mCameraSettings.isSimpleMode()
                        && !mCameraSettings.isResizableMode()
                        && !mCameraSettings.isAttachMode();
            }

            mBaseMenuController.getLanroRiaLayoutController()
                    .registerTouchEvSliderVisibilityChangedListener(this);

            mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_FILTER, this);
            if (Feature.SUPPORT_BODY_BEAUTY) {
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, this);
            }

            enableEngineCallbacks(true);

            if (mIsIntelligentGuideEnabled) {
                mEngine.enableIntelligentGuide(true);
            }

            if (mIsCompositionGuideEnabled) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    mEngine.setCompositionGuideMode(PrivateMetadata.CompositionGuideMode.MODE_NORMAL);
                } else {
                    mEngine.setCompositionGuideMode(PrivateMetadata.CompositionGuideMode.MODE_LITE);
                }
                mCameraContext.registerPreviewLayoutChangedListener(this);
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.COMPOSITION_GUIDE, this);
            }

            if (mIsSceneDetectionEnabled || mIsSceneDetectionLiteEnabled) {
                if (mCameraSettings.getPhotoFilter() == 0
                        && mCameraSettings.getBackPhotoBodyBeautyType() == 0
                        && mCameraSettings.getSceneOptimizerEnabled() == 1) {
                    setSceneDetectionMode(true);
                    setSuperNightMode(true);
                } else {
                    setSceneDetectionMode(false);
                    setSuperNightMode(false);
                }

                if (Feature.SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN) {
                    mSmartScan.setSmartScanButtonClickListener(this);
                }
            }

            // The scene button listener is attached only when the scene view may show.
            if (isSceneOptimizerShowRequired(mCameraSettings.getDetectedSceneEvent())) {
                mSceneDetectView.show(mCameraSettings.getDetectedSceneEvent());
                mSceneDetectView.setSceneDetectButtonClickListener(this);
            }

            if (Feature.SUPPORT_COMPOSITION_GUIDE) {
                showShotSuggestionGuidePopup();
            }
        }

        private void startHideSceneOptimizerTimer() {
            if (mCameraContext != null) {
                mCameraContext.getMainHandler().removeCallbacks(mHideSceneOptimizerRunnable);
                mCameraContext.getMainHandler().postDelayed(mHideSceneOptimizerRunnable,
                        SCENE_OPTIMIZER_TIMEOUT);
            }
        }

        private void startHideSuperNightGuideTimer() {
            if (mCameraContext != null) {
                mCameraContext.getMainHandler().removeCallbacks(mHideSuperNightGuideRunnable);
                mCameraContext.getMainHandler().postDelayed(mHideSuperNightGuideRunnable,
                        SUPER_NIGHT_GUIDE_TIMEOUT);
            }
        }

        /**
         * enableEngineCallbacks(false) runs before the flags are cleared, so the callbacks it
         * removes are still matched. The detected scene becomes -1.
         */
        private void stop() {
            enableEngineCallbacks(false);
            mCameraSettings.setDetectedSceneEvent(-1);

            if (mIsCompositionGuideEnabled) {
                mCompositionGuide.hide();
                mEngine.getCallbackManager().setCompositionGuideEventCallback(null);
                mCameraContext.unregisterPreviewLayoutChangedListener(this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.COMPOSITION_GUIDE, this);
            }

            if (mIsSceneDetectionEnabled || mIsSceneDetectionLiteEnabled) {
                mIsSceneDetectionEnabled = false;
                mIsSceneDetectionLiteEnabled = false;
                turnOffSceneDetectEffect(false);

                if (Feature.SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN) {
                    mSmartScan.setSmartScanButtonClickListener(null);
                }

                mSceneDetectView.cancelRunningAnimation();
                mSceneDetectView.hide();
                mSceneDetectView.setSceneDetectButtonClickListener(null);
                hideSceneOptimizerToast();
            }

            mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_FILTER, this);
            if (Feature.SUPPORT_BODY_BEAUTY) {
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, this);
            }
        }

        /**
         * Engine modes are reset only while the shooting mode is active. The popup, overlay and
         * guides are hidden regardless.
         */
        private void turnOffSceneDetectEffect(boolean isSceneChanged) {
            if (mCameraContext.isShootingModeActivated()) {
                mEngine.setLabsCaptureMode(PrivateMetadata.LabsCaptureMode.MODE_NONE);
                if (Feature.SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN) {
                    mEngine.setSmartScanCorner(new float[]{0, 0, 0, 0, 0, 0, 0});
                }
            }

            if (Feature.SUPPORT_BACK_WIDE_CAMERA) {
                hideUltraWideRecommendGuide(isSceneChanged);
                mBaseMenuController.getZoomSliderController().setOverlayView(CommandId.BACK_CAMERA_ZOOM_WIDE, null);
                mUltraWideFocusImage.setVisibility(4);
            }

            if (Feature.SUPPORT_ADDITIONAL_SCENE_BRIGHT_NIGHT) {
                hideSuperNightGuide(isSceneChanged, mIsSuperNightGuideShowState);
            }

            if (Feature.SUPPORT_ADDITIONAL_SCENE_DOCUMENT_SCAN && mSmartScan != null) {
                mSmartScan.hide();
                mBaseMenuController.getPopupLayoutController().hidePopup(PopupLayoutController.PopupId.SMART_TIPS_DOCUMENT_SCAN);
            }
        }
    }

    /**
     * Receives QR results and errors, posts them to mHandler, and while the mode is active shows
     * the reader button or an error toast.
     */
    private class QrCodeDetectionManager implements MakerInterface.QRCodeDetectionEventCallback {

        private QrCodeReader mQrCodeReader = null;
        private CameraToast mQrCodeDetectionErrorToast = null;

        QrCodeDetectionManager() {}

        @Override
        public void onError(int errorType) {
            mHandler.post(() -> {
                if (mCameraContext.isShootingModeActivated()) {
                    Log.v(TAG, "QrCodeDetectionManager - onError : " + errorType);

                    // Errors are not toasted while the reader is showing a code.
                    if (!mQrCodeReader.isVisible()) {
                        showQrCodeDetectionErrorToast(errorType);
                    }
                }
            });
        }

        @Override
        public void onQRCodeDetected(@NonNull String data) {
            mHandler.post(() -> {
                if (mCameraContext.isShootingModeActivated()) {
                    Log.v(TAG, "onQRCodeDetected : " + data);

                    if (!isQrCodeDetectionRequired()) {
                        hideQrButton();
                    } else {
                        mBaseMenuController.getLanroRiaLayoutController().hideTouchEvSlider();
                        mQrCodeReader.setQrData(data);
                        mQrCodeReader.showQrButton();
                    }
                }
            });
        }

        void initializeView(GLViewGroup viewLayout) {
            mQrCodeReader = new QrCodeReader(mCameraContext, 0f, 0f, GLContext.getScreenWidthPixels(),
                    GLContext.getScreenHeightPixelsExceptNavigation());
            viewLayout.addView(mQrCodeReader);
        }

        private void hideQrButton() {
            if (mQrCodeReader.isVisible()) {
                mQrCodeReader.hideQrButton();
            }
        }

        /**
         * Cancels and forgets the toast only when it is currently shown.
         */
        private void hideQrCodeDetectionErrorToast() {
            if (isShowingQrCodeDetectionErrorToast() && mQrCodeDetectionErrorToast != null) {
                Log.v(TAG, "QrErrorToast");
                mQrCodeDetectionErrorToast.cancel();
                mQrCodeDetectionErrorToast = null;
            }
        }

        private boolean isQrCodeDetectionRequired() {
            boolean result = true;

            if (!mCameraContext.isRunning()) {
                result = false;
                Log.v(TAG, "isQrCodeDetectionRequired return. Activity is not running");
            } else if (mCameraContext.isShutterPressed()) {
                result = false;
                Log.v(TAG, "isQrCodeDetectionRequired return shutter key is already pressed");
            }

            return result;
        }

        private boolean isShowingQrCodeDetectionErrorToast() {
            return (mQrCodeDetectionErrorToast != null) && (mQrCodeDetectionErrorToast.getView() != null)
                    && (mQrCodeDetectionErrorToast.getView().isShown());
        }

        /**
         * Replaces any shown toast. Codes -2 and -4 to -7 give the code error message, -3 not
         * supported, -1 scan error; any other code shows nothing.
         */
        private void showQrCodeDetectionErrorToast(int errorType) {
            if (isQrCodeDetectionRequired()) {
                hideQrCodeDetectionErrorToast();

                switch (errorType) {
                    case -7:
                    case -6:
                    case -5:
                    case -4:
                    case -2:
                        mQrCodeDetectionErrorToast = CameraToast.makeText(mCameraContext,
                                R.string.qrcode_code_error, 0);
                        break;
                    case -3:
                        mQrCodeDetectionErrorToast = CameraToast.makeText(mCameraContext,
                                R.string.qrcode_code_not_supported, 0);
                        break;
                    case -1:
                        mQrCodeDetectionErrorToast = CameraToast.makeText(mCameraContext,
                                R.string.qrcode_scan_error, 0);
                        break;
                    default:
                        break;
                }

                if (mQrCodeDetectionErrorToast != null) {
                    mQrCodeDetectionErrorToast.show();
                }
            }
        }
    }
}
