package com.sec.android.app.camera.shootingmode.abstraction;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.camera.settings.MenuKeyMap;

import logging.DebugLogger;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.KeyEvent;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.WatchServiceManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.logging.CaptureLogger;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.shootingmode.common.manager.IntervalManager;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * Generic over the view contract so each subclass gets mView typed to its own view. Because the
 * class itself implements the listener interfaces, activation passes `this` to the capture manager
 * and to the settings registry, and onInactivate clears those same registrations.
 */
public abstract class AbstractShootingModePresenter <V extends AbstractShootingModeContract.View> implements AbstractShootingModeContract.Presenter,
        CaptureManager.CaptureEventListener,
        IntervalManager.IntervalEventListener,
        CameraContext.PictureSavingEventListener,
        ShootingActionProvider.ShutterActionEventListener,
        CameraSettings.CameraSettingChangedListener,
        CaptureManager.SefUpdateListener,
        CaptureManager.CaptureLoggingEventListener,
        PreviewOverlayLayerManager.AccessibilityFaceCenterDetectedListener {
    private static final String TAG = "AbstractShootingModePresenter";

    /**
     * Milliseconds, as Handler.postDelayed expects: the dummy focusable view is disabled 300 ms
     * after activation, while onInactivate passes 0 so it is disabled at once.
     */
    private static final int DELAY_DISABLE_DUMMY_FOCUSABLE_VIEW = 300;
    /**
     * Length in milliseconds of the window in which a wearable gesture of a different type is
     * refused after one has been accepted; after it ends the recorded type is reset to null.
     */
    private static final int DELAY_RESET_PREVENT_GESTURE_INPUT = 1000;

    /**
     * Each value is sent to onCaptureEvent by exactly one callback below, for example onShutter
     * sends SHUTTER_RECEIVED and onPostPictureProcessingCompleted sends
     * CAPTURE_POSTPROCESSING_COMPLETED.
     */
    public enum CaptureEvent {
        CAPTURE_REQUESTED,
        CAPTURE_STARTED,
        CAPTURE_COMPLETED,
        CAPTURE_STOPPED,
        CAPTURE_CANCELLED,
        CAPTURE_INTERRUPTED,
        SHUTTER_RECEIVED,
        CAPTURE_POSTPROCESSING_COMPLETED,
    }

    /**
     * Sent to onShutterTimerEvent by both the repeating-interval callbacks and the one-shot timer
     * callbacks, so a subclass sees one event set for either kind of timer.
     */
    public enum TimerEvent {
        STARTED,
        FINISHED,
        CANCELED
    }

    /**
     * Mode id used for the center-button command id, the isMoreMode checks in logging and focus,
     * the SEF shooting-mode info, and a mode-specific branch in the one-shot timer callbacks.
     */
    protected final int mShootingModeId;
    public final CameraContext mCameraContext;
    protected final CameraSettings mCameraSettings;
    protected final V mView;
    /**
     * Not final: the four-argument constructor sets it, and onActivate(Engine) replaces it. Until
     * then it is null, and most methods here dereference it without a check;
     * setInitialZoomOnStartPreview is the only one that tests it.
     */
    protected Engine mEngine;
    /**
     * Injected through setIntervalManager; setCenterButtonStateForCapture and onIntervalUpdate
     * dereference it, so every capture callback needs it to be set.
     */
    public IntervalManager mIntervalManager;
    /**
     * Created lazily in onAccessibilityAutoCaptureRequested, and only when a screen reader is
     * enabled; onInactivate shuts it down and nulls it, so each activation starts without one.
     */
    protected TextToSpeech mTextToSpeech;
    /**
     * Input type of the last accepted click, long press, swipe or swipe end. Capture logging and
     * showTimer read it, and it stays null until the first such input.
     */
    protected CameraContext.InputType mInputType;
    /**
     * Filled by the subclass in initializeSettingChangedListenerKey on each activation and cleared
     * on unregister, so keys do not pile up and listeners are not registered twice across
     * activations.
     */
    protected final ArrayList<CameraSettings.Key> mSettingChangedListenerKeys = new ArrayList<>();
    /**
     * A method reference bound to this instance, so a subclass override of handleBackInvoked is
     * what runs; onInactivate unregisters the shooting-mode-layer back listener.
     */
    protected final BackInvokedEventManager.BackInvokedEventListener mBackInvokedEventListener = this::handleBackInvoked;
    protected QuickSettingController mQuickSettingController;
    protected ShootingModeZoomController mShootingModeZoomController;
    /**
     * Set by setWearableDeviceGestureInputType and reset to null by
     * mResetWearableDeviceGestureInputType after the gesture delay; while it is set,
     * isWearableDeviceGestureCaptureAvailable refuses a different wearable type.
     */
    protected CameraContext.InputType mLastWearableDeviceGestureInputType;

    /**
     * Registered with the app's local broadcast manager in onActivate and unregistered in
     * onInactivate. It ignores every action except the overheat change, on which it pushes the
     * current overheat level into the engine.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: action = " + intent.getAction());
            if ("camera.action.OVERHEAT_LEVEL_CHANGED".equals(intent.getAction())) {
                setOverheatLevel();
            }
        }
    };

    /**
     * Built in the constructor because it needs mCameraContext. It is kept as a field so that
     * removeCallbacks in disableDummyFocusableView cancels exactly the instance that was posted.
     */
    private final Runnable mDisableDummyFocusableViewRunnable;
    // Clears the last wearable gesture input once the gesture block delay has passed.
    private final Runnable mResetWearableDeviceGestureInputType = () -> mLastWearableDeviceGestureInputType = null;

    /**
     * True from the moment an auto-capture prompt is spoken until the posted shutter click runs or
     * a cancel arrives; a cancel speaks the movement message only while it is true or the timer
     * runs.
     */
    private boolean mIsAccessibilityAutoCapturing = false;

    /**
     * Leaves mEngine null and does not create the quick-setting controller, zoom controller or
     * interval manager; callers must inject these before onActivate(Engine).
     */
    public AbstractShootingModePresenter(CameraContext cameraContext, V view, int shootingModeId) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mShootingModeId = shootingModeId;
        mView = view;
        // Captures mCameraContext so that the delayed post in disableDummyFocusableView can reach
        // the key-screen layer later.
        mDisableDummyFocusableViewRunnable = () -> mCameraContext.getLayerManager().getKeyScreenLayerManager().enableDummyFocusableView(false);
    }

    /**
     * Delegates to the three-argument constructor first, so the engine is the only extra field set
     * here.
     */
    public AbstractShootingModePresenter(Engine engine, CameraContext cameraContext, V view, int shootingModeId) {
        this(cameraContext, view, shootingModeId);
        mEngine = engine;
    }

    /**
     * Default no-op; every capture callback below funnels into this single hook after it updates
     * the center button.
     */
    public void onCaptureEvent(CaptureEvent captureEvent) {
    }

    /**
     * Subclass hook that onActivate(Engine) calls after the shared UI refresh and before the
     * receiver and setting listeners are registered.
     */
    public abstract void onActivate();

    /**
     * Order matters: the engine is stored first, the controllers are activated with it, and the
     * quick settings, center button, floating shutter, zoom, key screen and AE/AF UI are refreshed
     * before the subclass hook runs; receivers and listeners come last, and the dummy-view disable
     * is deferred.
     */
    public void onActivate(Engine engine) {
        mEngine = engine;
        // NullPointerException if setQuickSettingController was not called before activation.
        mQuickSettingController.onActivate(mEngine);
        refreshQuickSetting();
        refreshCenterButton(getCenterButtonProperty(), getCenterButtonAction());
        RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
        // The voice-control constraint is refreshed only on tablets that support voice commands,
        // and only when the VOICE_CONTROL setting is 1.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)
                && ConfigHolder.isEnabled(CameraFeature.SUPPORT_VOICE_COMMAND)
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.VOICE_CONTROL) == 1) {
            mCameraContext.getLayerManager().getOverlayLayerManager().refreshVoiceControlConstraint();
        }
        mShootingModeZoomController.onActivate(mEngine);
        mShootingModeZoomController.refreshZoomProperty();
        refreshKeyScreenView();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(-9);
        refreshAeAfProperty();
        // The subclass's activation runs before registerCameraSettingChangedListeners, so setting
        // changes it makes are not delivered to this presenter's onCameraSettingChanged through
        // those listeners.
        onActivate();

        registerReceiver();
        registerCameraSettingChangedListeners();
        // Both capture-manager listeners point to this presenter; onImageSefUpdatePrepared and
        // onCaptureLoggingRequested run only while they are set, and onInactivate clears them.
        mEngine.getCaptureManager().setPrepareSefUpdateListener(this);
        mEngine.getCaptureManager().setCaptureLoggingEventListener(this);
        // Recomputes USB_STORAGE_RESTRICTION_MODE on every activation, because the mounted USB
        // file system may have changed while another mode was active.
        checkUsbFileSystemRestriction();
        updateThumbnailForUsbStateChange();
        updatePresetData();
        disableDummyFocusableView(DELAY_DISABLE_DUMMY_FOCUSABLE_VIEW);
    }

    /**
     * Undoes activation: it resets the center button, unregisters the receiver, the back listener,
     * the setting listeners and the capture listeners, and releases text-to-speech. mEngine must
     * still be set here.
     */
    public void onInactivate() {
        mView.cancelAnimation();
        // Goes through setCenterButtonStateForCapture, so the button is left alone while an
        // interval timer is running.
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.IDLE);
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        getZoomManager().reduceArea();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonAction(null);
        DebugLogger.dismissPopups(mCameraContext);
        DebugLogger.closeMenu(mCameraContext);
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
        unregisterCameraSettingChangedListeners();
        mEngine.getCaptureManager().setPrepareSefUpdateListener(null);
        mEngine.getCaptureManager().setCaptureLoggingEventListener(null);
        // The instance is shut down and dropped so that the next auto-capture request creates a
        // fresh one.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        // A delay of 0 cancels any pending delayed disable from onActivate and disables the view
        // at once.
        disableDummyFocusableView(0);
    }

    /**
     * Any earlier pending post is removed first, so repeated calls keep only the latest schedule.
     * Example: activation posts a 300 ms disable, and an inactivation 100 ms later cancels it and
     * disables immediately.
     */
    private void disableDummyFocusableView(int delay) {
        mCameraContext.getMainHandler().removeCallbacks(mDisableDummyFocusableViewRunnable);
        if (delay == 0) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().enableDummyFocusableView(false);
        } else {
            mCameraContext.getMainHandler().postDelayed(mDisableDummyFocusableViewRunnable, delay);
        }
    }

    /**
     * Stores the recovery camera id on the zoom controller, then posts the zoom property refresh
     * to the main handler so the refresh runs on that handler's thread.
     */
    public void onCameraInfoAvailable(CameraId cameraId) {
        Log.i(TAG, "onCameraAvailable : recoveryCameraId " + cameraId + ", cameraId " + mCameraContext.getCameraSettings().getCameraId());
        mShootingModeZoomController.setRecoveryCameraId(cameraId);
        mCameraContext.getMainHandler().post(() -> mShootingModeZoomController.refreshZoomProperty());
    }

    @Override
    public void onCaptureRequested() {
        // STARTING is shown from the request until onCaptureStarted switches to CAPTURING; during
        // an interval series neither state is applied.
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.STARTING);
        onCaptureEvent(CaptureEvent.CAPTURE_REQUESTED);
    }

    @Override
    public void onCaptureStarted() {
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.CAPTURING);
        onCaptureEvent(CaptureEvent.CAPTURE_STARTED);

    }

    @Override
    public void onCaptureCompleted() {
        // Completed, stopped and cancelled captures return the button to IDLE and also push the
        // current overheat level to the engine; an interrupted capture only resets the button.
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.IDLE);
        onCaptureEvent(CaptureEvent.CAPTURE_COMPLETED);
        setOverheatLevel();
    }

    @Override
    public void onCaptureStopped() {
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.IDLE);
        onCaptureEvent(CaptureEvent.CAPTURE_STOPPED);
        setOverheatLevel();
    }

    @Override
    public void onCaptureCancelled() {
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.IDLE);
        onCaptureEvent(CaptureEvent.CAPTURE_CANCELLED);
        setOverheatLevel();
    }

    @Override
    public void onCaptureInterrupted() {
        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.IDLE);
        onCaptureEvent(CaptureEvent.CAPTURE_INTERRUPTED);
    }

    /**
     * Facing 0 fills the back-camera keys, and any other facing fills the front keys. The subclass
     * hook runs after that, so it can add or overwrite entries before the map is handed to
     * CaptureLogger.
     */
    @Override
    public void onCaptureLoggingRequested() {
        HashMap<SaLogEventKey, String> loggingData = new HashMap<>();
        if (mCameraSettings.getCameraFacing() == 0) {
            updateBackCameraCaptureEventLog(loggingData);
        } else {
            updateFrontCameraCaptureEventLog(loggingData);
        }
        updateCaptureEventLog(loggingData);
        CaptureLogger.getInstance().updateLoggingData(loggingData);
    }

    @Override
    public boolean onBackKeyUp() {
        Log.i(TAG, "onBackKeyUp");
        return handleBackInvoked();
    }

    /**
     * Stops an ongoing capture on a display change only when the subclass reports that stopping is
     * possible; with the base isStopShootingAvailable this does nothing.
     */
    public void onHdmiDisplayChanged() {
        if (isStopShootingAvailable()) {
            stopCapture();
        }
    }

    /**
     * Default no-op, called near the end of activation after the listeners are registered.
     */
    public void updatePresetData() { }

    public abstract void onConnectMakerPrepared(CameraId cameraId, Capability capability,
                                                ConnectionInfo connectionInfo);

    public abstract void onStartPreviewPrepared(CameraId cameraId, Capability capability,
                                                Engine.MakerSettings makerSettings);

    /**
     * Returns true to consume the key. It is consumed while the more menu or the quick-setting
     * tips are shown. When VOLUME_KEY_TO is 1 and zoom is unsupported it is also consumed, and the
     * toast appears only when the zoom button area has an empty visible rect; otherwise the key
     * passes on.
     */
    @Override
    public boolean onVolumeKeyDown(int volumeId) {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            return true;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {
            return true;
        }
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1 && !getZoomManager().isZoomSupported()) {
            if (getZoomManager().getButtonAreaVisibleRect().isEmpty()) {
                showZoomNotSupportedToast();
            }
            return true;
        }
        return false;
    }

    /**
     * Consumed while the more menu or tips are shown. Otherwise it is consumed only when
     * VOLUME_KEY_TO is 1, zoom is not available, scale zoom is unsupported, the zoom button area
     * is visible and the key is volume up or down. The short-circuit means the zoom gesture fires
     * only when all earlier terms hold.
     */
    @Override
    public boolean onVolumeKeyUp(int volumeId) {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            return true;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingTipsVisible()) {
            return true;
        }
        return mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1 && !getZoomManager().isZoomAvailable() && !getZoomManager().isScaleZoomSupported() && !getZoomManager().getButtonAreaVisibleRect().isEmpty() && changeZoomAngleButton(volumeId);
    }

    /**
     * Maps volume up to gesture 4 and volume down to gesture 3 on the zoom manager, tagged as
     * volume-key input; any other key code is left unconsumed with false.
     */
    public boolean changeZoomAngleButton(int volumeId) {
        if (volumeId == KeyEvent.KEYCODE_VOLUME_UP) {
            getZoomManager().handleGestureEvent(4, CameraContext.InputType.VOLUME_KEY);
            return true;
        }

        if (volumeId == KeyEvent.KEYCODE_VOLUME_DOWN) {
            getZoomManager().handleGestureEvent(3, CameraContext.InputType.VOLUME_KEY);
            return true;
        }

        return false;
    }

    /**
     * First match wins: a body-beauty effect on either the photo or the video key gives the
     * body-effects popup; otherwise facing 0 with a high-resolution CAMERA_RESOLUTION gives a
     * formatted toast through the zoom manager; anything else gives the generic not-supported
     * popup.
     */
    private void showZoomNotSupportedToast() {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE) == 1
                || mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE) == 1) {
            int toastMessage = R.string.toast_cannot_zoom_when_body_effects_on;
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, toastMessage);
        } else if (mCameraContext.getCameraSettings().getCameraFacing() == 0
                && CameraResolution.isHighResolution(mCameraContext.getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            Context applicationContext = mCameraContext.getApplicationContext();
            // The message embeds the back picture size in megapixels, rounded with Math.round, so
            // a size measuring 49.6 MP is shown as 50.
            String toastMessage = applicationContext.getString(
                    R.string.toast_cannot_zoom_when_super_resolution_on,
                    Math.round(Util.getMegaPixelSize(Resolution.getResolution(
                            CameraResolution.getBackPictureResolution(mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE), 0))))
            );
            getZoomManager().showZoomNotSupportedToast(toastMessage);
        } else {
            int toastMessage = R.string.not_supported_zoom_toast_popup;
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, toastMessage);
        }
    }

    /**
     * Hides both USB tips first, so a tip from an earlier state cannot stay visible. When USB
     * storage is supported and storage 2 is mounted: exfat or sdfat sets mode 0 with no popup;
     * vfat sets mode 1 and shows the APV tip only when APV_INDICATOR is 1; any other type sets
     * mode 0 and shows the generic tip. When it is unsupported or unmounted, the mode is 0.
     */
    public void checkUsbFileSystemRestriction() {
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.USB_STORAGE_NOT_SUPPORT_TIPS, PopupLayerManager.PopupId.USB_STORAGE_NOT_SUPPORT_APV_TIPS);
        boolean isVideoSavingRequested = mCameraContext.getShootingModeFeature().isUsbStorageSupported()
                && StorageProvider.isMounted(2);
        if (isVideoSavingRequested) {
            String usbFsType = StorageProvider.getFsType(2);
            // equalsIgnoreCase accepts a null file system type and returns false, so a null type
            // falls through to the last branch with the generic tip.
            if ("exfat".equalsIgnoreCase(usbFsType) || "sdfat".equalsIgnoreCase(usbFsType)) {
                mCameraSettings.set(CameraSettings.Key.USB_STORAGE_RESTRICTION_MODE, 0);
            } else if ("vfat".equalsIgnoreCase(usbFsType)) {
                boolean isApvEnabled = mCameraSettings.get(CameraSettings.Key.APV_INDICATOR) == 1;
                mCameraSettings.set(CameraSettings.Key.USB_STORAGE_RESTRICTION_MODE, 1);
                if (isApvEnabled) {
                    mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.USB_STORAGE_NOT_SUPPORT_APV_TIPS);
                }
            } else {
                mCameraSettings.set(CameraSettings.Key.USB_STORAGE_RESTRICTION_MODE, 0);
                mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.USB_STORAGE_NOT_SUPPORT_TIPS);
            }
        } else {
            mCameraSettings.set(CameraSettings.Key.USB_STORAGE_RESTRICTION_MODE, 0);
        }
    }

    /**
     * Registered on activation, paired with the unregister in onInactivate; the filter matches the
     * single action the receiver checks.
     */
    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter("camera.action.OVERHEAT_LEVEL_CHANGED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, intentFilter);
    }

    /**
     * Reads the level from the shared temperature manager and forwards it unchanged; mEngine must
     * be non-null, which holds during activation.
     */
    private void setOverheatLevel() {
        CameraTemperatureManager cameraTemperatureManager = CameraTemperatureManager.getInstance(mCameraContext);
        int overheatLevel = cameraTemperatureManager.getOverheatLevel();

        mEngine.setOverheatLevel(overheatLevel);
    }

    /**
     * Called by onShutterButtonClick only after every shared gate passes and mInputType has been
     * updated; the return value is the click's consumed result.
     */
    public abstract boolean handleShutterButtonClick(CameraContext.InputType inputType);

    /**
     * The default returns false, meaning the gesture was not consumed; the swipe, swipe-end and
     * cancel handlers below default the same way.
     */
    public boolean handleShutterButtonLongPress(CameraContext.InputType inputType) {
        return false;
    }

    public boolean handleShutterButtonSwipeDown(CameraContext.InputType inputType) {
        return false;
    }

    public boolean handleShutterButtonSwipeDownEnd(CameraContext.InputType inputType) {
        return false;
    }

    public boolean handleShutterButtonCancel(CameraContext.InputType inputType) {
        return false;
    }

    /**
     * The default declines the back event by returning false; onBackKeyUp and the back-invoked
     * listener both return this value.
     */
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        return false;
    }

    /**
     * Default no-op; the base class calls it only when isStopShootingAvailable returns true.
     */
    public void stopCapture() {

    }

    public void handlePictureSaved(ContentData contentData) {
    }

    /**
     * Cancels only a running timer, so a call with no timer running does nothing.
     */
    public void cancelShutterTimer() {
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            mEngine.getShutterTimerManager().cancelShutterTimer();
        }
    }

    /**
     * The resource is keyed by the command id derived from mShootingModeId, and the action list
     * then replaces the layer's current center-button actions.
     */
    public void refreshCenterButton(Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> centerButtonResource, List<KeyScreenLayerManager.CenterButtonAction> centerButtonAction) {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().refreshCenterButton(CameraShootingMode.getCommandId(mShootingModeId), centerButtonResource);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonAction(centerButtonAction);
    }

    public void refreshQuickSetting() {
        mQuickSettingController.refreshQuickSetting();
    }

    public void refreshKeyScreenView() {
        RequestHelper.showKeyScreenView(mCameraContext, -1);
    }

    /**
     * When either quick-setting list is active, the key screen is shown with a fixed argument
     * whatever the visibility flag says; otherwise true maps to -2 and false to -1 for showView.
     */
    protected void showKeyScreenLayerView(boolean visibility) {
        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext) || RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            RequestHelper.showKeyScreenView(mCameraContext, -66);
        } else {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().showView(visibility ? -2 : -1);
        }
    }

    /**
     * Looked up through the layer manager on each call rather than cached, so it follows whatever
     * zoom manager the key-screen layer currently holds.
     */
    public ZoomManager getZoomManager() {
        return mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager();
    }

    /**
     * Begins an interval series: it stops the inactivity timer, closes popups and menus, hides the
     * key screen and quick-setting sub list, shrinks the zoom area and shows the timer. The center
     * button is set to TIMER_RUNNING directly, bypassing the interval check in
     * setCenterButtonStateForCapture.
     */
    @Override
    public void onIntervalStarted() {
        mCameraContext.stopInactivityTimer();
        DebugLogger.dismissPopups(mCameraContext);
        DebugLogger.closeMenu(mCameraContext);
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(true);
        RequestHelper.hideKeyScreenView(mCameraContext, -2);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonState(KeyScreenLayerManager.CenterButtonState.TIMER_RUNNING);
        mCameraContext.getLayerManager().getOverlayLayerManager().refreshFloatingShutterButton(false);
        getZoomManager().reduceArea();
        onShutterTimerEvent(TimerEvent.STARTED);
        mCameraContext.getLayerManager().getOverlayLayerManager().showTimer(mInputType, true);
    }

    /**
     * Redraws the progress dots from the interval count against TIMER_SHOT_COUNT, then blinks the
     * current dot using TIMER_SHOT_INTERVAL; with a count of 2 and 5 shots, it draws the dots for
     * shot 2 of 5.
     */
    @Override
    public void onIntervalUpdate() {
        mCameraContext.getLayerManager().getOverlayLayerManager().updateTimerIntervalProgressDot(mIntervalManager.getIntervalCount(), mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT));
        mCameraContext.getLayerManager().getOverlayLayerManager().startIntervalProgressDotBlinkAnimation(mIntervalManager.getIntervalCount(), mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT), mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_INTERVAL));
    }

    /**
     * Restores what onIntervalStarted changed: it restarts the inactivity timer, hides the timer,
     * shows the key screen, sets the button to IDLE and refreshes the floating shutter before
     * notifying the subclass.
     */
    @Override
    public void onIntervalFinished() {
        mCameraContext.restartInactivityTimer();
        mCameraContext.getLayerManager().getOverlayLayerManager().hideTimer(true);
        mCameraContext.getLayerManager().setShootingModeLayerVisibility(true);
        showKeyScreenLayerView(false);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonState(KeyScreenLayerManager.CenterButtonState.IDLE);
        // refresh float shutter button state
        RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
        onShutterTimerEvent(TimerEvent.FINISHED);
    }

    /**
     * Same restore as on finish, except that the shooting-mode layer visibility is not set again
     * here.
     */
    @Override
    public void onIntervalCanceled() {
        mCameraContext.restartInactivityTimer();
        mCameraContext.getLayerManager().getOverlayLayerManager().hideTimer(true);
        showKeyScreenLayerView(false);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonState(KeyScreenLayerManager.CenterButtonState.IDLE);
        // refresh float shutter button state
        RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
        onShutterTimerEvent(TimerEvent.CANCELED);
    }

    /**
     * One-shot timer start: unlike the interval version, it leaves the inactivity timer running
     * and shows the timer with false as the second argument.
     */
    @Override
    public void onOneShotIntervalStarted() {
        DebugLogger.dismissPopups(mCameraContext);
        DebugLogger.closeMenu(mCameraContext);
        // Only mode 42 shows the key screen with argument 1 before the general hide; the cancel
        // path below hides that same argument for the same mode.
        if (mShootingModeId == 42) {
            RequestHelper.showKeyScreenView(mCameraContext, 1);
        }
        RequestHelper.hideKeyScreenView(mCameraContext, -2);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonState(KeyScreenLayerManager.CenterButtonState.TIMER_RUNNING);
        mCameraContext.getLayerManager().getOverlayLayerManager().refreshFloatingShutterButton(false);
        getZoomManager().reduceArea();
        onShutterTimerEvent(TimerEvent.STARTED);
        mCameraContext.getLayerManager().getOverlayLayerManager().showTimer(mInputType, false);
    }

    /**
     * A finished one-shot timer does not set the center button back to IDLE here;
     * onCaptureCompleted and the other capture callbacks handle that.
     */
    @Override
    public void onOneShotIntervalFinished() {
        mCameraContext.getLayerManager().getOverlayLayerManager().hideTimer(false);
        showKeyScreenLayerView(true);
        // refresh float shutter button state
        RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
        onShutterTimerEvent(TimerEvent.FINISHED);
    }

    @Override
    public void onOneShotIntervalCanceled() {
        mCameraContext.getLayerManager().getOverlayLayerManager().hideTimer(false);
        if (mShootingModeId == 42) {
            RequestHelper.hideKeyScreenView(mCameraContext, 1);
        }
        showKeyScreenLayerView(true);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonState(KeyScreenLayerManager.CenterButtonState.IDLE);
        // refresh float shutter button state
        RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
        onShutterTimerEvent(TimerEvent.CANCELED);
    }

    public void onShutterTimerEvent(TimerEvent timerEvent) {
        // sub class need
    }

    /**
     * Checked in order, and the first blocking condition logs its reason and returns false:
     * preview animation, shutter progress wheel, shooting-mode list or quick-setting list
     * movement, zoom slider scrolling or transition animation, the create-my-filter menu, a
     * running shutter timer, or a gallery launch.
     */
    public boolean isShootingAvailable() {
        if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            Log.w(TAG, "Shooting is not available - Preview animation is running.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            Log.w(TAG, "Shooting is not available - shutter progress wheel is visible.");
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "Shooting is not available - shooting mode list translating");
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingMainListTranslating()) {
            Log.w(TAG, "Shooting is not available - quick setting main list translating");
            return false;
        }

        if (getZoomManager().isSliderScrolling()) {
            Log.w(TAG, "Shooting is not available - Zoom slider is scrolling.");
            return false;
        }

        if (getZoomManager().isZoomTransitionAnimationRunning()) {
            Log.w(TAG, "Shooting is not available - Zoom transition animation is running.");
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER)) {
            Log.w(TAG, "Shooting is not available - Create my filter mode");
            return false;
        }

        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            Log.w(TAG, "Shooting is not available - Timer is running.");
            return false;
        }

        if (mCameraContext.isGalleryActivityLaunching()) {
            Log.w(TAG, "Shooting is not available - Gallery is launching.");
            return false;
        }

        return true;
    }

    /**
     * The default returns false, so the base click path and the HDMI handler never call
     * stopCapture unless a subclass overrides this.
     */
    public boolean isStopShootingAvailable() {
        return false;
    }

    /**
     * While an interval timer is running, capture callbacks are ignored so they cannot overwrite
     * the TIMER_RUNNING state between shots; this requires mIntervalManager to be set.
     */
    public void setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        if (!mIntervalManager.isIntervalTimerRunning()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonState(centerButtonState);
        }
    }

    @Override
    public void onShutter() {
        onCaptureEvent(CaptureEvent.SHUTTER_RECEIVED);
    }

    @Override
    public void onPostPictureProcessingCompleted() {
        onCaptureEvent(CaptureEvent.CAPTURE_POSTPROCESSING_COMPLETED);
    }

    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType inputType) {
        return false;
    }

    @Override
    public boolean onShutterButtonTouchUp(CameraContext.InputType inputType) {
        return false;
    }

    @Override
    public boolean onShutterButtonTouchCancel(CameraContext.InputType inputType) {
        return false;
    }

    /**
     * Gates in order: a wearable gesture outside its window is refused; if stopping is possible
     * the click stops capture; a visible timer is cancelled; then capture availability, the SD
     * mount for STORAGE 1 and the cached storage state are checked. mInputType is updated only
     * when every gate passes.
     */
    @Override
    public boolean onShutterButtonClick(CameraContext.InputType inputType) {
        Log.v(TAG, "onShutterButtonClick : " + inputType);
        if (isWearableDeviceGestureInputType(inputType)) {
            if (!isWearableDeviceGestureCaptureAvailable(inputType)) {
                return false;
            }
            // Records the accepted wearable type and restarts the 1000 ms reset, so a following
            // gesture of the other type within that window is refused.
            setWearableDeviceGestureInputType(inputType);
        }
        if (isStopShootingAvailable()) {
            stopCapture();
            return true;
        }

        // A click while the timer overlay is visible cancels the timer and is consumed instead of
        // starting a shot.
        if (mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
            cancelShutterTimer();
            return true;
        }
        if (!mCameraContext.isCaptureAvailable()) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.STORAGE) == 1 && !StorageProvider.isMounted(1)) {
            Log.w(TAG, "onShutterButtonClick: Return, sd storage is not available");
            return false;
        }
        // A storage state other than OK shows the storage dialog unless it is already visible, and
        // the click is refused either way.
        if (StorageProvider.getCachedState(mCameraSettings.get(CameraSettings.Key.STORAGE)) != StorageProvider.State.OK) {
            if (!mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.STORAGE_STATUS)) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
            }
            return false;
        }
        mInputType = inputType;
        return handleShutterButtonClick(inputType);
    }

    /**
     * Long press skips every gate and only records the input type before delegating; swipe down
     * below works the same way.
     */
    @Override
    public boolean onShutterButtonLongPress(CameraContext.InputType inputType) {
        Log.v(TAG, "onShutterButtonLongPress : " + inputType);
        mInputType = inputType;
        return handleShutterButtonLongPress(inputType);
    }

    @Override
    public boolean onShutterButtonSwipeDown(CameraContext.InputType inputType) {
        Log.v(TAG, "onShutterButtonSwipeDown : " + inputType);
        mInputType = inputType;
        return handleShutterButtonSwipeDown(inputType);
    }

    /**
     * Swipe end still cancels a visible timer and checks storage, but it is allowed while a
     * capture is in progress even when a new capture is not available.
     */
    @Override
    public boolean onShutterButtonSwipeDownEnd(CameraContext.InputType inputType) {
        Log.v(TAG, "onShutterButtonSwipeDownEnd : " + inputType);

        if (mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
            cancelShutterTimer();
            return true;
        }

        if (!mCameraContext.isCapturing() && !mCameraContext.isCaptureAvailable()) {
            return false;
        }

        if (StorageProvider.getCachedState(mCameraSettings.get(CameraSettings.Key.STORAGE)) != StorageProvider.State.OK) {
            if (!mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.STORAGE_STATUS)) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
            }
            return false;
        }
        mInputType = inputType;
        return handleShutterButtonSwipeDownEnd(inputType);
    }

    /**
     * Runs only when smart-focus shot is supported and a text-to-speech instance exists. With a
     * running timer it clicks to cancel the timer and speaks the movement message; otherwise it
     * speaks only if an auto-capture was pending. The flag is cleared in every case that reaches
     * the end.
     */
    @Override
    public void onAccessibilityAutoCaptureCancelRequested() {
        if (mCameraContext.getShootingModeFeature().isAccessibilitySmartFocusShotSupported()) {
            if (mTextToSpeech != null) {
                String fduCancelMessage = mCameraContext.getContext().getString(R.string.voice_guide_movement_in_frame);
                if (mEngine.getShutterTimerManager().isTimerRunning()) { // a shutter click while the timer runs cancels it
                    onShutterButtonClick(CameraContext.InputType.FACE_CENTER_DETECTED);
                    speakAccessibility(fduCancelMessage);
                } else if (mIsAccessibilityAutoCapturing) {
                    speakAccessibility(fduCancelMessage);
                }
                mIsAccessibilityAutoCapturing = false;
            }
        }
    }

    /**
     * Ignored while the shutter timer runs. With a null optionalData and 2 faces the text is the
     * face-detected plural for 2, a period and the ready prompt; with optionalData the other
     * plural is used and ", " plus the data is inserted before the prompt.
     */
    @Override
    public void onAccessibilityAutoCaptureRequested(int detectedFaceCount, String optionalData) {
        if (mCameraContext.getShootingModeFeature().isAccessibilitySmartFocusShotSupported()
                && !mEngine.getShutterTimerManager().isTimerRunning()) {
            // Created only when a screen reader is enabled; otherwise speakAccessibility logs and
            // returns, and no auto capture is triggered because no listener is installed.
            if (mTextToSpeech == null && VoiceAssistantManager.isScreenReaderEnabled(mCameraContext.getContext())) {
                mTextToSpeech = new TextToSpeech(mCameraContext.getApplicationContext(), null);
            }
            Context context = mCameraContext.getContext();
            StringBuilder accessibilityText = new StringBuilder();
            mIsAccessibilityAutoCapturing = true;
            if (optionalData == null) {
                accessibilityText.append(context.getResources().getQuantityString(R.plurals.voice_guide_face_detected, detectedFaceCount, detectedFaceCount));
            } else {
                accessibilityText.append(context.getResources().getQuantityString(R.plurals.face_detected, detectedFaceCount, detectedFaceCount));
                accessibilityText.append(", " + optionalData);
            }

            accessibilityText.append(". ").append(context.getResources().getString(R.string.voice_guide_ready_for_photo));
            // Spoken before the listener is attached, because speakAccessibility clears the
            // listener at its end; attaching it afterwards is what lets this utterance's
            // completion fire the capture.
            speakAccessibility(accessibilityText.toString());
            if (mTextToSpeech != null) {
                mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // The shutter click and the flag reset are posted to the main handler, so
                        // they run on that handler's thread rather than on the thread that
                        // delivers the callback; the click uses the face-center input type and
                        // goes through the usual gates.
                        mCameraContext.getMainHandler().post(() -> {
                            onShutterButtonClick(CameraContext.InputType.FACE_CENTER_DETECTED);
                            mIsAccessibilityAutoCapturing = false;
                        });
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }
                });
            }
        }
    }

    /**
     * QUEUE_FLUSH drops anything still queued, so a new prompt replaces an old one. The rate is
     * the system default divided by 100, for example 150 becomes 1.5f; every utterance uses the id
     * "start_prompt".
     */
    private void speakAccessibility(String accessibilityText) {
        if (mTextToSpeech == null) {
            Log.w(TAG, "speakAccessibility : TextToSpeech is null, cannot speak accessibility text");
            return;
        }
        Bundle startPromptParams = new Bundle();
        startPromptParams.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "start_prompt");
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        mTextToSpeech.setAudioAttributes(audioAttributes);
        mTextToSpeech.setSpeechRate(SystemSettingsUtil.getTtsDefaultRate(mCameraContext.getContext()) / 100f);
        mTextToSpeech.speak(accessibilityText, TextToSpeech.QUEUE_FLUSH, startPromptParams, "start_prompt");
        // Clears any listener left from an earlier request, so a prompt spoken by the cancel path
        // does not trigger a capture when it finishes.
        mTextToSpeech.setOnUtteranceProgressListener(null);
    }

    /**
     * Must be called before onActivate(Engine), which activates this controller and refreshes
     * quick settings through it.
     */
    public void setQuickSettingController(QuickSettingController quickSettingController) {
        mQuickSettingController = quickSettingController;
    }

    /**
     * Must be set before activation or onCameraInfoAvailable, since both dereference it.
     */
    public void setShootingModeZoomController(ShootingModeZoomController shootingModeZoomController) {
        mShootingModeZoomController = shootingModeZoomController;
    }

    public void setIntervalManager(IntervalManager intervalManager) {
        mIntervalManager = intervalManager;
    }

    /**
     * When WATCH_MODE is 0 nothing is recorded, so the different-type check never refuses a
     * gesture. Otherwise the type is stored, and the reset is rescheduled 1000 ms out, replacing
     * any earlier pending reset.
     */
    public void setWearableDeviceGestureInputType(CameraContext.InputType inputType) {
        if (mCameraSettings.get(CameraSettings.Key.WATCH_MODE) == 0) {
            return;
        }
        mLastWearableDeviceGestureInputType = inputType;
        mCameraContext.getMainHandler().removeCallbacks(mResetWearableDeviceGestureInputType);
        mCameraContext.getMainHandler().postDelayed(mResetWearableDeviceGestureInputType, DELAY_RESET_PREVENT_GESTURE_INPUT);
    }

    /**
     * Only ring gesture commands and watch commands are treated as wearable gestures; every other
     * input type skips the gesture window check.
     */
    public boolean isWearableDeviceGestureInputType(CameraContext.InputType inputType) {
        return CameraContext.InputType.RING_GESTURE_COMMAND.equals(inputType) || CameraContext.InputType.WATCH_COMMAND.equals(inputType);
    }

    /**
     * Refused only when a recorded type differs from the incoming one and its reset is still
     * pending. For example, a watch command 400 ms after a ring gesture is refused, while a second
     * ring gesture is allowed and restarts the window.
     */
    public boolean isWearableDeviceGestureCaptureAvailable(CameraContext.InputType inputType) {
        boolean isInValid = mLastWearableDeviceGestureInputType != null && !mLastWearableDeviceGestureInputType.equals(inputType) && mCameraContext.getMainHandler().hasCallbacks(mResetWearableDeviceGestureInputType);
        if (isInValid) {
            Log.w(TAG, "isWearableDeviceGestureCaptureAvailable : previous capture command is not reset");
            return false;
        }
        return true;
    }

    /**
     * Default no-op for watch events.
     */
    public void onWatchEvent(WatchServiceManager.WatchEvent watchEvent) {
    }

    /**
     * Zoom values are in thousandths, so 1000 means a ratio of 1.0f. ZOOM_VALUE is saved only when
     * the target camera has the current facing and dual recording is off. For facing 0 and values
     * other than 1000, a value below the minimum digital zoom times 1000 is raised to 1000: with
     * 600 and a minimum of 1.0, the ratio becomes 1.0f.
     */
    public void setInitialZoomOnStartPreview(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings, int zoomValue) {
        if (mCameraSettings.getCameraFacing(mCameraSettings.getCameraId()) == mCameraSettings.getCameraFacing(cameraId) && mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValue);
        }

        int correctedZoomLevel = zoomValue;

        // A back camera zoom below the minimum digital zoom falls back to 1x.
        if (mCameraSettings.getCameraFacing() == 0 && zoomValue != 1000) {
            ZoomType zoomType = mCameraContext.getShootingModeFeature().getSupportedZoomType(0);
            Resolution resolution;
            // The resolution passed to the minimum-zoom lookup comes from the camcorder setting in
            // recording modes and from the camera setting otherwise.
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            } else {
                resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
            }

            if (zoomValue < (capability.getScalerAvailableMinDigitalZoom(zoomType, resolution) * 1000.0f)) {
                correctedZoomLevel = 1000;
            }
        }

        // The crop region and the ratio both use the corrected level, but the saved ZOOM_VALUE
        // setting and the distortion check use the original zoomValue.
        Rect cropRect = Util.getScalerCropRegion(correctedZoomLevel, capability.getSensorInfoActiveArraySize(), mCameraSettings.getCameraFacing());
        makerSettings.set(MakerPublicKey.ZOOM_RATIO, correctedZoomLevel / 1000.0f);
        makerSettings.set(MakerPublicKey.SCALER_CROP_REGION, cropRect);

        // Lens distortion correction is written only for non-recording modes on capable devices;
        // it is 0 when no engine is attached yet, otherwise 1 or 0 from the wide-lens check.
        if (!mCameraContext.getShootingModeFeature().isRecordingMode() && capability.isLensDistortionCorrectionSupported()) {
            int value = 0;
            if (mEngine != null) {
                value = isWideLensDistortionCorrectionAvailable(zoomValue) ? 1 : 0;
            }
            makerSettings.set(MakerPublicKey.LENS_DISTORTION_CORRECTION_MODE, value);
        }
    }

    /**
     * All must hold: DISTORTION_CORRECTION is 1, WIDE_LENS_CORRECTION is non-zero,
     * QUALITY_OPTIMIZATION is 0 and the zoom is below 1000. Example: a zoom of 600 with those
     * settings gives true, while 1000 gives false.
     */
    private boolean isWideLensDistortionCorrectionAvailable(int zoomValue) {
        if (mCameraSettings.get(CameraSettings.Key.DISTORTION_CORRECTION) != 1) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.WIDE_LENS_CORRECTION) == 0) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.QUALITY_OPTIMIZATION) != 0) {
            return false;
        }
        if (zoomValue >= 1000) {
            return false;
        }

        return true;
    }

    /**
     * Acts only when the wheel is not yet visible, so repeated calls do not stack popups. The
     * saving popup is skipped while a priority popup shows, and the wheel's duration comes from an
     * integer resource.
     */
    public void showShutterProgressWheelLayout() {
        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            mCameraContext.getLayerManager().setShootingModeLayerVisibility(false);
            if (!mCameraContext.getLayerManager().getPopupLayerManager().isPriorityPopupVisible()) {
                mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL);
            }
            RequestHelper.hideKeyScreenView(mCameraContext, -2);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().showShutterProgressWheel(mCameraContext.getApplicationContext().getResources().getInteger(R.integer.animation_duration_shutter_progress_usb_storage));
        }
    }

    /**
     * Mirrors the show path, and does so only when the wheel is visible, so calling hide twice is
     * harmless.
     */
    public void hideShutterProgressWheelLayout() {
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            mCameraContext.getLayerManager().setShootingModeLayerVisibility(true);
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL);
            RequestHelper.showKeyScreenView(mCameraContext, -2);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideShutterProgressWheel();
        }
    }

    // Override & update SaLog data while capturing.
    public void updateCaptureEventLog(HashMap<SaLogEventKey, String> loggingData) {
    }

    // SaLog data for Back camera.
    private void updateBackCameraCaptureEventLog(HashMap<SaLogEventKey, String> loggingData) {

        // With no recorded input type, the input-type key is left out of the map rather than
        // written as null.
        if (mInputType != null) {
            loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_INPUT_TYPE, SaLogDetailConverter.getCaptureInputType(mInputType));
        }
        loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ISO, Integer.toString(mCameraSettings.get(CameraSettings.Key.ISO) + 1));
        loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_TIMER, Integer.toString(mCameraSettings.get(CameraSettings.Key.TIMER)));
        loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_RESOLUTION, Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)).getString());
        loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_EXPOSURE_VALUE, String.valueOf(SaLogUtil.getBrightnessValue(mEngine.getBrightnessValueForCapture())));
        loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_DETECTED_FACE_COUNT, String.valueOf(mCameraContext.getLayerManager().getPreviewOverlayLayerManager().getFaceCount()));

        // Zoom keys are written only when zoom is supported. The key depends on whether the engine
        // zoom type is high resolution, and the lens type is added only for the LEVEL zoom
        // category.
        if (getZoomManager().isZoomSupported()) {
            final SaLogEventKey zoomEventKey = mEngine.getZoomType() == ZoomType.HIGH_RESOLUTION
                    ? SaLogEventKey.HIGH_RESOLUTION_KEY_BACK_CAMERA_CAPTURE_ZOOM
                    : SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM;
            loggingData.put(zoomEventKey, SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
            if (getZoomManager().getZoomCategory() == ZoomManager.ZoomCategory.LEVEL) {
                loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM_LEVEL_LENS_TYPE, SaLogDetailConverter.getZoomLevelLensType(getZoomManager().getLensList(), mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE)));
            }
        }

        if (mCameraContext.getShootingModeFeature().isMotionPhotoSupported()) {
            loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_MOTION_PHOTO, Integer.toString(mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO)));
        }
        loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_FLASH, Integer.toString(mCameraSettings.get(CameraSettings.Key.FLASH)));
        // The HDR key is filled from HDR_ENABLED when the auto-HDR menu feature is on, and from
        // AUTO_HDR otherwise.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.HDR_ENABLED, loggingData, SaLogEventKey.BACK_CAMERA_CAPTURE_HDR);
        } else {
            RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.AUTO_HDR, loggingData, SaLogEventKey.BACK_CAMERA_CAPTURE_HDR);
        }

        // Writes "1" when the mode belongs to the more-modes list, else "0".
        loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_MODE_LOCATION, CameraShootingMode.isMoreMode(mCameraContext.getContext(), mShootingModeId) ? "1" : "0");

        if (mEngine.getAeAfManager().isTouchEvSupported()) {
            loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_TOTAL_EXPOSURE_VALUE, SaLogDetailConverter.getTotalExposureValueDetail(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE), mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE)));
        }
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.EXPOSURE_VALUE, loggingData, SaLogEventKey.BACK_CAMERA_CAPTURE_QUICK_EXPOSURE_VALUE);

        // The level guide is logged as off when the guide line is 0 or the guide type is 1;
        // otherwise the horizontal and vertical correctness from the preview overlay is converted.
        if ((mCameraSettings.get(CameraSettings.Key.GUIDE_LINE) == 0) || (mCameraSettings.get(CameraSettings.Key.GUIDE_LINE_TYPE) == 1)) {
            loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_HORIZONTAL_VERTICAL_LEVEL, SaLogDetail.HORIZONTAL_VERTICAL_LEVEL_OFF.getId());
        } else {
            loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_HORIZONTAL_VERTICAL_LEVEL, SaLogDetailConverter.getLevelGuideDetail(mCameraContext.getLayerManager().getPreviewOverlayLayerManager().isHorizontalLevelCorrect(),
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().isVerticalLevelCorrect()));
        }
        // The on/off key follows WATERMARK == 1. When frame watermark is enabled, the type key is
        // off when the watermark is not 1, overlay when WATERMARK_TYPE is 0, and frame otherwise.
        loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_WATERMARK, (mCameraSettings.get(CameraSettings.Key.WATERMARK) == 1) ? SaLogDetail.WATERMARK_ON.getId() : SaLogDetail.WATERMARK_OFF.getId());
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRAME_WATERMARK)) {
            loggingData.put(SaLogEventKey.BACK_CAMERA_CAPTURE_WATERMARK_TYPE, (mCameraSettings.get(CameraSettings.Key.WATERMARK) != 1) ? SaLogDetail.WATERMARK_OFF.getId() : ((mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE) == 0) ? SaLogDetail.WATERMARK_ON_OVERLAY.getId() : SaLogDetail.WATERMARK_ON_FRAME.getId()));
        }
    }

    // SaLog data for Front camera.
    private void updateFrontCameraCaptureEventLog(HashMap<SaLogEventKey, String> loggingData) {

        // The front map omits ISO, zoom, face count and level guide, and it writes HDR with
        // Integer.toString instead of RequestHelper.putSettingValue.
        if (mInputType != null) {
            loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_INPUT_TYPE, SaLogDetailConverter.getCaptureInputType(mInputType));
        }
        loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_TIMER, Integer.toString(mCameraSettings.get(CameraSettings.Key.TIMER)));
        loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_RESOLUTION, Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)).getString());
        loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_EXPOSURE_VALUE, String.valueOf(SaLogUtil.getBrightnessValue(mEngine.getBrightnessValueForCapture())));
        if (mCameraContext.getShootingModeFeature().isMotionPhotoSupported()) {
            loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_MOTION_PHOTO, Integer.toString(mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO)));
        }

        loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_FLASH, Integer.toString(mCameraSettings.get(CameraSettings.Key.FLASH)));
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_HDR, Integer.toString(mCameraSettings.get(CameraSettings.Key.HDR_ENABLED)));
        } else {
            loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_HDR, Integer.toString(mCameraSettings.get(CameraSettings.Key.AUTO_HDR)));
        }
        loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_MODE_LOCATION, CameraShootingMode.isMoreMode(mCameraContext.getContext(), mShootingModeId) ? "1" : "0");

        if (mEngine.getAeAfManager().isTouchEvSupported()) {
            loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_TOTAL_EXPOSURE_VALUE, SaLogDetailConverter.getTotalExposureValueDetail(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE), mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE)));
        }
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.EXPOSURE_VALUE, loggingData, SaLogEventKey.FRONT_CAMERA_CAPTURE_QUICK_EXPOSURE_VALUE);
        loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_WATERMARK, (mCameraSettings.get(CameraSettings.Key.WATERMARK) == 1) ? SaLogDetail.WATERMARK_ON.getId() : SaLogDetail.WATERMARK_OFF.getId());
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRAME_WATERMARK)) {
            loggingData.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_WATERMARK_TYPE, (mCameraSettings.get(CameraSettings.Key.WATERMARK) != 1) ? SaLogDetail.WATERMARK_OFF.getId() : ((mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE) == 0) ? SaLogDetail.WATERMARK_ON_OVERLAY.getId() : SaLogDetail.WATERMARK_ON_FRAME.getId()));
        }
    }


    /**
     * Forwards directly to the overridable handlePictureSaved, whose default does nothing.
     */
    @Override
    public void onPictureSaved(ContentData contentData) {
        handlePictureSaved(contentData);
    }

    /**
     * Refreshes the latest media and the thumbnail only when the OTG media feature is on and USB
     * availability disagrees with whether the latest media is a USB file.
     */
    private void updateThumbnailForUsbStateChange() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)
                && mCameraContext.isUsbStorageAvailable() != mCameraContext.getLatestMedia().isUsbFile()) {
            mCameraContext.updateLatestMedia();
            mCameraContext.updateThumbnail();
        }
    }

    /**
     * The indicator is shown only when USB storage is supported, no blocking popup or menu is up,
     * saving videos externally is 1 and storage 2 is available; every other case hides it.
     */
    public void updateStorageIndicator() {
        if (mCameraContext.getShootingModeFeature().isUsbStorageSupported() && isIndicatorAvailable()) {
            if (mCameraSettings.get(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 1 && StorageProvider.isAvailable(mCameraContext.getContext(), 2)) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showStorageIndicator();
            } else {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
            }
        } else {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
        }
    }

    /**
     * Returns false while any listed popup is visible, while the quick-setting indicator sub list
     * is active, while PRO_TIPS_TYPE holds anything other than Integer.MIN_VALUE, or while any
     * listed video-size or LUT menu is active.
     */
    public boolean isIndicatorAvailable() {
        PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
        // handle popup visibility
        if (popupLayerManager.isPopupVisible(PopupLayerManager.PopupId.FLASH_RESTRICTION,
                PopupLayerManager.PopupId.ZOOM_RESTRICTION,
                PopupLayerManager.PopupId.QUICK_SETTING,
                PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING,
                PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS,
                PopupLayerManager.PopupId.PRO_VIDEO_AUDIO_INPUT_TOAST,
                PopupLayerManager.PopupId.PRO_VIDEO_AUDIO_INPUT_RECORDING_LANDSCAPE_TOAST,
                PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_PRO_VIDEO,
                PopupLayerManager.PopupId.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR,
                PopupLayerManager.PopupId.HIGH_RESOLUTION_ZOOMING_TIPS,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.PRO_TIPS_TYPE) != Integer.MIN_VALUE) {
            return false;
        }
        // handle menu visibility
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_PRO_VIDEO_SIZE)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_PRO_VIDEO_SIZE)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.PREVIEW_LUT_MENU)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_VIDEO_SIZE)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_VIDEO_SIZE)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_VIDEO_SUPER_STEADY_SIZE)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_SLOW_MOTION_VIDEO_SIZE)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_SLOW_MOTION_VIDEO_SIZE)) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing unless selfie tone is supported. The mode key is chosen by feature priority, V3
     * before V2 before the base key, and the maker setting is written only when its value differs
     * from the current one.
     */
    public void setSelfieToneMode(Capability capability, Engine.MakerSettings makerSettings){
        if (!isSelfieToneSupported(capability)) {
            return;
        }
        int colorMode;
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            colorMode = mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V3_MODE);
        } else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            colorMode = mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V2_MODE);
        } else {
            colorMode = mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_MODE);
        }
        if (!makerSettings.equals(MakerPublicKey.SELFIE_TONE_MODE, colorMode)) {
            makerSettings.set(MakerPublicKey.SELFIE_TONE_MODE, colorMode);
        }
    }

    /**
     * Requests center-button focus only for modes on the more-modes list.
     */
    private void requestCenterButtonFocus() {
        if (CameraShootingMode.isMoreMode(mCameraContext.getContext(), mShootingModeId)) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(2);
        }
    }

    /**
     * Returns a one-element immutable list: SWIPE_LEFT on tablets, SWIPE_UP otherwise.
     */
    public List<KeyScreenLayerManager.CenterButtonAction> getCenterButtonAction() {
        return Collections.singletonList(ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) ? KeyScreenLayerManager.CenterButtonAction.SWIPE_LEFT : KeyScreenLayerManager.CenterButtonAction.SWIPE_UP);
    }

    /**
     * Returns null in multi-window mode, or when seamless preview ratio change, seamless ratio
     * transition or beauty in HAL is missing. Otherwise it asks for an optimal 4:3 callback size
     * targeting twice the filter item dimension, floored; an item of 90.5 px gives 181.
     */
    public Size getFilterPreviewCallbackSize(Capability cameraCapability) {
        if (mCameraContext.getActivity().isInMultiWindowMode()) {
            return null;
        }

        if (!mCameraContext.getShootingModeFeature().isSeamlessPreviewRatioChangeSupported()
                || !cameraCapability.isSeamlessRatioTransitionAvailable()
                || !cameraCapability.isBeautyInHalSupported()) {
            return null;
        }

        Size preferredSize = Util.getOptimalPreviewCallbackSize(
                cameraCapability.getAvailablePreviewSizes(mCameraContext.isSensorCropEnabled()),
                AspectRatio.RATIO_4x3,
                (int) Math.floor(mCameraContext.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size) * 2));

        return preferredSize;
    }

    /**
     * Default center-button resource: the normal type with the auto-mode button drawable;
     * subclasses override it for their own button.
     */
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.NORMAL, R.drawable.camera_main_btn_00_auto);
    }

    /**
     * Resolves the camera id from the current facing, the menu value mapped from the command id
     * and the recovery-mode flag, then asks the engine for that camera's minimum zoom level.
     */
    public int getMinZoomLevel(CommandId commandId) {
        CameraId cameraId = mCameraContext.getShootingModeFeature().getCameraId(mCameraSettings.getCameraFacing(), MenuKeyMap.getValue(commandId), mCameraContext.isCameraRecoveryMode());
        return mEngine.getMinZoomLevel(cameraId);
    }

    @Override
    public boolean isResizableMode() {
        return mCameraContext.isRunning() && mCameraSettings.isResizableMode();
    }

    @Override
    public boolean isResizableModeSmallTablet() {
        // True only while the camera is running on a small tablet with MULTI_WINDOW_MODE equal to
        // 2.
        return mCameraContext.isRunning()
                && ConfigHolder.isEnabled(CameraFeature.IS_SMALL_TABLET)
                && mCameraSettings.get(CameraSettings.Key.MULTI_WINDOW_MODE) == 2;
    }

    /**
     * The mode info is skipped when the lookup returns -1. The scene info is skipped when
     * DETECTED_SCENE_EVENT is 0 or 0xFFFFFFFF, which as a Java int is -1.
     */
    @Override
    public void onImageSefUpdatePrepared(Engine.SefDataHolder sefDataHolder) {
        int fusionMode = SemExtendedFormatUtils.getShootingModeInfo(mShootingModeId);
        if (fusionMode != -1) {
            DebugLogger.putSefData(String.valueOf(fusionMode), sefDataHolder, "Camera_Capture_Mode_Info", 3169);
        }
        if (mCameraSettings.get(CameraSettings.Key.DETECTED_SCENE_EVENT) != 0
                && mCameraSettings.get(CameraSettings.Key.DETECTED_SCENE_EVENT) != 0xFFFFFFFF) {
            DebugLogger.putSefData(String.valueOf(mCameraSettings.get(CameraSettings.Key.DETECTED_SCENE_EVENT)), sefDataHolder, "Camera_Scene_Info", 3361);
        }
    }

    /**
     * Requires facing 1 and capability support, then any one of the three selfie-tone features.
     */
    public boolean isSelfieToneSupported(Capability capability){
        if (mCameraSettings.getCameraFacing() != 1
                || !capability.isSelfieToneModeSupported()) {
            return false;
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_MODE)) {
            return true;
        }
        return false;
    }

    /**
     * Writes to the video-recording level key in recording modes and to the capture level key
     * otherwise, using the same off and converted rules as the back capture log.
     */
    public void updateBackCameraLevelGuideEventLog(HashMap<SaLogEventKey, String> loggingData) {
        SaLogEventKey saLogEventKey = mCameraContext.getShootingModeFeature().isRecordingMode() ?
                SaLogEventKey.BACK_VIDEO_RECORD_HORIZONTAL_VERTICAL_LEVEL :
                SaLogEventKey.BACK_CAMERA_CAPTURE_HORIZONTAL_VERTICAL_LEVEL;

        if ((mCameraSettings.get(CameraSettings.Key.GUIDE_LINE) == 0) || (mCameraSettings.get(CameraSettings.Key.GUIDE_LINE_TYPE) == 1)) {
            loggingData.put(saLogEventKey, SaLogDetail.HORIZONTAL_VERTICAL_LEVEL_OFF.getId());
        } else {
            loggingData.put(saLogEventKey, SaLogDetailConverter.getLevelGuideDetail(mCameraContext.getLayerManager().getPreviewOverlayLayerManager().isHorizontalLevelCorrect(),
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().isVerticalLevelCorrect()));
        }
    }

    /**
     * Subclasses fill mSettingChangedListenerKeys here; it is called on every registration, right
     * after the previous list was cleared.
     */
    public abstract void initializeSettingChangedListenerKey();

    /**
     * Registers this presenter once per collected key. Registering without first unregistering
     * would leave the old keys in the list and register them again.
     */
    public void registerCameraSettingChangedListeners() {
        initializeSettingChangedListenerKey();
        mSettingChangedListenerKeys.forEach(key -> mCameraSettings.registerCameraSettingChangedListener(key, this));
    }

    /**
     * Unregisters every collected key and then clears the list, so the next activation starts from
     * an empty key set.
     */
    public void unregisterCameraSettingChangedListeners() {
        mSettingChangedListenerKeys.forEach(key -> mCameraSettings.unregisterCameraSettingChangedListener(key, this));
        mSettingChangedListenerKeys.clear();
    }

    /**
     * In recovery mode the switch goes to the recovery manager and nothing else happens. Otherwise
     * a preview-change animation is requested unless one is already running, and AE/AF/AWB are
     * reset before the engine switches camera.
     */
    public void switchCamera(CameraId cameraId) {
        if (mCameraContext.isCameraRecoveryMode()) {
            mCameraContext.getCameraRecoveryManager().switchCamera(cameraId);
            return;
        }
        if (!DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, mCameraContext.getPreviewManager().getPreviewLayoutRect());
        }
        mEngine.getAeAfManager().resetAeAfAwb();
        mEngine.switchCamera(cameraId);
    }

    /**
     * The circle is always included. The EV slider is added when touch EV is supported, and the
     * lock button only with touch AF, AE/AF lock support for the current facing and a
     * non-resizable mode.
     */
    public void refreshAeAfProperty() {
        EnumSet<PreviewOverlayLayerManager.AeAfSupportUi> aeAfProperty = EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE);
        if (mEngine.getAeAfManager().isTouchEvSupported()) {
            aeAfProperty.add(PreviewOverlayLayerManager.AeAfSupportUi.EV_SLIDER);
        }
        if (mEngine.getCapability().isTouchAfSupported()
                && mCameraContext.getShootingModeFeature().isAeAfLockSupported(mCameraSettings.getCameraFacing())
                && !mCameraSettings.isResizableMode()) {
            aeAfProperty.add(PreviewOverlayLayerManager.AeAfSupportUi.LOCK_BUTTON);
        }
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(aeAfProperty);
    }
}
