/*
 * Drives video recording for a shooting mode. It starts, pauses, resumes, stops and cancels
 * recording through the engine's RecordingManager, and it keeps the center button, zoom bar, dim
 * screen, indicators and popups in step. Activation sets up the recording manager, the audio
 * listeners and a local broadcast receiver, and inactivation tears them down, ending any recording
 * that is in progress or STARTING. Events from the manager drive the UI afterwards. STARTED sets
 * the button to CAPTURING. STOPPED or CANCELLED prepares the next recording, or calls
 * reconnectMaker once if mIsReconnectRequiredOnStop was set by USB detach or media unmount.
 */
package com.sec.android.app.camera.shootingmode.abstraction;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import logging.DebugLogger;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.WatchServiceManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.AudioUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * Base presenter for recording modes, generic over the view contract so that subclasses can use
 * their own view. It listens to recording manager events, record-shutter actions, shutter timer
 * triggers, Bluetooth mic state and face detection. The face detection listener is cleared while a
 * recording starts and restored when it stops or is cancelled.
 */
public abstract class AbstractRecordingModePresenter<V extends AbstractRecordingModeContract.View> extends AbstractShootingModePresenter<V>
        implements AbstractRecordingModeContract.Presenter, RecordingManager.RecordingManagerEventListener, ShootingActionProvider.RecordShutterActionEventListener, Engine.ShutterTimerManager.ShutterTimerCaptureTriggerListener, CameraAudioManager.BluetoothMicStateListener, CallbackManager.FaceDetectionListener {

    private static final String TAG = "AbstractRecordingModePresenter";
    /**
     * Message code for the delayed dim-screen request. startDimScreenTimer sends it, and
     * stopDimScreenTimer removes any pending copy so that a stale timer cannot dim the screen
     * after recording ends.
     */
    private static final int MSG_SHOW_DIM_SCREEN_LAYER = 1;
    /**
     * The receiver keeps a reference back to this presenter and calls its package-visible members.
     * It is registered in onActivate through registerReceiver and unregistered in onInactivate.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new RecordingBroadcastReceiver(this);
    /**
     * Bound to the main looper, so showDimScreenLayer always runs on the UI thread whatever thread
     * started the timer.
     */
    private final Handler mDimScreenHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_DIM_SCREEN_LAYER) {
                showDimScreenLayer();
            }
        }
    };
    /**
     * Registered only by showUsbStorageLocationChangeDialog, just before the dialog is shown. On
     * dismiss it unregisters itself and disables the dialog, so the dialog is not offered again
     * until something enables it.
     */
    private final CameraDialogManager.CameraDialogListener mUsbStorageLocationDialogListener = new CameraDialogManager.CameraDialogListener() {
        @Override
        public void onDismissDialog(CameraDialogManager.DialogId dialogId) {
            if (CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG == dialogId) {
                mCameraContext.getCameraDialogManager().unregisterCameraDialogListener(this);
                mCameraContext.getCameraDialogManager().setDialogEnabled(CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG, false);
            }
        }

        @Override
        public void onPositiveButtonClicked(CameraDialogManager.DialogId dialogId) {
            // Availability is checked again here because storage, settings or mode may have
            // changed while the dialog was open.
            if (CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG == dialogId
                    && isUsbStorageLocationChangeAvailable()) {

                // Setting SAVE_VIDEOS_TO_EXTERNAL_STORAGE to 1 first makes onUsbStorageAttached
                // skip its dialog branch and go straight to terminate, restriction check and
                // reconnect.
                mCameraSettings.set(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, 1);
                onUsbStorageAttached();
            }
        }
    };

    /**
     * Registered in onUsbStorageTooSlow. When the too-slow tips popup hides, it unregisters
     * itself. If the shutter progress wheel is still shown at that moment, it brings up the saving
     * popup in place of the tips.
     */
    private final ViewVisibilityEventManager.VisibilityChangeListener mUsbStorageTooSlowTipsVisibilityChangeListener = new ViewVisibilityEventManager.VisibilityChangeListener() {
        @Override
        public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
            if (ViewVisibilityEventManager.ViewId.POPUP_USB_STORAGE_TOO_SLOW_TIPS.equals(viewId) && !isVisible) {
                mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                        EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_USB_STORAGE_TOO_SLOW_TIPS),
                        this);

                if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
                    mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL);
                }
            }
        }
    };
    /**
     * Stays null with the context-only constructor until onActivate assigns it.
     * isRecordingInProgress, isRecordingStarted and handleBackInvoked guard against null for that
     * reason.
     */
    protected RecordingManager mRecordingManager = null;
    /**
     * Set when USB detach or media unmount cancels a running recording. The next STOPPED or
     * CANCELLED event consumes it, calling reconnectMaker once in place of prepareVideoRecording.
     * onInactivate clears it.
     */
    protected boolean mIsReconnectRequiredOnStop = false;
    /**
     * Input type of the last record-start request accepted by onRecordButtonClick. VIEW_CLICK
     * until the first start.
     */
    private CameraContext.InputType mRecordingInputType = CameraContext.InputType.VIEW_CLICK;

    /**
     * Takes the recording manager from the engine straight away. onActivate still replaces it with
     * the manager of the engine it is given.
     */
    public AbstractRecordingModePresenter(Engine engine, CameraContext context, V view, int shootingModeId) {
        super(engine, context, view, shootingModeId);
        mRecordingManager = engine.getRecordingManager();
    }

    /**
     * Leaves mRecordingManager null; it must not be used before onActivate.
     */
    public AbstractRecordingModePresenter(CameraContext context, V view, int shootingModeId) {
        super(context, view, shootingModeId);
    }

    /**
     * Returns true, and shows a not-supported dialog, only when all three hold: Smart View is
     * connected, 8K-while-mirroring is not both supported and switched on, and the resolution
     * counts as high. For example, when mirroring at a high resolution with the option off, it
     * returns true and onRecordButtonClick aborts. With no mirroring it returns false at once.
     */
    private boolean checkSmartViewRestriction(Resolution resolution) {
        boolean smartViewConnected = Util.isSmartViewConnected(mCameraContext.getApplicationContext());
        if (!smartViewConnected) {
            return false;
        }

        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING)
                && mCameraSettings.get(CameraSettings.Key.RECORDING_8K_WHEN_MIRRORING) == 1) {
            return false;
        }

        if (!CameraResolution.isHighResolution(resolution)) {
            return false;
        }

        showNotSupportedResolutionDialog();
        return true;
    }

    /**
     * Builds a toast text only when this camera and resolution cannot record to external storage
     * while the STORAGE setting is 1. High resolutions are named with the 8K label and others with
     * their short size string. An empty result means no toast in onRecordButtonClick, and it never
     * blocks recording.
     */
    private String getRecordingRestrictionString(int cameraId, Resolution resolution) {
        if (!CameraResolution.getCamcorderExternalStorageAvailableFeature(cameraId, resolution)
                && mCameraSettings.get(CameraSettings.Key.STORAGE) == 1) {
            if (CameraResolution.isHighResolution(resolution)) {
                return mCameraContext.getApplicationContext().getString(AppResources.string.video_saved_in_internal_storage,
                        mCameraContext.getApplicationContext().getString(AppResources.string.resolution_8K));
            } else {
                return mCameraContext.getApplicationContext().getString(AppResources.string.video_saved_in_internal_storage,
                        CameraResolution.getVideoSizeShortString(mCameraContext.getApplicationContext(), resolution));
            }
        }
        return "";
    }

    /**
     * Called by the receiver when a headset with a microphone is plugged in, and it only toasts
     * while recording. A USB mic with USB headset support shows the wired-mic text, and no USB mic
     * shows the external-mic text. A USB mic without that support shows nothing.
     */
    void handleWiredHeadsetPluggedIn() {
        if (mRecordingManager.isAudioRecordingDisabled()) {
            return;
        }
        if (isRecordingInProgress()) {
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CTYPE_USB_HEADSET)
                    && AudioUtil.isUsbMicPlugged(mCameraContext.getApplicationContext())) {
                Toast.makeText(mCameraContext.getContext(), AudioUtil.getStringForWiredMicPlugged(mCameraContext.getApplicationContext()), Toast.LENGTH_SHORT).show();
            } else if (!AudioUtil.isUsbMicPlugged(mCameraContext.getApplicationContext())) {
                Toast.makeText(mCameraContext.getContext(), mCameraContext.getApplicationContext().getString(AppResources.string.recording_using_external_mic), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void hideDimScreenLayer() {
        mCameraContext.getLayerManager().getDimScreenLayerManager().hide();
    }

    /**
     * Audio monitoring needs audio recording to be allowed and the RECORDING_AUDIO_MONITORING
     * setting to be 1.
     */
    private boolean isAudioMonitorAvailable() {
        if (mRecordingManager.isAudioRecordingDisabled()) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.RECORDING_AUDIO_MONITORING) == 1;
    }

    /**
     * A chain of guards, each logging its reason and returning false. It returns true only if the
     * feature is present, videos are not already saved externally, the mode supports USB storage,
     * the camera is not in attach, widget, quick-take or secure use, StorageProvider reports
     * storage 2 available, and restriction mode is not combined with the APV indicator.
     */
    private boolean isUsbStorageLocationChangeAvailable() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 1) {
            Log.w(TAG, "isUsbStorageLocationChangeAvailable : SAVE_VIDEOS_TO_EXTERNAL_STORAGE is enabled already.");
            return false;
        }

        if (!mCameraContext.getShootingModeFeature().isUsbStorageSupported()) {
            Log.w(TAG, "isUsbStorageLocationChangeAvailable : USB storage is not supported.");
            return false;
        }

        if (mCameraSettings.isAttachVideoMode()) {
            Log.w(TAG, "isUsbStorageLocationChangeAvailable : Attach video mode");
            return false;
        }

        if (mCameraSettings.isWidgetCamera()) {
            Log.w(TAG, "isUsbStorageLocationChangeAvailable : widget camera");
            return false;
        }

        if (mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
            Log.w(TAG, "isUsbStorageLocationChangeAvailable : quick take recording is running");
            return false;
        }

        if (!StorageProvider.isAvailable(mCameraContext.getApplicationContext(), 2)) {
            Log.w(TAG, "isUsbStorageLocationChangeAvailable : USB storage is not available.");
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.USB_STORAGE_RESTRICTION_MODE) == 1
                && mCameraSettings.get(CameraSettings.Key.APV_INDICATOR) == 1) {
            Log.w(TAG, "isUsbStorageLocationChangeAvailable : Usb storage restriction mode with apv");
            return false;
        }

        if (mCameraSettings.isSecureCamera()) {
            Log.w(TAG, "isUsbStorageLocationChangeAvailable : secure camera");
            return false;
        }

        return true;
    }

    /**
     * Each action added here has a matching case in RecordingBroadcastReceiver.onReceive. A new
     * action needs a new case there, or it is received and ignored.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CALL_STATE_OFFHOOK");
        filter.addAction("camera.action.CALL_STATE_RINGING");
        filter.addAction("camera.action.CALL_STATE_IDLE");
        filter.addAction("camera.action.AUDIOFOCUS_LOSS");
        filter.addAction("camera.action.MEDIA_UNMOUNTED");
        filter.addAction("camera.action.HEADSET_PLUG");
        filter.addAction("camera.action.SHUTDOWN");

        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, filter);
    }

    /**
     * At recording start, maps the current AE/AF UI state to overlay indicators. When
     * AF-only-while-recording is on, the combined AE/AF view is hidden in favour of the divided AF
     * lock indicator.
     */
    private void showAeAfLockedIndicator() {
        switch (mEngine.getAeAfManager().getAeAfUiState()) {
            case AE_AF_LOCKED:
            case AE_AF_LOCK_REQUESTED:
                if (mEngine.getAeAfManager().isAfOnlyWhileRecordingEnabled()) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideAeLockView();
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showDivideAfLockedIndicator();
                }
                break;
            // With only AE locked and AF-only-while-recording on, the AE lock view is hidden and
            // nothing else is shown.
            case AE_LOCKED:
                if (mEngine.getAeAfManager().isAfOnlyWhileRecordingEnabled()) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideAeLockView();
                }
                break;
            // Touch-AE states are handled differently in shooting mode 36, where they follow the
            // AF-only flag. Every other mode shows the EV slider.
            case TOUCH_AE_REQUESTED:
            case TOUCH_AE_DONE:
                if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(36)) {
                    if (mEngine.getAeAfManager().isAfOnlyWhileRecordingEnabled()) {
                        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideAeAfView();
                    } else {
                        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showAeAfLockedIndicator();
                    }
                } else {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showEvSlider();
                }
                break;
            case TOUCH_AF_REQUESTED:
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showEvSlider();
                break;
            case TOUCH_AF_FOCUSED:
            case TOUCH_AE_AF_REQUESTED:
            case TOUCH_AE_AF_FOCUSED:
                if (mEngine.getAeAfManager().isAfOnlyWhileRecordingEnabled()) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideAeAfView();
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showDivideAfLockedIndicator();
                } else {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showAeAfLockedIndicator();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The timer message may arrive after recording has ended. The layer is shown only while
     * recording is in progress or STARTING.
     */
    private void showDimScreenLayer() {
        if (!isRecordingInProgress() && RecordingManager.RecordingState.STARTING != mRecordingManager.getRecordingState()) {
            return;
        }

        mCameraContext.getLayerManager().getDimScreenLayerManager().show();
    }

    /**
     * Picks one dialog in a fixed order: DeX or DeX desktop first, then watch mode, then the Smart
     * View dialog. Each is shown only if it is not already visible, so repeated clicks do not
     * stack dialogs.
     */
    private void showNotSupportedResolutionDialog() {
        if (Util.isDexMode(mCameraContext.getApplicationContext())
                || Util.isDexDesktopMode(mCameraContext.getApplicationContext())) {
            if (!mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.DEX_MODE_NOT_SUPPORTED_RESOLUTION)) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.DEX_MODE_NOT_SUPPORTED_RESOLUTION);
            }
        } else if (mCameraSettings.get(CameraSettings.Key.WATCH_MODE) == 1) {
            if (!mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.WATCH_NOT_SUPPORTED_RESOLUTION)) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.WATCH_NOT_SUPPORTED_RESOLUTION);
            }
        } else {
            if (!mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.SMART_VIEW_NOT_SUPPORTED_RESOLUTION)) {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.SMART_VIEW_NOT_SUPPORTED_RESOLUTION);
            }
        }
    }

    /**
     * Shows the dialog only if a location change is available, the dialog is not already on screen
     * and it is still enabled. After a dismiss it stays disabled, because the listener turns it
     * off.
     */
    private void showUsbStorageLocationChangeDialog() {
        if (!isUsbStorageLocationChangeAvailable()) {
            return;
        }

        if (mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG)) {
            return;
        }

        if (!mCameraContext.getCameraDialogManager().isDialogEnabled(CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG)) {
            return;
        }

        mCameraContext.getCameraDialogManager().registerCameraDialogListener(mUsbStorageLocationDialogListener);
        mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG);
    }

    /**
     * The setting is in seconds and is multiplied as a long into milliseconds, so a value of 30
     * posts the message 30000 ms later.
     */
    private void startDimScreenTimer() {
        mDimScreenHandler.sendEmptyMessageDelayed(MSG_SHOW_DIM_SCREEN_LAYER, mCameraSettings.get(CameraSettings.Key.RECORDING_INACTIVITY_TIMER) * 1000L);
    }

    /**
     * Refuses, returning false, unless recording is in progress or STARTING. The face detection
     * listener is restored before cancelling because startRecording cleared it. The layout reset
     * and dim-timer stop mirror stopRecording.
     */
    public boolean cancelRecording() {
        if (!isRecordingInProgress()
                && !mRecordingManager.getRecordingState().equals(RecordingManager.RecordingState.STARTING)) {
            Log.w(TAG, "cancelRecording : Returned because recording is already stopping");
            return false;
        }

        mEngine.getCallbackManager().setFaceDetectionListener(this);

        mRecordingManager.cancelVideoRecording(false);
        updateStopRecordingLayout();
        stopDimScreenTimer();
        return true;
    }

    /**
     * Recording modes offer no extra center button actions by default.
     */
    @Override
    public List<KeyScreenLayerManager.CenterButtonAction> getCenterButtonAction() {
        return Collections.emptyList();
    }

    /**
     * The high-contrast record drawable is used only on non-tablet devices with
     * reduce-transparency on. Tablets always get the normal drawable.
     */
    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        boolean highContrastMode = SystemSettingsUtil.isReduceTransparencyOn(mCameraContext.getContext());
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.PAUSE_STOP, !ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) && highContrastMode ? AppResources.drawable.camera_main_btn_00_rec_high_contrast : AppResources.drawable.camera_main_btn_00_rec);

    }

    public CameraContext.InputType getRecordingInputType() {
        return mRecordingInputType;
    }

    /**
     * Back during recording acts as a stop click. During STARTING, STOPPING or CANCELLING it is
     * consumed with true and nothing else happens, so back cannot leave the mode mid-transition.
     * Otherwise the base class decides.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");

        if (isRecordingInProgress()) {
            return onRecordStopButtonClick(CameraContext.InputType.VIEW_CLICK);
        }

        if (mRecordingManager == null) {
            return false;
        }

        switch (mRecordingManager.getRecordingState()) {
            case STARTING:
            case STOPPING:
            case CANCELLING:
                return true;
            default:
                return super.handleBackInvoked();
        }
    }

    /**
     * Used when the camera is in recovery mode, before the normal event switch. It hides key
     * screen views on STARTED and shows them on STOPPED or CANCELLED, refreshing the zoom property
     * each time.
     */
    public void handleRecordingEventInRecoveryMode(RecordingManager.RecordingEvent recordingEvent) {
        if (RecordingManager.RecordingEvent.STARTED.equals(recordingEvent)) {
            RequestHelper.hideKeyScreenView(mCameraContext, 2);
            mShootingModeZoomController.refreshZoomProperty();
        }

        if (RecordingManager.RecordingEvent.STOPPED.equals(recordingEvent)
                || RecordingManager.RecordingEvent.CANCELLED.equals(recordingEvent)) {
            RequestHelper.showKeyScreenView(mCameraContext, 2);
            mShootingModeZoomController.refreshZoomProperty();
        }
    }

    public boolean isRecordingInProgress() {
        return mRecordingManager != null && mRecordingManager.isRecordingInProgress();
    }

    /**
     * Unlike isRecordingInProgress, this also counts the STARTING state.
     */
    public boolean isRecordingStarted() {
        return mRecordingManager != null
                && (mRecordingManager.isRecordingInProgress()
                || RecordingManager.RecordingState.STARTING.equals(mRecordingManager.getRecordingState()));
    }

    /**
     * Returns false while switching facing or when the available time is -1. It returns true for
     * APV HLG or APV log. Otherwise it returns true only below 3600 seconds. For example, 1800 s
     * remaining shows the indicator and 7200 s hides it unless APV is active.
     */
    public boolean isShowRemainTimeIndicatorRequired() {
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            return false;
        }

        if (mRecordingManager.getAvailableRecordingTimeInSecond() == -1) {
            return false;
        }

        if (mRecordingManager.isApvHlgAvailable()) {
            return true;
        }

        if (mRecordingManager.isApvLogAvailable()) {
            return true;
        }

        return mRecordingManager.getAvailableRecordingTimeInSecond() < 3600;
    }

    @Override
    public boolean isStopShootingAvailable() {
        return mRecordingManager.isStopRecordingAvailable();
    }

    /**
     * Logs the outcome of every query, then returns the capability answer for the given camera.
     */
    public boolean isVideoResolutionSupported(int resolutionId, CameraId cameraId) {
        boolean isSupported = mEngine.getCapability(cameraId).isVideoResolutionSupported(Resolution.getResolution(resolutionId));
        Log.d(TAG, "isVideoResolutionSupported : resolutionId=" + resolutionId + ", cameraId=" + cameraId + ", isSupported=" + isSupported);
        return isSupported;
    }

    /**
     * When the state is SWITCHING_FACING, the manager is not initialized again and the event and
     * Bluetooth listeners are not registered again. Only the back listener is registered. The
     * receiver, call-state handling, monitors and dialog still run, and super.onActivate comes
     * last.
     */
    @Override
    public void onActivate(Engine engine) {
        mRecordingManager = engine.getRecordingManager();
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING) {
            mRecordingManager.initialize();
            mRecordingManager.registerEventListener(this);
            mCameraContext.getCameraAudioManager().setBluetoothMicStateListener(this);

            // 360 recording audio is set up only when its Bluetooth mic setting is 1 and audio
            // recording is allowed.
            if (mCameraSettings.get(CameraSettings.Key.RECORDING_360_BT_MIC) == 1
                    && !mRecordingManager.isAudioRecordingDisabled()) {
                mCameraContext.getCameraAudioManager().initialize360Recording();
            }
        } else {
            mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
        }

        registerReceiver();

        // While CALL_STATUS is 1, recording is blocked by disabling the center button, except in
        // shooting mode 42. Otherwise the microphone is unmuted and the button enabled.
        if (mCameraSettings.get(CameraSettings.Key.CALL_STATUS) == 1 && !mCameraContext.getShootingModeProvider().isCurrentShootingModeId(42)) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(false);
            Toast.makeText(mCameraContext.getContext(), AppResources.string.video_not_recording_during_call, Toast.LENGTH_LONG).show();
        } else {
            mCameraContext.getCameraAudioManager().unmuteMicrophone();

            mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
        }

        // When quick-take recording is running, the voice recognizer is stopped before the audio
        // monitor starts.
        if (isAudioMonitorAvailable()) {
            if (mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
                mCameraContext.stopVoiceRecognizer();
            }

            mRecordingManager.startAudioMonitor();
        }

        if (mCameraContext.getShootingModeFeature().isHlgRecordingSupported()) {
            mRecordingManager.startHdrBrightnessChecker();
        }

        showUsbStorageLocationChangeDialog();

        // The remaining-time indicator is shown once here, and onRecordingTick refreshes it.
        if (isShowRemainTimeIndicatorRequired()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
        }

        super.onActivate(engine);
    }

    @Override
    public void onBluetoothMicClosed() {
        refreshQuickSetting();
    }

    /**
     * When MODE_CUSTOM_SETTING is 42, the quick settings are not refreshed for an opened Bluetooth
     * mic.
     */
    @Override
    public void onBluetoothMicOpened() {
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            Log.w(TAG, "onBluetoothMicOpened : Returned because fun mode");
            return;
        }
        refreshQuickSetting();
    }

    @Override
    public void onBluetoothMicOutOfEar() {
        Log.i(TAG, "onBluetoothMicOutOfEar");
        showRecording360BtMicWarningToast();
    }

    /**
     * Active only while not recording; startRecording clears it and stop or cancel sets it again.
     */
    @Override
    public boolean onFaceDetection(Rect[] faces) {
        return true;
    }

    /**
     * A change of HDMI display ends any running recording, by stopping it if possible and
     * cancelling it otherwise.
     */
    @Override
    public void onHdmiDisplayChanged() {
        if (isRecordingInProgress()) {
            terminateRecording();
        }
    }

    /**
     * Besides the base handling, adds the snapshot SEF data to the debug log under the fixed key
     * and id passed here.
     */
    @Override
    public void onImageSefUpdatePrepared(Engine.SefDataHolder sefDataHolder) {
        super.onImageSefUpdatePrepared(sefDataHolder);
        DebugLogger.addSefData("Video_Snapshot_Info", sefDataHolder, "Video_Snapshot_Info", 3345);
    }

    /**
     * super runs first. Unless the state is SWITCHING_FACING, a recording that is in progress or
     * STARTING is terminated, and the manager listener, manager state, center button state and
     * Bluetooth listener are reset. The receiver, center button enablement, reconnect flag,
     * monitors and USB listeners are cleaned up in every case.
     */
    @Override
    public void onInactivate() {
        super.onInactivate();

        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING) {
            if (isRecordingInProgress()
                    || RecordingManager.RecordingState.STARTING.equals(mRecordingManager.getRecordingState())) {
                terminateRecording();
            }

            mRecordingManager.unregisterEventListener();
            mRecordingManager.deinitialize();
            setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
            mCameraContext.getCameraAudioManager().setBluetoothMicStateListener(null);
        }

        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);

        mIsReconnectRequiredOnStop = false;

        if (mCameraContext.getCameraAudioManager().isAudioMonitorRunning()) {
            mRecordingManager.stopAudioMonitor();
        }

        if (mCameraContext.getShootingModeFeature().isHlgRecordingSupported()) {
            mRecordingManager.stopHdrBrightnessChecker();
        }

        mCameraContext.getCameraDialogManager().unregisterCameraDialogListener(mUsbStorageLocationDialogListener);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_USB_STORAGE_TOO_SLOW_TIPS),
                mUsbStorageTooSlowTipsVisibilityChangeListener);
    }

    /**
     * Guards run in order and the first failure returns. The Smart View check comes before the
     * timer check, so a restricted resolution blocks even a timer cancel. If a countdown timer is
     * showing, the press cancels it and returns true.
     */
    @Override
    public boolean onRecordButtonClick(CameraContext.InputType inputType) {
        Log.i(TAG, "onRecordButtonClick : inputType = " + inputType);

        if (isWearableDeviceGestureInputType(inputType)) {
            if (!isWearableDeviceGestureCaptureAvailable(inputType)) {
                return false;
            }

            setWearableDeviceGestureInputType(inputType);
        }

        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        if (checkSmartViewRestriction(resolution)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
            cancelShutterTimer();
            return true;
        }

        // A true argument is passed to the context's recording availability check.
        if (!mCameraContext.isRecordingAvailable(true)) {
            Log.w(TAG, "onRecordButtonClick : Returned because recording is not available");
            return false;
        }

        // Modes that need a media recorder can only start from the PREPARED state. STARTED and
        // STOPPED events cycle the manager back to PREPARED.
        if (mCameraContext.getShootingModeFeature().isMediaRecorderRequired()
                && RecordingManager.RecordingState.PREPARED != mRecordingManager.getRecordingState()) {
            Log.w(TAG, "onRecordButtonClick : Returned because recording state is not PREPARED");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() != KeyScreenLayerManager.CenterButtonState.IDLE) {
            Log.w(TAG, "onRecordButtonClick : Returned because center button state is not IDLE");
            return false;
        }

        // If the shutter timer takes the input, it returns true without starting. Recording then
        // begins from onShutterTimerCaptureTriggered when the countdown ends.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()
                && mEngine.getShutterTimerManager().handleShutterTimer(inputType)) {
            return true;
        }

        // The restriction toast is only a notice, and recording still starts after it.
        String restrictionString = getRecordingRestrictionString(mCameraSettings.getCameraFacing(), resolution);
        if (!TextUtils.isEmpty(restrictionString)) {
            Toast.makeText(mCameraContext.getContext(), restrictionString, Toast.LENGTH_LONG).show();
        }

        mRecordingInputType = inputType;
        return startRecording();
    }

    @Override
    public boolean onRecordButtonTouchDown(CameraContext.InputType inputType) {
        // A touch-down starts recording exactly as a click does.
        return onRecordButtonClick(inputType);
    }

    @Override
    public boolean onRecordPauseButtonClick(CameraContext.InputType inputType) {
        Log.i(TAG, "onPauseButtonClick : inputType = " + inputType);

        // The manager decides whether pausing is possible now, for example not before recording
        // has really started.
        if (!mRecordingManager.isPauseRecordingAvailable()) {
            Log.w(TAG, "onRecordPauseButtonClick : Returned because pause recording not available");
            return false;
        }

        return pauseRecording();
    }

    @Override
    public boolean onRecordResumeButtonClick(CameraContext.InputType inputType) {
        Log.i(TAG, "onResumeButtonClick : inputType = " + inputType);

        // Resume is accepted only from PAUSED.
        if (RecordingManager.RecordingState.PAUSED != mRecordingManager.getRecordingState()) {
            Log.w(TAG, "onResumeButtonClick : Returned because wrong recording state");
            return false;
        }

        return resumeRecording();
    }

    @Override
    public boolean onRecordSnapShotButtonClick(CameraContext.InputType inputType) {
        Log.i(TAG, "onSnapShotButtonClick : inputType = " + inputType);

        // Snapshots need the manager's permission only in media-recorder modes, and
        // MODE_CUSTOM_SETTING 42 skips that check. Zoom animation, slider scrolling and transient
        // zoom each block the capture, and a storage failure also shows the storage dialog.
        if (mCameraContext.getShootingModeFeature().isMediaRecorderRequired()
                && !mRecordingManager.isSnapshotAvailable()
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
            Log.w(TAG, "onSnapShotButtonClick : Returned because snap shot is not available");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
            Log.w(TAG, "onSnapShotButtonClick : Returned because zoom transition animation is running.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isSliderScrolling()) {
            Log.w(TAG, "onSnapShotButtonClick : Returned because zoom slider is scrolling.");
            return false;
        }

        if (mEngine.isTransientZooming()) {
            Log.w(TAG, "onSnapShotButtonClick: Returned because transient zoom is running.");
            return false;
        }

        if (!StorageProvider.isRecordingAvailable(mRecordingManager.getRecordingStorage(), false)) {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
            Log.w(TAG, "onSnapShotButtonClick : Returned because storage status");
            return false;
        }

        // In shooting mode 42 a showing countdown is cancelled in place of taking a snapshot.
        if (mShootingModeId == 42 && mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
            cancelShutterTimer();
            return true;
        }

        // Only mode 42 passes the real input type through. All other modes treat the snapshot as a
        // view click.
        return handleShutterButtonClick(mShootingModeId == 42 ? inputType : CameraContext.InputType.VIEW_CLICK);
    }

    /**
     * Wearable gestures are validated and recorded first. A stop is refused while switching
     * facing, during a camera switch, or in media-recorder modes when nothing is recording.
     * Otherwise it stops if the manager allows. If not, attach video mode returns true doing
     * nothing, and other modes cancel.
     */
    @Override
    public boolean onRecordStopButtonClick(CameraContext.InputType inputType) {
        Log.i(TAG, "onRecordStopButtonClick : inputType = " + inputType);

        if (isWearableDeviceGestureInputType(inputType)) {
            if (!isWearableDeviceGestureCaptureAvailable(inputType)) {
                return false;
            }

            setWearableDeviceGestureInputType(inputType);
        }

        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            Log.w(TAG, "onRecordStopButtonClick : Returned because switching facing");
            return false;
        }

        if (mEngine.isCameraSwitchingWhileRecording()) {
            Log.w(TAG, "onRecordStopButtonClick : Returned because camera switching");
            return false;
        }

        if (mCameraContext.getShootingModeFeature().isMediaRecorderRequired() && !mRecordingManager.isRecordingInProgress()) {
            Log.w(TAG, "onRecordStopButtonClick : Returned because is not recording in progress");
            return false;
        }

        if (isStopShootingAvailable()) {
            return stopRecording();
        }

        if (mCameraSettings.isAttachVideoMode()) {
            return true;
        }

        return cancelRecording();
    }

    /**
     * Recovery mode handling runs first and then the normal switch also runs, so both apply to the
     * same event.
     */
    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent recordingEvent) {
        Log.i(TAG, "onRecordingEvent : " + recordingEvent);

        if (mCameraContext.isCameraRecoveryMode()) {
            handleRecordingEventInRecoveryMode(recordingEvent);
        }

        switch (recordingEvent) {
            case STARTED:
                // Both toasts are conditional inside their methods, and the 360 warning is shown
                // at most once per recording.
                showMicToast();
                showRecording360BtMicWarningToast();

                mQuickSettingController.refreshIndicatorQuickSetting();
                setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.CAPTURING);
                showRecordingTime();
                updateStorageIndicator();
                break;
            case STOPPED:
            case CANCELLED:
                // The 360 mic warning is enabled again so that the next recording can show it once
                // more.
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, true);
                hideShutterProgressWheelLayout();
                sendSaLogRecordingStopped();

                // The next recording is prepared only while the camera context is running. A
                // pending reconnect wins over preparing and is consumed here, so it happens only
                // once.
                if (mCameraContext.isRunning()) {
                    if (mIsReconnectRequiredOnStop) {
                        mIsReconnectRequiredOnStop = false;
                        mEngine.reconnectMaker();
                    } else {
                        mRecordingManager.prepareVideoRecording();
                    }
                }
                break;
            case PREPARED:
                // Each time recording returns to PREPARED, 360 recording audio is set up again if
                // it is available.
                if (mRecordingManager.is360RecordingAvailable()) {
                    mCameraContext.getCameraAudioManager().initialize360Recording();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        // The size-limit text is used for the maximum duration, and the recording is then stopped
        // or cancelled.
        Toast.makeText(mCameraContext.getContext(), AppResources.string.video_reach_size_limit, Toast.LENGTH_LONG).show();

        terminateRecording();
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        // The storage-full dialog is shown before the recording ends, so it is visible while
        // stopping.
        mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_FULL_DURING_RECORDING_DLG);

        terminateRecording();
    }

    @Override
    public void onRecordingTick(long elapsedSec, long recordingSize) {
        // A tick with elapsedSec 0 marks the start, and only then is the time indicator background
        // refreshed.
        if (elapsedSec == 0) {
            ((AbstractRecordingModeContract.View) mView).updateTimeIndicatorBackground();
        }

        // The remaining-time indicator is updated on every tick, so it appears once the available
        // time falls below 3600 s.
        if (isShowRemainTimeIndicatorRequired()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
        }

        ((AbstractRecordingModeContract.View) mView).updateRecordingTime(elapsedSec);
    }

    @Override
    public void onRecordingTrackStarted() {
        // Do nothing in default.
    }

    @Override
    public boolean onShutterButtonClick(CameraContext.InputType inputType) {
        // During recording the shutter button takes a snapshot, with all of
        // onRecordSnapShotButtonClick's guards.
        return onRecordSnapShotButtonClick(inputType);
    }

    @Override
    public void onShutterTimerCaptureTriggered() {
        Log.d(TAG, "onShutterTimerCaptureTriggered");
        // The timer was armed only after onRecordButtonClick's checks passed, so recording starts
        // directly without repeating them.
        startRecording();
    }

    @Override
    public void onUsbStorageAttached() {
        // With external saving off, attaching only offers the location-change dialog. The dialog's
        // positive button sets the flag and calls back into this method.
        if (mCameraSettings.get(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 0) {
            showUsbStorageLocationChangeDialog();
            return;
        }

        // A running recording is ended before the engine reconnects to the new storage location.
        if (mRecordingManager.isRecordingInProgress()) {
            terminateRecording();
        }

        checkUsbFileSystemRestriction();
        updateStorageIndicator();
        mEngine.reconnectMaker();
        mCameraContext.updateLatestMedia();
        mCameraContext.updateThumbnail();
    }

    @Override
    public void onUsbStorageDetached() {
        // The location-change dialog is dismissed in every case, because it no longer applies once
        // the storage is gone.
        mCameraContext.getCameraDialogManager().dismissCameraDialog(CameraDialogManager.DialogId.USB_STORAGE_LOCATION_CHANGE_DLG);
        if (mCameraSettings.get(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 0) {
            return;
        }

        checkUsbFileSystemRestriction();
        updateStorageIndicator();

        // The cancel is flagged so that reconnectMaker runs after the CANCELLED event and not
        // during the cancel. With no recording it reconnects at once.
        if (mRecordingManager.isRecordingInProgress()) {
            mIsReconnectRequiredOnStop = true;
            cancelRecording();
        } else {
            mEngine.reconnectMaker();
        }

        mCameraContext.updateLatestMedia();
        mCameraContext.updateThumbnail();
    }

    @Override
    public void onUsbStorageSavingProgress(int percent) {
        // The percent from the manager drives the shutter progress wheel, which is then made
        // visible.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgress(percent);
        showShutterProgressWheelLayout();
    }

    @Override
    public void onUsbStorageTooSlow() {
        // Only a running recording is affected. The tips popup and its listener are set up before
        // terminating, so the saving popup can follow when the tips close.
        if (mRecordingManager.isRecordingInProgress()) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.USB_STORAGE_TOO_SLOW_TIPS);
            mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                    EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_USB_STORAGE_TOO_SLOW_TIPS),
                    mUsbStorageTooSlowTipsVisibilityChangeListener);

            terminateRecording();
        }
    }

    @Override
    public void onUserInteractionRequested() {
        // The dim timer restarts on user interaction only when the shooting mode is active.
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }
        restartDimScreenTimer();
    }

    @Override
    public void onVideoDbUpdatePrepared(ContentValues values) {
        // Do nothing in default.
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder) {
        // Runs only for log or APV log videos. The key comes from the floating feature config
        // string and is logged with the fixed id passed here.
        if (!mRecordingManager.isLogVideoAvailable() && !mRecordingManager.isApvLogAvailable()) {
            return;
        }
        String logSefKey = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_LOG_VIDEO");
        DebugLogger.addSefData(logSefKey, sefDataHolder, "Log_Video_Version_Info", 3537);
    }

    @Override
    public void onWatchEvent(WatchServiceManager.WatchEvent event) {
        // Only CANCEL_SHOOTING from the watch ends recording, and other watch events are ignored.
        if (event == WatchServiceManager.WatchEvent.CANCEL_SHOOTING) {
            terminateRecording();
        }
    }

    /**
     * The pause layout is placed using the top of the preview rectangle. The button moves to
     * PAUSING right after the request, without waiting for a confirming event.
     */
    public boolean pauseRecording() {
        ((AbstractRecordingModeContract.View) mView).updatePauseRecordingLayout(mCameraContext.getPreviewManager().getPreviewLayoutRect().top, true);

        mRecordingManager.pauseVideoRecording();

        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.PAUSING);
        return true;
    }

    /**
     * A RECORDING_INACTIVITY_TIMER of 0 disables dimming. Otherwise any pending timer is removed,
     * the dim layer hidden and a new countdown posted, but only while recording is in progress or
     * STARTING.
     */
    public void restartDimScreenTimer() {
        if (mCameraSettings.get(CameraSettings.Key.RECORDING_INACTIVITY_TIMER) == 0) {
            return;
        }

        if (!isRecordingInProgress() && RecordingManager.RecordingState.STARTING != mRecordingManager.getRecordingState()) {
            return;
        }

        stopDimScreenTimer();
        startDimScreenTimer();
    }

    /**
     * Resume goes straight back to CAPTURING without waiting for a confirming event.
     */
    public boolean resumeRecording() {
        ((AbstractRecordingModeContract.View) mView).updateResumeRecordingLayout();

        mRecordingManager.resumeVideoRecording();
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.CAPTURING);
        return true;
    }

    /**
     * Sends the stop analytics event. The event value is whole seconds by integer division, so
     * 95400 ms gives 95. The detail string is derived from the full milliseconds.
     */
    public void sendSaLogRecordingStopped() {
        HashMap<SaLogEventKey, String> map = new HashMap<>();
        boolean isFrontCamera = (mCameraSettings.getCameraFacing() == 1);
        long time = mRecordingManager.getTotalRecordingTimeInMs() / 1000;

        String recordingTime = SaLogDetailConverter.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTimeInMs()).getId();

        SaLogEventId logEventId;
        // Facing 1 selects the front camera event and logs time only. Back events also log the
        // zoom detail, under high-resolution keys or normal keys.
        if (isFrontCamera) {
            logEventId = SaLogEventId.FRONT_RECORDING_STOP_BUTTON;
            map.put(SaLogEventKey.FRONT_VIDEO_RECORD_STOP_TIME, recordingTime);
        } else {
            logEventId = SaLogEventId.BACK_RECORDING_STOP_BUTTON;

            boolean isHighResolution = CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            if (isHighResolution) {
                map.put(SaLogEventKey.HIGH_RESOLUTION_VIDEO_RECORD_STOP_TIME, recordingTime);
                map.put(SaLogEventKey.HIGH_RESOLUTION_VIDEO_RECORD_STOP_ZOOM, SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
            } else {
                map.put(SaLogEventKey.BACK_VIDEO_RECORD_STOP_TIME, recordingTime);
                map.put(SaLogEventKey.BACK_VIDEO_RECORD_STOP_ZOOM, SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
            }
        }

        // Log-video and APV recordings add their resolution and time keys on top of the
        // facing-based keys.
        if (mRecordingManager.isLogVideoAvailable()) {
            String logVideoResolution = RecordingUtil.getResolutionStringForLogging(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
            map.put(SaLogEventKey.LOG_RESOLUTION, logVideoResolution);
            map.put(SaLogEventKey.LOG_RECORDING_TIME, recordingTime);
        }

        if (mRecordingManager.isApvLogAvailable() || mRecordingManager.isApvHlgAvailable()) {
            String apvVideoResolution = RecordingUtil.getResolutionStringForLogging(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
            map.put(SaLogEventKey.APV_RESOLUTION, apvVideoResolution);
            map.put(SaLogEventKey.APV_RECORDING_TIME, recordingTime);
        }

        SaLogUtil.sendSaLog(logEventId, time, map);
    }

    @Override
    public void setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        // Do nothing in default.
    }

    /**
     * Only forwards the state to the key screen layer. Subclasses can override it to add their own
     * handling.
     */
    public void setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState state) {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonState(state);
    }

    /**
     * The toast appears when a wired mic, or a USB mic with USB headset support, is plugged in. It
     * is skipped when audio recording is disabled.
     */
    public void showMicToast() {
        if (mEngine.getRecordingManager().isAudioRecordingDisabled()) {
            return;
        }
        if ((ConfigHolder.getBoolean(CameraFeature.SUPPORT_CTYPE_USB_HEADSET) && AudioUtil.isUsbMicPlugged(mCameraContext.getApplicationContext())) || AudioUtil.isWiredMicPlugged(mCameraContext.getApplicationContext())) {
            Toast.makeText(mCameraContext.getContext(), AudioUtil.getStringForWiredMicPlugged(mCameraContext.getApplicationContext()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Warns only when the indicator setting is 1, an LE device is paired but not worn, the input
     * is Bluetooth or input control is unsupported, and the popup is still enabled. Disabling it
     * after showing limits it to once until STOPPED or CANCELLED enables it again.
     */
    public void showRecording360BtMicWarningToast() {
        if (mCameraSettings.get(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR) == 1
                && mCameraContext.getCameraAudioManager().isBluetoothLeDevicePaired()
                && !mCameraContext.getCameraAudioManager().isBluetoothLeDeviceWearing()
                && (!mCameraContext.getShootingModeFeature().isAudioInputControlSupported()
                || AudioUtil.isBluetoothDevice(mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE)))
                && mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING)) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, AppResources.string.toast_recording_360_device_wearing_warning);
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, false);
        }
    }

    public void showRecordingTime() {
        ((AbstractRecordingModeContract.View) mView).startRecordingTime();
    }

    /**
     * Face detection is turned off and faces hidden before recording. The layout moves the button
     * to STARTING before the manager starts, so a second click fails the IDLE check. The dim timer
     * and AE/AF indicators follow.
     */
    public boolean startRecording() {
        mEngine.getCallbackManager().setFaceDetectionListener(null);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideFaceGroup();

        updateStartRecordingLayout();
        mRecordingManager.startVideoRecording();
        restartDimScreenTimer();
        showAeAfLockedIndicator();
        return true;
    }

    /**
     * Hides the dim layer as well, so the screen is restored at once and not only kept from
     * dimming again.
     */
    public void stopDimScreenTimer() {
        hideDimScreenLayer();
        mDimScreenHandler.removeMessages(MSG_SHOW_DIM_SCREEN_LAYER);
    }

    /**
     * Mirrors cancelRecording but without the state guard, and callers check
     * isStopShootingAvailable first.
     */
    public boolean stopRecording() {
        mEngine.getCallbackManager().setFaceDetectionListener(this);
        mRecordingManager.stopVideoRecording();
        updateStopRecordingLayout();
        stopDimScreenTimer();
        return true;
    }

    /**
     * Prefers a proper stop, which keeps the file when the manager allows it, and falls back to
     * cancelling.
     */
    public boolean terminateRecording() {
        if (isStopShootingAvailable()) {
            return stopRecording();
        }

        return cancelRecording();
    }

    public void updateSALogFlashCustomDimen(HashMap<SaLogEventKey, String> map) {
        // Logs 1 when auto torch will be restored. Otherwise the value comes from BACK_FLASH
        // during quick-take recording and from BACK_TORCH in all other cases.
        if (mRecordingManager.isRestoreAutoTorchRequired()) {
            map.put(SaLogEventKey.BACK_VIDEO_GROUP_RECORD_FLASH, String.valueOf(1));
        } else {
            boolean isQuickTakeRecordingRunning = mCameraSettings.isQuickTakeRecordingRunning();
            CameraSettings.Key key = isQuickTakeRecordingRunning ? CameraSettings.Key.BACK_FLASH : CameraSettings.Key.BACK_TORCH;
            int value = mCameraSettings.get(key);
            map.put(SaLogEventKey.BACK_VIDEO_GROUP_RECORD_FLASH, String.valueOf(value));
        }
    }

    /**
     * Registers the back listener so that back presses reach handleBackInvoked while recording.
     * updateStopRecordingLayout unregisters it.
     */
    public void updateStartRecordingLayout() {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STARTING);
        getZoomManager().reduceArea();
        getZoomManager().setZoomSliderMagneticEffectEnabled(false);
        ((AbstractRecordingModeContract.View) mView).updateStartRecordingLayout();

        mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
    }

    public void updateStopRecordingLayout() {
        getZoomManager().reduceArea();
        // Tablets in shooting mode 40 also switch the zoom bar to the pro tablet position.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) && mCameraContext.getShootingModeProvider().isCurrentShootingModeId(40)) {
            getZoomManager().setZoomPositionType(ZoomManager.ZoomPositionType.PRO_ZOOM_TABLET);
        }
        getZoomManager().setZoomSliderMagneticEffectEnabled(true);

        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);

        ((AbstractRecordingModeContract.View) mView).updateStopRecordingLayout(mCameraContext.isRunning());

        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingList(true, true);
        refreshQuickSetting();

        // The center button stays disabled after stopping if a call is active (CALL_STATUS 1).
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(mCameraSettings.get(CameraSettings.Key.CALL_STATUS) != 1);

        // MODE_CUSTOM_SETTING 42 shows key screen views with -34 and returns at once. Modes
        // supported on both facings use -1, and all others use -3.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            RequestHelper.showKeyScreenView(mCameraContext, -34);
            return;
        } else if (CameraShootingMode.isSupported(mShootingModeId, true) && CameraShootingMode.isSupported(mShootingModeId, false)) {
            RequestHelper.showKeyScreenView(mCameraContext, -1);
        } else {
            RequestHelper.showKeyScreenView(mCameraContext, -3);
        }

        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
    }

}
