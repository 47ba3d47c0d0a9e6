/*
 * Runs a recording mode that turns camera setting changes, engine callbacks, view visibility
 * events and button clicks into motion speed values for the recording manager, and into show or
 * hide calls for the night auto button, the trails button and the help guide popups. Setting
 * changes reach private handlers through a key-to-listener map, and only while the shooting mode
 * is activated. The handlers share the low-light flag, the engine's last suggested motion speed
 * mode and the help guide state. onActivate registers listeners and onInactivate unregisters them
 * and resets that state; motion speed info that arrives during recording is deferred until
 * recording stops.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import logging.DebugLogger;
import app.camera.filter.PopupStyle;
import app.camera.filter.PopupStyleRegistry;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.sum.core.buffer.BufferDispatchConsumer;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.engine.SettingListenerConsumer;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Optional;

public class CalneLiaPresenter extends AbstractRecordingModePresenter<CalneLiaContract.View> implements CalneLiaContract.Presenter, Engine.PreviewEventListener, CallbackManager.FaceDetectionListener, AeAfManager.TouchAeAfEventListener, ViewVisibilityEventManager.VisibilityChangeListener, CallbackManager.LightConditionListener, CallbackManager.RecordingMotionSpeedModeInfoListener, CameraSettings.CameraIdChangedListener, CallbackManager.CalneLiaInfoListener {
    /**
     * Delay before the second night help guide; onVisibilityChanged posts with the literal 2000 ms
     * rather than this constant, so the two must change together.
     */
    private static final int CHECK_NIGHT_HELP_GUIDE_TIMER_DELAY = 2000;
    /**
     * Guide states kept in mNightGuideState: showNightHelpGuide picks its text from 0 or 1, and
     * only state 0 lets a hidden guide schedule the next one.
     */
    private static final int NIGHT_HELP_GUIDE_FIRST = 0;
    private static final int NIGHT_HELP_GUIDE_SECOND = 1;
    /**
     * Suggestion codes from the motion speed info callback: 0 is ignored, 10 hides and blocks the
     * night auto button, and other values such as 100 let it show. The code compares with the
     * literals, not with these constants.
     */
    private static final int SUGGESTED_MOTION_SPEED_MODE_45X_NIGHT = 100;
    private static final int SUGGESTED_MOTION_SPEED_MODE_5X_AUTO = 10;
    private static final int SUGGESTED_MOTION_SPEED_MODE_INVALID = 0;
    private static final String TAG = "CalneLiaPresenter";
    /**
     * Maps each handled setting key to a listener built around this presenter and a distinct
     * integer. onCameraSettingChanged looks keys up here, so a key missing from this map is
     * dropped even when initializeSettingChangedListenerKey registers it.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap = initializeSettingChangeConsumerMap();
    /**
     * Built in both constructors. onVisibilityChanged schedules it after the first guide hides and
     * hideNightHelpGuide cancels it, which works only because both use this same object.
     */
    private final Runnable mShowNightSecondHelpGuideRunnable;
    /**
     * Speed value to label string, written into the video's SEF data; filled only in the
     * constructors.
     */
    private final HashMap<Integer, String> mCalneLiaSpeedMap = new HashMap<>();
    /**
     * Bound to the main looper, so the delayed second help guide runs on the main thread;
     * onInactivate clears every pending message on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once the night auto popup has been shown from an engine suggestion, so later suggestions
     * only update the button; reset in onInactivate.
     */
    private boolean mIsShownNightGuideByCallback = false;
    /**
     * Last suggested motion speed mode. Starting at 10, as after onInactivate, keeps
     * showNightCalneLiaAutoButton from showing the button until the engine suggests another value.
     */
    private int mSuggestedMotionSpeedMode = 10;
    /**
     * True when the last light condition callback reported 4 or 5; read by the flash checks, the
     * button rule and startRecording.
     */
    private boolean mIsLowLightCondition = false;
    /**
     * Computed in onActivate; when true, handleRecordingStarted hides an extra key screen view.
     */
    private boolean mIsFacingSwitchable = false;
    /**
     * 0 or 1; written by showNightHelpGuide and read when the guide popup hides.
     */
    private int mNightGuideState = 0;
    /**
     * Deferred replay of a motion speed info callback that arrived during recording. Only the
     * newest one is kept, and handleRecordingStopped hands it on.
     */
    private Runnable mPendingRecordingMotionSpeedModeInfoChangeRunnable;

    /**
     * Uses the same menu list as isCalneLiaMenuActive, plus two rules: super steady must be off
     * and the speed must be 101. Keep both lists in step.
     */
    private boolean isTrailsButtonAvailable() {
        if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
            return false;
        }
        // Only speed 101 allows trails; for any other speed, handleMotionSpeedChanged also resets
        // BACK_CALNELIA_TRAILS to 0.
        if (this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED) != 101) {
            return false;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_CALNELIA_DURATION_MENU)) {
            return false;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_CALNELIA_DURATION_MENU)) {
            return false;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_MENU)) {
            return false;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU)) {
            return false;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU)) {
            return false;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_MENU)) {
            return false;
        }
        return !this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
    }

    /**
     * Calls the given listener directly with the key and both values; being static, it needs no
     * presenter instance.
     */
    public static void dispatchCameraSettingChanged(CameraSettings.Key key, int prevValue, int newValue, CameraSettings.CameraSettingChangedListener cameraSettingChangedListener) {
        invokeCameraSettingChangedListener(key, prevValue, newValue, cameraSettingChangedListener);
    }

    /**
     * Each static dispatch method below forwards to one private consume method of the given
     * presenter, and each consume method drops the arguments its handler does not use. A null
     * presenter throws NullPointerException.
     */
    public static void dispatchBackMotionSpeedChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeBackMotionSpeedChanged(key, prevValue, newValue);
    }

    public static void dispatchRecordingMotionSpeedModeInfo(CalneLiaPresenter calneLiaPresenter, int recordingMotionSpeedModeInfo) {
        calneLiaPresenter.relayRecordingMotionSpeedModeInfo(recordingMotionSpeedModeInfo);
    }

    public static void dispatchBackTorchChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeBackTorchChanged(key, prevValue, newValue);
    }

    public static void dispatchCalneLiaNightChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeCalneLiaNightChanged(key, prevValue, newValue);
    }

    public static void dispatchFrontMotionSpeedChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeFrontMotionSpeedChanged(key, prevValue, newValue);
    }

    public static void dispatchNightAutoSettingChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeNightAutoSettingChanged(key, prevValue, newValue);
    }

    public static void dispatchSuperSteadyChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeSuperSteadyChanged(key, prevValue, newValue);
    }

    public static void dispatchCalneLiaNightAutoChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeCalneLiaNightAutoChanged(key, prevValue, newValue);
    }

    public static void dispatchBackTrailsChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeBackTrailsChanged(key, prevValue, newValue);
    }

    /**
     * Shows the second night guide, state 1, and gives code outside the instance a route to the
     * private method.
     */
    public static void dispatchShowNightSecondHelpGuide(CalneLiaPresenter calneLiaPresenter) {
        calneLiaPresenter.lambdaShowNightSecondHelpGuide();
    }

    public static void dispatchZoomValueChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeZoomValueChanged(key, prevValue, newValue);
    }

    public static void dispatchRecordingMotionSpeedChanged(CalneLiaPresenter calneLiaPresenter, CameraSettings.Key key, int prevValue, int newValue) {
        calneLiaPresenter.consumeRecordingMotionSpeedChanged(key, prevValue, newValue);
    }

    /**
     * Back and generic recording speed changes share handleMotionSpeedChanged, the only handler
     * that also needs the previous value.
     */
    private void consumeBackMotionSpeedChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleMotionSpeedChanged(prevValue, newValue);
    }

    private void consumeBackTorchChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleBackTorchChanged(newValue);
    }

    private void consumeBackTrailsChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleBackTrailsChanged(newValue);
    }

    private void consumeFrontMotionSpeedChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleFrontMotionSpeedChanged(newValue);
    }

    /**
     * Back and front night auto setting changes share handleNightAutoChanged, and only the new
     * value is passed on.
     */
    private void consumeCalneLiaNightAutoChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleNightAutoChanged(newValue);
    }

    private void consumeCalneLiaNightChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleCalneLiaNightChanged(newValue);
    }

    private void consumeNightAutoSettingChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleNightAutoChanged(newValue);
    }

    private void consumeRecordingMotionSpeedChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleMotionSpeedChanged(prevValue, newValue);
    }

    private void consumeSuperSteadyChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleSuperSteadyChanged(newValue);
    }

    private void consumeZoomValueChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleZoomValueChanged(newValue);
    }

    /**
     * The ten entries cover every key that initializeSettingChangedListenerKey can register.
     * Several keys end in shared handlers: both night auto keys, and the back and generic motion
     * speed keys. Each listener gets this presenter and its own integer, so keep each integer
     * paired with its key when editing.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap enumMap = new EnumMap(CameraSettings.Key.class);
        enumMap.put(CameraSettings.Key.ZOOM_VALUE, new PresenterSettingListener(this, 3));
        enumMap.put(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED, new PresenterSettingListener(this, 4));
        enumMap.put(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED, new PresenterSettingListener(this, 5));
        enumMap.put(CameraSettings.Key.RECORDING_MOTION_SPEED, new PresenterSettingListener(this, 6));
        enumMap.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, new PresenterSettingListener(this, 7));
        enumMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT, new PresenterSettingListener(this, 8));
        enumMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO, new PresenterSettingListener(this, 9));
        enumMap.put(CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO, new PresenterSettingListener(this, 0));
        enumMap.put(CameraSettings.Key.BACK_TORCH, new PresenterSettingListener(this, 1));
        enumMap.put(CameraSettings.Key.BACK_CALNELIA_TRAILS, new PresenterSettingListener(this, 2));
        return enumMap;
    }

    private static void invokeCameraSettingChangedListener(CameraSettings.Key key, int prevValue, int newValue, CameraSettings.CameraSettingChangedListener cameraSettingChangedListener) {
        cameraSettingChangedListener.onCameraSettingChanged(key, prevValue, newValue);
    }

    /**
     * Used by isCalneLiaNightAutoButtonShowRequired, so the night auto button stays hidden while
     * any of these seven menus is open.
     */
    private boolean isCalneLiaMenuActive() {
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_CALNELIA_DURATION_MENU)) {
            return true;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_CALNELIA_DURATION_MENU)) {
            return true;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_MENU)) {
            return true;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU)) {
            return true;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU)) {
            return true;
        }
        if (this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_MENU)) {
            return true;
        }
        return this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
    }

    /**
     * Shared check for showNightCalneLiaAutoButton and showCalneLiaAutoGuide. For example, torch 1
     * with a suggestion of 100 returns false even in good light, while torch 1 in good light with
     * another suggestion goes on to the menu check.
     */
    private boolean isCalneLiaNightAutoButtonShowRequired() {
        if (this.mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 2) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
            return false;
        }
        if ((this.mIsLowLightCondition || this.mSuggestedMotionSpeedMode == 100) && this.mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 1) {
            return false;
        }
        return !isCalneLiaMenuActive();
    }

    /**
     * Decides whether setMotionSpeed and onStartPreviewPrepared send 98 instead of the stored
     * speed. It needs front night support when facing is 1, stored speed 10,
     * HYPER_LAPSE_NIGHT_AUTO_MODE 1 and the flash condition. Example: speed 10, auto mode 1 and
     * torch 0 give true, and changing the torch to 2 gives false.
     */
    private boolean isNightAutoCondition() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT) && this.mCameraSettings.getCameraFacing() == 1) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED) != 10 || this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE) != 1 || !isNightAutoFlashCondition()) {
            return false;
        }
        return true;
    }

    /**
     * False for torch 2, and for torch 1 in low light; true otherwise, for example torch 1 in
     * normal light or torch 0 in any light.
     */
    private boolean isNightAutoFlashCondition() {
        if (this.mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 2) {
            return false;
        }
        return this.mCameraSettings.get(CameraSettings.Key.BACK_TORCH) != 1 || !this.mIsLowLightCondition;
    }

    /**
     * Second guide step; state 1 keeps onVisibilityChanged from scheduling another guide when this
     * one hides.
     */
    private void lambdaShowNightSecondHelpGuide() {
        showNightHelpGuide(1);
    }

    private void relayRecordingMotionSpeedModeInfo(int recordingMotionSpeedModeInfo) {
        onRecordingMotionSpeedModeInfoChanged(recordingMotionSpeedModeInfo);
    }

    /**
     * Restyles the trails popup before showing it: the toggled-on style with on text when enabled,
     * the default style with off text otherwise.
     */
    private void showStarTrailsGuide(boolean enable) {
        PopupLayerManager.PopupId popupId = PopupLayerManager.PopupId.HYPER_LAPSE_TRAILS_SETTING;
        PopupStyle toggleOnStyle = enable ? PopupStyleRegistry.getToggleOnStyle(popupId) : PopupStyleRegistry.getStyle(popupId);
        this.mCameraContext.getLayerManager().getPopupLayerManager().updatePopupWithStyleResource(popupId, toggleOnStyle.styleResource);
        this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId, AppResources.string.toast_hyperlaspe_trails_setting, enable ? AppResources.string.toast_on : AppResources.string.toast_off);
    }

    /**
     * Each register has a matching unregister, so onActivate and onInactivate stay symmetric. Face
     * detection is attached only when no recording is running; startRecording detaches it, and
     * stopRecording and cancelRecording attach it again.
     */
    private void enableEngineEventListener(boolean enabled) {
        if (enabled) {
            this.mEngine.registerPreviewEventListener(this);
            this.mEngine.getCallbackManager().registerLightConditionListener(this);
        } else {
            this.mEngine.unregisterPreviewEventListener(this);
            this.mEngine.getCallbackManager().unregisterLightConditionListener(this);
        }
        this.mEngine.getCallbackManager().setFaceDetectionListener(enabled && !this.mRecordingManager.isRecordingInProgress() ? this : null);
        this.mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enabled ? this : null);
        this.mEngine.getAeAfManager().setAutoFocusEventListener(enabled ? this : null);
        // The motion speed info callback is wired only with night auto support, on the back camera
        // or with front night support. Facing is read when this runs, so the facing at
        // inactivation decides whether the unregister step runs.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            if (this.mCameraSettings.getCameraFacing() == 0 || ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT)) {
                this.mEngine.getCallbackManager().setRecordingMotionSpeedModeInfoListener(enabled ? this : null);
                this.mEngine.getCallbackManager().enableRecordingMotionSpeedModeInfoCallback(enabled);
            }
        }
        // The CalneLia info callback is wired whatever the features, and onCalneLiaStateChanged
        // receives its stop notice through it.
        this.mEngine.getCallbackManager().setCalneLiaInfoListener(enabled ? this : null);
        this.mEngine.getCallbackManager().enableCalneLiaInfoCallback(enabled);
    }

    /**
     * Register and unregister use the same seven view IDs, and onVisibilityChanged handles exactly
     * these, so a new ID needs a case there as well.
     */
    private void enableListeners(boolean enabled) {
        if (enabled) {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_HYPER_LAPSE_NIGHT_HELP_GUIDE, ViewVisibilityEventManager.ViewId.MENU_HYPER_LAPSE_DURATION_INDICATOR, ViewVisibilityEventManager.ViewId.MENU_RECORDING_MOTION_SPEED_INDICATOR, ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR, ViewVisibilityEventManager.ViewId.MENU_RECORDING_MOTION_SPEED, ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE, ViewVisibilityEventManager.ViewId.MENU_HYPER_LAPSE_DURATION), this);
        } else {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_HYPER_LAPSE_NIGHT_HELP_GUIDE, ViewVisibilityEventManager.ViewId.MENU_HYPER_LAPSE_DURATION_INDICATOR, ViewVisibilityEventManager.ViewId.MENU_RECORDING_MOTION_SPEED_INDICATOR, ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR, ViewVisibilityEventManager.ViewId.MENU_RECORDING_MOTION_SPEED, ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE, ViewVisibilityEventManager.ViewId.MENU_HYPER_LAPSE_DURATION), this);
        }
    }

    /**
     * Returns zoom in thousandths of a ratio. Super steady with zoom type 1 uses the sensor
     * minimum, so 0.6 gives 600. A stored 2000 with both x2 flags at 0 drops to 1000. Any other
     * case returns the stored ZOOM_VALUE. Callers divide by 1000 or pass the value on.
     */
    private int getInitialZoomValue(float scalerAvailableMinDigitalZoom) {
        if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1 && this.mCameraSettings.get(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE) == 1) {
            return (int) (scalerAvailableMinDigitalZoom * 1000.0F);
        }
        if (this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) == 2000 && this.mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 0 && this.mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 0) {
            return 1000;
        }
        return this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
    }

    /**
     * The setting value times 60; for example 5 gives 300, which onMaxRecordingDurationReached
     * compares with the view's recording time.
     */
    private int getRecordingDuration() {
        return this.mCameraSettings.get(CameraSettings.Key.CALNELIA_DURATION) * 60;
    }

    /**
     * Torch changes adjust the speed and the button only when the stored speed is 10 and no
     * recording is running. setMotionSpeed runs again because isNightAutoCondition reads the
     * torch: a move from torch 0 to 2 with auto mode 1 changes the sent speed from 98 to 10. Torch
     * 1 leaves the button as it is.
     */
    private void handleBackTorchChanged(int newValue) {
        CameraSettings cameraSettings = this.mCameraSettings;
        CameraSettings.Key key = CameraSettings.Key.RECORDING_MOTION_SPEED;
        if (cameraSettings.get(key) == 10 && !isRecordingInProgress()) {
            setMotionSpeed(this.mCameraSettings.get(key));
            if (newValue == 2) {
                hideNightCalneLiaAutoButton(true);
            } else if (newValue == 0) {
                showNightCalneLiaAutoButton(this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO) == 1);
            }
        }
        if (isRecordingInProgress() && this.mRecordingManager.isRestoreAutoTorchRequired()) {
            this.mRecordingManager.setRestoreAutoTorchRequired(false);
        }
    }

    /**
     * The trails value goes straight to the recording manager as the motion mode, with no speed or
     * button change.
     */
    private void handleBackTrailsChanged(int newValue) {
        this.mRecordingManager.setRecordingMotionMode(newValue);
    }

    /**
     * With front night support and speed 10, the button follows FRONT_HYPER_LAPSE_NIGHT_AUTO; any
     * other speed hides it. The speed is sent afterwards in both cases.
     */
    private void handleFrontMotionSpeedChanged(int newValue) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT) && newValue == 10) {
            showNightCalneLiaAutoButton(this.mCameraSettings.get(CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO) == 1);
        } else {
            hideNightCalneLiaAutoButton(true);
        }
        setMotionSpeed(newValue);
    }

    /**
     * Night on asks for 100, but setMotionSpeed sends 98 instead when the night auto condition
     * holds. Night off hides the guide, which also cancels a pending second guide, and sends the
     * stored speed again.
     */
    private void handleCalneLiaNightChanged(int newValue) {
        if (newValue == 1) {
            setMotionSpeed(100);
        } else {
            hideNightHelpGuide();
            setMotionSpeed(this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED));
        }
    }

    /**
     * A night speed sets the torch to 0 first, so the button checks below, which read the torch,
     * see the new value.
     */
    private void handleMotionSpeedChanged(int prevValue, int newValue) {
        if (RecordingUtil.isNightCalneliaMotionSpeed(newValue)) {
            this.mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 0);
        }
        // On the back camera with HYPER_LAPSE_NIGHT on, handleCalneLiaNightChanged owns the
        // speed (100), so no button or speed update is made here.
        if (this.mCameraSettings.getCameraFacing() == 0 && this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT) == 1) {
            return;
        }
        // Example: prev 101 and new 10 show the night auto button by HYPER_LAPSE_NIGHT_AUTO_MODE,
        // hide the trails button, reset BACK_CALNELIA_TRAILS to 0, send the speed, and refresh the
        // zoom property because the previous speed was 101.
        if (newValue == 10) {
            showNightCalneLiaAutoButton(this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
        } else {
            hideNightCalneLiaAutoButton(true);
        }
        // The cast requires mShootingModeZoomController to be a CalneLiaZoomController whenever
        // speed 101 is selected; otherwise it throws ClassCastException.
        if (newValue == 101) {
            ((CalneLiaZoomController) this.mShootingModeZoomController).updateAstrographyZoomValue();
            showTrailsButton(this.mCameraSettings.get(CameraSettings.Key.BACK_CALNELIA_TRAILS) == 1);
        } else {
            hideTrailsButton();
            this.mCameraSettings.set(CameraSettings.Key.BACK_CALNELIA_TRAILS, 0);
        }
        setMotionSpeed(newValue);
        // Entering or leaving 101 refreshes the zoom property, after the new speed has been sent.
        if (prevValue == 101 || newValue == 101) {
            this.mShootingModeZoomController.refreshZoomProperty();
        }
    }

    /**
     * Acts only while the view shows the night auto button. It shows the on or off popup and sends
     * the stored speed again, which setMotionSpeed turns into 98 when the night auto condition now
     * holds.
     */
    private void handleNightAutoChanged(int newValue) {
        if (this.mView.isNightAutoButtonVisible()) {
            if (newValue == 1) {
                showCalneLiaAutoGuide(true);
            } else {
                showCalneLiaAutoGuide(false);
            }
            setMotionSpeed(this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED));
        }
    }

    /**
     * Clears the zoom restriction popup, refreshes zoom for seamless zoom in night mode, shows the
     * first night guide, hides both buttons, sets which AE/AF controls remain, refreshes quick
     * settings and sends the start log.
     */
    private void handleRecordingStarted() {
        if (this.mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.ZOOM_RESTRICTION)) {
            this.mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) && isNightCalneliaOn()) {
            this.mShootingModeZoomController.refreshZoomProperty();
        }
        // In night mode on the front camera the first guide shows here; the AE/AF branch below can
        // ask for the same guide again, which shows the same popup with state 0 once more.
        if (this.mCameraSettings.getCameraFacing() == 1 && isNightCalneliaOn()) {
            showNightHelpGuide(0);
        }
        hideTrailsButton();
        hideNightCalneLiaAutoButton(false);
        // With touch AF and AE/AF lock support, night mode keeps no AE/AF UI and other modes keep
        // only the circle. Without that support, the UI is emptied only when touch EV is also
        // unsupported.
        if (this.mEngine.getCapability().isTouchAfSupported() && this.mCameraContext.getShootingModeFeature().isAeAfLockSupported(this.mCameraSettings.getCameraFacing())) {
            if (isNightCalneliaOn()) {
                showNightHelpGuide(0);
                this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
            } else {
                this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE));
            }
        } else if (!this.mEngine.getAeAfManager().isTouchEvSupported()) {
            this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
        }
        this.mQuickSettingController.refreshIndicatorQuickSetting();
        // mIsFacingSwitchable is set in onActivate from the mode's support on both facings.
        if (this.mIsFacingSwitchable) {
            RequestHelper.hideKeyScreenView(this.mCameraContext, 2);
        }
        sendSaLogRecordingStarted();
    }

    /**
     * Brings back the circle and EV slider, plus the lock button when AE/AF lock is supported,
     * then hands on any deferred motion speed info and sends the stored speed again.
     */
    private void handleRecordingStopped() {
        hideShutterProgressWheelLayout();
        if (this.mEngine.getCapability().isTouchAfSupported() && this.mCameraContext.getShootingModeFeature().isAeAfLockSupported(this.mCameraSettings.getCameraFacing())) {
            this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE, PreviewOverlayLayerManager.AeAfSupportUi.LOCK_BUTTON, PreviewOverlayLayerManager.AeAfSupportUi.EV_SLIDER));
        } else {
            this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE, PreviewOverlayLayerManager.AeAfSupportUi.EV_SLIDER));
        }
        // The field is not cleared here; onRecordingMotionSpeedModeInfoChanged nulls it on entry,
        // so it is cleared when the stored lambda calls that method. A null field gives an empty
        // Optional and nothing runs.
        Optional.ofNullable(this.mPendingRecordingMotionSpeedModeInfoChangeRunnable).ifPresent(new BufferDispatchConsumer(3));
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            setMotionSpeed(this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED));
        }
    }

    /**
     * Changes are ignored while the mode is inactive. Quick settings refresh only with an auto
     * feature, and super steady on hides the night auto button, in line with
     * isCalneLiaNightAutoButtonShowRequired refusing it while super steady is 1.
     */
    private void handleSuperSteadyChanged(int newValue) {
        if (!this.mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "handleSuperSteadyChanged : Returned because shooting mode is not activated");
            return;
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO) || ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            refreshQuickSetting();
        }
        if (newValue == 1) {
            hideNightCalneLiaAutoButton(true);
        }
    }

    /**
     * Zoom values are thousandths, so below 1000 means under 1x. With seamless zoom and
     * FLASH_IN_WIDE_LENS not 1, going under 1x turns the torch off and drops the restore flag.
     * With super steady on, SUPER_STEADY_ZOOM_TYPE follows the same threshold, and
     * getInitialZoomValue reads it at the next connection: 800 sets type 1 and 1000 sets type 0.
     */
    private void handleZoomValueChanged(int newValue) {
        if (this.mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1 && ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) && newValue < 1000) {
            this.mRecordingManager.setRestoreAutoTorchRequired(false);
            this.mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 0);
        }
        if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
            if (newValue < 1000) {
                this.mCameraSettings.set(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, 1);
            } else {
                this.mCameraSettings.set(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, 0);
            }
        }
        // During recording with AE locked, a zoom change starts a new AF trigger.
        if (isRecordingInProgress() && this.mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AE_LOCKED) {
            this.mRecordingManager.startAfTrigger();
        }
    }

    /**
     * Cancels the delayed second guide before hiding, so it cannot appear after the first one is
     * gone.
     */
    private void hideNightHelpGuide() {
        this.mHandler.removeCallbacks(this.mShowNightSecondHelpGuideRunnable);
        this.mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.HYPER_LAPSE_NIGHT_HELP_GUIDE);
    }

    /**
     * Hides the setting popup as well as the button. The flag goes to the view unchanged: setting
     * and light changes pass true, while recording start, one-shot intervals, a suggestion of 10,
     * menus and inactivation pass false.
     */
    private void hideNightCalneLiaAutoButton(boolean isAutoButtonHideByOrientationChanged) {
        this.mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.HYPER_LAPSE_NIGHT_SETTING);
        this.mView.hideNightCalneLiaAutoButton(isAutoButtonHideByOrientationChanged);
    }

    /**
     * Hides the trails popup along with the button.
     */
    private void hideTrailsButton() {
        this.mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.HYPER_LAPSE_TRAILS_SETTING);
        this.mView.hideTrailsButton();
    }

    /**
     * Replaces the map with fresh listeners; the field initializer already built one at
     * construction.
     */
    public void initSettingChangeConsumerMap() {
        this.mSettingChangeConsumerMap = initializeSettingChangeConsumerMap();
    }

    /**
     * Shows the night setting popup with on or off text, but not while the button may not show or
     * the more menu is open.
     */
    private void showCalneLiaAutoGuide(boolean newValue) {
        if (!isCalneLiaNightAutoButtonShowRequired() || this.mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            return;
        }
        this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.HYPER_LAPSE_NIGHT_SETTING, AppResources.string.Title_hyper_lapse_night, newValue ? AppResources.string.OPTION_ON : AppResources.string.OPTION_OFF);
    }

    /**
     * Callers here pass only 0, for the first guide, or 1, for the second. The state is stored
     * before the text lookup so that onVisibilityChanged can tell which guide closed.
     */
    private void showNightHelpGuide(int guideState) {
        int stringId;
        this.mNightGuideState = guideState;
        if (guideState != 0) {
            stringId = guideState != 1 ? 0 : AppResources.string.hyper_lapse_help_description_recording_with_long_exposure_time;
        } else {
            stringId = AppResources.string.hyper_lapse_help_guide_night;
        }
        String string = this.mCameraContext.getApplicationContext().getResources().getString(stringId);
        this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.HYPER_LAPSE_NIGHT_HELP_GUIDE, string);
    }

    /**
     * Needs the shared check, stored speed 10 and an engine suggestion other than 10. Since the
     * suggestion starts at 10, the button appears only after onRecordingMotionSpeedModeInfoChanged
     * stores another value.
     */
    private void showNightCalneLiaAutoButton(boolean isOnState) {
        if (!isCalneLiaNightAutoButtonShowRequired() || this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED) != 10 || this.mSuggestedMotionSpeedMode == 10) {
            return;
        }
        this.mView.showNightCalneLiaAutoButton(isOnState);
    }

    /**
     * The selected state is set before the button is shown, and the same argument drives both.
     */
    private void showTrailsButton(boolean show) {
        if (!isTrailsButtonAvailable()) {
            return;
        }
        this.mView.setTrailsButtonSelect(show);
        this.mView.showTrailsButton(show);
    }

    /**
     * Acts while recording or still starting: face detection and the AF trigger are reset as in
     * stopRecording, and the current night state goes to the cancel call. Any other state logs and
     * returns false.
     */
    @Override
    public boolean cancelRecording() {
        if (isRecordingInProgress() || this.mRecordingManager.getRecordingState().equals(RecordingManager.RecordingState.STARTING)) {
            this.mEngine.getCallbackManager().setFaceDetectionListener(this);
            this.mRecordingManager.resetAfTrigger();
            this.mRecordingManager.cancelVideoRecording(isNightCalneliaOn());
            updateStopRecordingLayout();
            stopDimScreenTimer();
            return true;
        }
        Log.w(TAG, "cancelRecording : Returned because recording is already stopping");
        return false;
    }

    /**
     * Tablets, and phones with reduce transparency off, get the normal stop drawable; otherwise
     * the high-contrast one.
     */
    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        int resourceId;
        boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(this.mCameraContext.getContext());
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) || !isReduceTransparencyOn) {
            resourceId = AppResources.drawable.camera_main_btn_00_calnelia;
        } else {
            resourceId = AppResources.drawable.camera_main_btn_00__calnelia_high_contrast;
        }
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.STOP, Integer.valueOf(resourceId));
    }

    /**
     * Does nothing and returns false, so the click is reported as not handled here.
     */
    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        return false;
    }

    /**
     * RECORDING_MOTION_SPEED is added for both facings. The back camera adds super steady and
     * zoom, plus the feature-gated speed, torch, night and trails keys; with both auto features,
     * BACK_CALNELIA_MOTION_SPEED and BACK_TORCH are added twice. The front camera adds its speed
     * key, and its night auto key with night auto support. Each key here also needs an entry in
     * mSettingChangeConsumerMap.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        this.mSettingChangedListenerKeys.add(CameraSettings.Key.RECORDING_MOTION_SPEED);
        if (this.mCameraSettings.getCameraFacing() == 0) {
            this.mSettingChangedListenerKeys.add(CameraSettings.Key.SUPER_VIDEO_STABILIZATION);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
                this.mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED);
                this.mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_TORCH);
            }
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT)) {
                this.mSettingChangedListenerKeys.add(CameraSettings.Key.HYPER_LAPSE_NIGHT);
            }
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
                this.mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED);
                this.mSettingChangedListenerKeys.add(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO);
                this.mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_TORCH);
            }
            this.mSettingChangedListenerKeys.add(CameraSettings.Key.ZOOM_VALUE);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY)) {
                this.mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CALNELIA_TRAILS);
                return;
            }
            return;
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            this.mSettingChangedListenerKeys.add(CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO);
            this.mSettingChangedListenerKeys.add(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED);
        } else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            this.mSettingChangedListenerKeys.add(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED);
        }
    }

    /**
     * With night auto support it returns true for a night speed, or for speed 10 with the auto
     * condition and a suggestion other than 10. Example: speed 10, auto mode 1, torch 0 and
     * suggestion 100 give true; the same with suggestion 10 gives false. Without that feature,
     * only HYPER_LAPSE_NIGHT decides.
     */
    public boolean isNightCalneliaOn() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            int motionSpeed = this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED);
            if (RecordingUtil.isNightCalneliaMotionSpeed(motionSpeed)) {
                return true;
            }
            return motionSpeed == 10 && isNightAutoCondition() && this.mSuggestedMotionSpeedMode != 10;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Registers listeners before touching the view and resets the guide state; the suggestion and
     * low-light flag are reset in onInactivate, not here.
     */
    @Override
    public void onActivate() {
        this.mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);
        this.mIsFacingSwitchable = CameraShootingMode.isSupported(12, true) && CameraShootingMode.isSupported(12, false);
        enableEngineEventListener(true);
        enableListeners(true);
        this.mNightGuideState = 0;
        this.mView.updateNightSceneButtonBackground(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        showTrailsButton(this.mCameraSettings.get(CameraSettings.Key.BACK_CALNELIA_TRAILS) == 1);
    }

    /**
     * Any camera ID change refreshes the AE/AF UI for the new camera.
     */
    @Override
    public void onCameraIdChanged(CameraId nextCameraId, int prevCameraId, boolean applyBySwitchCamera) {
        refreshAeAfProperty();
    }

    /**
     * Logs every change, then dispatches only while the mode is activated; a key with no map entry
     * gives an empty Optional and nothing runs.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int prevValue, int newValue) {
        StringBuilder builder = new StringBuilder("onCameraSettingChanged : key=");
        builder.append(key.name());
        builder.append(", prevValue=");
        builder.append(prevValue);
        builder.append(", nextValue=");
        androidx.compose.ui.text.input.a_2.appendIntAndLogVerbose(builder, TAG, newValue);
        if (this.mCameraContext.isShootingModeActivated()) {
            // The found listener goes, with the key and both values, to a SettingListenerConsumer.
            Optional.ofNullable((CameraSettings.CameraSettingChangedListener) this.mSettingChangeConsumerMap.get(key)).ifPresent(new SettingListenerConsumer(key, prevValue, newValue, 3));
        } else {
            Log.w(TAG, "onCameraSettingChanged : Returned because shooting mode is not activated");
        }
    }

    /**
     * With super steady on and a night speed stored, the speed is reset to its default first,
     * before the zoom is computed.
     */
    @Override
    public void onConnectMakerPrepared(CameraId connectedCameraId, Capability sensorCapability, ConnectionInfo connectionInfo) {
        if (this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1 && RecordingUtil.isNightCalneliaMotionSpeed(this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED))) {
            this.mCameraSettings.set(CameraSettings.Key.RECORDING_MOTION_SPEED, this.mCameraSettings.getDefaultValue(CameraSettings.Key.RECORDING_MOTION_SPEED));
        }
        Log.v(TAG, "onConnectMakerPrepared");
        connectionInfo.setPictureSize(null);
        Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        // Zoom is kept in thousandths, so 2000 becomes ratio 2.0 and 500 becomes 0.5.
        connectionInfo.setInitialZoomRatio(getInitialZoomValue(sensorCapability.getScalerAvailableMinDigitalZoom(ZoomType.VIDEO, resolution)) / 1000.0F);
        connectionInfo.setAeLastExposureCompensation(this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
    }

    /**
     * The result is the inverse of the face rect update feature flag; the rectangles themselves
     * are not read.
     */
    @Override
    public boolean onFaceDetection(Rect[] rectArr) {
        return !ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    /**
     * Only state 0 is acted on, by telling the recording manager that the stop is complete.
     */
    @Override
    public void onCalneLiaStateChanged(int state) {
        if (state == 0) {
            this.mRecordingManager.notifyStopCalneliaRecordingComplete();
        }
    }

    /**
     * Undoes onActivate and puts the fields back to their starting values, with the suggestion set
     * to 10, so the next activation keeps the night auto button blocked until a new suggestion
     * arrives. removeCallbacksAndMessages(null) drops the pending second guide.
     */
    @Override
    public void onInactivate() {
        super.onInactivate();
        enableEngineEventListener(false);
        enableListeners(false);
        this.mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);
        this.mHandler.removeCallbacksAndMessages(null);
        hideNightCalneLiaAutoButton(false);
        hideTrailsButton();
        this.mSuggestedMotionSpeedMode = 10;
        this.mIsShownNightGuideByCallback = false;
        this.mIsLowLightCondition = false;
        this.mPendingRecordingMotionSpeedModeInfoChangeRunnable = null;
        RequestHelper.hideRemainTimeIndicator2(this.mCameraContext);
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
    }

    /**
     * Values 4 and 5 count as low light. With torch 1, a supported facing and speed 10, low light
     * hides the button and sends 10 directly, bypassing setMotionSpeed. Better light shows the
     * button and sends the speed through setMotionSpeed, where 98 can apply.
     */
    @Override
    public void onLightConditionChanged(int lightCondition) {
        this.mIsLowLightCondition = lightCondition == 4 || lightCondition == 5;
        if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_TORCH) == 1 && (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT) || this.mCameraSettings.getCameraFacing() != 1) && this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED) == 10) {
            if (this.mIsLowLightCondition) {
                hideNightCalneLiaAutoButton(true);
                this.mRecordingManager.setRecordingMotionSpeed(10);
            } else {
                showNightCalneLiaAutoButton(this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
                setMotionSpeed(this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED));
            }
        }
    }

    /**
     * Stops automatically only when a duration is set, 0 turning this off, when the center button
     * is not already stopping, and when the view's recording time has reached the duration times
     * 60.
     */
    @Override
    public void onMaxRecordingDurationReached() {
        if (this.mCameraSettings.get(CameraSettings.Key.CALNELIA_DURATION) != 0 && this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() != KeyScreenLayerManager.CenterButtonState.STOPPING && this.mView.getRecordingSystemTime() >= getRecordingDuration()) {
            stopRecording();
        }
    }

    /**
     * Stores 1 or 0 in HYPER_LAPSE_NIGHT_AUTO_MODE, starts the animation, and logs the stored
     * value read back from settings.
     */
    @Override
    public void onNightCalneLiaAutoButtonClick(boolean enable) {
        int value;
        DebugLogger.logBoolean("onNightCalneLiaAutoButtonClick : ", TAG, enable);
        CameraSettings cameraSettings = this.mCameraSettings;
        CameraSettings.Key key = CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE;
        if (enable) {
            value = 1;
        } else {
            value = 0;
        }
        cameraSettings.set(key, value);
        this.mView.startNightHyperLapsAutoButtonClickAnimation(enable);
        SaLogUtil.sendSaLog(SaLogEventId.SELECT_HYPER_LAPSE_NIGHT, this.mCameraSettings.get(key));
    }

    /**
     * The end of an interval shows the button again through the usual checks, and the start of one
     * hides it.
     */
    @Override
    public void onOneShotIntervalCanceled() {
        super.onOneShotIntervalCanceled();
        showNightCalneLiaAutoButton(this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
    }

    @Override
    public void onOneShotIntervalStarted() {
        super.onOneShotIntervalStarted();
        hideNightCalneLiaAutoButton(false);
    }

    @Override
    public boolean onRecordPauseButtonClick(CameraContext.InputType inputType) {
        return false;
    }

    /**
     * This mode's handling runs before super for every event, and CANCELLED and STOPPED share the
     * stop path. PREPARED resets touch EV and shows or hides the remaining time indicator.
     */
    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        switch (event) {
            case STARTED:
                handleRecordingStarted();
                break;
            case CANCELLED:
            case STOPPED:
                handleRecordingStopped();
                break;
            case PREPARED:
                this.mEngine.getAeAfManager().resetTouchEv();
                if (isShowRemainTimeIndicatorRequired()) {
                    this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showRemainTimeIndicator(this.mRecordingManager.getAvailableRecordingTimeInSecond());
                    break;
                } else {
                    RequestHelper.hideRemainTimeIndicator2(this.mCameraContext);
                    break;
                }
        }
        super.onRecordingEvent(event);
    }

    /**
     * Clears any earlier deferred call first, so only the newest info survives. During recording
     * it stores a lambda that repeats this call with the same value later. Otherwise 0, or a
     * stored speed other than 10, is ignored. Example: suggestion 100 with auto mode 1, before any
     * popup has shown, hides quick settings, shows the on popup once, selects the button and tries
     * to show it.
     */
    @Override
    public void onRecordingMotionSpeedModeInfoChanged(int recordingSuggestedMotionSpeedMode) {
        DebugLogger.logInt(recordingSuggestedMotionSpeedMode, "onRecordingMotionSpeedModeInfoChanged recordingSuggestedMotionSpeedMode=", TAG);
        this.mPendingRecordingMotionSpeedModeInfoChangeRunnable = null;
        if (this.mCameraContext.isRecording()) {
            Log.w(TAG, "onRecordingMotionSpeedModeInfoChanged : returned because recording is in progress. It will be executed again when recording stopped");
            this.mPendingRecordingMotionSpeedModeInfoChangeRunnable = () -> onRecordingMotionSpeedModeInfoChanged(recordingSuggestedMotionSpeedMode);
            return;
        }
        if (recordingSuggestedMotionSpeedMode == 0 || this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED) != 10) {
            return;
        }
        this.mSuggestedMotionSpeedMode = recordingSuggestedMotionSpeedMode;
        boolean isOn = false;
        // A suggestion of 10 hides the button. It also stays stored, which keeps
        // showNightCalneLiaAutoButton and the auto branch of isNightCalneliaOn off until a
        // different suggestion arrives.
        if (recordingSuggestedMotionSpeedMode == 10) {
            hideNightCalneLiaAutoButton(false);
            return;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1) {
            isOn = true;
        }
        if (!this.mIsShownNightGuideByCallback) {
            this.mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING);
            showCalneLiaAutoGuide(isOn);
            this.mIsShownNightGuideByCallback = true;
        }
        this.mView.setNightCalneLiaAutoSelect(isOn);
        showNightCalneLiaAutoButton(isOn);
    }

    /**
     * Updates the storage indicator once preview has started.
     */
    @Override
    public void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");
        updateStorageIndicator();
    }

    /**
     * Picks the maker motion speed: HYPER_LAPSE_NIGHT 1 gives 100, then the night auto condition
     * gives 98, and otherwise the stored speed. The order differs from setMotionSpeed, where 98
     * overrides any argument, including 100.
     */
    @Override
    public void onStartPreviewPrepared(CameraId connectedCameraId, Capability sensorCapability, Engine.MakerSettings makerSettings) {
        if (this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT) == 1) {
            makerSettings.set(MakerPublicKey.RECORDING_MOTION_SPEED_MODE, MakerParameter.getRecordingMotionSpeed(100));
        } else if (isNightAutoCondition()) {
            makerSettings.set(MakerPublicKey.RECORDING_MOTION_SPEED_MODE, MakerParameter.getRecordingMotionSpeed(98));
        } else {
            makerSettings.set(MakerPublicKey.RECORDING_MOTION_SPEED_MODE, MakerParameter.getRecordingMotionSpeed(this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED)));
        }
        // The trails mode is written only when the sensor supports it for the stored speed;
        // otherwise the key is left unset.
        if (sensorCapability.isCalneliaTrailModeSupported(this.mCameraSettings.get(CameraSettings.Key.RECORDING_MOTION_SPEED))) {
            if (this.mCameraSettings.get(CameraSettings.Key.BACK_CALNELIA_TRAILS) == 1) {
                makerSettings.set(MakerPublicKey.RECORDING_TRAILS_MODE, 1);
            } else {
                makerSettings.set(MakerPublicKey.RECORDING_TRAILS_MODE, 0);
            }
        }
        makerSettings.set(MakerPublicKey.METERING_MODE, MakerParameter.getTaltaVia(1));
        Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        // Initial zoom follows the same rule as onConnectMakerPrepared, using the minimum zoom for
        // the current resolution.
        setInitialZoomOnStartPreview(connectedCameraId, sensorCapability, makerSettings, getInitialZoomValue(sensorCapability.getScalerAvailableMinDigitalZoom(ZoomType.VIDEO, resolution)));
    }

    /**
     * Refreshes the zoom property before each preview start.
     */
    @Override
    public void onStartPreviewRequested() {
        Log.d(TAG, "onStartPreviewRequested");
        this.mShootingModeZoomController.refreshZoomProperty();
    }

    /**
     * Ignores focus unless the mode is active, the preview is running and FOCUS_MODE is not 0; the
     * locked indicator appears only while recording, in the foreground or the background.
     */
    @Override
    public void onTouchAfFocused() {
        Log.d(TAG, "onTouchAfFocused");
        if (!this.mCameraContext.isShootingModeActivated() || !this.mEngine.isCurrentState(Engine.State.PREVIEWING) || this.mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 0) {
            return;
        }
        if (this.mEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING) || this.mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING)) {
            this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showAeAfLockedIndicator();
        }
    }

    /**
     * Writes 1 or 0 to BACK_CALNELIA_TRAILS, updates the selection, shows the on or off popup and
     * then starts the animation.
     */
    @Override
    public void onTrailsButtonClick(boolean enable) {
        int value;
        DebugLogger.logBoolean("onStarTrailsButtonClick : ", TAG, enable);
        CameraSettings cameraSettings = this.mCameraSettings;
        CameraSettings.Key key = CameraSettings.Key.BACK_CALNELIA_TRAILS;
        if (enable) {
            value = 1;
        } else {
            value = 0;
        }
        cameraSettings.set(key, value);
        this.mView.setTrailsButtonSelect(enable);
        showStarTrailsGuide(enable);
        this.mView.startTrailsButtonClickAnimation(enable);
    }

    /**
     * Looks up the label for the stored speed, and unknown speeds or null labels give an empty
     * string; for example speed 101 writes "300". Night speeds also add the raw speed, and trails
     * on adds the trails value.
     */
    @Override
    public void onVideoSefUpdatePrepared(CameraId connectedCameraId, Engine.SefDataHolder sefDataHolder) {
        String str;
        HashMap<Integer, String> hashMap = this.mCalneLiaSpeedMap;
        CameraSettings cameraSettings = this.mCameraSettings;
        CameraSettings.Key key = CameraSettings.Key.RECORDING_MOTION_SPEED;
        if (hashMap.containsKey(Integer.valueOf(cameraSettings.get(key)))) {
            HashMap<Integer, String> hashMap2 = this.mCalneLiaSpeedMap;
            CameraSettings cameraSettings2 = this.mCameraSettings;
            String str2 = hashMap2.get(Integer.valueOf(cameraSettings2.get(key)));
            str = str2 != null ? str2 : "";
        } else {
            str = "";
        }
        DebugLogger.addSefData(str, sefDataHolder, "CalneLia_Data_Speed", 3328);
        if (RecordingUtil.isNightCalneliaMotionSpeed(this.mCameraSettings.get(key))) {
            DebugLogger.addSefData(String.valueOf(this.mCameraSettings.get(key)), sefDataHolder, "CalneLia_Data_Night", 3329);
        }
        CameraSettings cameraSettings3 = this.mCameraSettings;
        CameraSettings.Key key2 = CameraSettings.Key.BACK_CALNELIA_TRAILS;
        if (cameraSettings3.get(key2) == 1) {
            DebugLogger.addSefData(String.valueOf(this.mCameraSettings.get(key2)), sefDataHolder, "CalneLia_Data_Trail", 3330);
        }
    }

    /**
     * When the help guide shows, the voice recognition notice is hidden. When it hides in state 0
     * during recording, the second guide is scheduled after 2000 ms, and any earlier post is
     * removed first so only one is pending.
     */
    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean visible) {
        switch (id) {
            case POPUP_HYPER_LAPSE_NIGHT_HELP_GUIDE:
                if (visible) {
                    this.mCameraContext.getLayerManager().getOverlayLayerManager().hideVoiceRecognitionNotice();
                    return;
                }
                if (this.mNightGuideState == 0 && this.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) {
                    this.mHandler.removeCallbacks(this.mShowNightSecondHelpGuideRunnable);
                    this.mHandler.postDelayed(this.mShowNightSecondHelpGuideRunnable, 2000L);
                    return;
                }
                return;
            // Opening any of these menus hides the trails button and the storage and remaining
            // time indicators. The night auto button is hidden only from the quick setting menu
            // or, on tablets, from the EV indicator. Closing brings them all back through their
            // own show checks.
            case MENU_HYPER_LAPSE_DURATION_INDICATOR:
            case MENU_RECORDING_MOTION_SPEED_INDICATOR:
            case MENU_EXPOSURE_VALUE_INDICATOR:
            case MENU_RECORDING_MOTION_SPEED:
            case MENU_EXPOSURE_VALUE:
            case MENU_HYPER_LAPSE_DURATION:
                if (visible) {
                    hideTrailsButton();
                    MenuLayerManager.MenuItem currentMenuItem = this.mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
                    if (currentMenuItem != null && CommandId.QUICK_SETTING_MENU.equals(currentMenuItem.getSubCommandId())) {
                        hideNightCalneLiaAutoButton(false);
                    } else if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && id == ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR) {
                        hideNightCalneLiaAutoButton(false);
                    }
                    this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
                    RequestHelper.hideRemainTimeIndicator2(this.mCameraContext);
                    return;
                }
                showTrailsButton(this.mCameraSettings.get(CameraSettings.Key.BACK_CALNELIA_TRAILS) == 1);
                showNightCalneLiaAutoButton(this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
                updateStorageIndicator();
                if (isShowRemainTimeIndicatorRequired()) {
                    this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showRemainTimeIndicator(this.mRecordingManager.getAvailableRecordingTimeInSecond());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * With VOLUME_KEY_TO set to 1 the key is consumed for zoom, and when the zoom button area is
     * empty a restriction popup shows instead. Any other value returns false.
     */
    @Override
    public boolean onVolumeKeyDown(int keyCode) {
        if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            if (getZoomManager().getButtonAreaVisibleRect().isEmpty()) {
                this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, AppResources.string.not_supported_zoom_toast_popup);
            }
            return true;
        }
        return false;
    }

    /**
     * Consumed only when volume zoom is on, the zoom button area is visible and
     * changeZoomAngleButton accepts the key.
     */
    @Override
    public boolean onVolumeKeyUp(int keyCode) {
        if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) != 1 || getZoomManager().getButtonAreaVisibleRect().isEmpty() || !changeZoomAngleButton(keyCode)) {
            return false;
        }
        return true;
    }

    /**
     * Detaches face detection and updates the layout before asking the manager to start;
     * stopRecording and cancelRecording attach it again. The AE/AF locked indicator is shown when
     * AE/AF is not idle.
     */
    @Override
    public boolean startRecording() {
        this.mRecordingManager.startAfTrigger();
        if (this.mIsLowLightCondition && isNightAutoCondition() && this.mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 1) {
            this.mRecordingManager.setRecordingMotionSpeed(10);
        }
        this.mEngine.getCallbackManager().setFaceDetectionListener(null);
        updateStartRecordingLayout();
        this.mRecordingManager.startVideoRecording();
        restartDimScreenTimer();
        if (this.mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.IDLE) {
            this.mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showAeAfLockedIndicator();
        }
        return true;
    }

    /**
     * isNightCalneliaOn is read before the layout update, so the stop request uses the mode in
     * effect during recording.
     */
    @Override
    public boolean stopRecording() {
        this.mEngine.getCallbackManager().setFaceDetectionListener(this);
        this.mRecordingManager.resetAfTrigger();
        this.mRecordingManager.stopCalneLiaRecording(isNightCalneliaOn());
        updateStopRecordingLayout();
        stopDimScreenTimer();
        return true;
    }

    /**
     * Hides quick settings and key screen views, sets the center button to STARTING, and registers
     * the back listener that updateStopRecordingLayout unregisters. The zoom area is reduced only
     * outside night mode.
     */
    @Override
    public void updateStartRecordingLayout() {
        DebugLogger.prepareRecordingLayout(this.mCameraContext);
        RequestHelper.hideQuickSettingList2(this.mCameraContext, true, true);
        DebugLogger.prepareRecordingIndicator(this.mCameraContext);
        RequestHelper.hideKeyScreenView(this.mCameraContext, 164);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STARTING);
        if (!isNightCalneliaOn()) {
            getZoomManager().reduceArea();
        }
        this.mView.updateStartRecordingLayout();
        this.mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, this.mBackInvokedEventListener);
    }

    /**
     * Super's stop layout runs first. Hiding the guide also cancels a pending second guide, and
     * both buttons are offered again through their checks.
     */
    @Override
    public void updateStopRecordingLayout() {
        super.updateStopRecordingLayout();
        hideNightHelpGuide();
        showNightCalneLiaAutoButton(this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE) == 1);
        showTrailsButton(this.mCameraSettings.get(CameraSettings.Key.BACK_CALNELIA_TRAILS) == 1);
        this.mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
    }

    /**
     * Both constructors fill the same speed labels and runnable, so keep them in step; speeds 0,
     * 10 and 98 map to "0".
     */
    public CalneLiaPresenter(CameraContext cameraContext, CalneLiaContract.View view, int shootingModeId) {
        super(cameraContext, view, shootingModeId);
        this.mCalneLiaSpeedMap.put(1, "4");
        this.mCalneLiaSpeedMap.put(2, "8");
        this.mCalneLiaSpeedMap.put(3, "16");
        this.mCalneLiaSpeedMap.put(4, "32");
        this.mCalneLiaSpeedMap.put(5, "64");
        this.mCalneLiaSpeedMap.put(11, "5");
        this.mCalneLiaSpeedMap.put(12, "10");
        this.mCalneLiaSpeedMap.put(13, "15");
        this.mCalneLiaSpeedMap.put(14, "30");
        this.mCalneLiaSpeedMap.put(15, "60");
        this.mCalneLiaSpeedMap.put(99, "15");
        this.mCalneLiaSpeedMap.put(100, "45");
        this.mCalneLiaSpeedMap.put(101, "300");
        this.mCalneLiaSpeedMap.put(0, "0");
        this.mCalneLiaSpeedMap.put(10, "0");
        this.mCalneLiaSpeedMap.put(98, "0");
        this.mShowNightSecondHelpGuideRunnable = new com.sec.android.app.camera.layer.keyscreen.zoom.UiActionRunnable(this, 25);
    }

    /**
     * Same setup as above, plus an injected engine and zoom controller.
     */
    public CalneLiaPresenter(Engine engine, CameraContext cameraContext, CalneLiaContract.View view, int shootingModeId, ShootingModeZoomController shootingModeZoomController) {
        super(engine, cameraContext, view, shootingModeId);
        this.mCalneLiaSpeedMap.put(1, "4");
        this.mCalneLiaSpeedMap.put(2, "8");
        this.mCalneLiaSpeedMap.put(3, "16");
        this.mCalneLiaSpeedMap.put(4, "32");
        this.mCalneLiaSpeedMap.put(5, "64");
        this.mCalneLiaSpeedMap.put(11, "5");
        this.mCalneLiaSpeedMap.put(12, "10");
        this.mCalneLiaSpeedMap.put(13, "15");
        this.mCalneLiaSpeedMap.put(14, "30");
        this.mCalneLiaSpeedMap.put(15, "60");
        this.mCalneLiaSpeedMap.put(99, "15");
        this.mCalneLiaSpeedMap.put(100, "45");
        this.mCalneLiaSpeedMap.put(101, "300");
        this.mCalneLiaSpeedMap.put(0, "0");
        this.mCalneLiaSpeedMap.put(10, "0");
        this.mCalneLiaSpeedMap.put(98, "0");
        this.mShowNightSecondHelpGuideRunnable = new com.sec.android.app.camera.layer.keyscreen.zoom.UiActionRunnable(this, 25);
        this.mShootingModeZoomController = shootingModeZoomController;
    }

    /**
     * Sends 98 whenever the night auto condition holds, whatever was passed; for example 100 from
     * handleCalneLiaNightChanged becomes 98. Otherwise the argument goes through unchanged.
     */
    private void setMotionSpeed(int motionSpeed) {
        if (isNightAutoCondition()) {
            this.mRecordingManager.setRecordingMotionSpeed(98);
        } else {
            this.mRecordingManager.setRecordingMotionSpeed(motionSpeed);
        }
    }

    /**
     * Builds the shared keys first, then back or front keys by facing. The back camera adds flash,
     * level guide, super steady, size, speed and trails, and the front camera only size and speed,
     * each sent under its own event ID.
     */
    private void sendSaLogRecordingStarted() {
        HashMap<SaLogEventKey, String> hashMap = new HashMap<>();
        hashMap.put(SaLogEventKey.HYPER_LAPSE_DURATION, SaLogDetailConverter.getCalneLiaDuration(this.mCameraSettings.get(CameraSettings.Key.CALNELIA_DURATION)));
        hashMap.put(SaLogEventKey.HYPER_LAPSE_RECORD_NIGHT, Integer.toString(this.mCameraSettings.get(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO)));
        RequestHelper.putSettingValue(this.mCameraSettings, CameraSettings.Key.HLG, hashMap, SaLogEventKey.VIDEO_RECORD_HLG);
        hashMap.put(SaLogEventKey.VIDEO_RECORD_TOTAL_EXPOSURE_VALUE, SaLogDetailConverter.getTotalExposureValueDetail(this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE), this.mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE)));
        RequestHelper.putSettingValue(this.mCameraSettings, CameraSettings.Key.EXPOSURE_VALUE, hashMap, SaLogEventKey.VIDEO_RECORD_QUICK_EXPOSURE_VALUE);
        if (this.mCameraSettings.getCameraFacing() == 0) {
            updateSALogFlashCustomDimen(hashMap);
            updateBackCameraLevelGuideEventLog(hashMap);
            hashMap.put(SaLogEventKey.BACK_HYPER_LAPSE_RECORD_SUPER_STEADY, Integer.toString(this.mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION)));
            hashMap.put(SaLogEventKey.BACK_HYPER_LAPSE_RECORD_VIDEO_SIZE, SaLogDetailConverter.getDetailByCalneLiaResolution(this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION)).getId());
            hashMap.put(SaLogEventKey.BACK_HYPER_LAPSE_RECORD_SPEED, SaLogDetailConverter.getCalneLiaSpeed(this.mCameraSettings.get(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED)));
            hashMap.put(SaLogEventKey.BACK_HYPER_LAPSE_TRAILS, Integer.toString(this.mCameraSettings.get(CameraSettings.Key.BACK_CALNELIA_TRAILS)));
            SaLogUtil.sendSaLog(SaLogEventId.BACK_HYPER_LAPSE_RECORD, hashMap);
            return;
        }
        hashMap.put(SaLogEventKey.FRONT_HYPER_LAPSE_RECORD_VIDEO_SIZE, SaLogDetailConverter.getDetailByCalneLiaResolution(this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION)).getId());
        hashMap.put(SaLogEventKey.FRONT_HYPER_LAPSE_RECORD_SPEED, SaLogDetailConverter.getCalneLiaSpeed(this.mCameraSettings.get(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED)));
        SaLogUtil.sendSaLog(SaLogEventId.FRONT_HYPER_LAPSE_RECORD, hashMap);
    }
}
