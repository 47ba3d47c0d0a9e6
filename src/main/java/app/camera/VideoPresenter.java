/*
 * Runs the video recording mode on top of the shared recording presenter. It turns camera setting
 * changes, view visibility events, engine callbacks (recording events, frames, zoom, stereo and
 * AE/AF state) and shutter or volume input into updates of the mode view's recording layout,
 * indicators, toasts and stereo or night overlays. onModeStart registers this presenter with the
 * engine, the settings model and the view visibility manager, and starts the auto-framing,
 * tracking and stereo helpers; onModeStop removes those same registrations, so the two calls must
 * stay paired. Setting changes reach per-key VideoSettingChangedHandler instances through
 * mSettingListeners. Zoom values cached while recording live on the VideoZoomController and are
 * cleared when recording stops.
 */
package app.camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Binder;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.SaLogUtil;
import camera.autoframing.AutoFramingModel;
import camera.autoframing.AutoFramingPresenter;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.samsung.android.camera.core2.callback.StereoStateCallback;
import app.camera.callback.WeakPresenterCallback;
import app.camera.capture.CaptureController;
import app.camera.connect.CameraConnectConfig;
import app.camera.control.AeAfState;
import app.camera.control.CameraCapability;
import app.camera.control.CaptureMode;
import app.camera.control.ConnectConfig;
import app.camera.control.IntValueListener;
import app.camera.control.RecordingEvent;
import app.camera.control.RecordingState;
import app.camera.control.ShutterListener;
import app.camera.control.StateChangeListener;
import app.camera.control.ZoomChangeListener;
import app.camera.device.OrientationEventManager;
import app.camera.device.OrientationListener;
import app.camera.directors.BraraTixPresenter;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import britelio.BriteLioController;
import britelio.BriteLioPresenter;
import app.camera.hardware.CameraDeviceInfo;
import app.camera.interfaces.AeAfMode;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import app.camera.interfaces.BackInvokedLayer;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CaptureState;
import app.camera.settings.ContextProvider;
import app.camera.settings.DialogType;
import app.camera.settings.FrameListener;
import app.camera.settings.InputEventType;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import app.camera.interfaces.MenuItemInfo;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.QuickTakeButtonState;
import app.camera.settings.RecordingMarker;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.ScreenId;
import app.camera.interfaces.SettingChangedListener;
import app.camera.settings.SettingKey;
import app.camera.interfaces.SettingsModel;
import app.camera.interfaces.ShootingType;
import app.camera.settings.ShutterType;
import app.camera.settings.TipType;
import app.camera.interfaces.ViewVisibilityEventListener;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomCategory;
import app.camera.settings.ZoomController;
import app.camera.lut.LutItem;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.camera.media.VideoProfile;
import app.camera.menu.MenuItemBase;
import app.camera.mode.ViewVisibilityHandler;
import ck.MultiRoleHelper;
import app.recording4.AbstractRecordingModePresenter;
import app.recording4.ShootingCallbacks;
import app.camera.modes.CaptureResultKey;
import app.recording3.RecordingSession;
import app.camera.settings.CameraSettings;
import app.camera.util.AccessibilityUtil;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera.util.BriteLioUtil;
import app.camera.util.SizeUtil;
import app.camera.util.ViewUtil;
import app.camera.zoom.ZoomActionHandler;
import app.zoom.listeners.ZoomRockerController;
import app.zoom.listeners.ZoomRockerPanelController;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * A single instance serves as the shutter, state, frame, marker, zoom, orientation, int-value,
 * visibility and zoom rocker listener. Each registration made in onModeStart,
 * setStereoCaptureEnabled or setModeControllerListeners keeps a reference to this object until the
 * matching unregister call runs with false.
 */
public final class VideoPresenter extends AbstractRecordingModePresenter
        implements ViewVisibilityEventListener, ShutterListener, StateChangeListener, FrameListener,
        RecordingMarker, ZoomChangeListener, OrientationListener, IntValueListener,
        ZoomRockerPanelController {
    private static final String TAG = "VideoPresenter";

    /**
     * Routing table for setting changes: onCameraSettingChanged looks up the changed key here and
     * forwards the previous and next values. A key with no entry is dropped silently, so a key
     * added in initObservedSettingKeys also needs an entry here. Keys that share a handler code,
     * such as BACK_ and FRONT_CAMCORDER_RESOLUTION with 11, still get separate handler instances.
     */
    public final EnumMap<SettingKey, SettingChangedListener> mSettingListeners;
    /**
     * Extra per-element visibility handlers. The key set serves two purposes: onModeStart
     * registers exactly these elements with the view visibility manager, and
     * onViewVisibilityChanged forwards to the matching handler after its own switch. Adding a key
     * therefore both subscribes to that element and routes its events here.
     */
    public final EnumMap<ScreenElement, ViewVisibilityEventListener> mMenuListeners;
    /**
     * Last state reported by onStereoStateChanged. applyStereoState reads 0 as hide both the guide
     * and the warning, 1 as show the guide and 11 as show the warning. Orientation and visibility
     * changes replay it, and setStereoCaptureEnabled resets it to 0.
     */
    public int mStereoState = 0;
    /**
     * UI rotation derived in onOrientationChanged; it is always 0, 90 or -90 once that method has
     * run. setFaceRectViewEnabled honours an enable request only while this is 0.
     */
    public int mRotation;
    /**
     * Set by showTorchWarning and cleared on the normal path of resetCameraState. While it is
     * true, shouldShowTorchWarning returns false, so the torch warning appears at most once per
     * reset cycle.
     */
    public boolean mTorchWarningShown = false;
    /**
     * Set by onZoomChanged when super video stabilization is on and the zoom value is non-zero and
     * at most 256. While it is true, the visibility handlers bring the recording toast back after
     * a popup or menu closes. onModeStop clears it.
     */
    public boolean mSuperStabilizationActive = false;
    /**
     * BACK_TORCH value saved by onModeStop during a facing switch when keepTorch is set, and
     * written back by onModeStart after the switch. Integer.MIN_VALUE means nothing is saved;
     * handleRecordingStopped resets the field to that value.
     */
    public int mSavedBackTorch = Integer.MIN_VALUE;

    /**
     * Created on the first onModeStart and kept afterwards. The recording-event and stop-button
     * paths check it for null because it does not exist before that first start.
     */
    public MultiRoleHelper mQuickTakeController;
    /**
     * Count of tracking-AF requests during one recording. startRecordingLayout resets it to 0, and
     * onAeAfStateChanged pre-increments it before sending the value, so the first request reports
     * 1.
     */
    public int mPriveZaCount = 0;
    /**
     * Created once in onModeStart when SUPPORT_VIDEO_AUTO_FRAMING is on, then handed to
     * mAutoFramingManager as its model.
     */
    public AutoFramingModel mAutoFramingController;
    /**
     * Started and stopped by autoFramingPresenterHook, and only when SUPPORT_VIDEO_AUTO_FRAMING is
     * on.
     */
    public AutoFramingPresenter mAutoFramingManager;
    /**
     * Used without null checks in onStartPreviewCompleted, onFrameAvailable, onCameraDeviceOpened,
     * startRecordingLayout and autoFramingPresenterHook, so it must be set before any of those
     * run.
     */
    public BraraTixPresenter mTrackingManager;
    /**
     * Created once in onModeStart when the engine capability reports BriteLio support.
     * onStartPreviewRequested refreshes it under the same capability check.
     */
    public BriteLioController mStereoController;
    /**
     * Receives mStereoController in onModeStart. autoFramingPresenterHook starts and stops it only
     * when the capability-based isStereoVideoAllowed overload is true.
     */
    public BriteLioPresenter mStereoManager;
    /**
     * Each use checks for null. startZoomRocker gives it the engine's minimum and maximum zoom
     * before starting it, and setViewVisibilityListeners attaches or detaches this presenter as
     * its listener.
     */
    public ZoomRockerController mZoomRockerController;
    /**
     * Last elapsed time passed to onRecordingProgress; startRecordingLayout resets it to 0 for
     * each new recording.
     */
    public long mRecordingTime = 0L;

    /**
     * Builds both listener maps. Each VideoSettingChangedHandler receives this presenter and an
     * integer code that selects its action, and several keys reuse a code, for example both super
     * video stabilization keys use 19. Only MENU_SHOOTING_MODE_CHOOSER gets a dedicated visibility
     * handler.
     */
    public VideoPresenter(ContextProvider activity, VideoModeView modeView, int cameraId) {
        super(activity, modeView, cameraId);
        this.mSettingListeners = new EnumMap<>(SettingKey.class);
        this.mSettingListeners.put(SettingKey.HDR10_RECORDING, new VideoSettingChangedHandler(this, 16));
        this.mSettingListeners.put(SettingKey.HDR10_PLUS, new VideoSettingChangedHandler(this, 16));
        this.mSettingListeners.put(SettingKey.HLG, new VideoSettingChangedHandler(this, 10));
        this.mSettingListeners.put(SettingKey.FRONT_CAMCORDER_RESOLUTION,
                new VideoSettingChangedHandler(this, 11));
        this.mSettingListeners.put(SettingKey.BACK_CAMCORDER_RESOLUTION,
                new VideoSettingChangedHandler(this, 11));
        this.mSettingListeners.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION,
                new VideoSettingChangedHandler(this, 12));
        this.mSettingListeners.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION,
                new VideoSettingChangedHandler(this, 12));
        this.mSettingListeners.put(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE,
                new VideoSettingChangedHandler(this, 13));
        this.mSettingListeners.put(SettingKey.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE,
                new VideoSettingChangedHandler(this, 14));
        this.mSettingListeners.put(SettingKey.DUAL_PIP_STATE, new VideoSettingChangedHandler(this, 15));
        this.mSettingListeners.put(SettingKey.DUAL_PIP_TYPE, new VideoSettingChangedHandler(this, 17));
        this.mSettingListeners.put(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, new VideoSettingChangedHandler(this, 18));
        this.mSettingListeners.put(SettingKey.BACK_SUPER_VIDEO_STABILIZATION,
                new VideoSettingChangedHandler(this, 19));
        this.mSettingListeners.put(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION,
                new VideoSettingChangedHandler(this, 19));
        this.mSettingListeners.put(SettingKey.QUICK_TAKE_RECORDING_TORCH,
                new VideoSettingChangedHandler(this, 20));
        this.mSettingListeners.put(SettingKey.BACK_TORCH,
                new VideoSettingChangedHandler(this, 21));
        this.mSettingListeners.put(SettingKey.ZOOM_VALUE, new VideoSettingChangedHandler(this, 22));
        this.mSettingListeners.put(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, new VideoSettingChangedHandler(this, 23));
        this.mSettingListeners.put(SettingKey.VIDEO_AUTO_FRAMING, new VideoSettingChangedHandler(this, 0));
        this.mSettingListeners.put(SettingKey.STEREO_VIDEO, new VideoSettingChangedHandler(this, 1));
        this.mSettingListeners.put(SettingKey.LOG_VIDEO_INDICATOR, new VideoSettingChangedHandler(this, 2));
        this.mSettingListeners.put(SettingKey.APV_LOG_INDICATOR, new VideoSettingChangedHandler(this, 3));
        this.mSettingListeners.put(SettingKey.APV_HDR_INDICATOR, new VideoSettingChangedHandler(this, 4));
        this.mSettingListeners.put(SettingKey.NIGHT_VIDEO, new VideoSettingChangedHandler(this, 5));
        this.mSettingListeners.put(SettingKey.NIGHT_VIDEO_MENU, new VideoSettingChangedHandler(this, 6));
        this.mSettingListeners.put(SettingKey.OPEN_GATE_VIDEO_INDICATOR, new VideoSettingChangedHandler(this, 7));
        this.mSettingListeners.put(SettingKey.LOG_VIDEO_MODE, new VideoSettingChangedHandler(this, 8));
        this.mSettingListeners.put(SettingKey.VIDEO_FORMAT, new VideoSettingChangedHandler(this, 9));
        this.mMenuListeners = new EnumMap<>(ScreenElement.class);
        this.mMenuListeners.put(ScreenElement.MENU_SHOOTING_MODE_CHOOSER, new ViewVisibilityHandler(this, 2));
    }

    /**
     * Does not read the flag. It asks the engine to recompute the zoom range and then refresh the
     * zoom, in that order, so the refresh sees the current range.
     */
    @Override
    public final void setVisible(boolean isVisible) {
        ((CommonEngine) this.mModeController).updateZoomRange();
        ((CommonEngine) this.mModeController).refreshZoom();
    }

    /**
     * Chooses one of three outcomes. During a facing switch it cancels the timer and returns
     * early. For overridden (quick-take) settings it advances the quick-take button and syncs the
     * floating button, then returns early. Only the remaining case runs the base reset and clears
     * mTorchWarningShown, so a later recording can show the torch warning again.
     */
    @Override
    public final void resetCameraState() {
        ContextProvider activity = this.mActivity;
        // A facing switch keeps the recording alive across the mode restart, so the base reset is
        // skipped here and onModeStart finishes the switch.
        if (this.mRecordingManager.state == RecordingState.SWITCHING_FACING) {
            com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) activity, 32);
            this.mTimerController.cancel();
            return;
        }

        if (((CameraSettings) this.mSettings).isVideoSettingOverridden()) {
            Camera camera = (Camera) activity;
            // A quick-take button still in PREPARING is moved to STARTING; the other button states
            // are left alone.
            if (camera.getLayerManagerView().getKeyScreenLayerManager().getQuickTakeButtonState() == QuickTakeButtonState.PREPARING) {
                camera.getLayerManagerView().getKeyScreenLayerManager()
                        .setQuickTakeButtonState(QuickTakeButtonState.STARTING);
            }
            com.samsung.android.sdk.scs.ai.core.a_2.s(camera, -18);
            // The floating camera button is told whether FLOATING_CAMERA_BUTTON equals 1, so it
            // matches the setting whenever this early-return path runs.
            boolean z = camera.cameraSettings.get(SettingKey.FLOATING_CAMERA_BUTTON) == 1;
            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                    .binding.floatingCameraButton.updateState(z);
            return;
        }
        super.resetCameraState();
        this.mTorchWarningShown = false;
    }

    /**
     * The shutter takes a VIDEO_SNAPSHOT capture while recording. It returns false without
     * capturing during quick-take recording or when the capture controller refuses. After a
     * capture it sends the front analytics event when facing is 1 and the back event otherwise.
     */
    @Override
    public final boolean handleShutterInput(InputEventType inputEventType) {
        if (isQuickTakeRecording() || !((CommonEngine) this.mModeController)
                .captureController.canCapture(inputEventType, CaptureMode.VIDEO_SNAPSHOT, false)) {
            return false;
        }
        ((CommonEngine) this.mModeController)
                .captureController.capture(inputEventType, CaptureMode.VIDEO_SNAPSHOT);
        boolean z = ((CameraSettings) this.mSettings).getCameraFacing() == 1;
        SaLogUtil.sendEvent(z ?
                SaLogEventId.FRONT_RECORDING_CAPTURE_BUTTON :
                SaLogEventId.BACK_RECORDING_CAPTURE_BUTTON);
        return true;
    }

    /**
     * The base class performs the pause; if it refuses, nothing is logged. The event facing comes
     * from mSettings, but the quick-take lock-pause screen id is chosen from the activity's
     * cameraSettings facing, where 0 means rear.
     */
    @Override
    public final boolean onRecordPauseButtonClick(InputEventType inputEventType) {
        Log.v(TAG, "onRecordPauseButtonClick");
        if (!super.onRecordPauseButtonClick(inputEventType)) {
            return false;
        }
        CameraSettings cameraSettings = (CameraSettings) this.mSettings;
        boolean z = cameraSettings.getCameraFacing() == 1;
        SaLogUtil.sendDetail(z ? SaLogEventId.FRONT_RECORDING_PAUSE_RESUME_BUTTON : SaLogEventId.BACK_RECORDING_PAUSE_RESUME_BUTTON, CameraSettingValue.RECORDING_PAUSE);
        if (cameraSettings.isVideoSettingOverridden()) {
            if (((Camera) this.mActivity).cameraSettings.getCameraFacing() == 0) {
                SaLogUtil.setScreenId(ScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_PAUSE);
            } else {
                SaLogUtil.setScreenId(ScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_PAUSE);
            }
        }
        return true;
    }

    /**
     * Stop is refused while facing is switching. With overridden settings and the quick-take lock
     * not engaged, the recording duration is logged and a stop is requested directly, bypassing
     * the base handler. A locked quick-take or a normal recording goes through the base stop
     * handling.
     */
    @Override
    public final boolean onRecordStopButtonClick(InputEventType inputEventType) {
        if (this.mRecordingManager.state == RecordingState.SWITCHING_FACING) {
            Log.w(TAG, "onRecordStopButtonClick : Returned because switching facing");
            return false;
        }
        if (((CameraSettings) this.mSettings).isVideoSettingOverridden()
                && !((VideoModeView) this.host).binding.quickTakeLock.isLocked()) {
            MultiRoleHelper quickTakeController = this.mQuickTakeController;
            if (quickTakeController != null) {
                quickTakeController.logQuickTakeRecording(this.mRecordingManager.getRecordingDuration());
            }
            return requestStopRecording();
        }
        return super.onRecordStopButtonClick(inputEventType);
    }

    /**
     * When VOLUME_KEY_TO is 1, the key press is consumed (true) without reaching the base handler
     * in two cases: super video stabilization is non-zero, or zoom is unsupported, disabled, or
     * restricted with no override allowed. In the second case the not-supported toast appears only
     * if the zoom button area rect is empty.
     */
    @Override
    public final boolean handleVolumeKeyDown(int keyCode) {
        if (((Camera) this.mActivity).cameraSettings.get(SettingKey.VOLUME_KEY_TO) == 1) {
            VideoZoomController zoomController = (VideoZoomController) this.mZoomActionHandler;
            if (((CameraSettings) zoomController.settings).get(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
                return true;
            }
            // Java precedence groups this as notSupported OR notEnabled OR (restricted AND NOT
            // overrideAllowed). A restricted zoom with an allowed override therefore falls through
            // to the base handler.
            if (!zoomController.getZoomController().isZoomSupported() || !zoomController.getZoomController().isZoomEnabled()
                    || zoomController.isZoomRestricted() && !zoomController.isZoomOverrideAllowed()) {
                if (zoomController.getZoomController().getButtonAreaVisibleRect().isEmpty()) {
                    PopupLayerManager popupLayerManager = ((Camera) zoomController.activity).getLayerManagerView().getPopupLayerManager();
                    ((PopupLayerView) popupLayerManager).showToastPopup(R.string.not_supported_zoom_toast_popup, TipType.ZOOM_RESTRICTION);
                }
                return true;
            }
        }
        return super.handleVolumeKeyDown(keyCode);
    }

    /**
     * Clears the pending-zoom flag that onStartPreviewPrepared sets from needsPendingZoom, so a
     * stopped presenter does not carry it into the next preview.
     */
    @Override
    public final void onPresenterStopped() {
        ((VideoZoomController) this.mZoomActionHandler).zoomPending = false;
    }

    /**
     * Checks run in this order, and each returns false: the value is unchanged, recording is not
     * IDLE, or the recording session's facing equals the current facing. Past those checks, the
     * per-key rules apply with facing 0 as back and 1 as front. For example,
     * BACK_CAMCORDER_RESOLUTION with facing 1 returns false. HDR, HLG, stereo and open gate keys
     * pass regardless of facing, and any other key is refused.
     */
    public final boolean isSettingChangeAllowed(int i2, int i3, SettingKey settingKey) {
        if (i2 == i3) {
            return false;
        }

        if (this.mRecordingManager.state != RecordingState.IDLE) {
            return false;
        }

        CameraSettings cameraSettings = (CameraSettings) this.mSettings;
        int h = cameraSettings.getCameraFacing();
        if (((RecordingSession) this.mRecordingManager.session).cameraFacing == h) {
            return false;
        }

        switch (settingKey) {
            case BACK_CAMCORDER_SUPER_STEADY_RESOLUTION:
                // A super-steady resolution key is accepted only on its own facing and only while
                // SUPER_VIDEO_STABILIZATION is non-zero.
                return h == 0 && cameraSettings.get(SettingKey.SUPER_VIDEO_STABILIZATION) != 0;

            case FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION:
                return h == 1 && cameraSettings.get(SettingKey.SUPER_VIDEO_STABILIZATION) != 0;

            case BACK_CAMCORDER_RESOLUTION:
            case BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION:
            case BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION:
            case BACK_SUPER_VIDEO_STABILIZATION:
                return h == 0;

            case FRONT_CAMCORDER_RESOLUTION:
            case FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION:
            case FRONT_SUPER_VIDEO_STABILIZATION:
                return h == 1;

            case HDR10_RECORDING:
            case HDR10_PLUS:
            case HLG:
            case STEREO_VIDEO:
            case OPEN_GATE_VIDEO_INDICATOR:
                return true;

            default:
                return false;
        }
    }

    /**
     * Changes that arrive while the shooting mode is not activated are logged and dropped, not
     * queued, so a handler never sees them later. Otherwise the key's handler, if one exists, gets
     * the previous value, the next value and the key.
     */
    @Override
    public final void onCameraSettingChanged(int i2, int i3, SettingKey settingKey) {
        androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(new StringBuilder("onCameraSettingChanged : key=")
                .append(settingKey.name()).append(", prevValue=").append(i2).append(", nextValue="), i3, TAG);
        if (!((Camera) this.mActivity).isShootingModeActivated()) {
            Log.w(TAG, "onCameraSettingChanged : Returned because shooting mode is not activated");
        } else {
            Optional.ofNullable(this.mSettingListeners.get(settingKey))
                    .ifPresent(settingListener -> settingListener.onSettingChanged(i2, i3, settingKey));
        }
    }

    /**
     * The zoom rocker is stopped before the base stop runs, and the base result is returned
     * unchanged.
     */
    @Override
    public final boolean stopRecording() {
        stopZoomRocker();
        return super.stopRecording();
    }

    /**
     * Same ordering as stopRecording, but the base call's effect is not inspected, and true is
     * returned in every case.
     */
    @Override
    public final boolean stopRecording2() {
        stopZoomRocker();
        super.stopRecording2();
        return true;
    }

    /**
     * Events go to the external display first when that mode is on. Handling then branches on the
     * event's ordinal: 0 releases the mic manager for 360 audio, 1 handles a started recording,
     * and 4 and 5 handle a stop. Reordering the RecordingEvent constants changes which branch
     * runs, and any other ordinal is ignored.
     */
    @Override
    public final void onRecordingEvent(RecordingEvent recordingEvent) {
        Log.i(TAG, "onRecordingEvent : " + recordingEvent);

        Camera camera = (Camera) this.mActivity;

        if (camera.isExternalDisplayMode()) {
            notifyRecordingEvent(recordingEvent);
        }

        int ordinal = recordingEvent.ordinal();
        switch (ordinal) {
            case 0:
                if (this.mRecordingManager.isRecording360Audio()) {
                    camera.micManager.release();
                }
                break;
            case 1: {
                Log.d(TAG, "handleRecordingStarted");
                updateNightVideoMenu(false);
                showMicWarning();
                VideoModeView view = (VideoModeView) this.host;
                // The recording badge is refreshed at start only if it is already visible;
                // otherwise the badge stays hidden.
                if (view.binding.recordingBadge.getVisibility() == View.VISIBLE) {
                    updateRecordingToast(true);
                }
                if (!this.mRecordingManager.shouldKeepKeyScreen()) {
                    com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 4);
                }
                // The zoom is reset at recording start in three cases: auto framing is 1,
                // FLASH_IN_WIDE_LENS is not 1 while BACK_TORCH is 2, or the resolution is
                // zoom-restricted. Otherwise a multi-camera id keeps its zoom, and a single camera
                // id resets only if DeviceUtils reports a restriction for this facing and
                // resolution.
                ZoomActionHandler zoomHandler = (VideoZoomController) this.mZoomActionHandler;
                CameraSettings handlerSettings = (CameraSettings) zoomHandler.settings;
                boolean shouldResetZoom;
                if ((handlerSettings.get(SettingKey.FLASH_IN_WIDE_LENS) == 1
                        || handlerSettings.get(SettingKey.BACK_TORCH) != 2)
                        && handlerSettings.get(SettingKey.VIDEO_AUTO_FRAMING) != 1) {
                    SettingKey resolutionKey = SettingKey.CAMCORDER_RESOLUTION;
                    if (!DeviceUtils.isZoomRestrictedResolution(Resolution.getResolution(handlerSettings.get(resolutionKey)))) {
                        CameraId cameraId = handlerSettings.getCameraId();
                        shouldResetZoom = !((Camera) zoomHandler.activity).isMultiCameraId(cameraId)
                                ? DeviceUtils.isZoomRestricted(handlerSettings.getCameraFacing(),
                                Resolution.getResolution(handlerSettings.get(resolutionKey)))
                                : false;
                    } else {
                        shouldResetZoom = true;
                    }
                } else {
                    shouldResetZoom = true;
                }
                if (shouldResetZoom) {
                    this.mZoomActionHandler.resetZoom();
                }
                this.mTimerController.cancel();
                setCaptureState(CaptureState.CAPTURING);
                ((ShootingCallbacks) this.host).onRecordingStarted();

                ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();

                if (shouldShowTorchWarning()) {
                    showTorchWarning();
                }

                if (isAutoFramingEnabled()) {
                    view.binding.helpGuide.hideForRecording();
                }

                CameraSettings settings = (CameraSettings) this.mSettings;
                // The rocker starts here only for normal recordings. onModeStart starts it after a
                // facing switch, and quick-take recordings do not start it here.
                if (!settings.isVideoSettingOverridden()) {
                    startZoomRocker();
                }

                // If a quick-take recording starts while the shutter is still held, the lock is
                // not engaged and the quick-take button already reads STOPPING, the recording is
                // stopped at once. In that case the analytics and zoom caching below are skipped.
                if (settings.isVideoSettingOverridden() && camera.isShutterHeld && !view.binding.quickTakeLock.isLocked()
                        && camera.getLayerManagerView().getKeyScreenLayerManager().getQuickTakeButtonState()
                        == QuickTakeButtonState.STOPPING) {
                    stopRecording();
                } else {
                    if (this.mQuickTakeController != null) {
                        WeakReference<VideoPresenter> weakRef = new WeakReference<>(this);
                        WeakPresenterCallback callback = new WeakPresenterCallback(15, this, weakRef);
                        this.mQuickTakeController.logVideoRecordingSettings(this.mLastInputType, callback);
                    }
                    boolean isQuickTake = camera.cameraSettings.isVideoSettingOverridden();
                    SaLogUtil.setScreenId(com.samsung.context.sdk.samsunganalytics.internal.sender.b.K(
                            settings.getCameraFacing(), settings.isAttachMode(), true, isQuickTake));
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
                        CameraSettingValue value = this.mRecordingManager.isRecording360Audio() ?
                                CameraSettingValue.RECORDING_360_AUDIO_ON :
                                CameraSettingValue.RECORDING_360_AUDIO_OFF;
                        SaLogUtil.sendDetail(SaLogEventId.RECORDING_360_AUDIO, value);
                    }
                    VideoZoomController zoomController = (VideoZoomController) this.mZoomActionHandler;
                    CameraSettings zoomSettings = (CameraSettings) zoomController.settings;
                    // Caches zoom for the recording. On the front camera without dual recording,
                    // the back cache becomes 1000 and the front cache keeps the current
                    // ZOOM_VALUE, for example 2000. In every other case the back cache takes
                    // ZOOM_VALUE and the front cache is set to Integer.MIN_VALUE.
                    // handleRecordingStopped clears both.
                    if (zoomSettings.getCameraFacing() != 0 && !zoomController.presenter.isBraraTixActive()) {
                        zoomController.cachedBackZoomValue = 1000;
                        zoomController.cachedFrontZoomValue = zoomSettings.get(SettingKey.ZOOM_VALUE);
                    } else {
                        zoomController.cachedBackZoomValue = zoomSettings.get(SettingKey.ZOOM_VALUE);
                        zoomController.cachedFrontZoomValue = Integer.MIN_VALUE;
                    }
                }

                // The face rect view is hidden while recording stereo video;
                // handleRecordingStopped enables it again and resets the stereo hints.
                if (isStereoVideoAllowed()) {
                    setFaceRectViewEnabled(false);
                }

                refreshIndicators();
                showBtMicWearingWarning();
                return;
            }
            case 4:
                handleRecordingStopped();
                return;
            case 5:
                handleRecordingStopped();
                if (((CameraSettings) this.mSettings).isAttachMode()) {
                    this.mRecordingManager.onAttachRecordingStopped();
                }
                if (!isQuickTakeRecording()) {
                    this.mZoomActionHandler.resetZoom();
                }
                return;
            default:
                return;
        }
    }

    /**
     * A disable request always passes through unchanged. An enable request is honoured only when
     * all of these hold: STEREO_VIDEO is non-zero, mRotation is 0, facing is not 1, no MORE_MENU
     * is open and no dialog is showing. For example, a call with true while mRotation is 90 ends
     * up disabling the view.
     */
    public final void setFaceRectViewEnabled(boolean isEnabled) {
        ContextProvider activity = this.mActivity;
        if (isEnabled) {
            CameraSettings settings = (CameraSettings) this.mSettings;
            if (settings.get(SettingKey.STEREO_VIDEO) != 0 && this.mRotation == 0 && settings.getCameraFacing() != 1) {
                Camera camera = (Camera) activity;
                MenuLayerManager menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();
                if (!((MenuLayerView) menuLayerManager).hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})) {
                    isEnabled = !camera.isDialogShowing();
                } else {
                    isEnabled = false;
                }
            } else {
                isEnabled = false;
            }
        }
        ((PreviewOverlayLayerView) ((Camera) activity).getLayerManagerView().getPreviewOverlayLayerManager())
                .setFaceRectViewEnabled(isEnabled);
    }

    /**
     * Order matters here. The recording UI is reset only if the view still reports recording, then
     * the zoom and torch caches are cleared and analytics switch to the non-recording screen id.
     * Next the quick-take lock and the front-camera lens settings are restored, stereo hints are
     * reset, and restoreIdleLayout runs last.
     */
    public final void handleRecordingStopped() {
        Log.d(TAG, "handleRecordingStopped");

        VideoModeView view = (VideoModeView) this.host;
        if (view.recording) {
            hideDimScreen();
            resetRecordingUi();
        }
        if (view.binding.recordingBadge.getVisibility() == View.VISIBLE) {
            updateRecordingToast(true);
        }

        VideoZoomController zoomController = (VideoZoomController) this.mZoomActionHandler;
        // Integer.MIN_VALUE marks both zoom caches as empty; the start branch of onRecordingEvent
        // fills them again for the next recording.
        zoomController.cachedBackZoomValue = Integer.MIN_VALUE;
        zoomController.cachedFrontZoomValue = Integer.MIN_VALUE;
        this.mSavedBackTorch = Integer.MIN_VALUE;

        logRecordingStop();
        CameraSettings settingsQuickTake = (CameraSettings) this.mSettings;
        SaLogUtil.setScreenId(com.samsung.context.sdk.samsunganalytics.internal.sender.b.K(
                settingsQuickTake.getCameraFacing(), settingsQuickTake.isAttachMode(), false, false));

        Camera camera = (Camera) this.mActivity;
        // The quick-take lock is torn down here only when the engine reports multiCameraReady;
        // onModeStop covers the case where it is not ready.
        if (camera.cameraSettings.isVideoSettingOverridden() && ((CommonEngine) this.mModeController).multiCameraReady) {
            stopQuickTakeLock();
        }

        updateNightVideoMenu(true);
        // On the front camera, SUPER_STEADY_ZOOM_TYPE and both back video lens types are written
        // back from the values saved in the override store.
        if (settingsQuickTake.getCameraFacing() == 1) {
            settingsQuickTake.set(SettingKey.SUPER_STEADY_ZOOM_TYPE,
                    settingsQuickTake.overrideSettings.getSavedValue(SettingKey.SUPER_STEADY_ZOOM_TYPE));
            settingsQuickTake.set(SettingKey.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE,
                    settingsQuickTake.overrideSettings.getSavedValue(SettingKey.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE));
            settingsQuickTake.set(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE,
                    settingsQuickTake.overrideSettings.getSavedValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
        }

        // Resets the stereo hints to state 0 before enabling the face rect view again;
        // setFaceRectViewEnabled still applies its own conditions.
        if (isStereoVideoAllowed()) {
            applyStereoState(0);
            setFaceRectViewEnabled(true);
        }

        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                .hidePopup(TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, true);

        restoreIdleLayout();
    }

    /**
     * Branches on the element's ordinal, so reordering ScreenElement changes which case runs.
     * After the switch, the element's handler from mMenuListeners is called. Every case that
     * returns early skips that call, including the quick-setting-indicator path and the showing
     * path of the indicator cases.
     */
    @Override
    public final void onViewVisibilityChanged(ScreenElement element, boolean isShowing) {
        ContextProvider activity = this.mActivity;
        switch (element.ordinal()) {
            case 41:
            case 42: {
                Camera camera = (Camera) activity;
                MenuItemInfo menuItem = camera.getLayerManagerView()
                        .getMenuLayerManager().getCurrentMenuItem();

                // While the current menu is the quick-setting indicator menu, indicators are
                // hidden and their highlight cleared when the element shows, and refreshed when it
                // hides. The toast is then re-shown and the usual indicator and night updates are
                // skipped.
                if (menuItem != null && CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((MenuItemBase) menuItem).command)) {
                    if (isShowing) {
                        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().clearHighlight();
                        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicator();
                    } else {
                        refreshIndicators();
                    }
                    showRecordingToast();
                    return;
                }
                // Outside the quick-setting indicator menu, the indicator, toast and night UI
                // follow the element's visibility inversely: hidden while the element shows,
                // restored after it hides.
                boolean isVisible = !isShowing;
                updateIndicatorsForSetting(isVisible);
                updateRecordingToast(false);
                updateNightVideoIndicator(isVisible);
                updateNightVideoMenu(isVisible);
                if (isShowing) {
                    com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 128);
                    return;
                }
                showRecordingToast();
                break;
            }

            case 5: {
                // When this element shows, all popups are closed, and so is the current menu if
                // there is one, before the night UI is hidden.
                if (isShowing) {
                    Camera camera = (Camera) activity;
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
                    MenuItemInfo menuItem = camera.getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
                    if (menuItem != null) {
                        MenuLayerManager menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();
                        MenuItemType menuId = (MenuItemType) ((MenuItemBase) menuItem).menuId;
                        ((MenuLayerView) menuLayerManager).hideMenu(menuId);
                    }
                }
                boolean isVisible = !isShowing;
                updateNightVideoIndicator(isVisible);
                updateNightVideoMenu(isVisible);
                break;
            }

            case 29:
            // Same flow as the two cases above, except the recording toast is not hidden first.
            case 30: {
                Camera camera = (Camera) activity;
                MenuItemInfo menuItem = camera.getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();
                if (menuItem != null && CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((MenuItemBase) menuItem).command)) {
                    if (isShowing) {
                        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().clearHighlight();
                        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicator();
                    } else {
                        refreshIndicators();
                    }
                    showRecordingToast();
                    return;
                }
                boolean isVisible = !isShowing;
                updateIndicatorsForSetting(isVisible);
                updateNightVideoIndicator(isVisible);
                updateNightVideoMenu(isVisible);
                if (isShowing) {
                    com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 128);
                    return;
                }
                showRecordingToast();
                break;
            }

            case 67:
            case 52:
            case 92:
                // When these elements show, the recording toast is hidden and an open
                // PREVIEW_LUT_MENU is closed. When they hide, the toast returns only while
                // mSuperStabilizationActive is set. Stereo hints follow the same inverse rule, and
                // indicators are refreshed in both directions.
                if (isShowing) {
                    updateRecordingToast(false);
                    Camera cameraView = (Camera) activity;
                    MenuLayerManager menuLayerManager = cameraView.getLayerManagerView().getMenuLayerManager();
                    MenuItemType[] menuTypes = new MenuItemType[1];
                    MenuItemType lutMenu = menuTypes[0] = MenuItemType.PREVIEW_LUT_MENU;
                    if (((MenuLayerView) menuLayerManager).hasAnyMenu(menuTypes)) {
                        ((MenuLayerView) cameraView.getLayerManagerView().getMenuLayerManager())
                                .hideMenu(lutMenu);
                    }
                } else if (this.mSuperStabilizationActive) {
                    updateRecordingToast(true);
                }
                applyStereoStateChange(!isShowing);
                refreshIndicators();
                break;

            case 2:
            case 23: {
                boolean isVisible = !isShowing;
                updateNightVideoIndicator(isVisible);
                updateNightVideoMenu(isVisible);
                break;
            }

            // Stereo capture is switched off while this element shows and back on after it hides,
            // but only if stereo video is allowed; the night menu follows in either case.
            case 39:
                if (isStereoVideoAllowed()) {
                    setStereoCaptureEnabled(!isShowing);
                }
                updateNightVideoMenu(!isShowing);
                break;

            case 82: {
                boolean isVisible = !isShowing;
                applyStereoStateChange(isVisible);
                updateNightVideoMenu(isVisible);
                break;
            }

            case 68:
                applyStereoStateChange(!isShowing);
                break;

            case 24:
                // While this element shows, indicators are hidden and their highlight is cleared
                // along with the toast. After it hides, indicators are refreshed and the toast
                // comes back if super stabilization is active.
                if (isShowing) {
                    Camera camera = (Camera) activity;
                    camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().clearHighlight();
                    camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicator();
                    updateRecordingToast(false);
                } else {
                    refreshIndicators();
                    if (this.mSuperStabilizationActive) {
                        updateRecordingToast(true);
                    }
                }
                updateIndicatorsForSetting(!isShowing);
                break;

            default:
                break;
        }
        Optional.ofNullable(mMenuListeners.get(element))
                .ifPresent(l -> l.onViewVisibilityChanged(element, isShowing));
    }

    /**
     * A false argument does nothing at all. A true argument shows the recording indicator with the
     * recording manager's current state, or hides it when shouldShowRecordingIndicator is false.
     */
    public final void updateIndicatorsForSetting(boolean isVisible) {
        if (isVisible) {
            if (shouldShowRecordingIndicator()) {
                ((Camera) this.mActivity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().showIndicator(
                        this.mRecordingManager.getIndicatorState()
                );
            } else {
                ((Camera) this.mActivity).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicator();
            }
        }
    }

    /**
     * Nothing happens while recording is stopping or STARTING, which keeps the toast request out
     * of those transitions.
     */
    public final void showRecordingToast() {
        if (!this.mRecordingManager.isStopping() &&
                !RecordingState.STARTING.equals(this.mRecordingManager.state)) {
            androidx.room.coroutines.b.p((Camera) this.mActivity, 128);
        }
    }

    /**
     * State 0 hides both the guide and the warning, whatever popups are showing. States 1 and 11
     * show the guide or the warning only when none of the four listed tips is showing, and showing
     * one does not hide the other. Any other state changes nothing.
     */
    public final void applyStereoState(int mode) {
        VideoModeView view = (VideoModeView) this.host;
        if (mode == 0) {
            view.setStereoGuideVisible(false);
            view.setStereoWarningVisible(false);
            return;
        }
        PopupLayerManager popupLayerManager = ((Camera) this.mActivity).getLayerManagerView().getPopupLayerManager();
        TipType[] tipTypes = {TipType.QUICK_SETTING_INDICATOR, TipType.EXPOSURE_METERING_SETTING_INDICATOR,
                TipType.ZOOM_RESTRICTION, TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING};
        if (!((PopupLayerView) popupLayerManager).isAnyPopupShowing(tipTypes)) {
            if (mode == 1) {
                view.setStereoGuideVisible(true);
                return;
            }
            if (mode == 11) {
                view.setStereoWarningVisible(true);
            }
        }
    }

    /**
     * Returns without change when the night video feature is off, NIGHT_VIDEO_MENU is 0 or facing
     * is 1. Otherwise it passes the requested visibility and whether NIGHT_VIDEO equals 1 to the
     * night indicator.
     */
    public final void updateNightVideoMenu(boolean isVisible) {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO))
            return;
        CameraSettings settings = (CameraSettings) this.mSettings;
        if (settings.get(SettingKey.NIGHT_VIDEO_MENU) == 0)
            return;
        if (settings.getCameraFacing() != 1) {
            ((VideoModeView) this.host).binding.nightVideoIndicator.updateNightModeIndicator(
                    isVisible, settings.get(SettingKey.NIGHT_VIDEO) == 1
            );
        }
    }

    /**
     * Does nothing unless stereo video is allowed. A true argument replays the last reported
     * mStereoState; false hides both hints.
     */
    public final void applyStereoStateChange(boolean restore) {
        if (!isStereoVideoAllowed())
            return;

        if (restore)
            applyStereoState(mStereoState);
        else
            applyStereoState(0);
    }

    /**
     * Resets mStereoState to 0 first, so hints stay hidden until the next onStereoStateChanged.
     * The stereo preview and frame are visible only when capture is enabled and the view's degree
     * is 0. The orientation listener is added on enable and removed on disable, so calls should
     * stay balanced; onModeStop disables when stereo is allowed.
     */
    public final void setStereoCaptureEnabled(boolean isEnabled) {
        androidx.room.coroutines.b.logDebugFlag("enableStereoCapture : ", TAG, isEnabled);
        mStereoState = 0;
        setFaceRectViewEnabled(isEnabled);
        VideoModeView view = (VideoModeView) host;
        view.binding.stereoIndicator
                .setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        boolean showPrev = isEnabled && view.degree == 0;
        view.binding.stereoPreview
                .setVisibility(showPrev ? View.VISIBLE : View.INVISIBLE);
        view.binding.stereoFrame
                .setVisibility(showPrev ? View.VISIBLE : View.INVISIBLE);
        ((PreviewOverlayLayerView) ((Camera) this.mActivity).getLayerManagerView()
                .getPreviewOverlayLayerManager()).setStereoCaptureEnabled(isEnabled);
        stopIndicatorAnimation();

        if (isEnabled) {
            OrientationEventManager.getInstance().addListener(this);
        } else {
            OrientationEventManager.getInstance().removeListener(this);
            applyStereoState(0);
        }
    }

    /**
     * With SUPPORT_VIDEO_FACE_RECT_UPDATE on, this returns true only when auto framing is 1 or
     * dual recording is active. Without that feature it returns true in every case.
     */
    @Override
    public final boolean matchesFaces(Rect[] faces) {
        boolean faceUpdateEnabled = false;

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE)) {
            if (((CameraSettings) this.mSettings).get(SettingKey.VIDEO_AUTO_FRAMING) == 1 ||
                    isBraraTixActive()) {
                faceUpdateEnabled = true;
            }
        } else {
            faceUpdateEnabled = true;
        }

        return faceUpdateEnabled;
    }

    /**
     * Acts only on a successful frame while dual recording is active. It resets the zoom
     * controller, hides menus, updates the key screen buttons, stops the indicator animation and
     * passes the frame number to the tracking manager, in that order.
     */
    @Override
    public final void onFrameAvailable(CameraId cameraId, int frameNumber, boolean success) {
        if (isBraraTixActive() && success) {
            getZoomController().resetState();
            Camera camera = (Camera) this.mActivity;
            ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
            camera.getLayerManagerView().getKeyScreenLayerManager().updateButtons(true, true);
            stopIndicatorAnimation();
            this.mTrackingManager.onCameraChanged(frameNumber);
        }
    }

    /**
     * Reads DUAL_RECORDING_IN_VIDEO_MODE; any non-zero value counts as active, and many zoom,
     * overlay and face paths branch on this result.
     */
    public final boolean isBraraTixActive() {
        return ((CameraSettings) this.mSettings)
                .get(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0;
    }

    /**
     * With overridden settings, the center button is QUICK_TAKE when QUICK_TAKE_RECORDING_STATUS
     * is 0 and QUICK_TAKE_PAUSE_STOP otherwise, both using the record drawable. Non-overridden
     * settings use the base pair.
     */
    @Override
    public final Pair<ShutterType, Integer> getDefaultCenterButtonPair() {
        int buttonDrawable = R.drawable.camera_main_btn_00_rec;
        if (((CameraSettings) this.mSettings).isVideoSettingOverridden()) {
            if (((CameraSettings) this.mSettings)
                    .get(SettingKey.QUICK_TAKE_RECORDING_STATUS) == 0) {
                return new Pair<>(ShutterType.QUICK_TAKE, buttonDrawable);
            }
            return new Pair<>(ShutterType.QUICK_TAKE_PAUSE_STOP, buttonDrawable);
        }
        return super.getDefaultCenterButtonPair();
    }

    /**
     * The toast is hidden if any blocker is present: a quick-setting, exposure or
     * flash-restriction popup, a visible exposure indicator or voice notice, the zoom bar, a video
     * size menu, or a super-steady tip. A blocked call returns without refreshing indicators,
     * while an explicit hide also refreshes them.
     */
    public final void updateRecordingToast(boolean show) {
        Camera camera = (Camera) this.mActivity;
        PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
        TipType[] tipTypes = {TipType.QUICK_SETTING_INDICATOR, TipType.QUICK_SETTING,
                TipType.EXPOSURE_METERING_SETTING_INDICATOR, TipType.EXPOSURE_METERING_SETTING,
                TipType.FLASH_RESTRICTION};
        boolean isPopupShowing = ((PopupLayerView) popupLayerManager).isAnyPopupShowing(tipTypes);
        VideoModeView view = (VideoModeView) this.host;
        if (isPopupShowing) {
            view.hideRecordingToast();
            return;
        }
        ViewVisibilityEventManager viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        EnumSet<ScreenElement> set = EnumSet.of(ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR,
                ScreenElement.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE);
        if (((ViewVisibilityManager) viewVisibilityEventManager).isAnyVisible(set)) {
            view.hideRecordingToast();
            return;
        }
        if (camera.getLayerManagerView().getKeyScreenLayerManager().isZoomBarShown()) {
            view.hideRecordingToast();
            return;
        }
        if (isVideoSizeMenuShown()) {
            view.hideRecordingToast();
            return;
        }
        PopupLayerManager popupLayerManager1 = camera.getLayerManagerView().getPopupLayerManager();
        TipType[] steadyTips = {TipType.SUPER_STEADY_HORIZONTAL_LOCK_TIPS, TipType.SUPER_STEADY_HORIZONTAL_LEVELING_TIPS};
        if (((PopupLayerView) popupLayerManager1).isAnyPopupShowing(steadyTips)) {
            view.hideRecordingToast();
            return;
        }
        if (show) {
            camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().clearHighlight();
            boolean isRecording = isRecording();
            // Any running badge animation is cancelled before the alpha is set to 1, so a fade
            // still in progress cannot override the shown state.
            Optional.ofNullable(view.binding.recordingBadge.animate()).ifPresent(ViewPropertyAnimator::cancel);
            ViewUtil.setRoundedCorners(view.binding.recordingBadge,
                    view.getResources().getDimension(R.dimen.popup_layer_toast_background_radius));
            // A badge that wraps to more than one line gets the larger over-single-line vertical
            // padding; the start padding is kept and reused as the end padding.
            int verticalPadding = (int) (view.binding.recordingBadge.getLineCount() > 1
                    ? view.getContext().getResources()
                    .getDimension(R.dimen.overlay_layout_toast_text_inside_top_bottom_margin_over_single_line)
                    : view.getContext().getResources()
                    .getDimension(R.dimen.overlay_layout_toast_text_inside_top_bottom_margin));
            int paddingStart = view.binding.recordingBadge.getPaddingStart();
            ViewGroup.LayoutParams layoutParams = view.binding.recordingBadge.getLayoutParams();
            Objects.requireNonNull(layoutParams);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            // While recording at degree 0 the badge is anchored below the stereo layout; otherwise
            // it goes below the indicator layout. The params are set before alignToast runs.
            if (isRecording && view.degree == 0) {
                params.topToBottom = view.binding.stereoLayout.getId();
            } else {
                params.topToBottom = view.binding.indicatorLayout.getId();
            }
            view.binding.recordingBadge.setLayoutParams(params);
            view.alignToast();
            view.binding.recordingBadge.setPadding(paddingStart, verticalPadding, paddingStart, verticalPadding);
            view.binding.recordingBadge.setAlpha(1.0F);
            view.binding.recordingBadge.setVisibility(View.VISIBLE);
            return;
        }
        view.hideRecordingToast();
        refreshIndicators();
    }

    /**
     * With dual recording active or auto framing at 1, the base overlay buttons are skipped and
     * the AE/AF modes are restricted to NONE.
     */
    @Override
    public final void updateOverlayButtons() {
        if (!isBraraTixActive() && ((CameraSettings) this.mSettings)
                .get(SettingKey.VIDEO_AUTO_FRAMING) != 1) {
            super.updateOverlayButtons();
        } else {
            PreviewOverlayLayerManager manager = ((Camera) this.mActivity)
                    .getLayerManagerView().getPreviewOverlayLayerManager();
            EnumSet<AeAfMode> modes = EnumSet.of(AeAfMode.NONE);
            ((PreviewOverlayLayerView) manager).setAeAfModes(modes);
        }
    }

    /**
     * After preview starts, the tracking manager is notified and the view gets the preview rect.
     * The flow then offers the log video tip, shows the clean HDMI dialog when HDMI is connected
     * during dual recording, places the help guide and night indicator, wires the stereo
     * callbacks, and finally decides the recording indicator.
     */
    @Override
    public final void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");
        this.mTrackingManager.onPreviewStarted();
        VideoModeView view = (VideoModeView) this.host;
        Camera camera = (Camera) this.mActivity;
        Rect previewRect = camera.previewManager.getPreviewRect();
        view.setPreviewRect(previewRect);

        CameraSettings settings2 = (CameraSettings) this.mSettings;
        boolean isQuickSettingIndicatorShown = false;
        if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})
                && ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).isTipsAvailable(TipType.LOG_VIDEO_TIPS_IN_VIDEO)) {
            // The log video tip is offered only when no overrides apply, LOG_VIDEO_MODE is 0, the
            // log indicator setting is available and the stored preference is not 1.
            if (!settings2.overrideSettings.isEnabled() &&
                    !settings2.isVideoSettingOverridden() &&
                    camera.cameraSettings.get(SettingKey.LOG_VIDEO_MODE) == 0 &&
                    camera.cameraSettings.isAvailable(SettingKey.LOG_PRO_VIDEO_INDICATOR) &&
                    DeviceUtils.getPrefInt(camera,
                            "pref_key_log_video_tips_not_used_count", 0) != 1) {
                // The shown count is written before the tip is shown, and the tipsCount < 1 gate
                // then admits only the first showing.
                int tipsCount = ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                        .getTipsShownCount(TipType.LOG_VIDEO_TIPS_IN_VIDEO);
                if (tipsCount < 1 &&
                        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                                .canShowTips(TipType.LOG_VIDEO_TIPS_IN_VIDEO)) {
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                            .setTipsShownCount(tipsCount + 1, TipType.LOG_VIDEO_TIPS_IN_VIDEO);
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                            .showTips(TipType.LOG_VIDEO_TIPS_IN_VIDEO);
                }
            }
        }
        if (CameraUtil.isHdmiConnected(camera) && settings2.get(SettingKey.CLEAN_HDMI) == 1 && isBraraTixActive()) {
            camera.dialogManager.showDialog(DialogType.CLEAN_HDMI_NOT_SUPPORTED_IN_DUAL_RECORDING_DLG);
        }
        if (this.isAutoFramingEnabled())
            view.binding.helpGuide.showGuide(view.previewRect);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
            view.binding.nightVideoIndicator.updateLayoutBottom(
                    camera.previewManager.getPreviewRect().bottom,
                    view.degree
            );
        }

        CallbackManager callbackManager = ((CommonEngine) this.mModeController).callbackManager;
        // The listener and the STEREO_STATE result callback are both set when stereo is allowed
        // and both cleared to null otherwise, so switching stereo off drops the earlier
        // registration on the next preview start.
        callbackManager.stereoCallback.setListener(isStereoVideoAllowed() ? this : null);
        boolean isEnabled = isStereoVideoAllowed();
        StereoStateCallback stereoCallback = ((CommonEngine) this.mModeController).callbackManager.stereoCallback;
        stereoCallback.resultDispatcher.setCallback(CaptureResultKey.STEREO_STATE, isEnabled ? stereoCallback : null);
        MenuItemInfo menuItem = camera.getLayerManagerView().getMenuLayerManager().getCurrentMenuItem();

        if (menuItem != null && CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((MenuItemBase) menuItem).command)) {
            isQuickSettingIndicatorShown = ((ViewVisibilityManager) camera.getLayerManagerView()
                    .getViewVisibilityEventManager()).isAnyVisible(EnumSet.of(
                    ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR,
                    ScreenElement.MENU_LUT_INDICATOR));
        }
        // When the quick-setting indicator menu has the resolution or LUT indicator visible, the
        // recording indicator is hidden, and the method returns without refreshing indicators.
        if (isQuickSettingIndicatorShown) {
            camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicator();
            return;
        }
        if (shouldShowRecordingIndicator()) {
            camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().showIndicator(
                    this.mRecordingManager.getIndicatorState());
        } else {
            camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicator();
        }

        refreshIndicators();
    }

    /**
     * Called with true from onModeStart and with false from onModeStop. The auto-framing manager
     * follows only when its feature is on, the tracking manager always follows, and the stereo
     * manager follows only when the capability-based stereo check passes.
     */
    public final void autoFramingPresenterHook(boolean hookEnabled) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            if (hookEnabled) {
                this.mAutoFramingManager.start();
            } else {
                this.mAutoFramingManager.stop();
            }
        }

        if (hookEnabled) {
            this.mTrackingManager.start(this.mModeController);
        } else {
            this.mTrackingManager.stop();
        }
        if (!isStereoVideoAllowed(((CommonEngine) this.mModeController).getCapability())) {
            return;
        }
        if (hookEnabled) {
            this.mStereoManager.start();
        } else {
            this.mStereoManager.stop();
        }
    }

    /**
     * Unlike key-down, the key-up path with super video stabilization non-zero shows the
     * cannot-zoom toast when the button area rect is empty, and otherwise hands the key to
     * handleVolumeKey. With stabilization off, a disabled zoom consumes the key. A VOLUME_KEY_TO
     * value other than 1 always goes to the base handler.
     */
    @Override
    public final boolean handleVolumeKeyUp(int i2) {
        Camera camera = (Camera) this.mActivity;
        if (camera.cameraSettings.get(SettingKey.VOLUME_KEY_TO) == 1) {
            if (((CameraSettings) this.mSettings).get(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
                if (getZoomController().getButtonAreaVisibleRect().isEmpty()) {
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showToastPopup(
                            R.string.toast_cannot_zoom_when_super_steady_on, TipType.ZOOM_RESTRICTION);
                    return true;
                }
                return handleVolumeKey(i2);
            }
            if (!getZoomController().isZoomEnabled()) {
                return true;
            }
        }
        return super.handleVolumeKeyUp(i2);
    }

    /**
     * Device orientation 90 maps to -90 and 270 maps to 90; any other value, for example 180, maps
     * to 0. An unchanged rotation returns early. Otherwise the face rect view is requested only at
     * 0 and the view is rotated. At 0 the stereo hints are hidden, and at other rotations the last
     * stereo state is replayed.
     */
    @Override
    public final void onOrientationChanged(int i2) {
        int i3 = 90;
        if (i2 != 90) {
            if (i2 != 270) {
                i3 = 0;
            }
        } else {
            i3 = -90;
        }

        if (this.mRotation == i3) {
            return;
        }
        this.mRotation = i3;
        setFaceRectViewEnabled(i3 == 0);
        ((VideoModeView) this.host).applyRotation(i3);
        if (i3 == 0) {
            applyStereoState(0);
            return;
        }
        applyStereoState(this.mStereoState);
    }

    /**
     * Requires the rocker feature and a non-null controller. The zoom range is taken from the
     * engine before start, so the rocker begins with the current limits. The key screen helper
     * call with 64 happens only when the zoom category is not NOT_SUPPORT.
     */
    public final void startZoomRocker() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER)) {
            if (mZoomRockerController != null) {
                mZoomRockerController.setZoomRange(((CommonEngine) mModeController).getMinZoomValue(), ((CommonEngine) mModeController).getMaxZoomValue());

                Camera camera = (Camera) mActivity;
                ZoomCategory type = camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getZoomCategory();
                if (type != ZoomCategory.NOT_SUPPORT) {
                    androidx.room.coroutines.b.p(camera, 64);
                }

                mZoomRockerController.start();
            }
        }
    }

    /**
     * Mirrors startZoomRocker's guards. The helper call with 64 happens only when ZOOM_ROCKER_MODE
     * is 0, and the controller is stopped in every case that passes the guards.
     */
    public final void stopZoomRocker() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) || mZoomRockerController == null) {
            return;
        }
        if (((CameraSettings) this.mSettings).get(SettingKey.ZOOM_ROCKER_MODE) == 0) {
            com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) mActivity, 64);
        }
        mZoomRockerController.stop();
    }

    /**
     * A value of 0 is ignored. With super video stabilization on, a value of at most 256 marks the
     * state active and shows the toast, for example 200. A larger value, for example 300, clears a
     * previously active state and hides the toast once.
     */
    @Override
    public final void onZoomChanged(int i2) {
        if (i2 != 0) {
            if (((CameraSettings) this.mSettings).get(SettingKey.SUPER_VIDEO_STABILIZATION) != 0 && i2 <= 256) {
                this.mSuperStabilizationActive = true;
                updateRecordingToast(true);
                return;
            }
            if (this.mSuperStabilizationActive) {
                this.mSuperStabilizationActive = false;
                updateRecordingToast(false);
            }
        }
    }

    /**
     * Undoes what onModeStart sets up for a quick-take lock: hides the lock, writes status 0,
     * removes the touch-position listener and updates the quick-take layout with 0 and false.
     */
    public final void stopQuickTakeLock() {
        ((VideoModeView) this.host).binding.quickTakeLock.hide();
        ((CameraSettings) this.mSettings).set(
                SettingKey.QUICK_TAKE_RECORDING_STATUS, 0);
        Camera camera = (Camera) this.mActivity;
        camera.getLayerManagerView().getKeyScreenLayerManager().setQuickTakeButtonTouchPositionUpdateListener(null);
        camera.updateQuickTakeLayout(0, false);
    }

    /**
     * Writes 1 for locked and 0 otherwise. Because isQuickTakeRecording requires status 0, locking
     * makes that check return false from then on.
     */
    public final void setQuickTakeStatus(boolean isLock) {
        Log.v(TAG, "setQuickTakeStatus : isLock=" + isLock);
        ((CameraSettings) this.mSettings).set(SettingKey.QUICK_TAKE_RECORDING_STATUS, isLock ? 1 : 0);
    }

    /**
     * The flag is set first, so shouldShowTorchWarning refuses a second warning. The count 10 is
     * used both to pick the plural form and as a format argument, together with the video mode
     * name.
     */
    public final void showTorchWarning() {
        this.mTorchWarningShown = true;
        ContextProvider mActivity = this.mActivity;
        String str = mActivity.getApplicationContext().getString(R.string.SM_VIDEO);
        Resources resources = mActivity.getApplicationContext().getResources();
        String quantityString = resources.getQuantityString(R.plurals.toast_torch_high_temperature_warning, 10, 10, str);
        ((PopupLayerView) ((Camera) mActivity).getLayerManagerView().getPopupLayerManager()).showTextToast(
                TipType.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS,
                quantityString);
    }

    /**
     * True only for a first warning while recording on the back camera with BACK_TORCH non-zero
     * and no overrides. The temperature warning must not be suppressed, the binary must not be the
     * unpack build, the high-temperature feature must be on, and the resolution must be
     * RESOLUTION_3840X2160_60FPS.
     */
    public final boolean shouldShowTorchWarning() {
        if (!this.mTorchWarningShown && isRecording()) {
            CameraSettings settings = (CameraSettings) this.mSettings;
            if (settings.getCameraFacing() == 0 && settings.get(SettingKey.BACK_TORCH) != 0
                    && !settings.overrideSettings.isEnabled()
                    && !CameraUtil.isTemperatureWarningSuppressed(this.mActivity.getApplicationContext())
                    && !FeatureChecker.getBoolean(CameraFeature.IS_UNPACK_BINARY)) {
                Resolution resolution = Resolution.getResolution(settings.get(SettingKey.CAMCORDER_RESOLUTION));
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING)
                        && resolution == Resolution.RESOLUTION_3840X2160_60FPS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Acts only when the capability-based stereo check passes. Dual recording or NIGHT_VIDEO at 1
     * hides the recording overlay. A false argument hides it. A true argument shows it unless a
     * blocker exists, and the first two blocker checks return without touching visibility, so the
     * overlay keeps its previous state there.
     */
    public final void updateNightVideoIndicator(boolean enable) {
        if (isStereoVideoAllowed(((CommonEngine) this.mModeController).getCapability())) {
            if (isBraraTixActive()) {
                ((VideoModeView) this.host).binding.recordingOverlay.setVisibility(
                        View.INVISIBLE);
                return;
            }
            CameraSettings settings = (CameraSettings) this.mSettings;
            if (settings.get(SettingKey.NIGHT_VIDEO) == 1) {
                ((VideoModeView) this.host).binding.recordingOverlay.setVisibility(
                        View.INVISIBLE);
                return;
            }
            boolean z2 = false;
            if (enable) {
                Camera camera = (Camera) this.mActivity;
                if (com.samsung.android.sdk.scs.ai.core.a_2.w(camera) ||
                        camera.getLayerManagerView().getKeyScreenLayerManager().isQuickSettingListShown()) {
                    return;
                }
                // By precedence, the last blocker is (quick-take recording AND FOCUS_ENHANCER_MODE
                // is 0) OR VIDEO_AUTO_FRAMING is 1. Any blocker returns and leaves the overlay as
                // it was.
                if (((MenuLayerView) camera
                        .getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{
                                MenuItemType.BACK_VIDEO_BEAUTY,
                                MenuItemType.EXPOSURE_VALUE_MENU})
                        || isVideoSizeMenuShown()
                        || getZoomController().isZoomSliderShown()
                        || (isQuickTakeRecording() && settings
                        .get(SettingKey.FOCUS_ENHANCER_MODE) == 0 ||
                        settings.get(SettingKey.VIDEO_AUTO_FRAMING) == 1)) {
                    return;
                }
                z2 = true;
            }

            ((VideoModeView) this.host).binding.recordingOverlay.setVisibility(
                    z2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * False whenever the auto-framing feature is absent, whatever the stored VIDEO_AUTO_FRAMING
     * value is.
     */
    public final boolean isAutoFramingEnabled() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            return false;
        }
        return ((CameraSettings) this.mSettings)
                .get(SettingKey.VIDEO_AUTO_FRAMING) == 1;
    }

    /**
     * Zoom is reset before each preview unless a quick-take recording is running or a reconnect
     * was flagged on stop. The reconnect flag is consumed on every request. The stereo controller
     * refresh assumes onModeStart already created it under the same capability check.
     */
    @Override
    public final void onStartPreviewRequested() {
        Log.d(TAG, "onStartPreviewRequested : mIsReconnectRequiredOnStop = " + this.mIsReconnectRequiredOnStop);
        if (!isQuickTakeRecording() && !this.mIsReconnectRequiredOnStop) {
            this.mZoomActionHandler.resetZoom();
        }
        this.mIsReconnectRequiredOnStop = false;
        if (isStereoVideoAllowed(((CommonEngine) this.mModeController).getCapability())) {
            this.mStereoController.refresh(true);
        }
    }

    /**
     * True only when video settings are overridden and QUICK_TAKE_RECORDING_STATUS is 0. For
     * example, overridden settings with status 1 (locked) give false, and non-overridden settings
     * give false whatever the status is.
     */
    public final boolean isQuickTakeRecording() {
        if (!((CameraSettings) this.mSettings).isVideoSettingOverridden()
                || ((CameraSettings) this.mSettings).
                get(SettingKey.QUICK_TAKE_RECORDING_STATUS) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Counts only TRACKING_AF_REQUESTED transitions that happen while RECORDING or PAUSED, and
     * sends the running count each time.
     */
    @Override
    public final void onAeAfStateChanged(AeAfState prevState, AeAfState nextState) {
        Objects.requireNonNull(nextState);
        if (nextState == AeAfState.TRACKING_AF_REQUESTED) {
            RecordingState state = this.mRecordingManager.state;
            if (state == RecordingState.RECORDING ||
                    state == RecordingState.PAUSED) {
                SaLogUtil.sendValue(
                        SaLogEventId.RECORDING_TRACKING_AF,
                        ++this.mPriveZaCount
                );
            }
        }
    }

    /**
     * Returns the zoom controller to its idle behaviour, drops the shooting-mode back callback and
     * sets capture state to IDLE before rebuilding the idle layout. The layout gets true only when
     * settings are not overridden and the shutter is held. The center button stays disabled while
     * CALL_STATUS is 1, and the two temperature warning popups are closed.
     */
    @Override
    public final void resetRecordingUi() {
        getZoomController().resetState();
        getZoomController().setZoomSliderMagneticEffectEnabled(true);

        Camera camera = (Camera) this.mActivity;
        BackInvokedEventManager backInvokedEventManager = camera
                .getLayerManagerView().getBackInvokedEventManager();
        BackInvokedLayer shootingModeLayer = BackInvokedLayer.SHOOTING_MODE_LAYER;
        BackInvokedCallbackManager callbackManager = (BackInvokedCallbackManager) backInvokedEventManager;
        callbackManager.removeCallback(shootingModeLayer);

        setCaptureState(CaptureState.IDLE);
        VideoModeView view = (VideoModeView) this.host;
        boolean z2 = false;
        if (!camera.cameraSettings.isVideoSettingOverridden() &&
                camera.isShutterHeld) {
            z2 = true;
        }
        view.updateIdleLayout(z2);
        stopIndicatorAnimation();

        KeyScreenLayerManager keyLayerManager = camera
                .getLayerManagerView().getKeyScreenLayerManager();
        int callStatus = ((CameraSettings) this.mSettings).get(SettingKey.CALL_STATUS);
        keyLayerManager.setCenterButtonEnabled(callStatus != 1);

        camera.getLayerManagerView().getKeyScreenLayerManager().setSelectedButton(-1);
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{
                TipType.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS,
                TipType.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING});

        if (isAutoFramingEnabled()) {
            view.binding.helpGuide.restoreAfterRecording();
        }
    }

    /**
     * Fills maker settings before preview starts. An external request with a positive profile fps
     * pins the fps range, for example 30 gives Range(30, 30). Zoom parameters use the initial zoom
     * value and its ratio. The preview LUT name is set last, so the early returns below skip only
     * the LUT step.
     */
    @Override
    public final void onStartPreviewPrepared(CameraId cameraId, CameraCapability capability, MakerPublicSettings makerSettings) {
        Log.v(TAG, "onStartPreviewPrepared");
        CameraSettings settings = (CameraSettings) this.mSettings;
        if (settings.getCameraId() == CameraId.BACK_SEAMLESS_ZOOM) {
            makerSettings.set(MakerPublicKey.O, Boolean.FALSE);
        }
        boolean isExternalRequest = settings.isExternalVideoRequest();
        ContextProvider activity = this.mActivity;
        if (isExternalRequest) {
            VideoProfile videoProfile = ((Camera) activity).attachInfo.videoProfile;
            if (videoProfile != null && videoProfile.getFps() > 0) {
                makerSettings.set(MakerPublicKey.i, new Range<>(videoProfile.getFps(), videoProfile.getFps()));
            }
        }
        if (isStereoVideoAllowed(capability)) {
            makerSettings.set(MakerPublicKey.y, BriteLioUtil.toMakerValue(settings.get(SettingKey.FOCUS_ENHANCER_MODE)));
        }
        int zoomValue = ((VideoZoomController) this.mZoomActionHandler).getInitialZoomValue(cameraId, capability);
        applyZoomParameters(cameraId, capability, makerSettings, zoomValue,
                ((VideoZoomController) this.mZoomActionHandler).getZoomRatio(cameraId, capability, zoomValue));
        VideoZoomController zoomController = (VideoZoomController) this.mZoomActionHandler;
        zoomController.zoomPending = zoomController.needsPendingZoom(cameraId, capability);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            // With LOG_VIDEO_INDICATOR at 0 in the override store, a LUT name is still sent only
            // when APV_CAPTURE_TYPE is 1 and APV_LOG_INDICATOR is 1 in the override store.
            if (settings.overrideSettings.getValue(SettingKey.LOG_VIDEO_INDICATOR) == 0) {
                if (settings.get(SettingKey.APV_CAPTURE_TYPE) != 1) {
                    return;
                }
                if (settings.overrideSettings.getValue(SettingKey.APV_LOG_INDICATOR) != 1) {
                    return;
                }
            }
            int lutIndex = settings.get(SettingKey.PREVIEW_LUT);
            String lutName;
            // Index 0, or an index at or past the end of the LUT list, both produce an empty
            // string instead of a lookup, which keeps list.get in range.
            if (lutIndex != 0) {
                ArrayList list = ((Camera) activity).lutManager.getLutList(1);
                if (lutIndex < list.size()) {
                    lutName = ((LutItem) list.get(lutIndex)).getName();
                } else {
                    lutName = "";
                }
            } else {
                lutName = "";
            }
            makerSettings.set(MakerPublicKey.X, lutName);
        }
    }

    /**
     * Capability gate used for setup and teardown. It is true when the device supports BriteLio,
     * no override settings are enabled and facing is not 1, whatever the STEREO_VIDEO setting is.
     */
    public final boolean isStereoVideoAllowed(CameraCapability capability) {
        if (((CameraCapabilities) capability).isBriteLioSupported()) {
            CameraSettings settings = (CameraSettings) this.mSettings;
            if (!settings.overrideSettings.isEnabled() && settings.getCameraFacing() != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setting gate used for UI decisions. It needs the stereo capture feature, a facing other than
     * 1 and a non-zero STEREO_VIDEO. It ignores the capability, which the other overload checks.
     */
    public final boolean isStereoVideoAllowed() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            return false;
        }
        CameraSettings settings = (CameraSettings) this.mSettings;
        if (settings.getCameraFacing() == 1) {
            return false;
        }
        return settings.get(SettingKey.STEREO_VIDEO) != 0;
    }

    /**
     * True if any of the back or front video size menus, or either super-steady size menu, is
     * open; the checks run in that order and stop at the first match.
     */
    public final boolean isVideoSizeMenuShown() {
        Camera camera = (Camera) this.mActivity;
        if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                .hasAnyMenu(new MenuItemType[]{MenuItemType.BACK_VIDEO_SIZE})) {
            if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                    .hasAnyMenu(new MenuItemType[]{MenuItemType.FRONT_VIDEO_SIZE})) {
                if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                        .hasAnyMenu(new MenuItemType[]{MenuItemType.BACK_VIDEO_SUPER_STEADY_SIZE})) {
                    if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                            .hasAnyMenu(new MenuItemType[]{MenuItemType.FRONT_VIDEO_SUPER_STEADY_SIZE})) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Zoom needs support, no quick-take recording and no stereo video. On a non-back facing (read
     * from the activity's settings), it also needs dual recording on or front digital zoom
     * supported.
     */
    public final boolean isZoomAvailable() {
        if (getZoomController().isZoomSupported() && !isQuickTakeRecording() && !isStereoVideoAllowed()) {
            if (((Camera) this.mActivity).cameraSettings.getCameraFacing() != 0) {
                if (((CameraSettings) this.mSettings).get(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0
                        && !FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onCameraDeviceOpened(CameraDeviceInfo deviceInfo, CameraId cameraId) {
        // The base handling runs first; the tracking manager then receives the opened device's
        // info and id.
        super.onCameraDeviceOpened(deviceInfo, cameraId);
        this.mTrackingManager.onDeviceConfigured(deviceInfo, cameraId);
    }

    /**
     * Appends facing-specific keys, then the shared ones. Facing 0 adds the back keys, any other
     * facing adds the front keys, and HDR is added on the front only if the device supports it.
     * SUPPORT_HDR_VIDEOS_MENU picks HDR10_PLUS over HDR10_RECORDING. Keys are appended without
     * clearing the list first.
     */
    @Override
    public final void initObservedSettingKeys() {
        int facing = ((CameraSettings) this.mSettings).getCameraFacing();
        ArrayList<SettingKey> keys = this.mObservedSettingKeys;
        if (facing == 0) {
            keys.add(SettingKey.BACK_CAMCORDER_RESOLUTION);
            keys.add(SettingKey.BACK_SUPER_VIDEO_STABILIZATION);
            keys.add(SettingKey.BACK_TORCH);
            keys.add(SettingKey.QUICK_TAKE_RECORDING_TORCH);
            keys.add(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
            keys.add(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING);
            keys.add(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE);
            keys.add(SettingKey.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE);
        } else {
            keys.add(SettingKey.FRONT_CAMCORDER_RESOLUTION);
            keys.add(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION);
            keys.add(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION);
            if (DeviceUtils.isFrontHdrSupported()) {
                keys.add(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING);
            }
        }
        keys.add(SettingKey.HLG);
        keys.add(SettingKey.ZOOM_VALUE);
        keys.add(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            keys.add(SettingKey.VIDEO_AUTO_FRAMING);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            keys.add(SettingKey.STEREO_VIDEO);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
            keys.add(SettingKey.LOG_VIDEO_INDICATOR);
            keys.add(SettingKey.LOG_VIDEO_MODE);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
            keys.add(SettingKey.OPEN_GATE_VIDEO_INDICATOR);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
            keys.add(SettingKey.NIGHT_VIDEO);
            keys.add(SettingKey.NIGHT_VIDEO_MENU);
        }
        keys.add(SettingKey.VIDEO_FORMAT);
        keys.add(SettingKey.DUAL_PIP_STATE);
        keys.add(SettingKey.DUAL_PIP_TYPE);
        keys.add(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
            keys.add(SettingKey.APV_LOG_INDICATOR);
            keys.add(SettingKey.APV_HDR_INDICATOR);
        }
    }

    @Override
    public final void onZoomRockerReleased() {}

    /**
     * The base class performs the resume. If it refuses, nothing is logged; otherwise the resume
     * detail is sent and, for quick-take, the lock-recording screen id is set.
     */
    @Override
    public final boolean onResumeButtonClick(InputEventType inputEventType) {
        Log.v(TAG, "onResumeButtonClick");
        if (!super.onResumeButtonClick(inputEventType)) {
            return false;
        }
        CameraSettings cameraSettings = (CameraSettings) this.mSettings;
        SaLogUtil.sendDetail(cameraSettings.getCameraFacing() == 1 ? SaLogEventId.FRONT_RECORDING_PAUSE_RESUME_BUTTON
                : SaLogEventId.BACK_RECORDING_PAUSE_RESUME_BUTTON, CameraSettingValue.RECORDING_RESUME);
        if (cameraSettings.isVideoSettingOverridden()) {
            SaLogUtil.setScreenId(((Camera) this.mActivity).cameraSettings.getCameraFacing() == 0
                    ? ScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING
                    : ScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING);
        }
        return true;
    }

    /**
     * An attach request with a positive size limit fills the size progress to that limit and shows
     * a long toast. Otherwise a storage-full dialog appears, using the external variant when the
     * storage type is 2. A stop is requested in both cases.
     */
    @Override
    public final void onRecordingLimitReached() {
        boolean isExternalRequest = ((CameraSettings) this.mSettings).isExternalVideoRequest();
        Camera camera = (Camera) this.mActivity;
        if (isExternalRequest && camera.attachInfo.sizeLimit > 0L) {
            long sizeLimit = camera.attachInfo.sizeLimit;
            ((VideoModeView) this.host).binding.sizeProgress.update(sizeLimit);
            Toast.makeText(camera, R.string.attach_video_reach_size_limit, Toast.LENGTH_LONG).show();
        } else {
            DialogType dialogType = this.mRecordingManager.getStorageType() == 2
                    ? DialogType.EXTERNAL_STORAGE_FULL_DURING_RECORDING_DLG
                    : DialogType.STORAGE_FULL_DURING_RECORDING_DLG;
            camera.dialogManager.showDialog(dialogType);
        }
        requestStopRecording();
    }

    /**
     * Helpers are created only on first start and reused afterwards. Engine, view and settings
     * listeners are then registered and the night indicator is placed. A facing switch in progress
     * is completed. A running quick-take recording gets its lock and recording layout. Stereo
     * capture follows STEREO_VIDEO last.
     */
    @Override
    public final void onModeStart() {
        ContextProvider activity = this.mActivity;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING) && this.mAutoFramingController == null) {
            AutoFramingModel model = this.mAutoFramingController = new AutoFramingModel(activity, this.mModeController);
            this.mAutoFramingManager.setModel(model);
        }
        if (((CameraCapabilities) ((CommonEngine) this.mModeController).getCapability()).isBriteLioSupported()
                && this.mStereoController == null) {
            BriteLioController controller = this.mStereoController = new BriteLioController(activity, this.mModeController);
            this.mStereoManager.controller = controller;
        }
        SettingsModel settingsModel = this.mSettings;
        if (this.mQuickTakeController == null) {
            this.mQuickTakeController = new MultiRoleHelper(activity, settingsModel, this.mModeController, getZoomController(), 13);
        }
        setModeControllerListeners(true);
        autoFramingPresenterHook(true);
        setViewVisibilityListeners(true);
        CameraSettings settings = (CameraSettings) settingsModel;
        settings.registerListener(this);
        Camera camera = (Camera) activity;
        ViewVisibilityEventManager viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        Set<ScreenElement> elements = this.mMenuListeners.keySet();
        ((ViewVisibilityManager) viewVisibilityEventManager).register(elements, this);
        VideoModeView view = (VideoModeView) this.host;
        // With the night menu on, the front camera forces the indicator hidden, quick-take hides
        // the night menu, and otherwise the indicator is placed at the preview bottom and shown.
        if (settings.get(SettingKey.NIGHT_VIDEO_MENU) != 0) {
            if (settings.getCameraFacing() == 1) {
                boolean isNightOn = settings.get(SettingKey.NIGHT_VIDEO) == 1;
                view.binding.nightVideoIndicator.updateNightModeIndicator(false, isNightOn);
            } else if (settings.isVideoSettingOverridden()) {
                updateNightVideoMenu(false);
            } else {
                int bottom = camera.previewManager.getPreviewRect().bottom;
                view.binding.nightVideoIndicator.updateLayoutBottom(bottom, view.degree);
                updateNightVideoMenu(true);
            }
        }
        RecordingState switchingFacing = RecordingState.SWITCHING_FACING;
        // Finishing a facing switch restores the saved back torch (if any) before
        // completeFacingSwitch, sets the screen id and starts the rocker, because the recording
        // continues on the other camera.
        if (this.mRecordingManager.state == switchingFacing) {
            if (settings.getCameraFacing() == 0 && this.mRecordingManager.keepTorch) {
                int savedTorch = this.mSavedBackTorch;
                if (savedTorch != Integer.MIN_VALUE) {
                    settings.set(SettingKey.BACK_TORCH, savedTorch);
                }
            }
            this.mRecordingManager.completeFacingSwitch();
            if (settings.isVideoSettingOverridden()) {
                SaLogUtil.setScreenId(camera.cameraSettings.getCameraFacing() == 0
                        ? ScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING
                        : ScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING);
            } else {
                SaLogUtil.setScreenId(com.samsung.context.sdk.samsunganalytics.internal.sender.b.K(
                        settings.getCameraFacing(), settings.isAttachMode(), true, false));
            }
            startZoomRocker();
        } else if (isQuickTakeRecording()) {
            Resolution resolution = Resolution.getResolution(settings.get(SettingKey.CAMCORDER_RESOLUTION));
            int zoomValue = settings.get(SettingKey.ZOOM_VALUE);
            CameraCapability capability = ((CommonEngine) this.mModeController).getCapability();
            ShootingType shootingType = ShootingType.VIDEO;
            // Zoom ratios are scaled by 1000 to compare with ZOOM_VALUE; for example, ratios 0.5
            // and 10.0 give 500 and 10000, so a value of 2000 is in range. The lock is shown only
            // for an in-range zoom while the button is not STOPPING.
            int maxZoom = (int) (((CameraCapabilities) capability).getMaxZoomRatio(shootingType, resolution) * 1000.0F);
            if ((int) (((CameraCapabilities) ((CommonEngine) this.mModeController).getCapability())
                    .getMinZoomRatio(shootingType, resolution) * 1000.0F) <= zoomValue && maxZoom >= zoomValue
                    && camera.getLayerManagerView().getKeyScreenLayerManager().getQuickTakeButtonState() != QuickTakeButtonState.STOPPING) {
                camera.getLayerManagerView().getKeyScreenLayerManager().setQuickTakeButtonTouchPositionUpdateListener(this);
                Rect rect = camera.previewManager.getPreviewRect();
                // The lock's y offset is the quick-take area's y relative to the root layout minus
                // the lock top margin. The offset is half the difference between the lock layout
                // height and its background size, for example (120 - 80) / 2 = 20. The lock is
                // placed below the preview when its bottom plus that offset passes the preview
                // bottom.
                float lockY = view.binding.quickTakeArea.getY() - view.binding.rootLayout.getY()
                        - view.getResources().getDimension(R.dimen.quick_take_lock_layout_top_margin);
                int offset = (int) ((view.getResources().getDimension(R.dimen.quick_take_lock_layout_height)
                        - view.getResources().getDimension(R.dimen.quick_take_lock_image_bg_size)) / 2.0F);
                boolean isBelowPreview = CameraUtil.getBottom(view.binding.quickTakeLock, view.degree, view.getHeight()) + offset > rect.bottom;
                view.binding.quickTakeLock.show(lockY, isBelowPreview);
            }
            // The preview rect and recording layout are applied even when the lock stayed hidden,
            // so the quick-take recording UI comes up in both cases.
            Rect rect = camera.previewManager.getPreviewRect();
            view.setPreviewRect(rect);
            startRecordingLayout();
            AccessibilityUtil.announce(camera,
                    camera.getString(R.string.quick_take_started) + ". " + camera.getString(R.string.quick_take_drag_up));
        }
        // Attach mode sets its own screen id, except during a facing switch, where the branch
        // above already set one.
        if (settings.isAttachMode() && this.mRecordingManager.state != switchingFacing) {
            SaLogUtil.setScreenId(camera.cameraSettings.getCameraFacing() == 0
                    ? ScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO : ScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO);
        }
        updateNightVideoIndicator(!isQuickTakeRecording());
        if (isStereoVideoAllowed()) {
            int stereoVideo = settings.get(SettingKey.STEREO_VIDEO);
            Binder binder = CameraUtil.sBinder;
            setStereoCaptureEnabled(stereoVideo != 0);
        }
    }

    /**
     * Attach mode leaves videoSize null. Otherwise the optimal preview size for the facing and
     * resolution is picked from the capability's preview sizes. The zoom ratio is divided by 1000
     * here, for example 2000 becomes 2.0f, while onStartPreviewPrepared passes the unscaled value
     * on.
     */
    @Override
    public final void onConnectMakerPrepared(CameraId cameraId, CameraCapability capability, ConnectConfig connectConfig) {
        Log.v(TAG, "onConnectMakerPrepared");
        SettingsModel settingsModel = this.mSettings;
        CameraSettings settings = (CameraSettings) settingsModel;
        if (settings.isAttachMode()) {
            ((CameraConnectConfig) connectConfig).videoSize = null;
        } else {
            Size size = SizeUtil.getOptimalPreviewSize(DeviceUtils.getVideoSize(settings.getCameraFacing(),
                    Resolution.getResolution(settings.get(SettingKey.CAMCORDER_RESOLUTION))),
                    ((CameraCapabilities) capability).getPreviewSizes(false));
            ((CameraConnectConfig) connectConfig).videoSize = size;
        }
        int zoomValue = ((VideoZoomController) this.mZoomActionHandler).getInitialZoomValue(cameraId, capability);
        float zoomRatio = ((VideoZoomController) this.mZoomActionHandler).getZoomRatio(cameraId, capability, zoomValue) / 1000.0F;
        CameraConnectConfig config = (CameraConnectConfig) connectConfig;
        config.setZoomRatio(zoomRatio);
        config.braraTixConfig = BraraTixPresenter.buildConfig(settingsModel);
    }

    @Override
    public final void onStereoStateChanged(int state) {
        // The state is stored before it is applied, so later orientation and visibility changes
        // can replay it.
        androidx.room.coroutines.b.logInfoInt(state, "onStereoStateChanged state : ", TAG);
        this.mStereoState = state;
        applyStereoState(state);
    }

    /**
     * Runs the base stop first, then reverses onModeStart's registrations. It tears down the
     * quick-take lock when the engine is not multiCameraReady, and saves the back torch and stops
     * the rocker during a facing switch. It then stops the helpers and clears the stabilization
     * flag, the toast and the indicators.
     */
    @Override
    public final void onModeStop() {
        super.onModeStop();
        if (isStereoVideoAllowed(((CommonEngine) this.mModeController).getCapability())) {
            ((VideoModeView) this.host).binding.recordingOverlay.setVisibility(View.INVISIBLE);
        }
        setModeControllerListeners(false);
        setViewVisibilityListeners(false);
        CameraSettings settings = (CameraSettings) this.mSettings;
        settings.unregisterListener(this);
        Camera camera = (Camera) this.mActivity;
        ViewVisibilityEventManager viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        Set<ScreenElement> elements = this.mMenuListeners.keySet();
        ((ViewVisibilityManager) viewVisibilityEventManager).unregister(elements, this);
        if (settings.isVideoSettingOverridden() && !((CommonEngine) this.mModeController).multiCameraReady) {
            stopQuickTakeLock();
        }
        if (this.mRecordingManager.state == RecordingState.SWITCHING_FACING) {
            if (settings.getCameraFacing() == 0 && this.mRecordingManager.keepTorch) {
                this.mSavedBackTorch = settings.get(SettingKey.BACK_TORCH);
            }
            stopZoomRocker();
        }
        autoFramingPresenterHook(false);
        this.mIsReconnectRequiredOnStop = false;
        this.mSuperStabilizationActive = false;
        updateRecordingToast(false);
        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicator();
        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().clearHighlight();
        if (isStereoVideoAllowed()) {
            setStereoCaptureEnabled(false);
        }
    }

    @Override
    public final void onRecordingProgress(long elapsedTime, long fileSize) {
        super.onRecordingProgress(elapsedTime, fileSize);
        this.mRecordingTime = elapsedTime;
        SettingsModel settingsModel = this.mSettings;
        boolean isExternalRequest = ((CameraSettings) settingsModel).isExternalVideoRequest();
        ContextProvider activity = this.mActivity;
        if (isExternalRequest && ((Camera) activity).attachInfo.sizeLimit > 0L) {
            // For attach requests with a size limit, elapsed time 0 shows the limit. Each later
            // update feeds the file size to the progress view, and a true result stops the
            // recording through stopRecording2.
            if (elapsedTime == 0L) {
                long sizeLimit = ((Camera) activity).attachInfo.sizeLimit;
                ((VideoModeView) this.host).showAttachSizeLimit(sizeLimit);
            } else if (((VideoModeView) this.host).binding.sizeProgress.update(fileSize)) {
                stopRecording2();
            }
        }
        // Every progress callback whose elapsed time divided by 1000 truncates to 270, for example
        // 270000 through 270999, reaches the high-temperature check. It requires no overrides, a
        // high-temperature resolution, warnings not suppressed and not the unpack build.
        if (elapsedTime / 1000L == 270L && FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING)) {
            CameraSettings settings = (CameraSettings) settingsModel;
            if (!settings.overrideSettings.isEnabled()
                    && DeviceUtils.isHighTemperatureResolution(Resolution.getResolution(settings.get(SettingKey.CAMCORDER_RESOLUTION)))
                    && !CameraUtil.isTemperatureWarningSuppressed(activity.getApplicationContext())
                    && !FeatureChecker.getBoolean(CameraFeature.IS_UNPACK_BINARY)) {
                String quantityString = activity.getApplicationContext().getResources()
                        .getQuantityString(R.plurals.toast_super_resolution_torch_high_temperature_warning, 5,
                        Integer.valueOf(5));
                PopupLayerManager popupLayerManager = ((Camera) activity).getLayerManagerView().getPopupLayerManager();
                ((PopupLayerView) popupLayerManager).showTextToast(TipType.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING, quantityString);
            }
        }
    }

    /**
     * The engine preview is refreshed on both press and release, since the flag is not read.
     */
    @Override
    public final void onZoomRockerPressed(boolean isPressed) {
        ((CommonEngine) this.mModeController).refreshPreview();
    }

    /**
     * Resets the per-recording counters, issues the helper call with 160 when pause is disabled
     * and 162 otherwise, and scales the progress to 0.75 under overrides. It notifies the tracking
     * manager during dual recording, then runs the base layout last.
     */
    @Override
    public final boolean startRecordingLayout() {
        this.mPriveZaCount = 0;
        this.mRecordingTime = 0L;
        boolean isPauseDisabled = ((CommonEngine) this.mModeController).recorder.isPauseDisabled();
        Camera camera = (Camera) this.mActivity;
        if (isPauseDisabled) {
            com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 160);
        } else {
            com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 162);
        }
        float scale = ((CameraSettings) this.mSettings).overrideSettings.isEnabled() ? 0.75F : 1.0F;
        ((VideoModeView) this.host).setRecordingProgressScale(scale);
        camera.getLayerManagerView().getKeyScreenLayerManager().updateButtons(true, true);
        if (isBraraTixActive()) {
            this.mTrackingManager.onRecordingStarting();
        }
        super.startRecordingLayout();
        return true;
    }

    /**
     * Adds or removes this presenter on the engine and its event notifier. The recording listener
     * is set only while registering and not stopping, and the AE/AF listener follows register. The
     * zoom callback gets this presenter only while registering with SUPER_VIDEO_STABILIZATION
     * non-zero, and null otherwise.
     */
    public final void setModeControllerListeners(boolean register) {
        VideoPresenter listener = this;
        CommonEngine engine = (CommonEngine) this.mModeController;
        if (register) {
            engine.addListener(this);
            engine.eventNotifier.listeners.add(this);
        } else {
            engine.removeListener(this);
            engine.eventNotifier.listeners.remove(this);
        }
        engine.callbackManager.setRecordingListener(register && !this.mRecordingManager.isStopping() ? this : null);
        engine.getAeAfManager().stateListener = register ? this : null;
        CallbackManager callbackManager = engine.callbackManager;
        if (register) {
            if (((CameraSettings) this.mSettings).get(SettingKey.SUPER_VIDEO_STABILIZATION) == 0) {
                listener = null;
            }
        } else {
            listener = null;
        }
        callbackManager.zoomCallback.setListener(listener);
    }

    /**
     * Registers or unregisters one fixed set of elements, which onViewVisibilityChanged's switch
     * branches on. The zoom rocker listener is set to this presenter on register and to null on
     * unregister, when a rocker exists.
     */
    public final void setViewVisibilityListeners(boolean register) {
        VideoPresenter listener = this;
        EnumSet<ScreenElement> elements = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP,
                ScreenElement.POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER,
                ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR, ScreenElement.POPUP_QUICK_SETTING,
                ScreenElement.POPUP_FLASH_RESTRICTION, ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                ScreenElement.MENU_EXPOSURE_VALUE, ScreenElement.MENU_SHOOTING_MODE_CHOOSER,
                ScreenElement.POPUP_ZOOM_RESTRICTION, ScreenElement.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE,
                ScreenElement.MENU_LUT, ScreenElement.MENU_LUT_INDICATOR, ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR);
        Camera camera = (Camera) this.mActivity;
        if (register) {
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).register(elements, this);
        } else {
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).unregister(elements, this);
        }
        if (this.mZoomRockerController != null) {
            this.mZoomRockerController.setListener(!register ? null : listener);
        }
    }
}
