/*
 * Prepares and tracks the recording sessions kept in a concurrent map. setMediaRecorderProfile is
 * the main path. It clears a session's previous state and picks codec, quality preset, bit depth
 * and mode from engine flags and settings. It then applies attach-mode or feature overrides and
 * stores the profile. After that it derives storage, file size and duration limits, checks an
 * attach size limit, sets the output and prepares the session. The limit helpers read the stored
 * profile, so they must run after it is set. Several queries fall back to getActiveSession, the
 * first session whose stopped flag is set, and ticks and orientation snapshots are passed on to
 * the recording manager and to the sessions.
 */
package app.recording3;

import java.util.function.BiConsumer;
import java.util.Optional;
import app.camera.callback.CallbackDispatcher;
import builder.Builder;

import app.attach.AttachInfo;
import app.attach.AttachModeManager;

import app.audio.CameraAudioManager;

import app.camera.control.CaptureParams;
import app.camera.control.PreviewStateListener;

import app.camera.device.CameraTemperatureManager;


import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.maker.CameraCapabilities;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsProvider;

import app.capture.listener.ShotSnapshotListener;

import app.util.StringLogHelper;

import app.profile.ProfileOptionApplier;
import app.profile.option.OptionHandler;

import app.recording2.RecordingManager;

import app.task.SnapshotConsumer;

import app.util.ErrorSupplier;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.DynamicShotSnapshot;
import aeaf.RecordingOptionHandler;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.RecordingUtil;
import app.camera2.StorageProvider;

import com.samsung.android.camera.core2.container.HighSpeedVideoStreamConfig;
import com.samsung.android.camera.core2.container.SpecialVideoStreamConfig;
import com.samsung.android.camera.core2.container.VideoStreamConfig;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.sec.android.app.camera.Camera;

import velsanix.ProVideoAudioInputController;

import recorder.RecorderException;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;
import android.util.Size;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Also acts as the ShotSnapshotListener that receives snapshots through onStateChanged.
 */
public final class RecordingSessionController implements ShotSnapshotListener, PresetItem {
    /**
     * The constructor does not set this field. It must be assigned before onRecordingTick runs,
     * because that method dereferences it without a null check.
     */
    public RecordingManager recordingManager;
    /**
     * Holds the flags of the last snapshot received by onStateChanged.
     */
    public int orientation = 0;
    public AudioDeviceInfo audioDevice;
    /**
     * The session count decides isMultiSession and divides the free space in getMaxFileSize, so
     * that method needs at least one session or the long division throws ArithmeticException.
     */
    public final ConcurrentHashMap<Object, RecordingSession> sessions;
    public final PreviewStateListener provider;
    public final ContextProvider camera;
    public final SettingsProvider settings;
    /**
     * Carries the option handler map and the engine, camera and settings references used while a
     * profile is built.
     */
    public final ProfileOptionApplier profileOptions;

    /**
     * previewStateListener must be a CommonEngine whose camera context is a Camera, and
     * contextProvider must be a Camera, or the casts throw ClassCastException. The option map is
     * attached to the applier first and filled afterwards; both refer to the same map, so the
     * handlers are visible through the applier.
     */
    public RecordingSessionController(PreviewStateListener previewStateListener, ContextProvider contextProvider) {
        ProfileOptionApplier profileOptionApplier = new ProfileOptionApplier();
        HashMap options = new HashMap<>();
        profileOptionApplier.options = options;
        profileOptionApplier.provider = previewStateListener;
        Camera engineCamera = ((Camera) ((CommonEngine) previewStateListener).getCameraContext());
        profileOptionApplier.camera = engineCamera;
        profileOptionApplier.settings = engineCamera.settings;
        // Handlers are keyed by option name, and only the recording mode handler also receives the
        // applier itself.
        options.put("recordingMode", new RecordingOptionHandler(profileOptionApplier, 3));
        options.put("recordingFps", new OptionHandler(5));
        options.put("recordingAudioDisable", new OptionHandler(6));
        options.put("recordingAudioSamplingRate", new OptionHandler(7));
        options.put("recordingAudioBitrate", new OptionHandler(8));
        this.sessions = new ConcurrentHashMap<>();
        this.provider = previewStateListener;
        this.camera = contextProvider;
        this.settings = ((Camera) contextProvider).settings;
        this.profileOptions = profileOptionApplier;
    }

    /**
     * Returns a storage code. It is 2 when USB storage is available; otherwise it is the STORAGE
     * setting, lowered to 0 when the current facing doesn't support the resolution, or when the
     * setting is 1 but storage 1 isn't available. Example: setting 1, resolution supported and
     * storage 1 unavailable give 0.
     */
    public final int getInitialStorage(Resolution resolution) {
        int storage;
        // Refreshes the external volume list before the checks below, but only for stabilized
        // capture that saves to external storage.
        if (((Camera) this.camera).captureCapability.currentFeature.isVideoStabilized() && ((CameraSettings) this.settings).getEffectiveValue(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 1) {
            StorageProvider.updateExternalVolumes(this.camera.getApplicationContext());
        }
        if (((Camera) this.camera).isUsbStorageAvailable()) {
            storage = 2;
        } else {
            storage = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.STORAGE);
            if (DeviceUtils.isResolutionSupported(((CameraSettings) this.settings).getFacing(), resolution)) {
                Camera camera = (Camera) this.camera;
                // Throws NullPointerException here if the camera reference is null.
                camera.getClass();
                if (storage == 1 && !StorageProvider.isAvailable(1, camera)) {
                    storage = 0;
                }
            } else {
                storage = 0;
            }
        }
        androidx.room.coroutines.b.logInfoInt(storage, "getInitialRecordingStorage : ", "RecordingSessionController");
        return storage;
    }

    /**
     * getActiveSession is evaluated only when no session matches the camera id, so this throws
     * only when no session matches and none is active.
     */
    public final RecordingSession findSession(CameraId cameraId) {
        // Iteration order over ConcurrentHashMap values is not defined, so if several sessions
        // share the camera id, any one of them may be returned.
        return this.sessions.values().stream().filter(session -> isSessionOf(session, cameraId)).findFirst().orElseGet(this::getActiveSession);
    }

    public final RecordingSession getActiveSession() {
        // With several stopped sessions, the one picked depends on map iteration order. With none,
        // the exception from ErrorSupplier is thrown.
        return this.sessions.values().stream().filter(session -> session.stopped).findFirst().orElseThrow(new ErrorSupplier(24));
    }

    /**
     * Returns a limit in milliseconds, or -1 for no limit. The attach limit and the
     * capability-table limit for the profile's size and frame rate are combined by taking the
     * smaller one. A fragmented session with a positive safe-save limit gets that limit instead,
     * capped by the combined one. Example: attach 30 s and system 600 s give 30000, and if the
     * session is fragmented with a 20 s safe-save limit the result is 20000.
     */
    public final int getMaxDurationLimit(int recordingStorage, RecordingSession recordingSession) {
        int durationLimit;
        int systemLimitSeconds = 0;
        // The attach limit applies only in the alternate attach mode with a positive duration
        // limit, and it is given in seconds.
        if (((CameraSettings) this.settings).isAttachModeAlt() && ((Camera) this.camera).attachFragmentHolder.durationLimit > 0) {
            durationLimit = ((Camera) this.camera).attachFragmentHolder.durationLimit * 1000;
            androidx.room.coroutines.b.logInfoInt(durationLimit, "getMaxDurationLimit : attach limit=", "RecordingSessionController");
        } else {
            durationLimit = -1;
        }
        Size size = DeviceUtils.toSize(recordingSession.profile.source);
        CaptureParams currentCameraSession = ((CommonEngine) this.provider).getCurrentCameraSession();
        int frameRate = recordingSession.profile.frameRate;
        RecordingConfig recordingConfig = recordingSession.profile;
        int recordingMode = recordingConfig.chunkCount;
        // The profile's chunkCount field selects the capability table; these mode values use the
        // high-speed stream configs.
        if (recordingMode == 12 || recordingMode == 13 || recordingMode == 21) {
            Iterator<HighSpeedVideoStreamConfig> it = ((List<HighSpeedVideoStreamConfig>) ((CameraCapabilities) currentCameraSession).capability.scalerCapability.b(StreamConfigType.HIGH_SPEED_VIDEO_STREAM_CONFIGS, new com.samsung.vcore.sum.solution.uniimgp.a_2(24))).iterator();
            while (it.hasNext()) {
                HighSpeedVideoStreamConfig next = it.next();
                // A match needs the same size and an fps range whose upper end equals the profile
                // frame rate. The first match wins, and no match leaves 0, which means no system
                // limit.
                if (next.a.equals(size) && ((Integer) next.b.getUpper()).intValue() == frameRate) {
                    systemLimitSeconds = next.c_3;
                    break;
                }
            }
        } else if (recordingConfig.videoTrackCount == 9 && recordingStorage == 0) {
            boolean isHighQuality = recordingConfig.codec == VideoQualityPreset.APV_HIGH_QUALITY;
            Iterator<SpecialVideoStreamConfig> it2 = ((CameraCapabilities) currentCameraSession).capability.scalerCapability.b(StreamConfigType.SPECIAL_VIDEO_STREAM_CONFIGS, new com.samsung.vcore.sum.solution.uniimgp.a_2(25)).iterator();
            while (it2.hasNext()) {
                SpecialVideoStreamConfig next2 = it2.next();
                // Config kind 1 pairs with the high-quality APV preset and kind 2 with any other
                // preset.
                if (next2.a == (isHighQuality ? 1 : 2) && next2.b.equals(size) && ((Integer) next2.c.getUpper()).intValue() == frameRate) {
                    systemLimitSeconds = next2.e;
                    break;
                }
            }
        } else {
            Iterator<VideoStreamConfig> it3 = ((CameraCapabilities) currentCameraSession).capability.getVideoStreamConfigs().iterator();
            while (it3.hasNext()) {
                VideoStreamConfig next3 = it3.next();
                if (next3.a.equals(size) && ((Integer) next3.b.getUpper()).intValue() == frameRate) {
                    systemLimitSeconds = next3.d;
                    break;
                }
            }
        }
        // Table values are in seconds and are converted to milliseconds in int arithmetic.
        int systemLimit = systemLimitSeconds * 1000;
        if (systemLimit > 0) {
            androidx.room.coroutines.b.logInfoInt(systemLimit, "getMaxDurationLimit : system limit=", "RecordingSessionController");
            // -1 means no limit so far, so the system limit is taken as it is; otherwise the
            // smaller value wins.
            durationLimit = durationLimit == -1 ? systemLimit : Math.min(systemLimit, durationLimit);
        }
        int safeSaveLimit = FeatureChecker.getInteger(CameraConfigKey.MAX_SAFE_SAVE_LIMITED_RECORDING_DURATION) * 1000;
        // For fragmented sessions this value is returned even when no other limit exists; for
        // example, a 20 s safe-save limit with no other limit gives 20000.
        if (recordingSession.isFragmented() && safeSaveLimit > 0) {
            if (durationLimit != -1) {
                safeSaveLimit = Math.min(safeSaveLimit, durationLimit);
            }
            androidx.room.coroutines.b.logInfoInt(safeSaveLimit, "getMaxDurationLimit : safe save limit=", "RecordingSessionController");
            return safeSaveLimit;
        }
        return durationLimit;
    }

    /**
     * Splits the free space of the storage evenly among the sessions, and a positive attach size
     * limit replaces that share even when it is larger. Example: 10 GiB free and two sessions give
     * 5 GiB, which is cut to 4294967295 bytes where unlimited file size isn't supported.
     */
    public final long getMaxFileSize(int storage) {
        long maxFileSize = StorageProvider.getAvailableSpace(storage) / this.sessions.size();
        if (((CameraSettings) this.settings).isAttachModeAlt() && ((Camera) this.camera).attachFragmentHolder.sizeLimit > 0) {
            maxFileSize = ((Camera) this.camera).attachFragmentHolder.sizeLimit;
            Log.v("RecordingSessionController", "RequestedRecordingSize by intent : " + maxFileSize);
        }
        // Without large file support the size is capped at 4 GiB - 1
        if (!RecordingUtil.isUnlimitedFileSizeSupported(storage) && maxFileSize > 4294967295L) {
            return 4294967295L;
        }
        return maxFileSize;
    }

    /**
     * Subtracts the start time held by the active session's stats, not the passed session's, from
     * the duration limit, and -1 passes through unchanged. Example: a 600000 ms limit and a 15000
     * ms start time give 585000.
     */
    public final int getMaxRecordingDurationInMs(int storage, RecordingSession recordingSession) {
        int maxDurationLimit = getMaxDurationLimit(storage, recordingSession);
        int startTime = maxDurationLimit != -1 ? maxDurationLimit - ((int) getActiveSession().settings.getStartTime()) : -1;
        androidx.compose.remote.core.operations.a_2.logDebugInt(startTime, "getMaxRecordingDurationInMs : ", "RecordingSessionController");
        return startTime;
    }

    /**
     * When metering and exposure are both locked, the result is the frame-rate value of the active
     * session's config. Otherwise it is getInitialStorage for the camcorder resolution setting.
     */
    public final int getRecordingStorage() {
        int frameRate;
        if (((Camera) this.camera).captureCapability.currentFeature.isMeteringLocked() && ((Camera) this.camera).captureCapability.currentFeature.isExposureLocked()) {
            frameRate = getActiveSession().cameraSettings.getFrameRate();
        } else {
            Log.i("RecordingSessionController", "getRecordingStorage : quick take recording or single take");
            frameRate = getInitialStorage(Resolution.getResolution(((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)));
        }
        androidx.room.coroutines.b.logInfoInt(frameRate, "getRecordingStorage : ", "RecordingSessionController");
        return frameRate;
    }

    /**
     * In multi-session recording, the session with the stopped flag gets _A and the others get _B.
     * With bokeh support, the single session gets _99 (99 formatted as two digits); otherwise
     * there is no suffix.
     */
    public final String getFileSuffix(RecordingSession recordingSession) {
        if (isMultiSession()) {
            if (recordingSession.stopped) {
                return "_A";
            }
            return "_B";
        } else if (((Camera) this.camera).captureCapability.currentFeature.isBokehSupported()) {
            return "_".concat(String.format(Locale.getDefault(), "%02d", 99));
        } else {
            return "";
        }
    }

    /**
     * Returns true when either the multi-effect controller or the effect controller is active.
     */
    public final boolean isStorageAvailable() {
        return ((CommonEngine) this.provider).multiEffectController.isActive() || ((CommonEngine) this.provider).effectController.isActive();
    }

    public final boolean isMultiSession() {
        return this.sessions.size() > 1;
    }

    /**
     * Acts only while the manager reports recording in progress. Thresholds compare whole seconds
     * by integer division, so every tick inside a matching second repeats the action. With 500 ms
     * ticks and a threshold of 3, the ticks at 3000 and 3500 both fire.
     */
    public final void onRecordingTick(long elapsedMs, long remainingMs) {
        RecordingManager recordingManager = this.recordingManager;
        ContextProvider contextProvider = recordingManager.activity;
        if (recordingManager.isRecordingInProgress()) {
            if (recordingManager.videoRecorder != null) {
                recordingManager.videoRecorder.onProgress(elapsedMs, remainingMs);
            }
            // The start-timer broadcast goes out only on the tick that reports exactly 0 ms.
            if (elapsedMs == 0) {
                androidx.room.coroutines.b.sendLocalBroadcast(contextProvider.getApplicationContext(), "camera.action.RECORDING_START_TIMER_TICK");
            }
            // Seamless zoom is turned off at the configured overheat time limit, and only when the
            // back seamless-zoom camera is in use.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && elapsedMs / 1000 == FeatureChecker.getInteger(CameraConfigKey.MAX_SEAMLESS_ZOOM_RECORDING_TIME_LIMIT_IN_OVERHEAT_CONDITION) && ((CameraSettings) recordingManager.settings).getCameraId() == CameraId.BACK_SEAMLESS_ZOOM) {
                recordingManager.disableSeamlessZoom(CameraTemperatureManager.getInstance(contextProvider).restricted);
            }
            if (elapsedMs / 1000 == FeatureChecker.getInteger(CameraConfigKey.MIN_RECORDING_TIME_TO_ENABLE_LOW_POWER_MODE)) {
                recordingManager.setRecordingOverheatLevel(CameraTemperatureManager.getInstance(contextProvider).siopLevel);
            }
        }
    }

    /**
     * Rebuilds the session's profile from scratch and prepares the session. It throws
     * RecorderException(1) when an attach size limit can't hold one second of recording, and
     * RecorderException(4) when the attach URI can't be opened.
     */
    public final void setMediaRecorderProfile(RecordingSession recordingSession) {
        // Clears the recorder, the temporary file, both outputs, the stats and the rotation left
        // from any earlier run before the new profile is built.
        recordingSession.recorder.reset();
        recordingSession.cleanupTempFile();
        ProVideoAudioInputController proVideoAudioInputController = recordingSession.primaryOutput;
        proVideoAudioInputController.releaseResources();
        recordingSession.secondaryOutput.releaseResources();
        EncoderStats encoderStats = recordingSession.settings;
        encoderStats.reset();
        recordingSession.rotation = -1;
        SessionConfig2 sessionConfig2 = recordingSession.cameraSettings;
        Resolution resolution = sessionConfig2.getResolution();
        // The profile frame rate is taken from the config's type value.
        int frameRate = sessionConfig2.getType();
        // Read before the profile is built; more than one session forces mode 34 below.
        boolean isMultiSession = isMultiSession();
        ProfileOptionApplier profileOptionApplier = this.profileOptions;
        ContextProvider contextProvider = (ContextProvider) profileOptionApplier.camera;
        SettingsProvider settingsProvider = (SettingsProvider) profileOptionApplier.settings;
        PreviewStateListener previewStateListener = (PreviewStateListener) profileOptionApplier.provider;
        boolean apvSupported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV);
        // APV capture requires an APV-capable device with APV HDR or APV log capture on. The APV
        // format below requires that neither is on and that VIDEO_FORMAT is 2.
        boolean apvCapture = apvSupported && (((CommonEngine) previewStateListener).recordingManager.isApvHdrCapture() || ((CommonEngine) previewStateListener).recordingManager.isApvLogCapture());
        boolean apvFormat = apvSupported && !apvCapture && ((CameraSettings) settingsProvider).getEffectiveValue(SettingKey.VIDEO_FORMAT) == 2;
        boolean isAutoFocusSupported = ((Camera) contextProvider).captureCapability.currentFeature.isAutoFocusSupported();
        // High bitrate comes from the setting on autofocus-capable cameras, or from log video. It
        // is forced on for APV format when open gate, high-bitrate video and the resolution are
        // all supported.
        boolean highBitrate = isAutoFocusSupported && ((CameraSettings) settingsProvider).getEffectiveValue(SettingKey.HIGH_BITRATE_VIDEO) == 1;
        if (!highBitrate) {
            highBitrate = ((CommonEngine) previewStateListener).recordingManager.isLogVideoEnabled();
        }
        if (apvFormat && isAutoFocusSupported && FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE) && DeviceUtils.supportsHighBitrate(resolution)) {
            highBitrate = true;
        }
        // HEVC is on for APV format. With default HEVC support it follows VIDEO_FORMAT 0 or
        // flipped video; otherwise it follows the HEVC setting, the high-bitrate setting on an
        // autofocus camera, or flipped video.
        boolean hevc = apvFormat ? true : FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) ? ((CameraSettings) settingsProvider).getEffectiveValue(SettingKey.VIDEO_FORMAT) == 0 || ((CommonEngine) previewStateListener).recordingManager.isFlippedVideoEnabled() : ((CameraSettings) settingsProvider).getEffectiveValue(SettingKey.HEVC) == 1 || (((Camera) contextProvider).captureCapability.currentFeature.isAutoFocusSupported() && ((CameraSettings) settingsProvider).getEffectiveValue(SettingKey.HIGH_BITRATE_VIDEO) == 1) || ((CommonEngine) previewStateListener).recordingManager.isFlippedVideoEnabled();
        PresetAdapter presetAdapter = new PresetAdapter(apvCapture, hevc, highBitrate);
        // The codec value is 100 for stereo video, then 9 for APV, 5 for HEVC and 2 otherwise,
        // checked in that order.
        int videoCodec = ((CommonEngine) previewStateListener).recordingManager.isStereoVideoEnabled() ? 100 : presetAdapter.isApv() ? 9 : presetAdapter.isHevc() ? 5 : 2;
        VideoQualityPreset videoQualityPreset = VideoQualityPreset.AVC;
        // Preset priority runs from the APV profile setting, through high bitrate, flipped video
        // and flipped selfie (HLG variants), to HEVC by efficiency priority, with AVC as the
        // fallback.
        if (videoCodec == 9) {
            if (((CameraSettings) settingsProvider).getEffectiveValue(SettingKey.APV_PROFILE) == 0) {
                videoQualityPreset = VideoQualityPreset.APV_HIGH_QUALITY;
            } else {
                videoQualityPreset = VideoQualityPreset.APV_LOW_QUALITY;
            }
        } else if (presetAdapter.isHighBitrate()) {
            videoQualityPreset = VideoQualityPreset.HIGH_BITRATE;
        } else if (((CommonEngine) previewStateListener).recordingManager.isFlippedVideoEnabled()) {
            videoQualityPreset = VideoQualityPreset.HDR10_PLUS;
        } else if (((CommonEngine) previewStateListener).recordingManager.isFlippedSelfieEnabled()) {
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
                videoQualityPreset = VideoQualityPreset.HLG_PRIORITY_SAVING_SPACE;
            } else if (((CameraSettings) settingsProvider).getEffectiveValue(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY) == 0) {
                videoQualityPreset = VideoQualityPreset.HLG_PRIORITY_VIDEO_QUALITY;
            } else {
                videoQualityPreset = VideoQualityPreset.HLG_PRIORITY_SAVING_SPACE;
            }
        } else if (presetAdapter.isHevc()) {
            if (((CameraSettings) settingsProvider).getEffectiveValue(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY) == 0) {
                videoQualityPreset = VideoQualityPreset.HEVC_PRIORITY_VIDEO_QUALITY;
            } else {
                videoQualityPreset = VideoQualityPreset.HEVC_PRIORITY_SAVING_SPACE;
            }
        }
        RecordingConfig recordingConfig = new RecordingConfig(resolution, videoQualityPreset);
        Log.v("MediaRecorderProfile", "createBaseProfile - resolution [" + resolution.describe() + "]");
        recordingConfig.videoTrackCount = videoCodec;
        // APV profiles allow 100 output files, and all others allow 3.
        recordingConfig.maxOutputFiles = presetAdapter.isApv() ? 100 : 3;
        int bitDepth;
        // The bit depth field follows the same flag order: APV, log video, flipped video, flipped
        // selfie, then HEVC or not.
        if (presetAdapter.isApv()) {
            bitDepth = 1;
        } else if (((CommonEngine) previewStateListener).recordingManager.isLogVideoEnabled()) {
            bitDepth = 2;
        } else if (((CommonEngine) previewStateListener).recordingManager.isFlippedVideoEnabled()) {
            bitDepth = 8192;
        } else if (((CommonEngine) previewStateListener).recordingManager.isFlippedSelfieEnabled()) {
            bitDepth = 2;
        } else {
            bitDepth = presetAdapter.isHevc() ? 1 : 8;
        }
        recordingConfig.bitDepth = bitDepth;
        // The first true condition wins, from multi-session down to an overridden video setting.
        // getMaxDurationLimit later reads this field to pick a capability table.
        recordingConfig.chunkCount = isMultiSession ? 34 : ((CommonEngine) previewStateListener).recordingManager.isApvLogCapture() ? 31 : ((CommonEngine) previewStateListener).recordingManager.isApvHdrCapture() ? 30 : ((CommonEngine) previewStateListener).recordingManager.isFlippedVideoEnabled() ? 10 : ((CommonEngine) previewStateListener).recordingManager.isLogVideoEnabled() ? 26 : ((CommonEngine) previewStateListener).recordingManager.isStereoVideoEnabled() ? 29 : ((CameraSettings) settingsProvider).isVideoSettingOverridden() ? 14 : 0;
        recordingConfig.frameRate = frameRate;
        // The key-frame interval is set equal to the frame rate, and the attach overrides below
        // keep the two equal.
        recordingConfig.keyFrameInterval = frameRate;
        int rotation;
        // Only the two APV presets get a nonzero value.
        switch (videoQualityPreset) {
            case APV_HIGH_QUALITY:
                rotation = 90;
                break;
            case APV_LOW_QUALITY:
                rotation = 70;
                break;
            default:
                rotation = 0;
                break;
        }
        recordingConfig.rotation = rotation;
        // Mode 29, set for stereo video, computes its bitrate from the base bitrate table and the
        // resolution's module config.
        if (recordingConfig.chunkCount == 29) {
            BitrateConfig bitrateConfig = (BitrateConfig) VideoBitrateHelper.MODULE_CONFIGS.get(resolution.getKey());
            recordingConfig.bitrate = BitrateCalculator.calculateBitrate(VideoBitrateHelper.lookupBaseBitrate(4, resolution.getKey()), resolution, bitrateConfig, videoQualityPreset);
        }
        // In alternate attach mode, AttachInfo overrides profile fields. Video track count, output
        // file count and channel count accept 0, while the other fields need a positive value, so
        // 0 there keeps the built value. Without AttachInfo, the profile stays as built. Outside
        // attach mode, each supported feature of the current facing goes to its option handler.
        if (((CameraSettings) settingsProvider).isAttachModeAlt()) {
            AttachInfo attachInfo = ((Camera) contextProvider).attachFragmentHolder.profile;
            if (attachInfo == null) {
                Log.v("MediaRecorderProfile", "there is no extra information for attach video.");
            } else {
                if (attachInfo.getVideoTrackCount() >= 0) {
                    recordingConfig.videoTrackCount = attachInfo.getVideoTrackCount();
                }
                if (attachInfo.getFrameRate() > 0) {
                    recordingConfig.frameRate = attachInfo.getFrameRate();
                    recordingConfig.keyFrameInterval = attachInfo.getFrameRate();
                }
                if (attachInfo.getBitrate() > 0) {
                    recordingConfig.bitrate = attachInfo.getBitrate();
                }
                if (attachInfo.getMaxOutputFiles() >= 0) {
                    recordingConfig.maxOutputFiles = attachInfo.getMaxOutputFiles();
                }
                if (attachInfo.getAudioBitrate() > 0) {
                    recordingConfig.audioBitrate = attachInfo.getAudioBitrate();
                }
                if (attachInfo.getAudioTrackCount() > 0) {
                    recordingConfig.audioTrackCount = attachInfo.getAudioTrackCount();
                }
                if (attachInfo.getAudioSampleRate() > 0) {
                    recordingConfig.audioSampleRate = attachInfo.getAudioSampleRate();
                }
                if (attachInfo.getFileSizeInterval() > 0) {
                    recordingConfig.fileSizeInterval = attachInfo.getFileSizeInterval();
                }
                if (attachInfo.getAudioChannelCount() >= 0) {
                    recordingConfig.audioChannelCount = attachInfo.getAudioChannelCount();
                }
            }
        } else {
            ((Camera) contextProvider).captureCapability.currentFeature.getSupportedFeatures(((CameraSettings) settingsProvider).getFacing()).forEach((obj, obj2) -> applyProfileOption(obj, obj2, profileOptionApplier, recordingConfig));
        }
        // The dump runs only on debuggable builds.
        if (CameraUtil.isDebuggableBuild()) {
            Log.i("Profile", "[Dump] camcorder inner profile");
            Log.i("Profile", "fileFormat = " + recordingConfig.audioChannelCount);
            Log.i("Profile", "VideoSource = 2");
            Log.i("Profile", androidx.appcompat.app.g_2.appendIntLogAndRestart(androidx.appcompat.app.g_2.appendIntLogAndRestart(new StringBuilder("videoCodec = "), recordingConfig.videoTrackCount, "Profile", "codecProfile = "), recordingConfig.bitDepth, "Profile", "videoBitRate = ").append(recordingConfig.bitrate).toString());
            Log.i("Profile", "videoFrameWidth = " + resolution.getWidth());
            Log.i("Profile", "videoFrameHeight = " + resolution.getHeight());
            Log.i("Profile", androidx.appcompat.app.g_2.appendIntLogAndRestart(new StringBuilder("videoFrameRate = "), recordingConfig.frameRate, "Profile", "FileSizeInterval = ").append(recordingConfig.fileSizeInterval).toString());
            Log.i("Profile", "AudioSource = 5");
            Log.i("Profile", androidx.appcompat.app.g_2.appendIntLogAndRestart(androidx.appcompat.app.g_2.appendIntLogAndRestart(new StringBuilder("audioCodec = "), recordingConfig.maxOutputFiles, "Profile", "audioBitRate = "), recordingConfig.audioBitrate, "Profile", "audioSampleRate = ").append(recordingConfig.audioSampleRate).toString());
            Log.i("Profile", "MaxDuration = -1");
            StringLogHelper.appendAndLog(androidx.appcompat.app.g_2.appendIntLogAndRestart(new StringBuilder("RecordingMode = "), recordingConfig.chunkCount, "Profile", "captureRate = "), recordingConfig.keyFrameInterval, "Profile");
        }
        // Must be stored before the limits below are computed, since getMaxDurationLimit reads
        // recordingSession.profile.
        recordingSession.profile = recordingConfig;
        Log.v("RecordingSession", "setMediaRecorderProfile mMediaRecorderProfile : " + recordingSession.profile.hashCode());
        // Storage is computed once and shared by the file size limit and the duration limit.
        int recordingStorage = getRecordingStorage();
        long maxFileSize = getMaxFileSize(recordingStorage);
        encoderStats.setBytesSent(maxFileSize);
        int maxRecordingDurationInMs = getMaxRecordingDurationInMs(recordingStorage, recordingSession);
        encoderStats.getClass();
        encoderStats.setState(maxRecordingDurationInMs);
        Camera activityCamera = (Camera) this.camera;
        CameraAudioManager cameraAudioManager = activityCamera.audioManager;
        // The paused flag records whether the shutter sound would play: either it is forced, or it
        // is playable while the system stream (AudioManager stream 1) isn't muted.
        sessionConfig2.setPaused(cameraAudioManager.forcedShutterSound || (cameraAudioManager.isPlaySoundAvailable() && !((AudioManager) cameraAudioManager.camera.getApplicationContext().getSystemService("audio")).isStreamMute(1)));
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        if (cameraSettings.isAttachModeAlt()) {
            RecordingConfig recordingConfig2 = recordingSession.profile;
            AttachModeManager attachModeManager = activityCamera.attachFragmentHolder;
            // Checks that the attach size limit holds at least one second of data. Bytes per
            // second are the video bitrate plus the audio bitrate, each divided by 8, times 1.5
            // when the attach video track count is 1. The video bitrate is the attach value, else
            // 2100000000 for codec 9, else the profile bitrate. Example: 20000000 and 256000 bps
            // give 2532000 bytes, so a 2000000-byte limit throws.
            if (attachModeManager.sizeLimit > 0) {
                AttachInfo attachInfo2 = attachModeManager.profile;
                long videoBytes = (attachInfo2 == null || attachInfo2.getBitrate() <= 0) ? (recordingConfig2.videoTrackCount == 9 ? 2100000000L : recordingConfig2.bitrate) / 8 : attachInfo2.getBitrate() / 8;
                long audioBitrate = videoBytes + ((attachInfo2 == null || attachInfo2.getAudioBitrate() <= 0) ? recordingConfig2.audioBitrate / 8 : attachInfo2.getAudioBitrate() / 8);
                if (attachInfo2 != null && attachInfo2.getVideoTrackCount() == 1) {
                    audioBitrate = (long) (((float) audioBitrate) * 1.5f);
                }
                long requestedSizeLimit = activityCamera.attachFragmentHolder.sizeLimit;
                if (requestedSizeLimit < audioBitrate) {
                    Log.w("RecordingSessionController", StringLogHelper.buildMessage(requestedSizeLimit, "checkRequestedAttachSize - size limit failed. finish. requestedRecordingSizeLimit : ", ", minBytesToRecordOneSec : ").append(audioBitrate).toString());
                    throw new RecorderException(1);
                }
            }
        }
        Log.v("RecordingSessionController", "initializeSession  maxFileSize : " + maxFileSize + ", maxRecordingTime : " + maxRecordingDurationInMs);
        // The attach save URI is used only in attach mode when review isn't skipped; otherwise the
        // session sets its own output paths.
        Uri uri = (cameraSettings.isAttachModeAlt() && !activityCamera.attachFragmentHolder.skipAttachReview) ? activityCamera.attachFragmentHolder.saveUri : null;
        recordingSession.cleanupTempFile();
        if (uri == null) {
            recordingSession.setOutputPaths(proVideoAudioInputController);
        } else {
            try {
                proVideoAudioInputController.setUri(uri);
                proVideoAudioInputController.setOutputUri(uri);
                // The URI is opened read-write, and a FileNotFoundException or
                // NullPointerException from these calls becomes RecorderException(4).
                proVideoAudioInputController.setFileDescriptor(recordingSession.context.getContentResolver().openFileDescriptor(uri, "rw"));
            } catch (FileNotFoundException | NullPointerException e) {
                Log.e("RecordingSession", "file not found:" + e.getMessage());
                throw new RecorderException(4);
            }
        }
        // The session is prepared last, once the profile, limits and output are all in place.
        recordingSession.prepare();
    }

    /**
     * Keeps the snapshot flags as the orientation, then hands the snapshot to every session
     * through a parallel stream, so sessions are updated concurrently and in no set order.
     */
    @Override
    public final void onStateChanged(DynamicShotSnapshot dynamicShotSnapshot) {
        this.orientation = dynamicShotSnapshot.getFlags();
        this.sessions.values().parallelStream().forEach(new SnapshotConsumer(20, this, dynamicShotSnapshot));
    }

    /**
     * The default kind (9) of the old popup.BoundConsumer (built only here): each supported
     * feature's value goes to the option handler registered under its name.
     */
    private static void applyProfileOption(Object obj, Object obj2, Object obj3, Object obj4) {
                Builder builder = (Builder) obj3;
                RecordingConfig recordingConfig = (RecordingConfig) obj4;
                String str = (String) obj;
                Integer num = (Integer) obj2;
                // Features with no handler under their name are skipped.
                Optional.ofNullable((BiConsumer) ((HashMap) builder.handlers).get(str)).ifPresent(new CallbackDispatcher(18, recordingConfig, num));
    }

    /** Kind 19 of the old animation.ComparisonPredicate (built only here). */
    private static boolean isSessionOf(Object obj, Object obj2) {
                // Compares camera ids by reference.
                return ((RecordingSession) obj).cameraSettings.getCameraId() == ((CameraId) obj2);
    }
}
