/*
 * Builds, for each camera id in the current setting, a ParameterController with device request
 * values and output surfaces for video recording, and stores it in the maker's connectionMap under
 * that id. execute first releases and clears every existing recording session, drops the session
 * listener and moves the recorder to PREPARING, unless the engine is switching the recording
 * facing, then calls configureCamera once per id in list order. configureCamera fills the request
 * values from settings and recorder state, lets registered listeners see the controller, then
 * picks the recording output surface and the preview surface. An IllegalStateException from any
 * camera stops the loop and leaves the request cancelled with a SHUTDOWN error state.
 */
package app.request;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.os.Handler;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureParams;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.control.RecordingState;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerHolder;
import app.camera.modes.ColorProfile;
import app.camera.modes.ColorSpace2;
import app.camera.modes.ExternalDisplayType;
import app.camera.modes.FlipMode;
import app.camera.modes.ScanMode;
import app.camera.modes.StabilizationMode;
import app.camera.modes.VdisMode;
import app.camera.modes.VideoDynamicRange;
import app.camera.modes.VideoEffect;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsProvider;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.recording2.RecordingManager;
import app.recording3.RecorderSetup;
import app.recording3.RecordingSession;
import app.recording3.RecordingSessionController;
import app.recording3.SessionConfig2;
import app.recording3.TrackType;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.MultiCameraEffectController;
import aeaf.RequestEventManager;
import aeaf.ElreVioManager;
import engine.SingleTakeState;
import aeaf.TextureHolder;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DepthStreamConfig;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SurfaceData;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.effect.SecMultiProcessor;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * Builds the recording configuration of each camera in use and hands it to the maker.
 * Runs only while the capture state is idle or switching the recording facing.
 */
public final class PrepareVideoMakerRequest extends Request2 {

    private static final String TAG = "PrepareVideoMakerRequest";

    public final ContextProvider camera;
    public final SettingsProvider cameraConfig;
    public final ShootingModeFeatureProvider sensorInfo;
    /**
     * The controller must be a CommonEngine whose camera context is a Camera, or these casts throw
     * ClassCastException; the settings and shooting-mode provider are read once here and reused by
     * every configureCamera call.
     */
    public PrepareVideoMakerRequest(MakerHolder maker, PreviewStateListener cameraController, FeatureFlag featureManager, CameraAction operationId) {
        super(maker, cameraController, featureManager, operationId);
        this.camera = ((Camera) ((CommonEngine) cameraController).getCameraContext());
        this.cameraConfig = ((Camera) camera).cameraSettings;
        this.sensorInfo = ((Camera) camera).shootingModeFeatureProvider;
    }

    @Override
    public void execute() {
        // Trace and section markers are opened before any work and closed in the finally block, so
        // they stay paired even when configuration throws.
        TraceWrapper.traceBegin(TAG);
        DeviceUtils.markSection("Maker - PrepareVideoMakerRequest", true);

        // While the facing is being switched the existing sessions and recording state are left
        // untouched, so recording sessions survive the switch.
        if (!((CommonEngine) controller).isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING)) {
            RecordingManager recorder = ((RecordingManager) stateHolder);
            RecordingSessionController sessionController = (RecordingSessionController) recorder.recordingSource;
            Log.v("RecordingSessionController", "clearSessions");
            ConcurrentHashMap<Surface, RecordingSession> sessions = sessionController.sessions;
            // Every session is released before the map is cleared, so the new sessions that
            // configureCamera puts in start from an empty map; release runs on a parallel stream,
            // so the order of releases is not fixed.
            sessions.values().parallelStream().forEach(RecordingSession::release);
            sessions.clear();
            // Sessions created later in configureCamera pass this field to setSessionListener, so
            // they receive whatever it holds at that moment.
            sessionController.sessionListener = null;
            recorder.changeRecordingState(RecordingState.PREPARING);
        }
        try {
            List<CameraId> cameraIds = CameraId.getIdList(((CameraSettings) cameraConfig).getCameraId());
            for (CameraId cameraId : cameraIds) {
                configureCamera(cameraId);
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception : " + e.getMessage());
            super.errorState = CameraStatus.SHUTDOWN;
            cancelled = true;
        } finally {
            DeviceUtils.markSection("Maker - PrepareVideoMakerRequest", false);
            TraceWrapper.traceEnd();
        }
    }

    /**
     * Creates a new Parameters and ParameterController for one camera and, as the last step, puts
     * the controller into maker.connectionMap under cameraId, replacing any earlier entry; an
     * exception before that step leaves no entry for this camera.
     */
    public void configureCamera(CameraId cameraId) {
        RecordingManager recorder = ((RecordingManager) stateHolder);
        DeviceConfiguration.Parameters parameters = new DeviceConfiguration.Parameters();
        ParameterController parameterController = new ParameterController(parameters);
        CameraSettings cameraConfig = (CameraSettings) this.cameraConfig;
        int facing = cameraConfig.getCameraFacing(cameraId);
        CommonEngine engine = ((CommonEngine) controller);
        CaptureParams cameraSession = engine.getCameraSession(cameraId);
        Resolution resolution = Resolution.getResolution(cameraConfig.getCamcorderResolution(cameraId));

        // The crop rectangle is set only when OIS is supported, stereo video is off and the
        // multi-camera effect processor is not ready; in every other case it is null.
        parameterController.cropRect = ((Camera) camera).shootingModeFeatureProvider.featureProvider.isOisSupported()
                && !recorder.isStereoVideoEnabled()
                && !engine.multiEffectController.isProcessorReady() ?
                DeviceUtils.getCropRect(facing, resolution) : null;

        boolean auto =  cameraConfig.getEffectiveValue(SettingKey.AUTO_LENS_SWITCHING) == 1;
        DeviceConfiguration.Parameters requestParameters = parameterController.parameters;
        long additionalParam1 = requestParameters.longSetting;
        // Bit value 2 of longSetting is cleared when auto lens switching is 1 and set otherwise,
        // for example 0 with switching off gives 2 and 3 with switching on gives 1; the result is
        // written back to longSetting and into requestValues together.
        additionalParam1 = auto ? additionalParam1 & ~2L : additionalParam1 | 2L;
        requestParameters.requestValues.put(SemCaptureRequest.specialImageQualityPolicy, requestParameters.longSetting = additionalParam1);

        CameraCapabilities view = (CameraCapabilities) engine.getCurrentCameraSession();
        // Beauty face needs support for this format and size plus anti-banding for the facing, and
        // is refused when the device needs a stream reconfiguration for video beauty while the
        // beauty level is 0.
        boolean beautyEnabled = view.isBeautyFaceSupported(resolution.getFormat(), DeviceUtils.toSize(resolution))
                && sensorInfo.featureProvider.isAntiBandingSupported(facing)
                && !(((CameraCapabilities) engine.getCurrentCameraSession()).capability.featureCapability
                .isSupported(AvailableFeature.VIDEO_BEAUTY_NEED_RECONFIGURE_STREAM)
                && (cameraConfig.getEffectiveValue(SettingKey.VIDEO_BEAUTY_LEVEL) == 0));
        requestParameters.requestValues.put(SemCaptureRequest.videoBeautyFace, requestParameters.boolSetting = beautyEnabled);
        ScanMode mode = cameraConfig.isAttached() ? ScanMode.ATTACH : ScanMode.DEFAULT;
        // Each of these map lookups leaves the parameters unchanged when the map has no entry for
        // the chosen mode, because the empty Optional skips the setter.
        Optional.ofNullable(parameterController.clientModeMap.get(mode)).ifPresent(requestParameters::setCameraClientMode);
        // The client hint key is put only in recovery mode; otherwise requestValues keeps no such
        // entry.
        if (((Camera) engine.getCameraContext()).isRecoveryMode()) {
            DeviceConfiguration.Parameters.CameraClientHint clientHint = DeviceConfiguration.Parameters.CameraClientHint.CAMERA_CLIENT_HINT_RECOVERY_MODE;
            requestParameters.requestValues.put(SemCaptureRequest.cameraClientHint, clientHint.getValue());
        }

        CameraCapabilities sessionCapabilities = (CameraCapabilities) cameraSession;
        CamCapability capability = sessionCapabilities.capability;
        // The color space follows the displayP3 flag of this camera's own session, not of the
        // current session used above for beauty.
        ColorSpace2 colorSpace = sessionCapabilities.displayP3 ? ColorSpace2.DISPLAY_P3_VIDEO : ColorSpace2.SRGB;
        Optional.ofNullable(parameterController.colorSpaceMap.get(colorSpace)).ifPresent(requestParameters::setColorSpace);

        ExternalDisplayType displayType = CameraUtil.isExternalDisplayConnected(camera.getApplicationContext()) ?
                ExternalDisplayType.EXTERNAL_DISPLAY : ExternalDisplayType.NONE;
        Optional.ofNullable(parameterController.externalDisplayMap.get(displayType)).ifPresent(requestParameters::setExternalDeviceConnected);

        // BT709 is chosen only when the preview LUT feature exists, log or APV log capture is on
        // and the preview LUT setting is non-zero.
        ColorProfile colorMode = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)
                && (recorder.isApvLogCapture() || recorder.isLogVideoEnabled())
                && cameraConfig.getEffectiveValue(SettingKey.PREVIEW_LUT) != 0
                ? ColorProfile.BT709 : ColorProfile.DEFAULT;
        Optional.ofNullable(parameterController.colorModeMap.get(colorMode)).ifPresent(requestParameters::setColorMode);

        // The first matching case wins: flipped video gives HDR10_PLUS, else flipped selfie or APV
        // HDR gives HLG, else log or APV log gives LOG, else SDR; with APV HDR and log both on the
        // result is HLG.
        VideoDynamicRange drMode = recorder.isFlippedVideoEnabled()
                ? VideoDynamicRange.HDR10_PLUS : recorder.isFlippedSelfieEnabled() || recorder.isApvHdrCapture()
                ? VideoDynamicRange.HLG : recorder.isLogVideoEnabled() || recorder.isApvLogCapture()
                ? VideoDynamicRange.LOG : VideoDynamicRange.SDR;
        Optional.ofNullable(parameterController.drModeMap.get(drMode)).ifPresent(requestParameters::setRecordingDrMode);

        EnumSet<VideoEffect> videoEffects = EnumSet.noneOf(VideoEffect.class);
        if (cameraConfig.getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
            videoEffects.add(VideoEffect.AUTO_FRAMING);
        }
        if (cameraConfig.getEffectiveValue(SettingKey.NIGHT_VIDEO) == 1) {
            videoEffects.add(VideoEffect.NIGHT);
        }
        if (recorder.isApvHdrCapture() || recorder.isApvLogCapture()) {
            videoEffects.add(VideoEffect.APV);
        }

        // Without any effect the NONE entry still contributes its flags
        int param3 = 0;
        // Flags of the chosen effects are OR-ed together and effects with no map entry add
        // nothing, so with auto framing and night both on the result is the union of their two
        // flag values.
        for (VideoEffect effect : videoEffects.isEmpty() ? EnumSet.of(VideoEffect.NONE) : videoEffects) {
            Integer effectFlags = parameterController.shootingAssistMap.get(effect);
            if (effectFlags != null) {
                param3 = effectFlags | param3;
            }
        }
        // The combined value is put even when it is 0, so the key is always present in
        // requestValues.
        requestParameters.requestValues.put(SemCaptureRequest.recordingExtraMode, param3);

        // Setting values 1, 2 and 3 map to NORMAL, HORIZONTAL_LOCK and HORIZONTAL_LEVELING; 0 or
        // any other value gives OFF, and OFF is also used whenever stabilization is unsupported
        // for this facing and resolution.
        StabilizationMode leveling = !DeviceUtils.supportsStabilization(facing, resolution)
                ? StabilizationMode.OFF
                : switch (cameraConfig.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION)) {
            case 1 -> StabilizationMode.NORMAL;
            case 2 -> StabilizationMode.HORIZONTAL_LOCK;
            case 3 -> StabilizationMode.HORIZONTAL_LEVELING;
            default -> StabilizationMode.OFF;
        };
        Optional.ofNullable(parameterController.levelingMap.get(leveling)).ifPresent(requestParameters::setStabilizationMode);

        // VDIS is off when unavailable or when its setting is 0; otherwise a non-zero manual color
        // tune gives center crop, or off if the video setting is overridden, and everything else
        // gives normal VDIS.
        VdisMode stabilization = !DeviceUtils.isVdisAvailable(facing, resolution)
                || cameraConfig.getEffectiveValue(SettingKey.VIDEO_STABILISATION) == 0
                ? VdisMode.VDIS_OFF
                : (cameraConfig.getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) != 0)
                ? (cameraConfig.isVideoSettingOverridden() ? VdisMode.VDIS_OFF : VdisMode.VDIS_CENTER_CROP) : VdisMode.VDIS_NORMAL;
        // Unlike the other modes, VDIS is applied through the controller rather than directly on
        // the parameters.
        Optional.ofNullable(parameterController.vdisMap.get(stabilization)).ifPresent(parameterController::setVdisMode);
        // The zoom setting is kept scaled by 1000, so a stored 2500 becomes a ratio of 2.5; the
        // float cast keeps the fraction.
        parameterController.setZoomRatio((float) cameraConfig.getEffectiveValue(SettingKey.ZOOM_VALUE) / 1000.0f);

        // hdr holds whether the anamorphic lens is enabled, and supported holds HDR support of
        // this camera's session.
        boolean hdr = recorder.isAnamorphicLensEnabled(facing, resolution);
        boolean supported = ((CameraCapabilities) engine.getCameraSession(cameraId)).isHdrSupported();
        // With the anamorphic lens on, bit 4 is set and bit 2 is added only when HDR is supported;
        // with it off both bits are cleared by ~6, so intSettingAlt 1 becomes 7, 5 or 1 for the
        // three cases.
        Integer lensMode = hdr
                ? (supported
                ? (requestParameters.intSettingAlt | 2) | 4
                : requestParameters.intSettingAlt | 4)
                : requestParameters.intSettingAlt & ~6;
        requestParameters.requestValues.put(SemCaptureRequest.externalLensType, requestParameters.intSettingAlt = lensMode);

        // Only DOF adapter value 1 sets the flag and flips the sensor on both axes; any other
        // value clears the flag and turns flipping off.
        if (cameraConfig.getEffectiveValue(SettingKey.DOF_ADAPTER) == 1) {
            parameterController.setFlag(true);
            parameterController.setSensorFlip(FlipMode.FLIP_MODE_HORIZONTAL_VERTICAL);
        } else {
            parameterController.setFlag(false);
            parameterController.setSensorFlip(FlipMode.FLIP_MODE_NONE);
        }

        RequestEventManager notifier = engine.initRequestNotifier;
        // Listeners receive the controller after all request values are set and before the
        // surfaces are chosen, so pendingCount and retryCount, which are read below, are read
        // after they have seen it.
        notifier.videoListeners.forEach(l -> l.onRecorderParametersSet2(cameraId, cameraSession, parameterController));
        Optional.ofNullable(notifier.shootingModeNotifier).ifPresent(l -> l.onRecorderParametersSet2(cameraId, cameraSession, parameterController));

        // With the anamorphic lens on, the recording resolution comes from the lens type setting;
        // otherwise it equals the camcorder resolution.
        Resolution recordingResolution = recorder.isAnamorphicLensEnabled(cameraConfig.getCameraFacing(cameraId), resolution)
                ? DeviceUtils.getAnamorphicResolution(cameraConfig.getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE), resolution)
                : resolution;

        Surface output;
        // When bokeh and single-take previous recording are both supported, the output is the
        // single-take manager's recorder surface and no recording session or image reader is
        // created for this camera.
        if (sensorInfo.featureProvider.isBokehSupported() && FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_PREVIOUS_RECORDING)) {
            ElreVioManager elreVioManager = engine.elreVioManager;
            Log.d("ElreVioManager", "createSurface");
            boolean ready;
            // During deinitialization a new latch is installed and the thread waits at most 500 ms
            // for it; a timeout or interrupt leaves ready false, the interrupt flag is restored,
            // and no new surface is created.
            if (elreVioManager.state.equals(SingleTakeState.DEINITIALIZING)) {
                // Wait for the running deinitialization before reusing the surface
                CountDownLatch latch = elreVioManager.deinitLatch = new CountDownLatch(1);
                try {
                    ready = latch.await(500L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    ready = false;
                }
            } else {
                ready = true;
            }
            if (ready) {
                // An existing recorder surface is reused; a new one of the recording resolution is
                // created only when none exists.
                elreVioManager.recorderSurface = Optional.ofNullable(elreVioManager.recorderSurface)
                        .orElseGet(() -> ElreVioManager.createRecorderSurface(recordingResolution));
            }
            // When not ready, the output is whatever recorderSurface already holds, which can be
            // null.
            output = elreVioManager.recorderSurface;
        } else {
            // Preview recording is on when pendingCount is non-zero, or when retryCount is
            // non-zero and the multi-recording save option is 0.
            boolean isPreviewRecording = parameterController.pendingCount != 0
                    || (parameterController.retryCount != 0
                    && cameraConfig.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) == 0);
            // A camera gets a recording session when it is the main camera, or when retryCount is
            // non-zero and the save option is 1, which lets a non-main camera record.
            boolean isPrimaryCamera = CameraId.getMainCameraId(cameraConfig.getCameraId()) == cameraId
                    || (parameterController.retryCount != 0
                    && cameraConfig.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) == 1);
            if (isPrimaryCamera) {
                Resolution sessionResolution;
                // Only the combination of dual recording mode 3 and save option 0 adjusts the
                // resolution before the session is built.
                if (cameraConfig.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 3
                        && cameraConfig.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) == 0) {
                    sessionResolution = DeviceUtils.adjustForRecording(recordingResolution, false);
                } else {
                    sessionResolution = recordingResolution;
                }
                // maxFps is the upper bound of the frame rate range for the session resolution,
                // not for the camcorder resolution.
                int maxFps = recorder.getFpsRange(((CommonEngine) recorder.controller).getCameraSession(cameraId), sessionResolution).getUpper();
                RecordingSessionController sessionController = (RecordingSessionController) recorder.recordingSource;
                SettingsProvider sessionSettingsSource = sessionController.settings;
                ContextProvider sessionContext = sessionController.context;
                // When the recording session is being kept, its input surface is reused and no new
                // session or codec surface is created.
                if (((Camera) sessionContext).isKeepingRecordingSession()) {
                    output = sessionController.getCurrentSession().inputSurface;
                } else {
                    Log.i("RecordingSessionController",
                            "createRecordingSession : cameraId=" + cameraId + ", resolution=" + sessionResolution + ", maxFps=" + maxFps
                            + ", isPreviewRecording=" + isPreviewRecording);
                    CameraSettings sessionSettings = (CameraSettings) sessionSettingsSource;
                    int sessionFacing = sessionSettings.getCameraFacing(cameraId);
                    boolean isMainCamera = CameraId.getMainCameraId(sessionSettings.getCameraId()) == cameraId;
                    // A null persistent surface throws NullPointerException, which the
                    // IllegalStateException handler in execute does not catch.
                    Surface inputSurface = MediaCodec.createPersistentInputSurface();
                    Objects.requireNonNull(inputSurface, "PersistentInputSurface is NULL");
                    Context applicationContext = sessionContext.getApplicationContext();
                    RecorderSetup recorderSetup = new RecorderSetup(applicationContext, inputSurface, sessionResolution);
                    recorderSetup.maxFps = maxFps;
                    recorderSetup.previewRecording = isPreviewRecording;
                    recorderSetup.storageType = ((Camera) sessionContext).storageManager.getStorageType();
                    recorderSetup.sessionController = sessionController;
                    recorderSetup.safeSave = sessionSettings.getEffectiveValue(SettingKey.SAFE_SAVE);
                    recorderSetup.saveAsFlipped = sessionSettings.getEffectiveValue(SettingKey.SAVE_AS_FLIPPED);
                    recorderSetup.encoderProfile = sessionController.getEncoderProfile(sessionResolution);
                    RecordingSession session = new RecordingSession(recorderSetup);
                    session.mainCamera = isMainCamera;
                    SessionConfig2 sessionConfig = session.config;
                    sessionConfig.setCameraId(cameraId);
                    sessionConfig.setCameraFacing(sessionFacing);
                    session.setSessionListener(sessionController.sessionListener);
                    ConcurrentHashMap<Surface, RecordingSession> sessions = sessionController.sessions;
                    output = session.inputSurface;
                    // Sessions are keyed by their own input surface, which is also the surface
                    // handed to the camera as output.
                    sessions.put(output, session);
                }
            } else {
                output = null;
            }
            // With no session surface, or in preview recording, the camera writes into an image
            // reader instead: the previous reader for this camera is closed, a PRIVATE reader of
            // the recording resolution with three images replaces it, and its surface overrides
            // output, even when a session surface was just created.
            if (output == null || isPreviewRecording) {
                HashMap<CameraId, ImageReader> readers = ((Camera) camera).cameraPreviewController.previewHolder.imageReaders;
                ImageReader previousReader = readers.remove(cameraId);
                if (previousReader != null) {
                    previousReader.close();
                }
                readers.put(cameraId, ImageReader.newInstance(recordingResolution.getWidth(), recordingResolution.getHeight(),
                        ImageFormat.PRIVATE, 3));
                output = Objects.requireNonNull(readers.get(cameraId)).getSurface();
            }
        }

        // Bokeh editing adds extra inputs on the session found for this camera: a sub track sized
        // from the camcorder resolution, a depth map track when a depth size is found, and a
        // metadata track; the chosen output becomes the source surface instead of the output
        // surface.
        if (recorder.isVideoBokehEditable()) {
            Size size = DeviceUtils.toSize(resolution);
            parameterController.videoOutputSurface = ((RecordingSessionController) recorder.recordingSource)
                    .findSessionByCamera(cameraId).createInputSurface(size, TrackType.TRACK_TYPE_SUB);
            parameterController.videoSourceSurface = output;
            // Motion blur on requests the optical flow depth mode; every other motion blur value
            // requests the default mode.
            DepthStreamConfig.Mode depthMapMode = requestParameters.motionBlurMode == DeviceConfiguration.Parameters.MotionBlurMode.MODE_ON ? DepthStreamConfig.Mode.OPTICAL_FLOW : DepthStreamConfig.Mode.DEFAULT;
            CameraCharacteristics characteristics = capability.streamCapability.characteristicsProvider.getCharacteristics();
            Collection<DepthStreamConfig> depthConfigs;
            // Missing characteristics or a missing depth configuration key both yield an empty
            // list, which leads to no depth size below.
            if (characteristics == null) {
                depthConfigs = Collections.emptyList();
            } else {
                int[] depthConfigValues = (int[]) SemCameraCharacteristics.get(characteristics,
                        SemCameraCharacteristics.depthStreamAvailableConfigurations);
                depthConfigs = depthConfigValues == null ? Collections.emptyList()
                        : DepthStreamConfig.fromArray(depthConfigValues).stream().toList();
            }
            // The first configuration whose mode bits overlap the requested mode's value supplies
            // the depth size; with no match the size is null.
            Size depthSize = depthConfigs
                    .stream()
                    .filter(Objects::nonNull)
                    .filter(s -> (s.getDepthStreamMode() & depthMapMode.getValue()) != 0)
                    .map(DepthStreamConfig::getSize)
                    .findFirst()
                    .orElse(null);
            // Without a depth size only an error is logged and depthSurface stays unset; the
            // metadata surface is still created.
            if (depthSize == null) {
                Log.e(TAG, "getDepthMapSize: There is no depth map size for " + depthMapMode);
            }
            if (depthSize != null) {
                parameterController.depthSurface = ((RecordingSessionController) recorder.recordingSource).findSessionByCamera(cameraId).createInputSurface(
                        depthSize, TrackType.TRACK_TYPE_DEPTH_MAP);
            }

            ControlCapability controlCapability = capability.controlCapability;
            // The preview callback size is cached on the shared control capability on first use,
            // falling back to the default size when characteristics are null.
            if (controlCapability.previewCallbackAvailableSize == null) {
                controlCapability.previewCallbackAvailableSize = Optional.ofNullable(controlCapability.characteristicsProvider.getCharacteristics())
                        .map(ControlCapability::readPreviewCallbackSize)
                        .orElseGet(ControlCapability::getDefaultPreviewCallbackSize);
            }
            Size metadataSize = controlCapability.previewCallbackAvailableSize;
            parameterController.motionDataSurface = ((RecordingSessionController) recorder.recordingSource).findSessionByCamera(cameraId).
                    createInputSurface(metadataSize, TrackType.TRACK_TYPE_METADATA);
        } else {
            parameterController.videoOutputSurface = output;
        }

        // Effect processors are created only while configuring the main camera, so this runs once
        // per execute even with several cameras.
        if (CameraId.getMainCameraId(cameraConfig.getCameraId()) == cameraId) {
            int pendingCount = parameterController.pendingCount;
            if (pendingCount != 0) {
                // A non-zero pendingCount creates the engine's effect processor on the maker's
                // handler.
                engine.createEffectProcessor(pendingCount, maker.handler);
            }
            int retryCount = parameterController.retryCount;
            if (retryCount != 0) {
                Handler handler = maker.handler;
                MultiCameraEffectController effectController = engine.getMultiCameraEffectController();
                Camera effectCamera = effectController.camera;
                CommonEngine effectEngine = effectController.engine;
                SettingsProvider effectSettings = effectController.settings;
                Log.i("MultiCameraEffectController", "createProcessor");
                // An existing processor makes this a no-op apart from the warning, so listeners,
                // textures and profiles are not registered twice.
                if (effectController.isProcessorReady()) {
                    Log.w("MultiCameraEffectController",
                            "createProcessor : returned because mSecMultiCameraProcessor is not null.");
                } else {
                    CameraSettings multiSettings = (CameraSettings) effectSettings;
                    // The controller listens to the four recording layout settings, and it is
                    // registered each time a processor is created here.
                    multiSettings.addSettingChangedListener(SettingKey.MULTI_RECORDING_TYPE, effectController);
                    multiSettings.addSettingChangedListener(SettingKey.DUAL_RECORDING_TYPE, effectController);
                    multiSettings.addSettingChangedListener(SettingKey.DUAL_RECORDING_V2_TYPE, effectController);
                    multiSettings.addSettingChangedListener(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, effectController);
                    // retryCount 1, 2 and 3 map to recording types 1, 0 and 2; any other value
                    // leaves recordingType unchanged.
                    if (retryCount == 1) {
                        effectController.recordingType = 1;
                    } else if (retryCount == 2) {
                        effectController.recordingType = 0;
                    } else if (retryCount == 3) {
                        effectController.recordingType = 2;
                    }
                    // Processor modes 1 and 3 use the constructor with the extra argument 3; all
                    // other modes use the shorter one.
                    if (effectCamera.getProcessorMode() != 1 && effectCamera.getProcessorMode() != 3) {
                        effectController.processor = new SecMultiProcessor(((Camera) effectEngine.getCameraContext()).getApplicationContext(), 0,
                                handler.getLooper());
                    } else {
                        effectController.processor = new SecMultiProcessor(((Camera) effectEngine.getCameraContext()).getApplicationContext(), 0, 3,
                                handler.getLooper());
                    }
                    effectController.processor.setEffectProcessorListener(effectController.processorListener);
                    // One texture is made per configured camera and stored under its id, replacing
                    // any earlier holder; the main camera gets index 0 and each other camera index
                    // 1.
                    for (CameraId effectCameraId : CameraId.getIdList(multiSettings.getCameraId())) {
                        SurfaceTexture texture = new SurfaceTexture(0);
                        // Buffers take the preview size when the save option is non-zero and dual
                        // recording mode is not 3; otherwise they take the camcorder resolution.
                        if (multiSettings.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) != 0
                                && multiSettings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 3) {
                            texture.setDefaultBufferSize(effectCamera.cameraPreviewController.previewHolder.previewSize.getWidth(),
                                    effectCamera.cameraPreviewController.previewHolder.previewSize.getHeight());
                        } else {
                            Resolution camcorderResolution = Resolution.getResolution(multiSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
                            texture.setDefaultBufferSize(camcorderResolution.getWidth(), camcorderResolution.getHeight());
                        }
                        int textureIndex = effectCameraId == CameraId.getMainCameraId(multiSettings.getCameraId()) ? 0 : 1;
                        TextureHolder textureHolder = new TextureHolder(texture, textureIndex);
                        effectController.textureHolders.put(effectCameraId, textureHolder);
                    }
                    // PIP state 2 calls setPipVisibility with 0; other states leave visibility as
                    // it is.
                    if (multiSettings.getEffectiveValue(SettingKey.DUAL_PIP_STATE) == 2) {
                        effectController.processor.setPipVisibility(0);
                    }
                    // Profile 2 for flipped video and 1 for flipped selfie or APV HDR follow the
                    // same precedence as the dynamic range choice above; all other cases, log
                    // included, give 0.
                    if (effectEngine.recordingManager.isFlippedVideoEnabled()) {
                        effectController.processor.setDynamicRangeProfiles(2);
                    } else if (!effectEngine.recordingManager.isFlippedSelfieEnabled()
                            && !effectEngine.recordingManager.isApvHdrCapture()) {
                        effectController.processor.setDynamicRangeProfiles(0);
                    } else {
                        effectController.processor.setDynamicRangeProfiles(1);
                    }
                }
            }
        }
        // The frame range is set only when frameRateMode is 0, and it uses the camcorder
        // resolution rather than the recording one.
        if (requestParameters.frameRateMode.intValue() == 0) {
            Range<Integer> range = recorder.getFpsRange(cameraSession, resolution);
            parameterController.setFrameRange(range.getLower(), range.getUpper());
        }

        Surface previewSurface = engine.getPreviewSurface(cameraId);
        SurfaceData preview = new SurfaceData(previewSurface, 0);
        // The preview uses the second SurfaceData argument 0 for the main camera or when the
        // effect processor is ready, and 1 for any other camera.
        if (CameraId.getMainCameraId(cameraConfig.getCameraId()) != cameraId && !engine.multiEffectController.isProcessorReady()) {
            preview = new SurfaceData(engine.getPreviewSurface(cameraId), 1);
        }
        // The 60 Hz hint is applied only when the device declares that display feature.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)) {
            preview.surface.setFrameRate(60.0f, Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE);
        }
        parameterController.surfaceData = preview;
        maker.connectionMap.put(cameraId, parameterController);
    }

    @Override
    public boolean canRunIn(CameraState currentState) {
        // Only idle and switching record facing are accepted, matching the facing check at the
        // start of execute.
        return currentState == CameraState.IDLE || currentState == CameraState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        // Only the CONNECTING status is accepted for this request.
        return status == CameraStatus.CONNECTING;
    }

    @Override
    public String getName() {
        return "PrepareVideoMakerRequest";
    }

}
