/*
 * Runs video recording for the camera activity: it moves the recording through the states kept in
 * recordingState, queues engine requests in a fixed order to prepare, start, pause, switch facing,
 * stop or cancel, and then saves the files, registers them and builds the thumbnail. Most of the
 * work goes to the RecordingSessionController held in recordingSession and to the engine, settings
 * and AE/AF objects passed to the constructor. recordingInfo is created by setupRecordingOutput
 * and read later by the torch, orientation and preview steps, so it must exist before those run.
 * updateTorch and restoreBackTorchIfPending work as a pair through backTorchPending. USB volume
 * changes, audio device changes and per-camera video metadata arrive through the static volume
 * handler and the listener methods.
 */
package app.recording2;

import app.camera.control.CameraAction;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.analytics.SaLogUtil;
import app.attach.AttachInfo;
import app.audio.AudioMonitor;
import app.audio.CameraAudioManager;
import app.audio.LevelMonitorThread;
import app.binder.RecordingEventBinder;
import app.camera.callback.CameraEventHub;
import app.camera.callback.SmartScanTask;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import app.camera.control.CaptureParams;
import app.camera.control.AeAfHandler;
import app.camera.control.FeatureFlag;
import app.camera.control.FocusLockState;
import app.camera.control.PreviewStateListener;
import app.camera.control.RecordingState;
import app.camera.device.OrientationEventManager;
import app.camera.dialog.CameraDialogManager;
import aeaf.AeAfController;
import app.camera.engine.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ContentData;
import aeaf.DynamicShotSnapshot;
import aeaf.IntSettingRequest;
import com.sec.android.app.camera.engine.ThumbnailProcessor;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.modes.ByteBufferInfoTask;
import app.camera.modes.VideoMetadataListener;
import app.camera.settings.AudioDeviceListener;
import app.camera.settings.BokehType;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CaptureMode;
import app.camera.settings.ContextProvider;
import app.camera.settings.DialogType2;
import app.camera.settings.FlashType;
import app.camera.settings.HapticPattern;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsProvider;
import app.camera.settings.ShutterSoundType;
import app.camera.modes.StabilizationMode;
import app.camera.settings2.CameraSettings;
import app.camera.ui.ManagerCallback;
import app.camera.ui.StateConsumer;
import app.camera2.AudioUtil;
import app.camera2.AutoFpsAdapter;
import app.camera2.CameraStateNotifier;
import app.camera2.CameraValues;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import app.camera2.RecordingUtil;
import app.camera2.ResolutionMappings;
import app.camera2.StorageInfo;
import app.camera2.StorageProvider;
import app.capture.MakerFlagUpdater;
import app.consumer.AudioDeviceConsumer;
import app.accessibility.delegate.CameraTaskHandler;
import app.util.LogHelper;
import app.provider.ExecutorHolder;
import app.output.RecordingOutput;
import app.recording.RecordingSessionBase;
import app.recording3.RecordingAction;
import app.recording3.RecordingAction2;
import app.recording3.RecordingActions;
import app.recording3.RecordingProfile;
import app.recording3.RecordingSession;
import app.recording3.RecordingSessionController;
import app.recording4.AbstractRecordingModePresenter;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.receiver.DispatchingRunnable;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

/**
 * Implements the metadata and audio-device callbacks itself, so one instance is both the command
 * surface for recording and a listener the engine calls back. All fields are public, so other
 * classes can change state such as recordingState or backTorchPending outside these methods.
 */
public final class RecordingManager implements FeatureFlag, AudioDeviceListener, VideoMetadataListener, ByteBufferInfoTask {
    /**
     * Declared with the base type but cast to RecordingSessionController everywhere below, so the
     * object stored here must be that controller or the casts throw ClassCastException.
     */
    public RecordingSessionBase recordingSession;
    /**
     * Read only by the super slow motion methods, which dereference its host, so it must be set
     * before either of them runs.
     */
    public CameraHolder cameraHolder;
    public ConfigHolder configHolder;
    public HdrBrightnessChecker hdrBrightnessChecker;
    public StorageManager storageManager;
    /**
     * Created by setupRecordingOutput and nulled by clearRecordingInfo. startRecording,
     * switchFacingWhileRecording and postOrientationUpdate read it unconditionally, and
     * updateTorch(false) reads it when BACK_TORCH is 1, so it must be set before any of them runs.
     */
    public DynamicShotSnapshot recordingInfo;
    /**
     * Holds one reused toast, so each showToast call replaces the current message instead of
     * queuing another toast.
     */
    public Toast toast;
    /**
     * A null value means no callback is registered; unregisterStorageCallback relies on this to
     * return early.
     */
    public StorageCallback storageVolumeCallback;
    /**
     * Assigned only through changeRecordingState within this class; isInActiveRecordingState,
     * isRecordingInProgress, isSnapshotAvailable and getAvailableRecordingDuration each group its
     * values differently.
     */
    public RecordingState recordingState = RecordingState.IDLE;
    public AbstractRecordingModePresenter recordingModePresenter = null;
    /**
     * Set by updateTorch(false) when it takes an on back torch (BACK_TORCH 1) to 2 or 0 for
     * recording; restoreBackTorchIfPending writes 1 back and clears it.
     */
    public boolean backTorchPending = false;
    public final ManagerCallback volumeStateListener = new ManagerCallback(this, 12);
    public final PreviewStateListener engine;
    public final ContextProvider camera;
    public final SettingsProvider cameraSettings;
    public final AeAfHandler aeAfManager;
    public final CameraEventHub recordingSettings;
    public final ContentData thumbnailManager;

    /**
     * Keeps the engine as a PreviewStateListener and casts it to CommonEngine wherever it is used.
     * The settings come from the activity returned by the engine's camera context, so that context
     * must be a Camera.
     */
    public RecordingManager(CommonEngine commonEngine, AeAfManager aeAf, CameraEventHub settings, ContentData thumbs) {
        this.engine = commonEngine;
        this.camera = ((Camera) commonEngine.getCameraContext());
        this.cameraSettings = ((Camera) camera).cameraSettings2;
        this.aeAfManager = aeAf;
        this.recordingSettings = settings;
        this.thumbnailManager = thumbs;

        // The binding has to come first because the next statement reads recordingSession, which
        // this constructor never assigns itself, so the field must be non-null once bind returns.
        new RecordingEventBinder(new ExecutorHolder(), camera, commonEngine).bind(this);

        ((RecordingSessionController) this.recordingSession).session = this;
    }

    /**
     * Acts only while the camera is running and only for the usb subsystem. A mounted state
     * refreshes attached USB storage and tells the presenter. An ejecting state removes the USB
     * storage entry, resets the USB dialogs and, when videos are set to save externally, tears
     * down any recording. Every other state or subsystem ends after the log line.
     */
    public static void onVolumeStateChanged(RecordingManager manager, StorageVolume volume) {
        ContextProvider camera = manager.camera;
        if (((Camera) camera).isRunning) {
            Log.i("RecordingManager", "onStateChanged : " + volume.semGetSubSystem() + ", state : " + volume.getState() + ", " + AutoFpsAdapter.describeVolume(camera.getApplicationContext(), volume.semGetSubSystem() + "" + volume.semGetPath()));
            if ("usb".equals(volume.semGetSubSystem())) {
                if ("mounted".equals(volume.getState())) {
                    StorageProvider.updateUsbStorageAttached(camera.getApplicationContext());
                    AbstractRecordingModePresenter presenter = manager.recordingModePresenter;
                    if (presenter != null) {
                        presenter.onUsbStorageAttached();
                        return;
                    }
                } else if ("ejecting".equals(volume.getState())) {
                    Log.i("StorageProvider", "updateUsbStorageDetached : Start");
                    // A new latch is installed before the storage entry is removed and released
                    // right after, so code that awaits this latch after it is replaced resumes
                    // only once key 2 is gone.
                    StorageProvider.usbDetachLatch = new CountDownLatch(1);
                    // getAvailableRecordingDuration looks up this map by recording storage type,
                    // so after this removal a recording on storage 2 finds no StorageInfo and is
                    // reported as having 0 seconds left.
                    StorageProvider.storageMap.remove(Integer.valueOf(2));
                    StorageProvider.usbDetachLatch.countDown();
                    Log.i("StorageProvider", "updateUsbStorageDetached : End");
                    Camera activity = (Camera) camera;
                    CameraDialogManager dialogManager = activity.appUpdateCheckManager;
                    DialogType2 locationChangeDialog = DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG;
                    // Both USB dialogs are marked enabled on the manager's activity, and when a
                    // presenter exists they are then dismissed through the presenter's activity
                    // below.
                    dialogManager.setDialogEnabled(locationChangeDialog, true);
                    CameraDialogManager dialogManager2 = activity.appUpdateCheckManager;
                    DialogType2 permissionDialog = DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG;
                    dialogManager2.setDialogEnabled(permissionDialog, true);
                    AbstractRecordingModePresenter presenter = manager.recordingModePresenter;
                    if (presenter != null) {
                        ContextProvider presenterActivity = presenter.activity;
                        Camera presenterCamera = (Camera) presenterActivity;
                        presenterCamera.appUpdateCheckManager.dismissDialog(locationChangeDialog);
                        presenterCamera.appUpdateCheckManager.dismissDialog(permissionDialog);
                        CameraSettings settings = (CameraSettings) presenter.settings;
                        // The remaining teardown runs only when SAVE_VIDEOS_TO_EXTERNAL_STORAGE is
                        // nonzero and USB storage is supported; otherwise ejecting only updates
                        // the storage map and the dialogs.
                        if (settings.getEffectiveValue(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) != 0 && presenterCamera.captureCapability.isUsbStorageSupported()) {
                            presenter.checkExternalStorage();
                            presenter.updateCaptureIndicators();
                            settings.refreshDim();
                            presenter.stopIndicatorAnimation();
                            androidx.room.coroutines.b.sendLocalBroadcast(presenterActivity.getApplicationContext(), "camera.action.USB_STORAGE_DETACHED");
                            // stoppedByUsbDetach is set before stopRecordingOnError, so it is
                            // already true while that stop runs.
                            if (presenter.recordingManager.isRecordingInProgress()) {
                                presenter.stoppedByUsbDetach = true;
                                presenter.stopRecordingOnError();
                                Camera camera2 = (Camera) presenterActivity;
                                // The detach dialog and the failure event are skipped when the
                                // finish-on-error dialog is already visible, so the two error
                                // dialogs are not shown together.
                                if (!camera2.appUpdateCheckManager.isDialogVisible(DialogType2.FINISH_ON_ERROR)) {
                                    camera2.appUpdateCheckManager.showDialog(DialogType2.USB_STORAGE_DETACHED_WHILE_RECORDING);
                                    SaLogUtil.sendDetail(SaLogEventId.CAMERA_FAILED, CameraSettingValue.ERROR_RECORDING_USB);
                                }
                            } else {
                                ((CommonEngine) presenter.modeController).reconnectMaker();
                            }
                            // Runs after either the error stop or the reconnect, so the HDMI
                            // service and thumbnail are refreshed in both cases.
                            Camera camera3 = (Camera) presenterActivity;
                            camera3.stopHdmiServiceManager();
                            camera3.updateThumbnail();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns to IDLE without saving anything. It drops audio focus, releases multi-mic when the
     * mode supports it for the current facing, turns the maker feature flag back on if preview is
     * running, restores the back torch, passes false to disableSeamlessZoom, clears the overheat
     * flag and reports recording mode off. finishRecordingSession follows the same steps but also
     * saves and registers the recorded files.
     */
    public final void resetRecordingState() {
        Camera activity = (Camera) this.camera;
        activity.audioManager.abandonAudioFocus();
        int facing = ((CameraSettings) this.cameraSettings).getFacing();
        if (activity.captureCapability.shootingMode.isMultiMicSupported(facing)) {
            activity.audioManager.multiMicController.release();
        }
        CommonEngine commonEngine = (CommonEngine) this.engine;
        if (commonEngine.isPreviewStarted()) {
            // setupRecordingOutput sets this flag to false when preview is running, and this call
            // puts it back to true.
            commonEngine.setMakerFeatureFlag(true);
        }

        restoreBackTorch();

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            disableSeamlessZoom(false);
        }

        // setRecordingOverheatLevel maps level 0 to flag 0, which clears any overheat flag sent
        // during recording.
        setRecordingOverheatLevel(0);
        changeRecordingState(RecordingState.IDLE);
        applyRecordingMode(false);
        commonEngine.postToUiThread(new RecordingStateTask(this, 6));
    }

    /**
     * setupRecordingOutput uses this result to decide both whether to request audio focus and
     * whether to play the start sound.
     */
    public final boolean isAudioCapturing() {
        return ((Camera) this.camera).audioManager.audioDeviceMonitor.isConnected();
    }

    /**
     * The raw value is logged, but the capture parameter receives the result of
     * CameraValues.normalizeValue.
     */
    public final void setRecordingMotionSpeed(int value) {
        LogHelper.logValue(value, "setRecordingMotionSpeed : value=", "RecordingManager");
        CaptureRequest.Key key = MakerPublicKey.g0;
        Integer speed = CameraValues.normalizeValue(value);
        ((CommonEngine) this.engine).setCaptureParameter(key, speed);
    }

    /**
     * Does nothing when the controller's orientation already equals the current facing or
     * SAVE_AS_FLIPPED is 1. Otherwise it applies an IntSettingRequest built from the facing, the
     * SAVE_AS_FLIPPED value and 2. Example: orientation 0, facing 1 and SAVE_AS_FLIPPED 0 apply
     * the request (1, 0, 2).
     */
    public final void restoreBackTorch() {
        int facing = ((CameraSettings) this.cameraSettings).getFacing();
        int saveAsFlipped = ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.SAVE_AS_FLIPPED);
        if (((RecordingSessionController) this.recordingSession).orientation == facing || saveAsFlipped == 1) {
            return;
        }
        ((CommonEngine) this.engine).applySettings(new IntSettingRequest(facing, saveAsFlipped, 2));
    }

    /**
     * All four conditions must hold: APV is supported, the stored (not effective) APV_CAPTURE_TYPE
     * is 0, the HDR indicator is 1 and APV is 1. isApvLogCapture differs only in needing capture
     * type 1 and the log indicator, so the two can never both be true for the same stored capture
     * type.
     */
    public final boolean isApvHdrCapture() {
        return ((Camera) this.camera).captureCapability.isApvSupported() && ((CameraSettings) this.cameraSettings).storedValues.getValue(SettingKey.APV_CAPTURE_TYPE) == 0 && ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.APV_HDR_INDICATOR) == 1 && ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.APV) == 1;
    }

    public final boolean isApvLogCapture() {
        return ((Camera) this.camera).captureCapability.isApvSupported() && ((CameraSettings) this.cameraSettings).storedValues.getValue(SettingKey.APV_CAPTURE_TYPE) == 1 && ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.APV_LOG_INDICATOR) == 1 && ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.APV) == 1;
    }

    /**
     * Returns true at once when the current session lacks VDIS_ZOOM_OUT_EFFECT. Otherwise it
     * returns true only when the display rotation differs from the facing value and the camcorder
     * and picture resolutions for the current camera id have different aspect ratios.
     * isVdisEnabled treats a true result as grounds for returning false.
     */
    public final boolean isVdisAllowed() {
        CaptureParams currentCameraSession = ((CommonEngine) this.engine).getCurrentCameraSession();
        if (!((CameraCapabilities) currentCameraSession).capability.featureSet.isSupported(AvailableFeature.VDIS_ZOOM_OUT_EFFECT)) {
            return true;
        }
        return RecordingAction.getDisplayRotation() != ((CameraSettings) this.cameraSettings).getFacing() && Resolution.getResolution(((CameraSettings) this.cameraSettings).getCamcorderResolution(((CameraSettings) this.cameraSettings).getCameraId())).getAspectRatio() != Resolution.getResolution(((CameraSettings) this.cameraSettings).getResolution(((CameraSettings) this.cameraSettings).getCameraId())).getAspectRatio();
    }

    /**
     * Counts PREPARED, RECORDING and PAUSED. Unlike isRecordingInProgress it includes PREPARED but
     * leaves out the transitional PAUSING, RESUMING and SWITCHING_FACING states.
     */
    public final boolean isInActiveRecordingState() {
        RecordingState recordingState = this.recordingState;
        return recordingState == RecordingState.PREPARED || recordingState == RecordingState.RECORDING || recordingState == RecordingState.PAUSED;
    }

    /**
     * Counts RECORDING, PAUSED, PAUSING, RESUMING and SWITCHING_FACING. STARTING, STOPPING and
     * CANCELLING are not included, so a recording that is being started or stopped reads as not in
     * progress.
     */
    public final boolean isRecordingInProgress() {
        RecordingState recordingState = this.recordingState;
        return recordingState == RecordingState.RECORDING || recordingState == RecordingState.PAUSED || recordingState == RecordingState.PAUSING || recordingState == RecordingState.RESUMING || recordingState == RecordingState.SWITCHING_FACING;
    }

    /**
     * When this returns true, notifySavedVideos inserts nothing into the database and
     * updateVideoThumbnail reads the video through the engine reference's URI.
     */
    public final boolean isSaveToUri() {
        return ((CameraSettings) this.cameraSettings).isAttached() && ((Camera) this.camera).engineRef.uri != null;
    }

    /**
     * Returns true only if every guard passes: snapshot capability, no alternate attach mode, a
     * state of RECORDING or PAUSED, no stereo, log or APV log video, snapshot-support in the
     * resolution map for this facing, effects only when effect snapshots are supported, no flipped
     * video, video bokeh or anamorphic lens, and no running multi-camera switch animation.
     */
    public final boolean isSnapshotAvailable() {
        Camera activity = (Camera) this.camera;
        if (!activity.captureCapability.isRecordingSnapshotSupported() || ((CameraSettings) this.cameraSettings).isAttachModeAlt()) {
            return false;
        }

        RecordingState recordingState = this.recordingState;
        if (recordingState != RecordingState.RECORDING && recordingState != RecordingState.PAUSED) {
            return false;
        }
        if (activity.cameraSettings2.getEffectiveValue(SettingKey.STEREO_VIDEO) == 1 ||
            isLogVideoEnabled() ||
            isApvLogCapture()) {
            return false;
        }

        Resolution fromCode = Resolution.getResolution(((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        int facing = ((CameraSettings) this.cameraSettings).getFacing();
        Map cameraMap = ResolutionMappings.getCameraMap(facing, fromCode);
        // The map entry is parsed from its string form, so any value other than true (in any
        // letter case) turns snapshots off, as does a null map for this facing and resolution.
        if (!(cameraMap != null && Boolean.parseBoolean(cameraMap.get("snapshot-support").toString()))) {
            return false;
        }
        if (((CommonEngine) this.engine).effectController.isEnabled() && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_EFFECT_VIDEO_SNAPSHOT)) {
            return false;
        }
        if (isFlippedVideoEnabled() || activity.captureCapability.shootingMode.getBokehType() == BokehType.VIDEO_BOKEH || isAnamorphicLensEnabled(facing, fromCode)) {
            return false;
        }
        if (((PreviewAnimationLayerView) activity.getLayerManagerView().getPreviewAnimationLayerManager()).multiCameraSwitchAnimator.isRunning()) {
            Log.w("RecordingManager", "isSnapshotAvailable : Returned because multi camera switch animation is running.");
            return false;
        }
        return true;
    }

    public final boolean isStereoVideoEnabled() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE) &&
           ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.STEREO_VIDEO) == 1;
    }

    /**
     * Needs the switch-while-recording feature and mode support, no enabled effect, and stereo and
     * night video both off. The current resolution must then be unrestricted and available for the
     * current facing.
     */
    public final boolean isSwitchFacingAvailable() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING) &&
            ((Camera) this.camera).captureCapability.shootingMode.isSwitchFacingSupported() &&
            !((CommonEngine) this.engine).effectController.isEnabled() &&
            ((Camera) this.camera).cameraSettings2.getEffectiveValue(SettingKey.STEREO_VIDEO) != 1 &&
            ((Camera) this.camera).cameraSettings2.getEffectiveValue(SettingKey.NIGHT_VIDEO) != 1) {
            Resolution fromCode = Resolution.getResolution(((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
            // Facing 0 uses the plain availability check and, when flipped video is on, a size
            // match against 1. Any other facing uses the alternate availability check and a size
            // match against 0.
            if (!DeviceUtils.isRestrictedResolution(fromCode) && (((CameraSettings) this.cameraSettings).getFacing() == 0
                    ? DeviceUtils.isAvailableForVideo("video", fromCode) && (!isFlippedVideoEnabled() || DeviceUtils.isSizeMatch(1, fromCode))
                    : DeviceUtils.isAvailableForVideoAlt("video", fromCode) && (!isFlippedVideoEnabled() || DeviceUtils.isSizeMatch(0, fromCode)))) {
                RecordingSessionController sessionController = (RecordingSessionController) this.recordingSession;
                // In alternate attach mode, when saving flipped in the media recorder is
                // supported, an attach flip mode of 1 blocks switching; a null attach info does
                // not block it.
                if (((CameraSettings) sessionController.cameraSettings).isAttachModeAlt() && FeatureChecker.getBoolean(CameraFeature.SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER)) {
                    AttachInfo attachInfo = ((Camera) sessionController.camera).engineRef.attachFragmentHolder;
                    if (attachInfo != null && attachInfo.getFlipMode() == 1) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * true sends the full recording info (facing, auto HDR, stabilisation, resolution, effect
     * state and profile flag); false only reports that Camera_recording is off. onRecordingStarted
     * passes true and both reset paths pass false.
     */
    public final void applyRecordingMode(boolean enabled) {
        int facing = ((CameraSettings) this.cameraSettings).getFacing();
        if (enabled) {
            int autoHdr = ((CameraSettings) this.cameraSettings).getAutoHdr();
            int effectiveValue = ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.VIDEO_STABILISATION);
            int i2 = ((RecordingSessionController) this.recordingSession).getActiveSession().profile.chunkCount;
            // True when the active profile's chunkCount is one of 7, 9, 12, 13, 21, 22 or 23; the
            // value is only forwarded to notifyRecordingInfo.
            boolean isListedProfile = i2 == 13 || i2 == 12 || i2 == 21 || i2 == 9 || i2 == 22 || i2 == 7 || i2 == 23;
            Resolution resolution = Resolution.getResolution(((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
            RecordingUtil.notifyRecordingInfo(this.camera.getApplicationContext(), facing, autoHdr, effectiveValue, resolution, ((CommonEngine) this.engine).effectController.isEnabled(), isListedProfile);
        } else {
            Context applicationContext = this.camera.getApplicationContext();
            CameraStateNotifier.notifyCameraInfo(facing, applicationContext, "Camera_recording", false);
        }

        // bindingHelper may be null, so the state consumer runs only when a helper exists, for
        // both the enable and the disable case.
        Optional.ofNullable(((Camera) this.camera).bindingHelper).ifPresent(new StateConsumer(enabled, 11));
    }

    /**
     * Multi recording always reads as unmuted here, whatever the active profile says.
     * getAvailableRecordingDuration reads the profile's audioMuted field directly, so it can still
     * drop audio bitrate in multi recording.
     */
    public final boolean isAudioMuted() {
        if (((Camera) this.camera).captureCapability.shootingMode.isMultiRecording()) {
            return false;
        }
        return ((RecordingSessionController) this.recordingSession).getActiveSession().profile.audioMuted;
    }

    /**
     * Either APV capture mode takes precedence and forces false. Otherwise LOG_VIDEO 1 counts only
     * when log video is supported for the current facing.
     */
    public final boolean isLogVideoEnabled() {
        if (isApvHdrCapture() || isApvLogCapture()) {
            return false;
        }
        if (((Camera) this.camera).captureCapability.isLogVideoSupported(((CameraSettings) this.cameraSettings).getFacing())) {
            return ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.LOG_VIDEO) == 1;
        }
        return false;
    }

    /**
     * Needs a running camera, quick take on and a nonzero VIDEO_STABILISATION. An enabled effect
     * or a true isVdisAllowed then gives false. Reaching the last line therefore means the current
     * session supports VDIS_ZOOM_OUT_EFFECT and that either rotation equals facing or the two
     * aspect ratios match.
     */
    public final boolean isVdisEnabled() {
        if (!((Camera) this.camera).isRunning || !((CameraSettings) this.cameraSettings).isQuickTakeEnabled() || ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.VIDEO_STABILISATION) == 0) {
            return false;
        }
        if (((CommonEngine) this.engine).effectController.isEnabled() ||
                isVdisAllowed()) {
            return false;
        }
        return ((CameraCapabilities) ((CommonEngine) this.engine).getCurrentCameraSession()).capability.featureSet.isSupported(AvailableFeature.VDIS_ZOOM_OUT_EFFECT);
    }

    public final boolean isVideoBokehEditable() {
        return ((Camera) this.camera).captureCapability.shootingMode.getBokehType() == BokehType.VIDEO_BOKEH && ((CameraCapabilities) ((CommonEngine) this.engine).getCurrentCameraSession()).capability.featureSet.isSupported(AvailableFeature.EDITABLE_PORTRAIT_VIDEO);
    }

    /**
     * HDR mode 1 selects flipped video and HDR mode 2 selects flipped selfie, so at most one of
     * the two methods can return true at a time.
     */
    public final boolean isFlippedVideoEnabled() {
        return ((Camera) this.camera).captureCapability.shootingMode.supportsFlippedVideo() && ((CameraSettings) this.cameraSettings).getHdrMode() == 1;
    }

    /**
     * Unlike isFlippedVideoEnabled, this also returns false whenever either APV capture mode is
     * active.
     */
    public final boolean isFlippedSelfieEnabled() {
        return !isApvHdrCapture() && !isApvLogCapture() && ((Camera) this.camera).captureCapability.shootingMode.supportsFlippedSelfie() && ((CameraSettings) this.cameraSettings).getHdrMode() == 2;
    }

    /**
     * Needs lens support for this facing, a nonzero ANAMORPHIC_LENS_TYPE and an entry for the
     * resolution in relatedResolutionsByResolution. When it returns true, updateVideoThumbnail
     * swaps in the anamorphic resolution and snapshots are disabled.
     */
    public final boolean isAnamorphicLensEnabled(int facing, Resolution resolution) {
        return ((Camera) this.camera).captureCapability.isAnamorphicLensSupported(facing)
            && ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE) != 0
            && ResolutionMappings.relatedResolutionsByResolution.get(resolution) != null;
    }

    /**
     * Ends a recording that produced files. It posts UI task 8 first, releases multi-mic,
     * re-enables the maker flag while preview runs, and switches the torch off in attach mode when
     * BACK_TORCH is 2. The videos are then saved before the same torch, zoom, overheat and state
     * resets that resetRecordingState performs.
     */
    public final void finishRecordingSession() {
        CommonEngine commonEngine = (CommonEngine) this.engine;
        commonEngine.postToUiThread(new RecordingStateTask(this, 8));
        Camera activity = (Camera) this.camera;
        int facing = ((CameraSettings) this.cameraSettings).getFacing();
        if (activity.captureCapability.shootingMode.isMultiMicSupported(facing)) {
            activity.audioManager.multiMicController.release();
        }
        if (commonEngine.isPreviewStarted()) {
            commonEngine.setMakerFeatureFlag(true);
        }
        if (((CameraSettings) this.cameraSettings).isAttached() && ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.BACK_TORCH) == 2) {
            ((AeAfManager) this.aeAfManager).setTorchFlashMode(0);
        }
        // Saving runs while recordingState still holds its pre-IDLE value, because the change to
        // IDLE comes only after the torch, zoom and overheat resets below.
        notifySavedVideos();
        restoreBackTorch();

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            disableSeamlessZoom(false);
        }

        setRecordingOverheatLevel(0);
        changeRecordingState(RecordingState.IDLE);
        applyRecordingMode(false);
        commonEngine.postToUiThread(new RecordingStateTask(this, 9));
    }

    /**
     * Logs and nulls the snapshot only when one is set, so a second call does nothing. Afterwards,
     * any method that reads recordingInfo needs a new setupRecordingOutput first.
     */
    public final void clearRecordingInfo() {
        if (this.recordingInfo != null) {
            Log.i("RecordingManager", "clearRecordingInfo RecordingInfo is cleared : " + this.recordingInfo.hashCode());
            this.recordingInfo = null;
        }
    }

    /**
     * Levels outside 1 to 6, including the 0 used by the reset paths, send 0. Example: level 4
     * sends flag 8, and level 7 sends 0.
     */
    public final void setRecordingOverheatLevel(int level) {
        LogHelper.logValue(level, "setRecordingOverheatLevel : ", "RecordingManager");
        CaptureRequest.Key key = MakerPublicKey.k0;
        // Each overheat level maps to its own bit flag
        int flag;
        switch (level) {
            case 1:
                flag = 1;
                break;
            case 2:
                flag = 2;
                break;
            case 3:
                flag = 4;
                break;
            case 4:
                flag = 8;
                break;
            case 5:
                flag = 16;
                break;
            case 6:
                flag = 32;
                break;
            default:
                flag = 0;
                break;
        }
        Integer value = flag;
        ((CommonEngine) this.engine).setCaptureParameter(key, value);
    }

    public final void showToast(int duration, String text) {
        Toast current = this.toast;
        if (current == null) {
            this.toast = Toast.makeText(this.camera.getApplicationContext(), text, duration);
        } else {
            current.setText(text);
            this.toast.setDuration(duration);
        }
        this.toast.show();
    }

    /**
     * The PAUSE_RECORDING action goes to every session in the controller's map, stopped or not,
     * and this method leaves recordingState unchanged.
     */
    public final void pauseRecording() {
        RecordingSessionController sessionController = (RecordingSessionController) this.recordingSession;
        RecordingActions.dispatch(RecordingAction2.PAUSE_RECORDING, sessionController.sessions);
    }

    /**
     * The state becomes RECORDING and recording mode is reported on before UI task 2 is posted.
     */
    public final void onRecordingStarted() {
        changeRecordingState(RecordingState.RECORDING);
        applyRecordingMode(true);
        ((CommonEngine) this.engine).postToUiThread(new RecordingStateTask(this, 2));
    }

    /**
     * Returns before registering anything when the camera is not running, so neither the metadata
     * listener nor the session setup happens in that case.
     */
    public final void prepareRecording() {
        if (!((Camera) this.camera).isRunning) {
            Log.w("RecordingManager", "prepareRecording: Camera is not running");
            return;
        }

        // onVideoMetadata removes this listener and turns metadata off again once a callback
        // arrives while the state is STARTING.
        this.recordingSettings.videoMetadataHandler.setListener(this);
        this.recordingSettings.setVideoMetadataInfoEnabled(true);
        if (((CameraSettings) this.cameraSettings).isQuickTakeEnabled()) {
            // Quick take also registers this instance on videoMetadataTarget, and onVideoMetadata
            // leaves that registration in place.
            this.recordingSettings.videoMetadataTarget.setListener(this);
        }

        // Stopped sessions are filtered out before RecordingAction(…, 1) is applied; the filtered
        // sessions are collected into a list first, and then the active session's profile is set
        // on the media recorder.
        RecordingSessionController sessionController = (RecordingSessionController) this.recordingSession;
        ((List) sessionController.sessions.values().stream().filter(session -> !session.stopped).collect(Collectors.toList())).forEach(new RecordingAction(sessionController, 1));
        sessionController.setMediaRecorderProfile(sessionController.getActiveSession());
    }

    public final void setupRecordingOutput() {
        CommonEngine commonEngine = (CommonEngine) this.engine;
        // The snapshot is created first because postOrientationUpdate, and updateTorch when
        // BACK_TORCH is 1, read it further down this method.
        this.recordingInfo = commonEngine.createRecordingInfo();
        if (commonEngine.isPreviewStarted()) {
            commonEngine.setMakerFeatureFlag(false);
        }

        boolean audioCapturing = isAudioCapturing();
        CameraSettings settings = (CameraSettings) this.cameraSettings;
        Camera activity = (Camera) this.camera;
        // Audio focus is requested when audio is capturing, when a special AUDIO_INPUT_TYPE is set
        // in a mode that supports input types, or when AUDIO_PLAYBACK is 0. If none of these
        // holds, no focus is requested.
        if (audioCapturing) {
            activity.audioManager.requestAudioFocus();
        } else if (activity.captureCapability.shootingMode.isAudioInputTypeSupported() && AudioUtil.isSpecialAudioMode(settings.getEffectiveValue(SettingKey.AUDIO_INPUT_TYPE))) {
            activity.audioManager.requestAudioFocus();
        } else if (settings.getEffectiveValue(SettingKey.AUDIO_PLAYBACK) == 0) {
            activity.audioManager.requestAudioFocus();
        }
        // isAudioCapturing is queried again here, and the start sound plays when it is false or
        // when forceShutterSound is set.
        if (!isAudioCapturing() || activity.audioManager.forceShutterSound) {
            activity.audioManager.playSound(com.sec.android.app.camera.interfaces.CameraAudioManager.SoundId.RECORDING_START, 0);
        }
        activity.dispatchEvent(HapticPattern.VIDEO_RECORD);
        int facing = settings.getFacing();
        // Only modes whose flash type for this facing is VIDEO_TORCH change the torch for
        // recording. updateTorch(false) may set backTorchPending, which the stop paths later
        // restore.
        if (activity.captureCapability.shootingMode.getFlashType(facing) == FlashType.VIDEO_TORCH) {
            updateTorch(false);
        }
        settings.setSettingValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, 1);
        int facing2 = settings.getFacing();
        if (activity.captureCapability.shootingMode.isMultiMicSupported(facing2)) {
            postOrientationUpdate();
        }

        // The controller receives the new snapshot last, after the audio, sound, haptic, torch and
        // multi-mic setup.
        RecordingSessionBase recordingSessionBase = this.recordingSession;
        DynamicShotSnapshot dynamicShotSnapshot = this.recordingInfo;
        ((RecordingSessionController) recordingSessionBase).onStateChanged(dynamicShotSnapshot);
    }

    /**
     * While the state is PREPARING, getAvailableRecordingDuration returns -1; the queued engine
     * request does the actual media recorder preparation.
     */
    public final void prepareVideoRecording() {
        Log.i("RecordingManager", "prepareVideoRecording");
        changeRecordingState(RecordingState.PREPARING);
        ((CommonEngine) this.engine).addRequest(RequestId.PREPARE_MEDIA_RECORDER);
    }

    /**
     * When focus is IDLE, this cancels autofocus and, if the mode supports AE lock while
     * recording, unlocks AE by setting parameter f to false. In any other focus state it resets
     * AE, AF and AWB instead, without that explicit unlock. startAeAfTriggerForRecording is the
     * matching lock step.
     */
    public final void resetAfTriggerForRecording() {
        AeAfManager aeAfManager = (AeAfManager) this.aeAfManager;
        Log.i("AeAfManager", "resetAfTriggerForRecording");
        if (aeAfManager.aeAfState == FocusLockState.IDLE) {
            aeAfManager.shootingController.addRequest(RequestId.CANCEL_AUTO_FOCUS);
            int facing = ((CameraSettings) aeAfManager.paramStore).getFacing();
            if (aeAfManager.camera.captureCapability.shootingMode.isAeLockOnRecordingSupported(facing)) {
                AeAfController aeAfController = aeAfManager.aeAfController;
                Log.i("AeAfController", "unlockAe");
                aeAfController.captureController.setCaptureParameter(MakerPublicKey.f, Boolean.FALSE);
            }
            return;
        }
        aeAfManager.resetAeAfAwb();
    }

    public final void restoreBackTorchIfPending() {
        if (this.backTorchPending) {
            ((CameraSettings) this.cameraSettings).setSettingValue(SettingKey.BACK_TORCH, 1);
            this.backTorchPending = false;
        }
    }

    /**
     * Clears the last content data, then saves every session's output and posts the resulting URI
     * list to the UI through SavedVideosTask. It uses mode 1 for recording storage 2 and mode 0
     * otherwise. In both branches the thumbnail is then built from the last resolved file path.
     */
    public final void notifySavedVideos() {
        CommonEngine commonEngine = (CommonEngine) this.engine;
        commonEngine.clearLastContentData();
        int recordingStorage = ((RecordingSessionController) this.recordingSession).getRecordingStorage();
        ContentData contentData = this.thumbnailManager;
        String filePath = null;

        // Storage 2 is the key that USB ejection removes from storageMap. Here the files are
        // renamed in place and registered through the OTG provider or a FileProvider URI, instead
        // of through insertVideoToDb.
        if (recordingStorage == 2) {
            ArrayList arrayList = new ArrayList<>();
            RecordingSessionController sessionController = (RecordingSessionController) this.recordingSession;
            // Sessions are processed in a parallel stream, so target paths are gathered in a
            // synchronized list and their order is not fixed. The path taken last in the loop
            // below is the one used for the thumbnail.
            List arrayList2 = Collections.synchronizedList(new ArrayList<>());
            sessionController.sessions.entrySet().parallelStream().forEach(obj -> {
                // Each session's metadata is written, then its file renamed to the target path.
                Map.Entry entry = (Map.Entry) obj;
                RecordingSession session = (RecordingSession) entry.getValue();
                boolean isMultiSession = sessionController.isMultiSession();
                RecordingOutput primaryOutput = session.primaryOutput;
                if (isMultiSession) {
                    RecordingUtil.setDateTaken((String) primaryOutput.sourcePath);
                }
                session.writeMetadata();
                Context context = session.context;
                String sourcePath = (String) primaryOutput.sourcePath;
                String targetPath = (String) primaryOutput.targetPath;
                // The file is opened in append mode only to reach its descriptor and sync it,
                // which leaves the renamed contents unchanged. The target path is added to the
                // list even when the rename fails or the sync throws.
                if (RecordingUtil.renameVideoFile(context, sourcePath, targetPath)) {
                    try (FileOutputStream fileOutputStream = new FileOutputStream(targetPath, true)) {
                        fileOutputStream.getFD().sync();
                    } catch (IOException e2) {
                        Log.e("RecordingUtil", "renameVideoFileSync : syncFile failed " + e2.getMessage());
                    }
                }
                arrayList2.add((String) primaryOutput.targetPath);
            });
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                filePath = (String) it.next();
                Uri uri;
                // With OTG media provider support, a file URI is used and a row with path, display
                // name, modification time and size is inserted into the OTG table. A failed insert
                // is only logged, and the URI is still reported.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
                    File file = new File(filePath);
                    uri = Uri.fromFile(file);
                    Context applicationContext = this.camera.getApplicationContext();
                    long length = file.length();
                    long lastModified = file.lastModified();
                    ContentValues values = new ContentValues();
                    // The display name is the text after the last slash; for a path with no slash,
                    // lastIndexOf gives -1 and the whole path is used.
                    String displayName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    values.put("_data", filePath);
                    values.put("_display_name", displayName);
                    values.put("date_modified", Long.valueOf(lastModified));
                    values.put("_size", Long.valueOf(length));
                    try {
                        applicationContext.getContentResolver().insert(ImageUtils2.OTG_CONTENT_URI, values);
                    } catch (Exception e) {
                        Log.e("DatabaseUtil", "Failed to insert to OTG DB".concat(filePath), e);
                    }
                } else {
                    uri = FileProvider.getUriForFile(this.camera.getApplicationContext(),
                            this.camera.getApplicationContext().getPackageName() + ".FileProvider", new File(filePath));
                }

                Log.i("RecordingManager", "saveUsbVideo URI : " + uri);
                arrayList.add(uri);
                // flag is set only when at least one path is reported; with no sessions, the loop
                // never runs and the flag keeps its previous value.
                contentData.flag = true;
            }
            // filePath is still null here when the controller held no sessions.
            updateVideoThumbnail(filePath);
            commonEngine.postToUiThread(new SavedVideosTask(this, arrayList, 1));
            return;
        }
        ArrayList arrayList3 = new ArrayList<>();
        // When saving to a URI, nothing is inserted: arrayList3 stays empty and filePath stays
        // null, so the thumbnail is read through the URI descriptor instead.
        if (!isSaveToUri()) {
            boolean isEnabled = ((CameraSettings) this.cameraSettings).isAttachModeAlt() || ((Camera) this.camera).captureCapability.shootingMode.isMultiRecording();

            RecordingSessionController sessionController = (RecordingSessionController) this.recordingSession;
            ArrayList arrayList5 = new ArrayList<>();
            ((List) sessionController.sessions.values().stream().filter(session -> !session.stopped).collect(Collectors.toList()))
                    .forEach(new SmartScanTask(sessionController, arrayList5, isEnabled));
            // The active session's insert result goes to index 0, ahead of the pairs SmartScanTask
            // added, so index 0 holds the active session's primary and secondary URIs.
            arrayList5.add(0, sessionController.getActiveSession().insertVideoToDb(isEnabled, sessionController.isMultiSession()));
            filePath = RecordingUtil.getFilePathFromUri(this.camera.getApplicationContext(), (Uri) ((Pair) arrayList5.get(0)).first);

            Pair pair = (Pair) arrayList5.get(0);
            Uri uri = (Uri) pair.first;
            CameraTaskHandler cameraTaskHandler = contentData.uris;
            cameraTaskHandler.primaryUri = uri;
            cameraTaskHandler.secondaryUri = (Uri) pair.second;

            // The thumbnail orientation is the active session's video rotation only with embedded
            // video thumbnail support, and 0 otherwise.
            contentData.setImageContentData(null, RecordingUtil.getFilePathFromUri(this.camera.getApplicationContext(), (Uri) pair.first), 0L, FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_EMBEDDED_THUMBNAIL) ? ((RecordingSessionController) this.recordingSession).getActiveSession().settings.getVideoRotation() : 0, CaptureMode.VIDEO, 0);

            // The pairs are copied in reverse, so the active session's URI ends up last. Example:
            // [active, a, b] becomes [b, a, active].
            for (int size = arrayList5.size() - 1; size >= 0; size--) {
                arrayList3.add((Uri) ((Pair) arrayList5.get(size)).first);
            }
        }
        updateVideoThumbnail(filePath);
        commonEngine.postToUiThread(new SavedVideosTask(this, arrayList3, 0));
    }

    /**
     * Builds an AutoDetectRequest from the holder, the flag, both rectangles and the detection
     * type, and applies it on the holder's host engine; only the first rectangle is logged.
     */
    public final void enableSuperSlowMotionAutoDetect(boolean enable, int detectionType, Rect rect, Rect rect2) {
        CameraHolder cameraHolder = this.cameraHolder;
        Log.v("SSMRecordingManager", "enableSuperSlowMotionAutoDetect enable : " + enable + ", detectionType : " + detectionType + ", area : " + rect);
        PreviewStateListener host = cameraHolder.host;
        ((CommonEngine) host).applySettings(new AutoDetectRequest(cameraHolder, enable, rect, rect2, detectionType));
    }

    /**
     * Has three outcomes. -16 posts UI task 4, but only while the camera is running. -18 is
     * reported unchanged. Any other code is reported as -17 when getRecordingMode returns 2 and as
     * -11 otherwise. Example: error -5 with recording storage 0 is reported as -11.
     */
    public final void handleRecordingError(int errorCode) {
        androidx.compose.remote.core.operations.a_2.logErrorInt(errorCode, "handleRecordingError : ", "RecordingManager");

        if (errorCode == -16) {
            if (((Camera) this.camera).isRunning) {
                CommonEngine commonEngine = (CommonEngine) this.engine;
                commonEngine.postToUiThread(new RecordingStateTask(this, 4));
            }
        } else if (errorCode != -18) {
            ((CommonEngine) this.engine).callback.reportError(getRecordingMode() == 2 ? -17 : -11, null);
        } else {
            ((CommonEngine) this.engine).callback.reportError(-18, null);
        }
    }

    public final void updateTorch(boolean isQuickTake) {
        // The quick-take path writes only QUICK_TAKE_RECORDING_TORCH, and only while
        // QUICK_TAKE_RECORDING_STATUS is 0. BACK_FLASH 2 gives 2. BACK_FLASH 1 gives 2 when
        // isElreVioVideoMode is true for the snapshot's rotation and 0 otherwise. Any other
        // BACK_FLASH value gives 0. This path never calls setTorchFlashMode.
        if (isQuickTake) {
            if (((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_STATUS) == 0) {
                if (((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.BACK_FLASH) != 2) {
                    if (((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.BACK_FLASH) == 1) {
                        if (!((CommonEngine) this.engine).isElreVioVideoMode(this.recordingInfo.getRotationSetting())) {
                            ((CameraSettings) this.cameraSettings).setSettingValue(SettingKey.QUICK_TAKE_RECORDING_TORCH, 0);
                            return;
                        }
                    } else {
                        ((CameraSettings) this.cameraSettings).setSettingValue(SettingKey.QUICK_TAKE_RECORDING_TORCH, 0);
                        return;
                    }
                }
                ((CameraSettings) this.cameraSettings).setSettingValue(SettingKey.QUICK_TAKE_RECORDING_TORCH, 2);
                return;
            }
            return;
        }

        // A back torch that is on (1) is recorded in backTorchPending and changed to 2 or 0, and
        // restoreBackTorchIfPending sets it back to 1 at stop. Only this case reads recordingInfo.
        if (((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.BACK_TORCH) == 1) {
            this.backTorchPending = true;
            if (((CommonEngine) this.engine).isElreVioVideoMode(this.recordingInfo.getRotationSetting())) {
                ((CameraSettings) this.cameraSettings).setSettingValue(SettingKey.BACK_TORCH, 2);
            } else {
                ((CameraSettings) this.cameraSettings).setSettingValue(SettingKey.BACK_TORCH, 0);
            }
        }

        // The effective value is applied whether or not it changed above, so the AE/AF torch mode
        // matches the setting after every non-quick-take call.
        int effectiveValue = ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.BACK_TORCH);
        ((AeAfManager) this.aeAfManager).setTorchFlashMode(effectiveValue);
    }

    /**
     * Estimates the remaining seconds from free space, the active profile's bitrates, the session
     * count and the controller's duration limit. It returns -1 while IDLE or PREPARING or when
     * there are no sessions.
     */
    public final int getAvailableRecordingDuration() {
        RecordingState state = this.recordingState;
        if (state != RecordingState.IDLE && state != RecordingState.PREPARING && !((RecordingSessionController) this.recordingSession).sessions.isEmpty()) {
            RecordingSessionController sessionController = (RecordingSessionController) this.recordingSession;
            int recordingStorage = sessionController.getRecordingStorage();
            RecordingSession activeSession = sessionController.getActiveSession();
            int maxDuration = sessionController.getMaxDurationLimit(recordingStorage, activeSession);
            int durationMs = Integer.MAX_VALUE;
            int storageLimit;
            // A maxDuration of -1 leaves the limit at Integer.MAX_VALUE. Otherwise the active
            // session's max file size, truncated to int, is subtracted from it.
            if (maxDuration != -1) {
                storageLimit = maxDuration - (int) sessionController.getActiveSession().settings.getMaxFileSize();
            } else {
                storageLimit = Integer.MAX_VALUE;
            }
            RecordingProfile profile = activeSession.profile;
            boolean isTrackType9 = profile.videoTrackCount == 9;
            int audioBitrate = !profile.audioMuted ? profile.audioBitrate : 0;
            long totalBitrate = profile.bitrate + audioBitrate;
            StorageInfo storageInfo = (StorageInfo) StorageProvider.storageMap.get(recordingStorage);
            long availableMs = 0L;
            if (storageInfo == null) {
                androidx.room.coroutines.b.logInfoInt(recordingStorage, "getAvailableRecordingTime : not available type = ", "StorageProvider");
            } else {
                // Storage 0 with videoTrackCount 9 reserves a tenth of the volume's total size;
                // every other case reserves a fixed 31457280 bytes. Missing storage info or no
                // space left after the reserve leaves availableMs at 0.
                long reserved = recordingStorage == 0 && isTrackType9 ? StorageProvider.getTotalSize(storageInfo.path) / 10L : 31457280L;
                long freeSpace = StorageProvider.getAvailableSpace(recordingStorage) - reserved;
                if (freeSpace <= 0L) {
                    Log.i("StorageProvider", "getAvailableRecordingTime : not enough space = " + freeSpace);
                } else {
                    // Integer division runs before the multiplication by 1000, so the result is
                    // whole seconds expressed in milliseconds. Example: 1,032,000,000 free bytes
                    // at 8,000,000 + 256,000 bit/s means 1,032,000 bytes/s, which gives 1000 s, or
                    // 1,000,000 ms.
                    availableMs = freeSpace / (totalBitrate / 8L) * 1000L;
                }
            }
            int sessionCount = sessionController.sessions.size();
            // The time is split evenly across sessions; a value that does not fit in an int leaves
            // durationMs at Integer.MAX_VALUE. Example: 1,000,000 ms over two sessions gives
            // 500,000 ms, which is then capped by the limit and returned as 500 s.
            if (availableMs <= 2147483647L && sessionCount > 0) {
                durationMs = (int) (availableMs / sessionCount);
            }
            if (storageLimit != -1) {
                durationMs = Math.min(durationMs, storageLimit);
            }
            Log.v("RecordingSessionController", "getAvailableRecordingDurationInMs : " + durationMs);
            return durationMs / 1000;
        }
        return -1;
    }

    /**
     * Starts from the resolution's own min and max FPS. With auto FPS supported, setting 1 always
     * switches to the session's auto range, while setting 2 switches only for resolutions whose
     * max FPS is 30.
     */
    public final Range getVideoFpsRange(CaptureParams captureParams, Resolution resolution) {
        Range range = new Range<>(resolution.getMinFps(), resolution.getMaxFps());
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            CameraSettings settings = (CameraSettings) this.cameraSettings;
            if (settings.getEffectiveValue(SettingKey.VIDEO_AUTO_FPS) == 1) {
                range = ((CameraCapabilities) captureParams).getAutoFpsRange(resolution);
            } else if (settings.getEffectiveValue(SettingKey.VIDEO_AUTO_FPS) == 2 && resolution.getMaxFps() == 30) {
                range = ((CameraCapabilities) captureParams).getAutoFpsRange(resolution);
            }
        }
        // With an effect enabled, the range is clamped into entry 1 of the effect FPS list; with
        // fewer than two entries it is left unchanged.
        if (((CommonEngine) this.engine).effectController.isEnabled()) {
            List list = ((CameraCapabilities) captureParams).capability.getEffectFpsRanges();
            if (list.size() > 1) {
                Range effectRange = (Range) list.get(1);
                int lower = (Integer) effectRange.getLower();
                int upper = (Integer) effectRange.getUpper();
                // Clamp the requested range into the effect's supported range
                if (((Integer) range.getLower()).intValue() > ((Integer) effectRange.getLower()).intValue()
                        && ((Integer) range.getLower()).intValue() <= ((Integer) effectRange.getUpper()).intValue()) {
                    lower = (Integer) range.getLower();
                } else if (((Integer) range.getLower()).intValue() > ((Integer) effectRange.getUpper()).intValue()) {
                    lower = (Integer) effectRange.getUpper();
                }
                if (((Integer) range.getUpper()).intValue() < ((Integer) effectRange.getUpper()).intValue()
                        && ((Integer) range.getUpper()).intValue() >= ((Integer) effectRange.getLower()).intValue()) {
                    upper = (Integer) range.getUpper();
                } else if (((Integer) range.getUpper()).intValue() < ((Integer) effectRange.getLower()).intValue()) {
                    upper = (Integer) effectRange.getLower();
                }
                // Example: [24, 60] against an effect range of [15, 30] keeps lower 24, and
                // because 60 is above 30 the upper stays 30, giving [24, 30]. [10, 12] lifts lower
                // to 15, and because 12 is below 15 the upper becomes 15, giving [15, 15].
                range = new Range<>(lower, upper);
            }
        }
        return range;
    }

    /**
     * Refreshes capture orientation and then prepares multi-mic with the orientation manager's
     * mode and the range from the minimum to the maximum zoom level, before starting the audio
     * monitor.
     */
    public final void updateFpsRange() {
        CommonEngine commonEngine = (CommonEngine) this.engine;
        commonEngine.updateOrientationForCapture(false);
        Camera camera = (Camera) this.camera;
        CameraAudioManager cameraAudioManager = camera.audioManager;
        int mode = commonEngine.orientationManager.mode;
        Range range = new Range<>(Integer.valueOf(commonEngine.getMinZoomLevel()), Integer.valueOf(commonEngine.getMaxZoomLevel()));
        cameraAudioManager.prepareMultiMic(mode, range);
        cameraAudioManager.startAudioMonitor();
    }

    public final void postOrientationUpdate() {
        // The orientation is read from recordingInfo on the calling thread, so the background task
        // uses the value from posting time, and recordingInfo must be non-null when this runs.
        int orientation = this.recordingInfo.getOrientation();
        ((Camera) this.camera).backgroundHandler.post(() -> {
            Camera camera = (Camera) this.camera;
            // Multi-mic is prepared with the range from the minimum to the maximum zoom level;
            // zoom focus (which starts from the ZOOM_VALUE setting) is then enabled when the
            // zoom-in mic setting is on, as the recording manager's own multi-mic start does.
            com.sec.android.app.camera.interfaces.CameraAudioManager cameraAudioManager = camera.audioManager;
            cameraAudioManager.prepareMultiMicController(orientation, new Range<>(((CommonEngine) this.engine).getMinZoomLevel(), ((CommonEngine) this.engine).getMaxZoomLevel()));
            cameraAudioManager.enableMultiMicZoomFocus(camera.getCameraSettings().get(com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_IN_MIC_V2) == 1);
        });
    }

    /**
     * Applies RecordingAction(…, 0) to every session, stopped ones included, unlike
     * prepareRecording, which skips stopped sessions.
     */
    public final void clearRecordingSessions() {
        RecordingSessionController sessionController = (RecordingSessionController) this.recordingSession;
        sessionController.sessions.values().forEach(new RecordingAction(sessionController, 0));
    }

    public final int getVideoRotation() {
        return ((RecordingSessionController) this.recordingSession).getActiveSession().settings.getVideoRotation();
    }

    /**
     * Returns the controller's recording storage type; handleRecordingError compares this value
     * with 2.
     */
    public final int getRecordingMode() {
        return ((RecordingSessionController) this.recordingSession).getRecordingStorage();
    }

    public final long getMaxFileSize() {
        return ((RecordingSessionController) this.recordingSession).getActiveSession().settings.getMaxFileSize();
    }

    /**
     * 0 takes the minimum digital zoom for multi-recording stabilisation at the current camcorder
     * resolution, from the settings camera id's session when facing is 1 and from the current
     * session otherwise. 2 takes the tele camera zoom level, and any other value returns 1000. The
     * float is scaled by 1000 and truncated, so 1.5 becomes 1500.
     */
    public final int getZoomLevel(int i) {
        float minDigitalZoom;
        if (i == 0) {
            CameraSettings settings = (CameraSettings) this.cameraSettings;
            Resolution fromCode = Resolution.getResolution(settings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
            if (settings.getFacing() == 1) {
                minDigitalZoom = ((CameraCapabilities) ((CommonEngine) this.engine).getCameraSession(CameraId.fromCameraId(settings.getCameraId()))).getMinDigitalZoom(StabilizationMode.MULTI_RECORDING, fromCode);
            } else {
                minDigitalZoom = ((CameraCapabilities) ((CommonEngine) this.engine).getCurrentCameraSession()).getMinDigitalZoom(StabilizationMode.MULTI_RECORDING, fromCode);
            }
        } else if (i == 1) {
            return 1000;
        } else {
            if (i != 2) {
                return 1000;
            }
            minDigitalZoom = FeatureChecker.getFloat(CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL);
        }
        return (int) (minDigitalZoom * 1000.0f);
    }

    /**
     * Cancels the recording rather than stopping it: the state becomes CANCELLING and
     * CANCEL_VIDEO_RECORDING is queued. forced stops the video preview, or the multi-video preview
     * in multi recording, at once; otherwise only the stop trigger is set. Effects get the maker
     * flag cleared, preview restarts, and a pending back torch is restored.
     */
    public final void stopRecording(boolean forced) {
        ScenarioResources.requireResource(ScenarioAction.STOP_RECORDING);
        changeRecordingState(RecordingState.CANCELLING);
        if (((CameraSettings) this.cameraSettings).isQuickTakeEnabled()) {
            ((CommonEngine) this.engine).addRequest(RequestId.PREPARE_STOP_QUICK_TAKE_RECORDING);
        }
        ((CommonEngine) this.engine).addRequest(RequestId.CANCEL_VIDEO_RECORDING);
        if (forced) {
            if (((Camera) this.camera).captureCapability.shootingMode.isMultiRecording()) {
                ((CommonEngine) this.engine).addRequest(RequestId.STOP_MULTI_VIDEO_PREVIEW);
            } else {
                ((CommonEngine) this.engine).addRequest(RequestId.STOP_VIDEO_PREVIEW);
            }
        } else {
            ((CommonEngine) this.engine).addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        }
        if (((CommonEngine) this.engine).effectController.isEnabled() || ((CommonEngine) this.engine).multiEffectController.isActive()) {
            ((CommonEngine) this.engine).applySettings(new MakerFlagUpdater(false, 1));
        }
        ((CommonEngine) this.engine).addRequest(RequestId.START_PREVIEW);
        restoreBackTorchIfPending();
    }

    public final void startRecording() {
        ScenarioResources.requireResource(ScenarioAction.START_RECORDING);
        changeRecordingState(RecordingState.STARTING);

        // Quick take skips setupRecordingOutput and passes the existing recordingInfo on, so a
        // snapshot must already exist from an earlier setup.
        if (((CameraSettings) this.cameraSettings).isQuickTakeEnabled()) {
            if (((Camera) this.camera).captureCapability.shootingMode.isMultiMicSupported(((CameraSettings) this.cameraSettings).getFacing())) {
                postOrientationUpdate();
            }

            RecordingSessionBase session = this.recordingSession;
            DynamicShotSnapshot info = this.recordingInfo;
            ((RecordingSessionController) session).onStateChanged(info);
        } else {
            setupRecordingOutput();
        }

        CommonEngine commonEngine = (CommonEngine) this.engine;
        // Requests are queued in this order: prepared notice, preview, maker flag, then
        // START_VIDEO_RECORDING.
        commonEngine.addRequest(RequestId.NOTIFY_START_VIDEO_RECORDING_PREPARED);
        int effectiveValue = ((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION);

        // The multi-video preview is used for a multi-camera id saved with option 1 or in multi
        // recording mode, and the single preview only when no effect is active. With an effect
        // active, neither preview request is sent and the maker flag update below is applied
        // instead.
        if ((effectiveValue == 1 && CameraId.isMultiCameraId(((CameraSettings) this.cameraSettings).getCameraId())) || ((Camera) this.camera).captureCapability.shootingMode.isMultiRecording()) {
            commonEngine.sendRequest(RequestId.START_MULTI_VIDEO_PREVIEW, this.recordingInfo.getOrientation());
        } else if (!commonEngine.effectController.isEnabled() && !commonEngine.multiEffectController.isActive()) {
            commonEngine.sendRequest(RequestId.START_VIDEO_PREVIEW, this.recordingInfo.getOrientation());
        }

        if (commonEngine.effectController.isEnabled() || commonEngine.multiEffectController.isActive()) {
            commonEngine.applySettings(new MakerFlagUpdater(true, 1));
        }

        commonEngine.addRequest(RequestId.START_VIDEO_RECORDING);
    }

    /**
     * The reset paths pass false, which re-enables seamless zoom after recording.
     */
    public final void disableSeamlessZoom(boolean z) {
        androidx.room.coroutines.b.logDebugFlag("disableSeamlessZoom : disable=", "RecordingManager", z);
        CaptureRequest.Key key = MakerPublicKey.O;
        Boolean disable = z;
        ((CommonEngine) this.engine).setCaptureParameter(key, disable);
    }

    /**
     * The finally block clears and drops the callback even when unregistering throws, so a second
     * call returns at the null check.
     */
    public final void unregisterStorageCallback() {
        StorageCallback storageCallback = this.storageVolumeCallback;
        if (storageCallback == null) {
            return;
        }
        try {
            this.storageManager.unregisterStorageVolumeCallback(storageCallback);
        } finally {
            this.storageVolumeCallback.clear();
            this.storageVolumeCallback = null;
        }
    }

    /**
     * Starts autofocus and waits for the trigger state only when focus is IDLE or AE_LOCKED. AE is
     * then locked by setting parameter f to true whenever the mode supports AE lock while
     * recording, whatever the focus state.
     */
    public final void startAeAfTriggerForRecording() {
        AeAfManager aeAfManager = (AeAfManager) this.aeAfManager;
        CommonEngine shootingController = aeAfManager.shootingController;
        Log.i("AeAfManager", "startAeAfTriggerForRecording");
        FocusLockState focusLockState = aeAfManager.aeAfState;
        if (focusLockState == FocusLockState.IDLE || focusLockState == FocusLockState.AE_LOCKED) {
            shootingController.addRequest(RequestId.START_AUTO_FOCUS);
            shootingController.addRequest(RequestId.WAIT_AE_AF_TRIGGER_STATE_CHANGED);
        }
        int facing = ((CameraSettings) aeAfManager.paramStore).getFacing();
        if (aeAfManager.camera.captureCapability.shootingMode.isAeLockOnRecordingSupported(facing)) {
            AeAfController aeAfController = aeAfManager.aeAfController;
            Log.i("AeAfController", "lockAe");
            aeAfController.captureController.setCaptureParameter(MakerPublicKey.f, Boolean.TRUE);
        }
    }

    /**
     * forced sends 2 and non-forced sends 3 with the cancel action, through the holder's host
     * engine.
     */
    public final void cancelSuperSlowMotionRecording(boolean forced) {
        Log.v("RecordingManager", "cancelSuperSlowMotionRecording : forced(" + forced + ")");
        PreviewStateListener host = this.cameraHolder.host;
        ((CommonEngine) host).sendRequest(CameraAction.CANCEL_SUPER_SLOW_MOTION_RECORDING, Integer.valueOf(forced ? 2 : 3));
    }

    @Override
    public final void onVideoMetadata(int i, VideoMetadataCallback.VideoMetadata videoMetadata) {
        // The first callback that arrives while STARTING turns metadata delivery off and removes
        // this listener, but the metadata from that callback is still stored below.
        if (this.recordingState == RecordingState.STARTING) {
            Log.d("RecordingManager", "onVideoMetadataChanged: callback disabled");
            this.recordingSettings.setVideoMetadataInfoEnabled(false);
            this.recordingSettings.videoMetadataHandler.setListener(null);
        }

        RecordingSessionController sessionController = (RecordingSessionController) this.recordingSession;
        SettingsProvider settingsProvider = sessionController.cameraSettings;
        // Stores the metadata on the session for camera index i. With the multi effect active and
        // save option 0, every session is checked against the settings camera id: a match stores
        // the data in the first session and returns, and no match stores nothing. Otherwise the
        // first session whose own camera index equals i gets the data.
        for (RecordingSession recordingSession : (Collection<RecordingSession>) sessionController.sessions.values()) {
            if (((CommonEngine) sessionController.engine).multiEffectController.isActive()) {
                CameraSettings settings = (CameraSettings) settingsProvider;
                if (settings.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) == 0) {
                    if (CameraId.toCameraIndex(CameraId.fromSettingId(settings.getCameraId())) == i) {
                        recordingSession.metadata = videoMetadata;
                        return;
                    }
                    continue;
                }
            }
            if (CameraId.toCameraIndex(recordingSession.cameraInfo.getCameraId()) == i) {
                recordingSession.metadata = videoMetadata;
                break;
            }
        }
    }

    public final void switchFacingWhileRecording(int targetFacing) {
        // Whether to resume is decided before the state changes to SWITCHING_FACING, since after
        // that change the state is never PAUSED.
        boolean z = this.recordingState != RecordingState.PAUSED;
        if (((CameraSettings) this.cameraSettings).getFacing() == 0) {
            SaLogUtil.sendDetail(SaLogEventId.BACK_RECORDING_SWITCH_CAMERA, CameraSettingValue.SWITCH_CAMERA_VIDEO_RECORDING);
        } else {
            SaLogUtil.sendDetail(SaLogEventId.FRONT_RECORDING_SWITCH_CAMERA, CameraSettingValue.SWITCH_CAMERA_VIDEO_RECORDING);
        }
        changeRecordingState(RecordingState.SWITCHING_FACING);
        RequestId pauseAction = RequestId.PAUSE_VIDEO_RECORDING;
        CommonEngine commonEngine = (CommonEngine) this.engine;
        // Recording is paused, the shooting mode is switched to the target facing, and video
        // preview restarts with the snapshot orientation; the PAUSE_VIDEO_RECORDING request value
        // is then reset to false.
        commonEngine.sendRequest(CameraAction.PAUSE_VIDEO_RECORDING, Boolean.TRUE);
        ((Camera) this.camera).changeShootingMode(targetFacing, true);
        commonEngine.sendRequest(RequestId.START_VIDEO_PREVIEW, this.recordingInfo.getOrientation());
        commonEngine.captureState.updateRequest(pauseAction, Boolean.FALSE);
        // Only a recording that was running before the switch resumes, after the configured delay
        // when that delay is nonzero; a paused recording stays paused.
        if (z) {
            CameraConfigKey delayKey = CameraConfigKey.DELAY_TIME_TO_RESUME_WHEN_SWITCH_FACING_WHILE_RECORDING;
            if (FeatureChecker.getInteger(delayKey) != 0) {
                commonEngine.sendRequest(CameraAction.WAIT, FeatureChecker.getInteger(delayKey));
            }
            commonEngine.addRequest(RequestId.RESUME_VIDEO_RECORDING);
        }
        // The torch is recomputed for the new facing, through the quick-take path when quick take
        // is on.
        updateTorch(((CameraSettings) this.cameraSettings).isQuickTakeEnabled());
    }

    /**
     * Builds a thumbnail for the saved video at a size derived from the effective camcorder
     * resolution and the active session's rotation, stores it in the thumbnail ContentData, and
     * hands it to the engine's thumbnail processor.
     */
    public final void updateVideoThumbnail(String filePath) {
        ContextProvider camera = this.camera;
        Log.i("RecordingManager", "updateVideoThumbnail : start");
        CameraSettings settings = (CameraSettings) this.cameraSettings;
        Resolution resolution = Resolution.getResolution(settings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        // The size can come from a replaced resolution: the anamorphic resolution when the lens is
        // on, then the getBraraTixResolution result when DUAL_RECORDING_IN_VIDEO_MODE is 3 and the
        // save option is 0.
        if (isAnamorphicLensEnabled(settings.getFacing(), resolution)) {
            resolution = DeviceUtils.getAnamorphicResolution(settings.getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE), resolution);
        }
        int braraTix = settings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE);
        if (braraTix == 3 && settings.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) == 0) {
            resolution = DeviceUtils.getBraraTixResolution(resolution, false);
        }
        int width = resolution.getWidth();
        int height = resolution.getHeight();
        Size size = RecordingUtil.getThumbnailSize(resolution.getAspectRatio().getRatio(), width, height);
        boolean saveToUri = isSaveToUri();
        FileDescriptor descriptor = null;
        ParcelFileDescriptor parcelDescriptor = null;
        // When saving to a URI, the video is read through a descriptor opened with an empty mode
        // string. An IOException or NullPointerException leaves descriptor null, and the thumbnail
        // is then built from filePath alone.
        if (saveToUri) {
            try {
                Context context = (Camera) camera;
                parcelDescriptor = context.getContentResolver()
                        .openFileDescriptor(((Camera) camera).engineRef.uri, "");
                descriptor = parcelDescriptor.getFileDescriptor();
            } catch (IOException | NullPointerException e) {
                Log.e("RecordingManager", "updateVideoThumbnail : Exception");
            }
        }
        Bitmap bitmap = ImageUtils2.createVideoThumbnail(filePath, descriptor, size.getWidth(), size.getHeight(), ((RecordingSessionController) this.recordingSession).getActiveSession().settings.getVideoRotation());
        // The parcel descriptor is closed once the bitmap is built, whether or not a bitmap came
        // back; a close failure is only logged.
        if (parcelDescriptor != null) {
            try {
                parcelDescriptor.close();
            } catch (IOException e) {
                Log.e("RecordingManager", "updateVideoThumbnail : close Exception");
            }
        }
        ContentData contentData = this.thumbnailManager;
        // The bitmap is stored even when it is null. Only a non-null bitmap is handed to the
        // thumbnail processor, and only if that processor's executor exists.
        contentData.setBitmap(bitmap);
        contentData.thumbnailOrientation = FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_EMBEDDED_THUMBNAIL) ? ((RecordingSessionController) this.recordingSession).getActiveSession().settings.getVideoRotation() : 0;
        if (bitmap != null) {
            ThumbnailProcessor thumbnailProcessor = ((CommonEngine) this.engine).getThumbnailProcessor();
            ThreadPoolExecutor executor = thumbnailProcessor.executor;
            if (executor == null) {
                Log.w("ThumbnailProcessor", "bitmap thumbnail cannot execute.");
            } else {
                executor.execute(new DispatchingRunnable(3, thumbnailProcessor, bitmap));
            }
        } else {
            Log.w("RecordingManager", "video thumbnail is not updated because bitmap is null");
        }
        Log.i("RecordingManager", "updateVideoThumbnail : end");
    }

    @Override
    public final void onAudioDeviceChanged(AudioDeviceInfo audioDeviceInfo) {
        RecordingSessionController sessionController = (RecordingSessionController) this.recordingSession;
        sessionController.audioDevice = audioDeviceInfo;
        sessionController.sessions.values().parallelStream().forEach(new AudioDeviceConsumer(audioDeviceInfo, 5));
    }

    /**
     * Stops the recording normally, unlike stopRecording, which cancels it: the state becomes
     * STOPPING, and STOP_VIDEO_RECORDING and the stop trigger are queued. The video preview is not
     * stopped explicitly; effects get the maker flag cleared, preview restarts, and a pending back
     * torch is restored.
     */
    public final void stopVideoRecording() {
        ScenarioResources.requireResource(ScenarioAction.STOP_RECORDING);
        changeRecordingState(RecordingState.STOPPING);
        if (((CameraSettings) this.cameraSettings).isQuickTakeEnabled()) {
            ((CommonEngine) this.engine).addRequest(RequestId.PREPARE_STOP_QUICK_TAKE_RECORDING);
        }
        ((CommonEngine) this.engine).addRequest(RequestId.STOP_VIDEO_RECORDING);
        ((CommonEngine) this.engine).addRequest(RequestId.SET_RECORDING_STOP_TRIGGER);
        if (((CommonEngine) this.engine).effectController.isEnabled() || ((CommonEngine) this.engine).multiEffectController.isActive()) {
            ((CommonEngine) this.engine).applySettings(new MakerFlagUpdater(false, 1));
        }
        ((CommonEngine) this.engine).addRequest(RequestId.START_PREVIEW);
        restoreBackTorchIfPending();
    }

    /**
     * No transition is checked, so any state may follow any other; only the log records the old
     * value.
     */
    public final void changeRecordingState(RecordingState recordingState) {
        Log.i("RecordingManager", "changeRecordingState : " + this.recordingState.name() + " -> " + recordingState.name());
        this.recordingState = recordingState;
    }

    /**
     * Does nothing unless the monitor is running. getAndSet(false) clears the running flag, the
     * thread is joined, and the finally block drops its reference even when the join is
     * interrupted. The stop itself runs through executeTask, where a scheduling failure is only
     * logged, and multi-mic and the orientation listener are released either way.
     */
    public final void stopAudioLevelMonitor() {
        CameraAudioManager cameraAudioManager = ((Camera) this.camera).audioManager;
        AudioMonitor audioMonitor = cameraAudioManager.audioLevelMonitor;
        if (audioMonitor.isRunning()) {
            Log.v("CameraAudioManager", "stopLevelMonitor");
            Log.i("AudioMonitor", "stop");
            LevelMonitorThread levelMonitorThread = audioMonitor.levelMonitor;
            if (levelMonitorThread != null) {
                if (levelMonitorThread.running.getAndSet(false)) {
                    Log.v("LevelMonitorThread", "stop AudioRecord");
                }
                try {
                    audioMonitor.levelMonitor.join();
                } catch (InterruptedException e) {
                    Log.e("AudioMonitor", "stopInternal : interrupted - " + e.getMessage());
                } finally {
                    audioMonitor.levelMonitor = null;
                }
            }
            if (!audioMonitor.executeTask(() -> {
                try {
                    audioMonitor.stopMonitoring();
                } catch (Exception e) {
                    Log.e("AudioMonitor", "stop : Error during stop operation: " + e.getMessage());
                }
            })) {
                Log.w("AudioMonitor", "stop : Failed to execute stop task");
            }
            cameraAudioManager.multiMicController.release();
            OrientationEventManager.getInstance().removeListener(cameraAudioManager);
        }
    }

    /**
     * Logs the code and passes it straight to handleRecordingError, which picks the reported
     * error.
     */
    public final void onRecordingFailed(int i) {
        Log.e("RecordingManager", "onRecordingFailed : " + i);
        handleRecordingError(i);
    }
}
