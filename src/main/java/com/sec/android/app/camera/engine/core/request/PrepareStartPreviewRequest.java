/*
 * Prepares every camera in the current camera's group for preview start by filling in each
 * camera's maker settings from the user's camera settings. execute first caches the camera
 * context, settings and shooting-mode feature in fields and starts any effect processors. It then
 * runs runStartPreviewPreparation for each camera id through MultiTaskExecutorFactory. Per id,
 * public settings are built according to the maker type (photo or recording defaults), then
 * private settings are set where the maker lists the matching private key, and the request event
 * listener is notified. Several helpers write back into CameraSettings (FOCUS_MODE, ZOOM_VALUE,
 * BACK_CAMERA_RESOLUTION), so later steps read values that earlier steps chose. A failure during
 * preparation moves the engine to SHUTDOWN and discards the request.
 */
package com.sec.android.app.camera.engine.core.request;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.TargetPictureSizeInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Engine request that is accepted only in state CONNECTED with capture state IDLE or
 * SWITCHING_RECORD_FACING, and that fills maker settings for each camera id before preview starts.
 */
class PrepareStartPreviewRequest extends Request {

    /**
     * These three fields stay null until execute assigns them from the engine's camera context;
     * every private helper below dereferences them, so the helpers are only valid once execute has
     * run its first lines.
     */
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private ShootingModeFeature mShootingmodeFeature;

    /**
     * Only forwards the collaborators to the base class; no settings are read here, which is why
     * the cached fields remain unset until execute.
     */
    public PrepareStartPreviewRequest(MakerProvider makerProvider, InternalEngine engine,
                                      InternalCaptureManager captureManager,
                                      InternalRecordingManager recordingManager, RequestId requestId) {
        super(makerProvider, engine, captureManager, recordingManager, requestId);
    }

    /**
     * Chooses the preview AE fps range for one camera. When the effect processor is active and the
     * capability reports an effect fps range, that range is used unchanged. Otherwise the upper
     * bound is fixed at 30 and the lower bound is a Constants minimum chosen by facing and lens.
     * Example: facing 0, wide camera and seamless zoom supported, and zoom value 600 give
     * BACK_WIDE_CAMERA_PREVIEW_FPS_MIN to 30.
     */
    private Range<Integer> getAeTargetFpsRange(final CameraId cameraId, final Capability capability) {
        final Integer targetFpsRangeUpper = 30;
        int cameraFacing = mCameraSettings.getCameraFacing(cameraId);
        Range<Integer> effectFps = capability.getAvailableEffectPreviewFpsRange();
        Range<Integer> targetFps = null;

        if (mEngine.isEffectProcessorActivated() && effectFps != null) {
            targetFps = effectFps;
        } else {
            if (cameraFacing == 1) {
                targetFps = new Range<>(Constants.FRONT_CAMERA_PREVIEW_FPS_MIN, targetFpsRangeUpper);
            } else {
                // Without seamless zoom, the wide minimum applies only when the settings' current
                // camera id is BACK_WIDE. With seamless zoom, it applies when the zoom value is
                // below 1000, which is a ratio below 1.0 because setZoomValue divides by 1000.
                // This check reads the settings' camera id rather than the cameraId argument, so
                // every id in the group gets the same answer here.
                if (CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                            && ((!CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                                    && mCameraSettings.getCameraId() == CameraId.BACK_WIDE)
                                    || (CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                                    && mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) < 1000))) {
                    targetFps = new Range<>(Constants.BACK_WIDE_CAMERA_PREVIEW_FPS_MIN, targetFpsRangeUpper);
                } else {
                    targetFps = new Range<>(Constants.PREVIEW_FPS_MIN, targetFpsRangeUpper);
                }
            }
        }

        return targetFps;
    }

    /**
     * Returns the OIS mode for recording preview. It is 1 by default, and 103 only when the
     * assistant OIS feature is enabled and the OPTICAL_IMAGE_STABILIZATION setting is 0.
     */
    private int getRecordingOisMode() {
        int oisMode = 1;

        if (CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION)
            && mCameraSettings.get(CameraSettings.Key.OPTICAL_IMAGE_STABILIZATION) == 0) {
            oisMode = 103;
        }

        return oisMode;
    }

    /**
     * Builds the target picture size list: the main picture size first, then an optional second
     * output-configuration size. For facing 1 with dynamic FOV, sensor crop on makes the first
     * entry the normal-angle size derived from the crop size, and the current resolution becomes
     * the second. With sensor crop off, the second entry is the crop size of the current
     * resolution. For any other facing, a back picture size for the current ratio is added only
     * when isExtraResolutionRequired holds. Facing is read from the settings, while the capability
     * is looked up for cameraId.
     */
    private TargetPictureSizeInfo getTargetPictureSizeInfo(CameraId cameraId) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
        Resolution outputConfigResolution = null;

        if (mCameraSettings.getCameraFacing() == 1) {
            if (mEngine.getCapability(cameraId).isDynamicFovSupported()) {
                if (mCameraSettings.get(CameraSettings.Key.SENSOR_CROP) == 1) {
                    // The normal angle size goes first, the sensor crop size second
                    outputConfigResolution = resolution;
                    resolution = CameraResolution.getNormalAngleResolutionBySensorCropAngle(resolution);
                } else {
                    outputConfigResolution = CameraResolution.getSensorCropResolution(resolution);
                }
            }
        } else {
            if (isExtraResolutionRequired(resolution)) {
                outputConfigResolution = Resolution.getResolution(CameraResolution.getBackPictureResolution(0,
                        (int) mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO)));
            }
        }

        // Order matters: index 0 is always the main size. Optional keeps a null second resolution
        // out of the list, so the list holds one or two sizes.
        ArrayList<Size> list = new ArrayList<>();
        list.add(CameraResolution.getSize(resolution));
        Optional.ofNullable(outputConfigResolution).ifPresent(entry -> list.add(CameraResolution.getSize(entry)));

        return new TargetPictureSizeInfo(list);
    }

    /**
     * Resolves the torch value in priority order. A flash restriction of 1 gives 0. A running
     * quick take returns its own torch value. A non-zero SUPER_VIDEO_STABILIZATION with
     * FLASH_IN_WIDE_LENS not 1 gives 0. MODE_CUSTOM_SETTING 39 uses the back macro torch. Anything
     * else uses BACK_TORCH. Example: restriction 0, no quick take, stabilization 1 and
     * flash-in-wide 0 return 0.
     */
    private int getTorchSetting() {
        boolean parentalControl = mCameraSettings.get(CameraSettings.Key.FLASH_RESTRICTION_MODE) == 1;
        if (parentalControl) {
            return 0;
        }

        // This check comes before the stabilization check, so a quick-take torch value is returned
        // even while video stabilization is on.
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            return (int) mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH);
        }

        boolean backCameraSVS = mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0;
        if (parentalControl || (backCameraSVS && mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1)) {
            return 0;
        }


        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) {
            return mCameraSettings.getBackMacroTorch();
        }

        return (int) mCameraSettings.get(CameraSettings.Key.BACK_TORCH);
    }

    /**
     * Always blocking when MODE_CUSTOM_SETTING is 42; for any other value the base class decides.
     * The settings are read through the engine here because isBlockingRequest may be called before
     * execute fills mCameraSettings.
     */
    @Override
    public boolean isBlockingRequest() {
        boolean isBlocking = true;
        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING)
                != 42) {
            isBlocking = super.isBlockingRequest();
        }

        return isBlocking;
    }

    /**
     * This helper and the other is...Supported helpers below ask the current maker for cameraId
     * whether it lists a private key. setMakerPrivateSettings uses them so it only sets keys that
     * the maker can accept.
     */
    private boolean isDisableNonDestructionSupported(CameraId cameraId) {
        return mMakerProvider.getCurrentMaker(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.DISABLE_NON_DESTRUCTION);
    }

    private boolean isDisablePanoramaExifEvWritingSupported(CameraId cameraId) {
        return mMakerProvider.getCurrentMaker(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.DISABLE_PANORAMA_EXIF_EV_WRITING);
    }

    /**
     * A medium resolution always needs the extra size. A high resolution needs it only when the
     * night-shot feature is enabled. Every other resolution gets false.
     */
    private boolean isExtraResolutionRequired(Resolution resolution) {
        boolean isRequired = false;

        if (CameraResolution.isMediumResolution(resolution)) {
            isRequired = true;
        } else if (CameraResolution.isHighResolution(resolution)) {
            isRequired = CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT);
        }

        return isRequired;
    }

    /**
     * The feature flag is checked first, so the maker is not queried at all when post-processed
     * motion photo is disabled.
     */
    private boolean isMotionPhotoPppSupported(CameraId cameraId) {
        if (!CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_POST_PROCESSING_MOTION_PHOTO)) {
            return false;
        }

        return mMakerProvider.getCurrentMaker(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.ENABLE_MOTION_PHOTO_PPP);
    }

    private boolean isNormalLensDistortionCorrectionSupported(CameraId cameraId) {
        return mMakerProvider.getCurrentMaker(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.ENABLE_WIDE_SHAPE_CORRECTION);
    }

    /**
     * Requires both the raw-only picture format feature and the maker's PRO_EXPERT_SAVE_OPTION
     * key.
     */
    private boolean isProSaveOptionSupported(CameraId cameraId) {
        if (!CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            return false;
        }

        return mMakerProvider.getCurrentMaker(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.PRO_EXPERT_SAVE_OPTION);
    }

    /**
     * True only when the capture manager needs a second extra surface and the maker also exposes
     * the updating-rate key.
     */
    private boolean isSecondExtraSurfaceSupported(CameraId cameraId) {
        if (!mCaptureManager.isSecondExtraSurfaceRequired()) {
            return false;
        }

        return mMakerProvider.getCurrentMaker(cameraId).getAvailableMakerPrivateKeys()
                .contains(MakerPrivateKey.SECOND_EXTRA_SURFACE_UPDATING_RATE);
    }

    /**
     * Seamless preview ratio change must be available for this camera's capability before the
     * maker key is consulted.
     */
    private boolean isTargetPictureSizeInfoSupported(CameraId cameraId) {
        if (!mEngine.isSeamlessPreviewRatioChangeAvailable(mEngine.getCapability(cameraId))) {
            return false;
        }

        return mMakerProvider.getCurrentMaker(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.TARGET_PICTURE_SIZE_INFO);
    }

    private boolean isWaterMarkSupported(CameraId cameraId) {
        return mMakerProvider.getCurrentMaker(cameraId).getAvailableMakerPrivateKeys().contains(MakerPrivateKey.ENABLE_WATERMARK);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return (currentCaptureState == Engine.CaptureState.IDLE
                || currentCaptureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.CONNECTED;
    }

    /**
     * Per-camera preparation: public settings first, then private ones. The listener then receives
     * the capability and the same public settings object that was just filled, so it sees the
     * final values. An exception thrown here propagates out of this method.
     */
    void runStartPreviewPreparation(CameraId cameraId) {
        setMakerPublicSettings(cameraId);
        setMakerPrivateSettings(cameraId);
        mEngine.getRequestEventListener().onStartPreviewPrepared(cameraId, mEngine.getCapability(cameraId),
                mMakerProvider.getMakerPublicSettings(cameraId));
    }

    /**
     * brandName is written only when the BRAND_NAME feature string is not empty; otherwise this
     * method leaves the key as it is.
     */
    private void setBrandName(Engine.MakerSettings makerSettings) {
        if (!CameraFeatures.getStringValue(CameraFeatureKey.BRAND_NAME).equals("")) {
            makerSettings.set(MakerPublicKey.brandName, CameraFeatures.getStringValue(CameraFeatureKey.BRAND_NAME));
        }
    }

    /**
     * Photo-preview AE/AF defaults. The AE mode comes from the FLASH setting, and for facing 1
     * also from whether the screen flash type is NIGHT. The AE and AWB locks are cleared. The fps
     * range comes from getAeTargetFpsRange. The focus mode is chosen from the capability and
     * stored in the shared settings before it is mapped to afMode.
     */
    private void setDefaultAeAfAwbSettings(CameraId cameraId, Engine.MakerSettings makerSettings, Capability capability) {
        int cameraFacing = mCameraSettings.getCameraFacing(cameraId);
        int aeMode;
        int flashMode = 0;

        if (cameraFacing == 1) {
            boolean isFrontWelneLinSupported = mCaptureManager.getAvailableScreenFlashType() == InternalEngine.ScreenFlashType.NIGHT;
            aeMode = MakerParameter.getAeModeByFrontFlashSetting((int) mCameraSettings.get(CameraSettings.Key.FLASH),
                    isFrontWelneLinSupported, false);
        } else {
            aeMode = MakerParameter.getAeModeByFlashSetting((int) mCameraSettings.get(CameraSettings.Key.FLASH), false);
        }

        // When this shooting mode supports only the video torch for this facing, both aeMode and
        // flashMode come from the torch setting instead. This overrides the flash-based aeMode
        // above; otherwise flashMode stays 0.
        if (mShootingmodeFeature.getSupportedFlashType(cameraFacing) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            aeMode = MakerParameter.getAeModeByTorchSetting(getTorchSetting(), false);
            flashMode = MakerParameter.getFlashMode(getTorchSetting());
        }

        makerSettings.set(MakerPublicKey.aeMode, aeMode);
        makerSettings.set(MakerPublicKey.flashMode, flashMode);
        makerSettings.set(MakerPublicKey.aeExposureCompensation,
                (Integer) mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
        makerSettings.set(MakerPublicKey.aeLock, false);
        makerSettings.set(MakerPublicKey.awbLock, false);
        makerSettings.set(MakerPublicKey.aeTargetFpsRange, getAeTargetFpsRange(cameraId, capability));

        int afMode;

        // FOCUS_MODE is written into the shared settings, so other readers see the mode chosen
        // here: 4 with continuous AF, 1 with plain AF, otherwise 0. The recording path uses 3
        // instead of 4.
        if (capability.isCafSupported()) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 4);
        } else {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, capability.isAfSupported() ? 1 : 0);
        }

        afMode = (int) mCameraSettings.get(CameraSettings.Key.FOCUS_MODE);
        makerSettings.set(MakerPublicKey.afMode, MakerParameter.getAfMode(afMode));

        // phaseAfMode is set only when phase AF is supported; otherwise this method does not touch
        // the key.
        if (capability.isPhaseAfSupported()) {
            makerSettings.set(MakerPublicKey.phaseAfMode, 1);
        }
        makerSettings.set(MakerPublicKey.afShiftSensitivity, (int) mCameraSettings.get(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO));
        makerSettings.set(MakerPublicKey.afTransitionSpeed, (int) mCameraSettings.get(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO));
    }

    /**
     * Recording-preview AE/AF defaults. AE and flash modes always come from the torch setting. The
     * fps range comes from the recording manager for this camera's camcorder resolution. AF uses
     * the VIDEO shift and transition settings and also sets afRectInfo, unlike the photo path.
     */
    private void setDefaultAeAfAwbSettingsForRecording(CameraId cameraId, Engine.MakerSettings makerSettings, Capability capability) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.getCamcorderResolution(cameraId));

        int aeMode = MakerParameter.getAeModeByTorchSetting(getTorchSetting(), false);
        int flashMode = MakerParameter.getFlashMode(getTorchSetting());
        // While the attach fragment is visible, the flash mode is forced to 0 but aeMode keeps its
        // torch-derived value.
        if (mCameraContext.isAttachFragmentVisible()) {
            flashMode = 0;
        }
        makerSettings.set(MakerPublicKey.aeMode, aeMode);
        makerSettings.set(MakerPublicKey.flashMode, flashMode);
        makerSettings.set(MakerPublicKey.aeLock, false);
        makerSettings.set(MakerPublicKey.awbLock, false);

        makerSettings.set(MakerPublicKey.aeExposureCompensation,
                (Integer) mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
        makerSettings.set(MakerPublicKey.aeTargetFpsRange,
                mRecordingManager.getRecordingFpsRange(capability, resolution));

        int afMode;

        if (capability.isCafSupported()) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 3);
        } else {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, capability.isAfSupported() ? 1 : 0);
        }

        afMode = (int) mCameraSettings.get(CameraSettings.Key.FOCUS_MODE);
        makerSettings.set(MakerPublicKey.afMode, MakerParameter.getAfMode(afMode));
        if (capability.isPhaseAfSupported()) {
            makerSettings.set(MakerPublicKey.phaseAfMode, 1);
        }

        makerSettings.set(MakerPublicKey.afShiftSensitivity,
                (int) mCameraSettings.get(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO));
        makerSettings.set(MakerPublicKey.afTransitionSpeed,
                (int) mCameraSettings.get(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO));
        makerSettings.set(MakerPublicKey.afRectInfo, MakerParameter.getAfRectInfo(false));
    }

    /**
     * Photo-preview defaults in a fixed order: AE/AF first, then HDR and metering, picture stream
     * type, zoom, distortion correction, flip, face detection, light detection, OIS, palm gesture,
     * overheat hint, ZSL and target ratio.
     */
    private void setDefaultCameraPreviewSettings(CameraId cameraId, Engine.MakerSettings makerSettings, Capability capability) {
        int cameraFacing = mCameraSettings.getCameraFacing(cameraId);

        setDefaultAeAfAwbSettings(cameraId, makerSettings, capability);

        // HDR is forced to 0 when the picture resolution is high, the true-HDR feature is off and
        // MODE_CUSTOM_SETTING is 0; otherwise getHdr is used. Example: a high resolution with no
        // true HDR in mode 0 gives hdr 0, so liveHdrMode is mapped from 0 and metering comes from
        // EXPOSURE_METERING.
        int hdr = CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))
                && !CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_TRUE_HDR)
                && (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING)
                == 0) ? 0 : mCameraSettings.getHdr();
        if (capability.isLiveHdrSupported()) {
            if (mShootingmodeFeature.isLiveHdrSupported(cameraFacing)) {
                makerSettings.set(MakerPublicKey.liveHdrMode, MakerParameter.getLiveHdrMode(hdr));
            } else {
                makerSettings.set(MakerPublicKey.liveHdrMode, MakerParameter.getLiveHdrMode(0));
            }
        }

        int meteringMode;
        // An HDR value of 2 forces metering mode 1 regardless of the user's EXPOSURE_METERING.
        if (hdr == 2) {
            meteringMode = 1;
        } else {
            meteringMode = (int) mCameraSettings.get(CameraSettings.Key.EXPOSURE_METERING);
        }

        makerSettings.set(MakerPublicKey.meteringMode, MakerParameter.getTaltaVia(meteringMode));
        // Must run before ZOOM_VALUE is read on the next lines, because it may overwrite
        // ZOOM_VALUE with the front crop zoom value or 1000.
        setFrontPictureStreamType(makerSettings, capability);

        int zoomValue = (int) mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        setZoomValue(capability, makerSettings, zoomValue);

        // The engine decides correction from the zoom value read above, not from the value
        // setZoomValue may reset to 1000, since setZoomValue only changes its own local copy.
        if (capability.isLensDistortionCorrectionSupported()) {
            boolean useImageDistortionCorrection = mEngine.isWideLensDistortionCorrectionAvailable(zoomValue);
            makerSettings.set(MakerPublicKey.lensDistortionCorrectionMode,
                    useImageDistortionCorrection ? 1 : 0);
        }

        // Sensor compensation is the inverse of distortion correction: 0 when the engine reports
        // correction available, 1 otherwise.
        int sensorCompensation = mEngine.isDistortionCorrectionAvailable() ? 0 : 1;
        makerSettings.set(MakerPublicKey.sensorCompensationMode, sensorCompensation);

        // SAVE_AS_FLIPPED is read only for facing 1; any other facing maps flip 0.
        int flip = 0;
        if (cameraFacing == 1) {
            flip = (int) mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED);
        }
        makerSettings.set(MakerPublicKey.scalerFlipMode, MakerParameter.getScalerFlipMode(flip));
        setFaceDetectionMode(capability, makerSettings, cameraFacing);

        if (mShootingmodeFeature.isLowLightDetectionSupported(cameraFacing)) {
            makerSettings.set(SemCaptureRequest.lightConditionEnableMode, 1);
        }

        // OIS is fixed at 0 for photo preview; the recording path uses getRecordingOisMode
        // instead.
        makerSettings.set(MakerPublicKey.oisMode, 0);

        // The hand gesture mode is set only when the capability supports photo palm gestures, and
        // the engine's palm detection state is mapped into the mode.
        if (capability.isPhotoPalmGestureDetectionSupported()) {
            boolean isPalmDetected = mEngine.isPalmDetectionAvailable();
            makerSettings.set(MakerPublicKey.handGestureMode, MakerParameter.getHandGestureMode(isPalmDetected));

        }
        makerSettings.set(SemCaptureRequest.overHeatHint, MakerParameter.getOverheatHintLevel(
                CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel()));

        if (CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_TRANSIENT_CAPTURE_ACTION)) {
            makerSettings.set(MakerPublicKey.captureTransientAction, 0);
        }

        if (capability.isZslCaptureSupported()) {
            makerSettings.set(MakerPublicKey.enableZsl, true);
        }

        // The target picture ratio is only sent when the capability allows seamless preview ratio
        // change, matching the check used for the private target size info.
        if (mEngine.isSeamlessPreviewRatioChangeAvailable(capability)) {
            setTargetPictureRatio(makerSettings);
        }
    }

    /**
     * Recording-preview defaults. Live HDR additionally needs the camcorder HDR feature for this
     * facing and camcorder resolution; otherwise the mode is mapped from 0.
     */
    private void setDefaultRecordingPreviewSettings(CameraId cameraId, Engine.MakerSettings makerSettings, Capability capability) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.getCamcorderResolution(cameraId));
        int cameraFacing = mCameraSettings.getCameraFacing(cameraId);

        setDefaultAeAfAwbSettingsForRecording(cameraId, makerSettings, capability);

        int hdr = mCameraSettings.getHdr();
        if (capability.isLiveHdrSupported()) {
            if (mShootingmodeFeature.isLiveHdrSupported(cameraFacing)
                    && CameraResolution.getCamcorderHDRAvailableFeature(cameraFacing, resolution)) {
                makerSettings.set(MakerPublicKey.liveHdrMode, MakerParameter.getLiveHdrMode(hdr));
            } else {
                makerSettings.set(MakerPublicKey.liveHdrMode, MakerParameter.getLiveHdrMode(0));
            }
        }

        int meteringMode = (int) mCameraSettings.get(CameraSettings.Key.EXPOSURE_METERING);
        // Facing 0 or an HDR value of 2 forces metering 1. Example: facing 1 with hdr 0 keeps the
        // user's EXPOSURE_METERING value.
        if (cameraFacing == 0 || hdr == 2) {
            meteringMode = 1;
        }
        makerSettings.set(MakerPublicKey.meteringMode, MakerParameter.getTaltaVia(meteringMode));

        setFrontPictureStreamType(makerSettings, capability);

        setZoomValue(capability, makerSettings, (int) mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));

        // Only the hardware face detection part is applied here. Unlike setFaceDetectionMode, no
        // beauty face detection mode is set for recording.
        ShootingModeFeature.SupportedFaceDetectionType faceDetectionMode
                = mShootingmodeFeature.getSupportedFaceDetectionMode(cameraFacing);

        if (capability.isFaceDetectionSupported() && (faceDetectionMode == ShootingModeFeature.SupportedFaceDetectionType.HW
                    || faceDetectionMode == ShootingModeFeature.SupportedFaceDetectionType.BOTH)) {
            int mode = capability.isFaceDetectionFullModeSupported() ?
                    CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_FULL : CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_SIMPLE;
            makerSettings.set(MakerPublicKey.faceDetectMode, mode);
        }

        // Flip is handled by setFlipMode, which also covers switching the recording facing.
        setFlipMode(cameraId, makerSettings);

        // The light condition mode is explicitly 0 for recording, whereas photo preview only ever
        // sets it to 1 when low-light detection is supported.
        makerSettings.set(SemCaptureRequest.lightConditionEnableMode, 0);
        makerSettings.set(MakerPublicKey.oisMode, getRecordingOisMode());

        // The palm gesture mode is not updated while recording is running.
        if (capability.isVideoPalmGestureDetectionSupported() && !mCameraContext.isRecording()) {
            boolean isPalmDetected = mEngine.isPalmDetectionAvailable();
            makerSettings.set(MakerPublicKey.handGestureMode, MakerParameter.getHandGestureMode(isPalmDetected));
        }

        makerSettings.set(SemCaptureRequest.overHeatHint, MakerParameter.getOverheatHintLevel(
                CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel()));

        if (capability.isZslCaptureSupported()) {
            makerSettings.set(MakerPublicKey.enableZsl, true);
        }

        // The edge mode follows VIDEO_SOFTENING only when the assistant video softening feature is
        // enabled.
        if (CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_VIDEO_SOFTENING)) {
            makerSettings.set(MakerPublicKey.edgeMode,
                    MakerParameter.getEdgeMode((int) mCameraSettings.get(CameraSettings.Key.VIDEO_SOFTENING)));
        }
    }

    /**
     * HW or BOTH sets faceDetectMode to FULL when supported, else SIMPLE. SW or BOTH, with
     * beauty-in-HAL and its face detection supported, sets beautyFaceDetectMode to 101 with
     * tracking, else 1. BOTH can therefore set both keys. Nothing is set when the capability lacks
     * face detection.
     */
    private void setFaceDetectionMode(Capability capability, Engine.MakerSettings makerSettings, int cameraFacing) {
        ShootingModeFeature.SupportedFaceDetectionType faceDetectionMode = mShootingmodeFeature.getSupportedFaceDetectionMode(cameraFacing);
        if (capability.isFaceDetectionSupported()) {
            if (faceDetectionMode == ShootingModeFeature.SupportedFaceDetectionType.HW
                    || faceDetectionMode == ShootingModeFeature.SupportedFaceDetectionType.BOTH) {
                int mode = capability.isFaceDetectionFullModeSupported() ?
                        CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_FULL : CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_SIMPLE;
                makerSettings.set(MakerPublicKey.faceDetectMode, mode);
            }
            if (capability.isBeautyInHalSupported() && capability.isBeautyInHalFaceDetectionSupported()) {
                if (faceDetectionMode == ShootingModeFeature.SupportedFaceDetectionType.SW
                        || faceDetectionMode == ShootingModeFeature.SupportedFaceDetectionType.BOTH) {
                    int mode = capability.isBeautyInHalFaceDetectionTrackingSupported() ? 101 : 1;
                    makerSettings.set(MakerPublicKey.beautyFaceDetectMode, mode);
                }
            }
        }
    }

    /**
     * Recording flip: facing 1 uses SAVE_AS_FLIPPED, while any other facing maps 0. During
     * SWITCHING_RECORD_FACING with a flip setting of 0, a facing that differs from the initial
     * recording facing (0 to 1 or 1 to 0) at orientation 90 or 270 overrides the mode with 3.
     * Example: recording started at facing 0, now at facing 1, orientation 270 gives 3.
     */
    private void setFlipMode(CameraId cameraId, Engine.MakerSettings makerSettings) {
        int cameraFacing = mCameraSettings.getCameraFacing(cameraId);
        int flip = (int) mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED);
        int flipMode;

        if (cameraFacing == 1) {
            flipMode = MakerParameter.getScalerFlipMode(flip);
        } else {
            flipMode = MakerParameter.getScalerFlipMode(0);
        }

        if (mEngine.getCurrentCaptureState() == Engine.CaptureState.SWITCHING_RECORD_FACING
                && flip == 0) {
            int recordingFacing = mRecordingManager.getInitialRecordingFacing();
            if (((recordingFacing == 0)
                    && (cameraFacing == 1))
                    || ((recordingFacing == 1)
                    && (cameraFacing == 0))) {
                if (mRecordingManager.getRecordingOrientation() == 90
                        || mRecordingManager.getRecordingOrientation() == 270) {
                    flipMode = 3;
                }
            }
        }

        Log.d("Request", "setFlipMode : " + flipMode);
        makerSettings.set(MakerPublicKey.scalerFlipMode, flipMode);
    }

    /**
     * Returns without change when the multi-camera effect processor is active or dynamic FOV is
     * unsupported. With sensor crop on, the stream is 1 and the zoom is the engine's front crop
     * zoom; otherwise the stream is 0 and the zoom is 1000, that is 1.0x.
     */
    private void setFrontPictureStreamType(Engine.MakerSettings makerSettings, Capability capability) {
        if (mEngine.isMultiCameraEffectProcessorActivated() || !capability.isDynamicFovSupported()) {
            return;
        }

        int stream = 0;
        int cameraZoom = 1000;

        if (mCameraContext.isSensorCropEnabled()) {
            stream = 1;
            cameraZoom = mEngine.getFrontCropAngleZoomValue();
        }

        makerSettings.set(MakerPublicKey.pictureStreamType, stream);

        // ZOOM_VALUE is left untouched during quick-take recording in a recording mode, or when
        // dual recording is non-zero, so the current zoom survives those cases.
        if ((mCameraContext.getShootingModeFeature().isRecordingMode() && mCameraSettings.isQuickTakeRecordingRunning())
                || mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            return;
        }

        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, cameraZoom);
    }

    /**
     * Each block runs only when the current maker lists the matching private key. All keys go to
     * the maker for cameraId, and none of them reads the public settings filled just before.
     */
    private void setMakerPrivateSettings(CameraId cameraId) {
        MakerInterface currentMaker   = mMakerProvider.getCurrentMaker(cameraId);
        if (isWaterMarkSupported(cameraId)) {
            boolean enableWatermark   = false;
            // The watermark is enabled only when MODE_CUSTOM_SETTING is not 42 and WATERMARK is 1.
            // The type is sent only when the watermark is enabled, so a disabled watermark leaves
            // the earlier type in place.
            boolean modeCustomSetting = mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING)
                                                        != 42;
            if (modeCustomSetting && mCameraSettings.get(CameraSettings.Key.WATERMARK) == 1) {
                enableWatermark = true;
            }
            currentMaker.setPrivateSetting(MakerPrivateKey.ENABLE_WATERMARK, enableWatermark);
            Log.i("Request", "setMakerPrivateSettings: enableWatermark " + enableWatermark);
            if (enableWatermark) {
                int watermarkType = (int) mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE);
                mMakerProvider.getCurrentMaker(cameraId).setPrivateSetting(
                    MakerPrivateKey.WATERMARK_TYPE, MakerParameter.getWatermarkType(watermarkType));
            }
        }
        // When the non-destructive high-resolution feature is off, non-destruction is disabled
        // exactly when the current picture resolution is high.
        if (!CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_NON_DESTRUCTIVE_HIGH_RESOLUTION)
                && isDisableNonDestructionSupported(cameraId)) {
            boolean highResolution = CameraResolution
                    .isHighResolution((int) mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
            currentMaker.setPrivateSetting(MakerPrivateKey.DISABLE_NON_DESTRUCTION, highResolution);
        }

        // Panorama EXIF EV writing is disabled whenever the AE control menu feature is off and the
        // maker offers the key.
        if (!CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                && isDisablePanoramaExifEvWritingSupported(cameraId)) {
            currentMaker.setPrivateSetting(MakerPrivateKey.DISABLE_PANORAMA_EXIF_EV_WRITING, true);
        }

        // The raw flag is true only when raw single capture is not enabled and storage 0 reports
        // OK. The flag and PICTURE_FORMAT together are mapped into the save option.
        if (isProSaveOptionSupported(cameraId)) {
            StorageProvider.State state = StorageProvider.getState(0);
            boolean isRawPictureFormat = false;

            if (!mEngine.isRawSingleCaptureEnabled() && state == StorageProvider.State.OK) {
                isRawPictureFormat = true;
            }

            int pictureFormat = MakerParameter.getPictureFormat((int) mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT),
                    isRawPictureFormat);

            Log.i("Request", "setMakerPrivateSettings: setRawPictureFormat - " + pictureFormat
                    + ", isRawSingleCaptureEnabled - " + mEngine.isRawSingleCaptureEnabled() + ", storage state - " + state);

            currentMaker.setPrivateSetting(MakerPrivateKey.PRO_EXPERT_SAVE_OPTION, pictureFormat);
        }

        if (isNormalLensDistortionCorrectionSupported(cameraId)) {
            boolean normalLensWideShapeCorrectionOn = mEngine.isDistortionCorrectionAvailable();
            currentMaker.setPrivateSetting(MakerPrivateKey.ENABLE_WIDE_SHAPE_CORRECTION, normalLensWideShapeCorrectionOn);
            Log.i("Request", "setMakerPrivateSettings: normal lens distortion correction " + normalLensWideShapeCorrectionOn);
        }

        // The second extra surface updates at the maximum preview fps ratio when motion photo is
        // available, and not at all otherwise.
        if (isSecondExtraSurfaceSupported(cameraId)) {
            FrameRate updatingRatio = mCaptureManager.isMotionPhotoAvailable() ? FrameRate.RATIO_MAX_PREVIEW_FPS
                                                                         : FrameRate.RATIO_NONE;
            currentMaker.setPrivateSetting(MakerPrivateKey.SECOND_EXTRA_SURFACE_UPDATING_RATE, updatingRatio);
        }

        // Motion photo post-processing follows motion photo availability once the feature and the
        // key are both present.
        if (isMotionPhotoPppSupported(cameraId)) {
            boolean motionPhotoPppEnabled = mCaptureManager.isMotionPhotoAvailable();
            currentMaker.setPrivateSetting(MakerPrivateKey.ENABLE_MOTION_PHOTO_PPP, motionPhotoPppEnabled);
        }

        // The size list from getTargetPictureSizeInfo is sent as one value: the main size, then
        // the optional second size.
        if (isTargetPictureSizeInfoSupported(cameraId)) {
            mMakerProvider.getCurrentMaker(cameraId).setPrivateSetting(MakerPrivateKey.TARGET_PICTURE_SIZE_INFO,
                    getTargetPictureSizeInfo(cameraId));
        }
    }

    /**
     * Maker type 1 gets photo-preview defaults and type 2 gets recording defaults. Any other type
     * throws IllegalArgumentException before any common settings are applied.
     */
    private void setMakerPublicSettings(CameraId cameraId) {
        final MakerInterface    currentMaker = mMakerProvider.getCurrentMaker(cameraId);
        final Engine.MakerSettings    makerSettings = mMakerProvider.getMakerPublicSettings(cameraId);
        final Capability capability = mEngine.getCapability(cameraId);

        switch (currentMaker.getMakerType()) {
            case 1:
                setDefaultCameraPreviewSettings(cameraId, makerSettings, capability);
                break;
            case 2:
                setDefaultRecordingPreviewSettings(cameraId, makerSettings, capability);
                break;
            default:
                throw new IllegalArgumentException("Not supported maker type : "
                        + currentMaker.getMakerType());
        }

        // The transient actions are reset after the defaults. setRequestHint runs last so it
        // adjusts whatever hint bits the settings already hold.
        if (CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_TRANSIENT_CAPTURE_ACTION)) {
            setTransientActions(makerSettings);
        }

        setBrandName(makerSettings);

        setRequestHint(makerSettings);
    }

    /**
     * Reads the current hint, treating null as 0. It sets or clears bit 0x1 from the effect
     * processor state and bit 0x10 from motion photo availability, keeps all other bits, and
     * writes only on change. Example: old 0x11 with the effect off and motion photo on gives 0x10,
     * which is written and logged as 10001 then 10000.
     */
    private void setRequestHint(Engine.MakerSettings makerSettings) {
        final Integer currentHint = (Integer) makerSettings.get(MakerPublicKey.requestHint);
        final int oldHint = currentHint != null ? currentHint : 0;
        int newHint = oldHint;

        // bit 0x1: effect processor, bit 0x10: motion photo
        if (mEngine.isEffectProcessorActivated()) {
            newHint |= 1;
        } else {
            newHint &= ~1;
        }

        if (mCaptureManager.isMotionPhotoAvailable()) {
            newHint |= 0x10;
        } else {
            newHint &= ~0x10;
        }

        if (oldHint != newHint) {
            makerSettings.set(MakerPublicKey.requestHint, newHint);
            Log.v("Request", "Request hint : Current flag = " + Integer.toBinaryString(oldHint)
                    + ", New flag = " + Integer.toBinaryString(newHint));
        }
    }

    /**
     * Stores the picture aspect ratio inverted by swapping numerator and denominator; for
     * instance, 4/3 becomes 3/4.
     */
    private void setTargetPictureRatio(Engine.MakerSettings makerSettings) {
        final Rational pictureRatio = Resolution.getResolution(
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)).getAspectRatio().getPictureRatio();
        makerSettings.set(MakerPublicKey.targetPictureRatio, new Rational(pictureRatio.getDenominator(), pictureRatio.getNumerator()));
    }

    private void setTransientActions(Engine.MakerSettings makerSettings) {
        makerSettings.set(MakerPublicKey.transientAction, 0);
        makerSettings.set(MakerPublicKey.captureTransientAction, 0);
    }

    /**
     * Zoom keys use the camcorder resolution in recording modes and the picture resolution
     * otherwise, with limits from the engine's zoom type. If the reported maximum is below the
     * minimum, no zoom key is written. A ratio outside the limits resets zoom to 1000. Example:
     * zoom 15000 with a maximum of 10.0 gives ratio 15.0, which becomes 1000 and zoomRatio 1.0.
     */
    private void setZoomValue(Capability capability, Engine.MakerSettings makerSettings, int zoomValue) {
        CameraSettings.Key key = mCameraContext.getShootingModeFeature().isRecordingMode()
                ? CameraSettings.Key.CAMCORDER_RESOLUTION : CameraSettings.Key.CAMERA_RESOLUTION;
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(key));

        float minRatio = capability.getScalerAvailableMinDigitalZoom(mEngine.getZoomType(), resolution);
        float maxRatio = capability.getScalerAvailableMaxDigitalZoom(mEngine.getZoomType(), resolution);

        if (maxRatio < minRatio) {
            return;
        }
        float ratio = zoomValue / 1000.0F;
        if (ratio > maxRatio || ratio < minRatio) {
            Log.w("Request", "isZoomValueSupported : Current device does not support zoom value [" + zoomValue + "].");
            zoomValue = 1000;
        }

        Rect activeSensorSizeBase = capability.getSensorInfoActiveArraySize();
        // With sensor crop supported and no dynamic FOV, the crop region is computed against the
        // active array for the current crop state instead of the full array.
        if (capability.isSensorCropSupported() && !capability.isDynamicFovSupported()) {
            boolean setSensorCrop = mEngine.getCameraContext().isSensorCropEnabled();
            activeSensorSizeBase = capability.getSensorInfoActiveArraySize(setSensorCrop);
        }

        // The crop window is derived from the possibly reset zoom value, so zoomRatio and
        // scalerCropRegion always describe the same zoom.
        Rect scalerCropWindow = Util.getScalerCropRegion(zoomValue, activeSensorSizeBase,
                mCameraSettings.getCameraFacing());

        makerSettings.set(MakerPublicKey.zoomRatio, zoomValue / 1000.0F);
        makerSettings.set(MakerPublicKey.scalerCropRegion, scalerCropWindow);
    }

    /**
     * Resets BACK_CAMERA_RESOLUTION to its default when the back medium resolution feature is on,
     * BACK_CAMERA_PICTURE_SIZE is 1, and either the 24MP setting is 0 or the camera is in recovery
     * mode.
     */
    private void updateResolution() {
        if (CameraFeatures.isFeatureEnabled(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)
                && mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE) == 1
                && (mCameraSettings.get(CameraSettings.Key.PICTURE_RESOLUTION_24MP) == 0
                        || mCameraContext.isCameraRecoveryMode())) {
            mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_RESOLUTION,
                    mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION));
        }
    }

    /**
     * The fields must be assigned before anything else because all helpers read them. At most one
     * of the two effect processors is started, and the resolution update runs before the
     * per-camera work. On an exception the method returns early, so the closing performance log is
     * not written.
     */
    @Override
    public void execute() {
        PerformanceLog.log("Device - PrepareStartPreviewRequest", true);

        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
        mShootingmodeFeature = mCameraContext.getShootingModeFeature();

        // The single-camera effect processor takes priority; the multi-camera one starts only when
        // the first is not active.
        if (mEngine.isEffectProcessorActivated()) {
            mEngine.startEffectProcessor();
        } else if (mEngine.isMultiCameraEffectProcessorActivated()) {
            mEngine.startMultiCameraEffectProcessor();
        }
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING)
                                        == 42) {
            mEngine.startFunProcessor(false);
        }

        // Runs before per-camera preparation, so any settings read during preparation see the
        // reset value.
        updateResolution();

        // Prepare the preview for every camera id in the group of the current camera id
        try {
            // Each id in the current camera id's list is prepared by the same
            // runStartPreviewPreparation, with the cached fields shared across ids.
            MultiTaskExecutorFactory.create(CameraId.getIdList(mCameraSettings.getCameraId()),
                    cameraId -> runStartPreviewPreparation(cameraId)).execute();
        } catch (RuntimeException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (CamAccessException cae) {
            Log.e("Request", "CamAccessException : " + cae.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        PerformanceLog.log("Device - PrepareStartPreviewRequest", false);
    }


}
