/*
 * Prepares the capture settings for each camera before preview starts and reports them once they
 * are ready. `execute` caches the context, settings and shooting-mode feature, starts whichever
 * effect processors apply, then runs one task per camera id. Each task fills that camera's public
 * maker settings, then its private settings, then notifies the request event listener. The public
 * path branches on maker type into a photo-preview or recording-preview default set. Several
 * helpers write `FOCUS_MODE` and `ZOOM_VALUE` back into `CameraSettings`, so the order of calls
 * decides which zoom later steps read. A failure moves the engine to `SHUTDOWN` and discards the
 * request.
 */
package com.sec.android.app.camera.engine.request;

import android.graphics.Rect;
import android.util.Log;
import android.util.Range;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.MotionPhotoManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

class PrepareStartPreviewRequest extends Request {
    /**
     * Assigned at the start of `execute` and read by every private helper, so the helpers only
     * work after `execute` has begun.
     */
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private ShootingModeFeature mShootingmodeFeature;

    public PrepareStartPreviewRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        // The matching end log is only reached on success, because both failure paths return
        // before it.
        PerformanceLog.log("Device - PrepareStartPreviewRequest", true);

        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
        mShootingmodeFeature = mCameraContext.getShootingModeFeature();

        // The two effect processors are exclusive here: the multi-camera one starts only when the
        // single effect processor is not active.
        if (mEngine.isEffectProcessorActivated()) {
            mEngine.startEffectProcessor();
        } else if (mEngine.isMultiCameraEffectProcessorActivated()) {
            mEngine.startMultiCameraEffectProcessor();
        }

        // Custom mode 42 also makes `isBlockingRequest` return true, so the same setting controls
        // both the extra processor start and blocking.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            mEngine.startFunProcessor(false);
        }

        try {
            // Each id from `CameraId.getIdList` gets its own task, and the task reads and writes
            // only that id's maker, capability and public settings.
            MultiTaskExecutorFactory.create(CameraId.getIdList(mCameraSettings.getCameraId()), selectedCameraId -> {
                // Public settings must come first: `setMakerPublicSettings` throws for an unknown
                // maker type, so private settings are never applied to a maker the code cannot
                // handle.
                setMakerPublicSettings(selectedCameraId);
                setMakerPrivateSettings(selectedCameraId);

                // The listener receives the same public settings object that was just filled,
                // after both public and private settings for this id are set.
                mEngine.getRequestEventListener().onStartPreviewPrepared(selectedCameraId,
                        mEngine.getCapability(selectedCameraId), mMakerHolder.getMakerPublicSettings(selectedCameraId));
            }).execute();
        } catch (RuntimeException e) {
            // A RuntimeException reaching this point, such as the IllegalArgumentException for an
            // unknown maker type, shuts the engine down instead of leaving it half-configured.
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (CamAccessException e) {
            // Access failures are handled the same way as runtime failures.
            Log.e("Request", "CamAccessException : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        PerformanceLog.log("Device - PrepareStartPreviewRequest", false);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // Preparation is only accepted while the engine is `CONNECTED`.
        return (state == Engine.State.CONNECTED);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        // `SWITCHING_RECORD_FACING` is allowed so that a facing switch during recording can
        // re-prepare preview; `setFlipMode` handles that state specially.
        return (state == Engine.CaptureState.IDLE || state == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public boolean isBlockingRequest() {
        // Returns true for custom mode 42 no matter what the base class decides, and otherwise
        // defers to `super`.
        return (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) || super.isBlockingRequest();
    }

    /**
     * Each `is...Supported` check below asks the camera's current maker whether it lists the
     * private key, so keys the maker does not list are never set.
     */
    private boolean isDisableNonDestructionSupported(int selectedId) {
        MakerInterface maker = mMakerHolder.getCurrentMaker(selectedId);

        return maker.getSupportedPrivateKeys().contains(MakerPrivateKey.DISABLE_NON_DESTRUCTION);
    }

    private boolean isMotionPhotoPppSupported(int selectedId) {
        // The device feature gate is checked before the maker, so the maker is not consulted when
        // the feature is absent.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_POST_PROCESSING_MOTION_PHOTO)) {
            return false;
        }

        MakerInterface maker = mMakerHolder.getCurrentMaker(selectedId);

        return maker.getSupportedPrivateKeys().contains(MakerPrivateKey.MOTION_PHOTO_PPP);
    }

    /**
     * Quality optimization takes priority: any nonzero value disables correction even when
     * `DISTORTION_CORRECTION` is 1.
     */
    private boolean isNormalLensDistortionCorrectionAvailable() {
        if (mCameraSettings.get(CameraSettings.Key.QUALITY_OPTIMIZATION) != 0) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.DISTORTION_CORRECTION) == 1;
    }

    private boolean isNormalLensDistortionCorrectionSupported(int selectedId) {
        MakerInterface maker = mMakerHolder.getCurrentMaker(selectedId);

        return maker.getSupportedPrivateKeys().contains(MakerPrivateKey.NORMAL_LENS_DISTORTION_CORRECTION);
    }

    private boolean isProSaveOptionSupported(int selectedId) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            return false;
        }

        MakerInterface maker = mMakerHolder.getCurrentMaker(selectedId);

        return maker.getSupportedPrivateKeys().contains(MakerPrivateKey.RAW_PICTURE_FORMAT);
    }

    private boolean isSecondExtraSurfaceSupported(int selectedId) {
        // The second extra surface only applies when motion photo is in `SURFACE` mode.
        if (mEngine.getMotionPhotoManager().getCurrentMode() != MotionPhotoManager.Mode.SURFACE) {
            return false;
        }

        MakerInterface maker = mMakerHolder.getCurrentMaker(selectedId);

        return maker.getSupportedPrivateKeys().contains(MakerPrivateKey.SECOND_EXTRA_SURFACE);
    }

    private boolean isWaterMarkSupported(int selectedId) {
        MakerInterface maker = mMakerHolder.getCurrentMaker(selectedId);

        return maker.getSupportedPrivateKeys().contains(MakerPrivateKey.WATERMARK);
    }

    /**
     * Zoom values are integers scaled by 1000. For example, 2500 becomes 2.5 and is compared
     * against the min and max digital zoom for the engine's current zoom type; both bounds are
     * inclusive.
     */
    private boolean isZoomValueSupported(int zoom, Capability capability) {
        float zoomFactor = (zoom / 1000.0f);

        if (zoomFactor > capability.getScalerAvailableMaxDigitalZoom(mEngine.getZoomType())
                || zoomFactor < capability.getScalerAvailableMinDigitalZoom(mEngine.getZoomType())) {
            Log.w("Request", "isZoomValueSupported : Current device does not support zoom value [" + zoom + "].");
            return false;
        }

        return true;
    }

    private void setBrandName(MakerPublicSettings makerPublicSettings) {
        // The brand name is only written when the feature string is non-empty, so any value
        // already in the settings is left alone otherwise.
        if (!FeatureChecker.getString(CameraFeatureKey.BRAND_NAME).equals("")) {
            makerPublicSettings.set(MakerPublicKey.BRAND_NAME, FeatureChecker.getString(CameraFeatureKey.BRAND_NAME));
        }
    }

    /**
     * Builds the photo-preview AE/AF/AWB defaults. `isExposureLocked` stays false throughout, so
     * the lock and every AE mode are computed as unlocked.
     */
    private void setDefaultAeAfAwbSettings(int selectedId, MakerPublicSettings makerPublicSettings, Capability capability) {
        int selectedCameraFacing = mCameraSettings.getCameraFacing(selectedId);
        int torchSetting = 0;
        int aeMode;
        int flashMode = 0;

        // Facing 1 reads `FRONT_FLASH`, and any other facing reads `BACK_FLASH`.
        int aeSetting = mCameraSettings.get((selectedCameraFacing == 1)
                ? CameraSettings.Key.FRONT_FLASH : CameraSettings.Key.BACK_FLASH);
        boolean isExposureLocked = false;

        if (selectedCameraFacing == 1) {
            // For front facing, the AE mode also depends on whether the available screen flash
            // type is `NIGHT`.
            aeMode = MakerParameter.getAeModeByFrontFlashSetting(aeSetting,
                    mEngine.getAvailableScreenFlashType() == InternalEngine.ScreenFlashType.NIGHT, isExposureLocked);
        } else {
            aeMode = MakerParameter.getAeModeByFlashSetting(aeSetting, isExposureLocked);
        }

        // When the shooting mode uses `VIDEO_TORCH` flash, the torch setting replaces both the
        // flash-derived AE mode and the flash mode, which otherwise stays 0.
        if (mShootingmodeFeature.getSupportedFlashType(selectedCameraFacing) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            torchSetting = getTorchSetting();
            aeMode = MakerParameter.getAeModeByTorchSetting(torchSetting, isExposureLocked);
            flashMode = MakerParameter.getFlashMode(torchSetting);
        }

        makerPublicSettings.set(MakerPublicKey.CONTROL_AE_MODE, aeMode);
        makerPublicSettings.set(MakerPublicKey.FLASH_MODE, flashMode);
        makerPublicSettings.set(MakerPublicKey.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
        makerPublicSettings.set(MakerPublicKey.CONTROL_AE_LOCK, isExposureLocked);
        makerPublicSettings.set(MakerPublicKey.CONTROL_AWB_LOCK, false);
        // The FPS range is computed here, before `setFrontPictureStreamType` may rewrite
        // `ZOOM_VALUE`, so it sees the zoom from before that rewrite.
        makerPublicSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, getAeTargetFpsRange(selectedId, capability));

        // `FOCUS_MODE` is written back into camera settings and then re-read to derive the AF
        // mode. Photo preview uses 4 when continuous AF is supported; otherwise it uses 1 with AF
        // and 0 without.
        if (capability.isCafSupported()) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 4) ;
        } else {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, capability.isAfSupported() ? 1 : 0);
        }
        makerPublicSettings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));

        // `PHASE_AF_MODE` is only set when supported and is never cleared here.
        if (capability.isPhaseAfSupported()) {
            makerPublicSettings.set(MakerPublicKey.PHASE_AF_MODE, 1);
        }
    }

    /**
     * Builds the recording counterpart: the torch always drives the AE mode, and the FPS range
     * comes from the recording manager for the camcorder resolution of this camera.
     */
    private void setDefaultAeAfAwbSettingsForRecording(int selectedId, MakerPublicSettings makerPublicSettings, Capability capability) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.getCamcorderResolution(selectedId));

        int torchSetting = getTorchSetting();
        boolean isExposureLocked = false;
        boolean isFocusLocked = false;

        // While the attach fragment is visible the flash mode is forced to 0, but the AE mode is
        // still derived from the torch setting.
        int flashMode = mCameraContext.isAttachFragmentVisible() ? 0 : MakerParameter.getFlashMode(torchSetting);
        int aeMode = MakerParameter.getAeModeByTorchSetting(torchSetting, isExposureLocked);

        makerPublicSettings.set(MakerPublicKey.CONTROL_AE_MODE, aeMode);
        makerPublicSettings.set(MakerPublicKey.FLASH_MODE, flashMode);
        makerPublicSettings.set(MakerPublicKey.CONTROL_AE_LOCK, isExposureLocked);
        makerPublicSettings.set(MakerPublicKey.CONTROL_AWB_LOCK, isFocusLocked);
        makerPublicSettings.set(MakerPublicKey.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
        makerPublicSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, mEngine.getRecordingManager().getRecordingFpsRange(capability, resolution));

        // Recording uses focus mode 3 when continuous AF is supported, unlike the 4 used for photo
        // preview; the non-CAF fallback is the same.
        if (capability.isCafSupported()) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 3);
        } else {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, capability.isAfSupported() ? 1 : 0);
        }
        makerPublicSettings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));

        if (capability.isPhaseAfSupported()) {
            makerPublicSettings.set(MakerPublicKey.PHASE_AF_MODE, 1);
        }
    }

    /**
     * Fills the photo-preview defaults. It must run after `setDefaultAeAfAwbSettings`, which sets
     * `FOCUS_MODE` and the FPS range first.
     */
    private void setDefaultCameraPreviewSettings(int selectedId, MakerPublicSettings makerPublicSettings, Capability capability) {
        int selectedCameraFacing = mCameraSettings.getCameraFacing(selectedId);

        setDefaultAeAfAwbSettings(selectedId, makerPublicSettings, capability);

        // High resolution turns HDR off unless true HDR is supported or a custom mode is set
        int hdr = CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))
                && (!FeatureChecker.isSupported(CameraFeature.SUPPORT_TRUE_HDR)
                && mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0) ? 0 : mCameraSettings.getHdr();
        // `LIVE_HDR_MODE` is only written when the capability supports it. When the shooting mode
        // does not support live HDR for this facing, it is written as the mode for 0 rather than
        // left unset.
        if (capability.isLiveHdrSupported()) {
            if (mShootingmodeFeature.isLiveHdrSupported(selectedCameraFacing)) {
                makerPublicSettings.set(MakerPublicKey.LIVE_HDR_MODE, MakerParameter.getLiveHdrMode(hdr));
            } else {
                makerPublicSettings.set(MakerPublicKey.LIVE_HDR_MODE, MakerParameter.getLiveHdrMode(0));
            }
        }

        // An hdr value of 2 forces 1 into `getTaltaVia`; any other value passes the stored
        // `EXPOSURE_METERING` setting through.
        int taltaVia = hdr == 2 ? 1 : mCameraSettings.get(CameraSettings.Key.EXPOSURE_METERING);
        makerPublicSettings.set(MakerPublicKey.EXPOSURE_METERING, MakerParameter.getTaltaVia(taltaVia));

        // `setFrontPictureStreamType` may overwrite `ZOOM_VALUE`, and `setZoomValue` reads it on
        // the next line, so the crop region reflects the rewritten zoom.
        setFrontPictureStreamType(makerPublicSettings, capability);
        setZoomValue(capability, makerPublicSettings, mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));

        if (capability.isLensDistortionCorrectionSupported()) {
            // Wide-lens correction is decided from the stored zoom, which the previous step may
            // have just changed.
            boolean distortionCorrectionLocking = mEngine.isWideLensDistortionCorrectionAvailable(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));

            makerPublicSettings.set(MakerPublicKey.WIDE_LENS_DISTORTION_CORRECTION, distortionCorrectionLocking ? 1 : 0);
        }

        // Only facing 1 takes `SAVE_AS_FLIPPED`; other facings use 0. This path does not include
        // the recording-facing switch handling in `setFlipMode`.
        int flipMode = 0;
        if (selectedCameraFacing == 1) {
            flipMode = mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED);
        }
        makerPublicSettings.set(MakerPublicKey.SCALER_FLIP_MODE, MakerParameter.getScalerFlipMode(flipMode));

        setFaceDetectionMode(capability, makerPublicSettings, selectedCameraFacing);

        if (mShootingmodeFeature.isLowLightDetectionSupported(selectedCameraFacing)) {
            makerPublicSettings.set(MakerPublicKey.LOW_LIGHT_DETECTION, 1);
        }
        // Photo preview sets `BSC_MODE` to 0, and recording sets it to 1.
        makerPublicSettings.set(MakerPublicKey.BSC_MODE, 0);

        if (capability.isPhotoPalmGestureDetectionSupported()) {
            makerPublicSettings.set(MakerPublicKey.HAND_GESTURE_MODE, MakerParameter.getHandGestureMode(mEngine.isPalmDetectionAvailable()));
        }

        makerPublicSettings.set(MakerPublicKey.OVERHEAT_HINT_LEVEL,
                MakerParameter.getOverheatHintLevel(CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel()));

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_TRANSIENT_CAPTURE_ACTION)) {
            makerPublicSettings.set(MakerPublicKey.TRANSIENT_CAPTURE_ACTION, 0);
        }

        // ZSL is only ever enabled here, never turned off.
        if (capability.isZslCaptureSupported()) {
            makerPublicSettings.set(MakerPublicKey.ENABLE_ZSL, true);
        }
    }

    /**
     * Recording-preview defaults follow the photo path, but HDR also depends on camcorder
     * resolution support and flip uses `setFlipMode`.
     */
    private void setDefaultRecordingPreviewSettings(int selectedId, MakerPublicSettings makerPublicSettings, Capability capability) {
        Resolution resolution = Resolution.getResolution(mCameraSettings.getCamcorderResolution(selectedId));
        int selectedCameraFacing = mCameraSettings.getCameraFacing(selectedId);

        setDefaultAeAfAwbSettingsForRecording(selectedId, makerPublicSettings, capability);

        // Unlike photo preview, the stored HDR value is used without a high-resolution override.
        int hdr = mCameraSettings.getHdr();
        if (capability.isLiveHdrSupported()) {
            if (mShootingmodeFeature.isLiveHdrSupported(selectedCameraFacing)
                    && CameraResolution.getCamcorderHDRAvailableFeature(selectedCameraFacing, resolution)) {
                makerPublicSettings.set(MakerPublicKey.LIVE_HDR_MODE, MakerParameter.getLiveHdrMode(hdr));
            } else {
                makerPublicSettings.set(MakerPublicKey.LIVE_HDR_MODE, MakerParameter.getLiveHdrMode(0));
            }
        }

        // Facing 0 or an hdr value of 2 forces 1; only other facings with other HDR values use the
        // stored `EXPOSURE_METERING`.
        int taltaVia = ((selectedCameraFacing == 0) ||
                (hdr == 2)) ? 1 : mCameraSettings.get(CameraSettings.Key.EXPOSURE_METERING);
        makerPublicSettings.set(MakerPublicKey.EXPOSURE_METERING, MakerParameter.getTaltaVia(taltaVia));

        setFrontPictureStreamType(makerPublicSettings, capability);
        setZoomValue(capability, makerPublicSettings, mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));

        ShootingModeFeature.SupportedFaceDetectionType faceDetectionType = mShootingmodeFeature.getSupportedFaceDetectionMode(selectedCameraFacing);
        // Repeats the hardware part of `setFaceDetectionMode` but skips the beauty-in-HAL face
        // detection branch. Mode is 2 when full mode is supported, else 1.
        if (capability.isFaceDetectionSupported()) {
            if (faceDetectionType == ShootingModeFeature.SupportedFaceDetectionType.HW
                    || faceDetectionType == ShootingModeFeature.SupportedFaceDetectionType.BOTH) {
                int faceDetectionMode = capability.isFaceDetectionFullModeSupported() ? 2 : 1;
                makerPublicSettings.set(MakerPublicKey.FACE_DETECT_MODE, faceDetectionMode);
            }
        }

        setFlipMode(selectedId, makerPublicSettings);

        // Low-light detection is always written as 0 for recording, while photo preview only sets
        // it to 1 when supported.
        makerPublicSettings.set(MakerPublicKey.LOW_LIGHT_DETECTION, 0);
        makerPublicSettings.set(MakerPublicKey.BSC_MODE, 1);

        if (capability.isVideoPalmGestureDetectionSupported()) {
            // The hand gesture mode is only written when no recording is in progress, so an
            // ongoing recording keeps its existing value.
            if (!mCameraContext.isRecording()) {
                makerPublicSettings.set(MakerPublicKey.HAND_GESTURE_MODE, MakerParameter.getHandGestureMode(mEngine.isPalmDetectionAvailable()));
            }
        }

        makerPublicSettings.set(MakerPublicKey.OVERHEAT_HINT_LEVEL,
                MakerParameter.getOverheatHintLevel(CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel()));

        if (capability.isZslCaptureSupported()) {
            makerPublicSettings.set(MakerPublicKey.ENABLE_ZSL, true);
        }
    }

    /**
     * Writes face detection keys only when the capability supports face detection. The hardware
     * key needs type `HW` or `BOTH`, and the beauty key needs `SW` or `BOTH` plus both
     * beauty-in-HAL capabilities.
     */
    private void setFaceDetectionMode(Capability capability, Engine.MakerSettings makerPublicSettings, int selectedCameraFacing) {
        ShootingModeFeature.SupportedFaceDetectionType faceDetectionType = mShootingmodeFeature.getSupportedFaceDetectionMode(selectedCameraFacing);

        if (capability.isFaceDetectionSupported()) {
            if (faceDetectionType == ShootingModeFeature.SupportedFaceDetectionType.HW
                    || faceDetectionType == ShootingModeFeature.SupportedFaceDetectionType.BOTH) {
                int faceDetectionMode = capability.isFaceDetectionFullModeSupported() ? 2 : 1;
                makerPublicSettings.set(MakerPublicKey.FACE_DETECT_MODE, faceDetectionMode);
            }

            if (capability.isBeautyInHalSupported() && capability.isBeautyInHalFaceDetectionSupported()
                    && (faceDetectionType == ShootingModeFeature.SupportedFaceDetectionType.SW
                    || faceDetectionType == ShootingModeFeature.SupportedFaceDetectionType.BOTH)) {
                // The beauty face detection mode is 4097 with tracking support, otherwise 1.
                int faceDetectionInBeautyMode = capability.isBeautyInHalFaceDetectionTrackingSupported() ? 4097 : 1;
                makerPublicSettings.set(MakerPublicKey.BEAUTY_FACE_DETECTION_MODE, faceDetectionInBeautyMode);
            }
        }
    }

    private void setFlipMode(int selectedId, MakerPublicSettings makerPublicSettings) {
        int selectedCameraFacing = mCameraSettings.getCameraFacing(selectedId);
        int saveAsFlip = mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED);
        // By default only facing 1 honours `SAVE_AS_FLIPPED`; other facings get the flip mode for
        // 0.
        int flipMode = (selectedCameraFacing == 1)
                ? MakerParameter.getScalerFlipMode(saveAsFlip) : MakerParameter.getScalerFlipMode(0);

        // The override applies only while switching facing during recording with save-as-flipped
        // off. For example, if recording started on facing 0, now on facing 1 at orientation 90,
        // flip mode becomes 3; at 0 or 180 it keeps the default.
        if (mEngine.getCurrentCaptureState() == Engine.CaptureState.SWITCHING_RECORD_FACING && saveAsFlip == 0) {
            int recordingFacing = mEngine.getRecordingManager().getInitialRecordingFacing();

            if (((recordingFacing == 0) && (selectedCameraFacing == 1))
                    || ((recordingFacing == 1) && (selectedCameraFacing == 0))) {
                int orientation = mEngine.getRecordingManager().getRecordingOrientation();

                if (orientation == 90 || orientation == 270) {
                    flipMode = 3;
                }
            }
        }

        Log.v("Request", "setFlipMode : " + flipMode);
        makerPublicSettings.set(MakerPublicKey.SCALER_FLIP_MODE, flipMode);
    }

    private void setFrontPictureStreamType(MakerPublicSettings makerPublicSettings, Capability capability) {
        // This returns early when the multi-camera effect is active or dynamic FOV is unsupported,
        // leaving the stream type and zoom untouched.
        if (mEngine.isMultiCameraEffectProcessorActivated()) {
            return;
        }

        if (!capability.isDynamicFovSupported()) {
            return;
        }

        // Without sensor crop the stream type is 0 and zoom is reset to 1000; with it, the
        // engine's front crop angle zoom and type 1 are used.
        int cropAngleZoomValue = 1000;
        int frontSensorCrop = 0;

        if (mCameraContext.isSensorCropEnabled()) {
            cropAngleZoomValue = mEngine.getFrontCropAngleZoomValue();
            frontSensorCrop = 1;
        }

        makerPublicSettings.set(MakerPublicKey.FRONT_PICTURE_STREAM_TYPE, frontSensorCrop);

        // The zoom reset is skipped only when both recording mode and a quick-take recording are
        // active, so an ongoing quick-take keeps its zoom.
        if (!mCameraContext.getShootingModeFeature().isRecordingMode() || !mCameraSettings.isQuickTakeRecordingRunning()) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, cropAngleZoomValue);
        }
    }

    /**
     * Each private key is set only when the current maker lists it. `getCurrentMaker` is fetched
     * again per key, so `maker` stays null when none apply.
     */
    private void setMakerPrivateSettings(int selectedId) {
        MakerInterface maker = null;

        if (isWaterMarkSupported(selectedId)) {
            maker = mMakerHolder.getCurrentMaker(selectedId);
            maker.setPrivateSetting(MakerPrivateKey.WATERMARK, mEngine.isWatermarkAvailable());
            Log.i("Request", "setMakerPrivateSettings: enableWatermark " + mEngine.isWatermarkAvailable());
        }

        // Disabling non-destruction only happens on devices without non-destructive
        // high-resolution support, and it is true exactly when the picture resolution is high.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_NON_DESTRUCTIVE_HIGH_RESOLUTION) && isDisableNonDestructionSupported(selectedId)) {
            maker = mMakerHolder.getCurrentMaker(selectedId);
            maker.setPrivateSetting(MakerPrivateKey.DISABLE_NON_DESTRUCTION, CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)));
        }

        if (isProSaveOptionSupported(selectedId)) {
            int storageState = StorageUtils.getUpdatedStorageStatus(0);
            // The second argument is true only when raw single capture is off and the updated
            // storage status equals 0.
            int rawPictureFormat = MakerParameter.getPictureFormat(mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT),
                    !mEngine.isRawSingleCaptureEnabled() && (storageState == 0));

            Log.i("Request", "setMakerPrivateSettings: setRawPictureFormat - " + rawPictureFormat + ", isRawSingleCaptureEnabled - " + mEngine.isRawSingleCaptureEnabled() + ", storage state - " + storageState);

            maker = mMakerHolder.getCurrentMaker(selectedId);
            maker.setPrivateSetting(MakerPrivateKey.RAW_PICTURE_FORMAT, rawPictureFormat);
        }

        if (isNormalLensDistortionCorrectionSupported(selectedId)) {
            boolean lensDistortionLocking = isNormalLensDistortionCorrectionAvailable();
            maker = mMakerHolder.getCurrentMaker(selectedId);
            maker.setPrivateSetting(MakerPrivateKey.NORMAL_LENS_DISTORTION_CORRECTION, lensDistortionLocking);
            Log.i("Request", "setMakerPrivateSettings: normal lens distortion correction " + lensDistortionLocking);
        }

        if (isSecondExtraSurfaceSupported(selectedId)) {
            // With motion photo available, the extra surface runs at `RATIO_MAX_PREVIEW_FPS`;
            // otherwise it gets `RATIO_NONE`.
            int fps = mEngine.getMotionPhotoManager().isMotionPhotoAvailable() ? FrameRate.RATIO_MAX_PREVIEW_FPS : FrameRate.RATIO_NONE;
            maker = mMakerHolder.getCurrentMaker(selectedId);
            maker.setPrivateSetting(MakerPrivateKey.SECOND_EXTRA_SURFACE, fps);
        }

        if (isMotionPhotoPppSupported(selectedId)) {
            maker = mMakerHolder.getCurrentMaker(selectedId);
            maker.setPrivateSetting(MakerPrivateKey.MOTION_PHOTO_PPP, mEngine.getMotionPhotoManager().isMotionPhotoAvailable());
        }
    }

    /**
     * Maker type 1 takes the photo-preview defaults and 2 the recording ones. Any other type
     * throws before brand name and request hint are applied.
     */
    private void setMakerPublicSettings(int selectedId) {
        MakerInterface maker = mMakerHolder.getCurrentMaker(selectedId);
        MakerPublicSettings makerPublicSettings = mMakerHolder.getMakerPublicSettings(selectedId);
        Capability capability = mEngine.getCapability(selectedId);

        switch (maker.getMakerType()) {
            case 1:
                setDefaultCameraPreviewSettings(selectedId, makerPublicSettings, capability);
                break;
            case 2:
                setDefaultRecordingPreviewSettings(selectedId, makerPublicSettings, capability);
                break;
            default:
                throw new IllegalArgumentException("Not supported maker type : " + maker.getMakerType());
        }

        // Brand name and request hint are applied after the type-specific defaults, whichever
        // branch ran.
        setBrandName(makerPublicSettings);
        setRequestHint(makerPublicSettings);
    }

    /**
     * Keeps bit 0 of `REQUEST_HINT` in step with the effect processor and leaves the other bits
     * untouched. For example, with 0b110 and the processor active the hint becomes 0b111; with
     * 0b111 and it inactive, 0b110.
     */
    private void setRequestHint(MakerPublicSettings makerPublicSettings) {
        final int handlingInOwnerFlag = 1;

        Integer originalHintFlag = (Integer)makerPublicSettings.get(MakerPublicKey.REQUEST_HINT);
        // A missing hint is treated as 0.
        int currentHintFlag = (originalHintFlag != null) ? originalHintFlag : 0;

        int requestHintFlag = mEngine.isEffectProcessorActivated()
                ? (currentHintFlag | handlingInOwnerFlag) : (currentHintFlag & (~handlingInOwnerFlag));

        // The setting is only written, and logged, when the bit actually changes.
        if (currentHintFlag != requestHintFlag) {
            makerPublicSettings.set(MakerPublicKey.REQUEST_HINT, requestHintFlag);
            Log.v("Request", "Request hint : Current flag = " + Integer.toBinaryString(currentHintFlag)
                    + ", New flag = " + Integer.toBinaryString(requestHintFlag));
        }
    }

    private void setZoomValue(Capability capability, Engine.MakerSettings makerPublicSettings, int zoom) {
        Rect cropRegion = null;

        // Zoom is skipped entirely when the capability reports a max digital zoom below its min,
        // leaving `ZOOM_RATIO` and the crop region unset.
        if (!(capability.getScalerAvailableMaxDigitalZoom(mEngine.getZoomType()) >= capability.getScalerAvailableMinDigitalZoom(mEngine.getZoomType()))) {
            return;
        }
        // An out-of-range zoom falls back to 1000, which gives a ratio of 1.0.
        if (!isZoomValueSupported(zoom, capability)) {
            zoom = 1000;
        }

        Rect activeRect = capability.getSensorInfoActiveArraySize();
        // A sensor-crop-specific active array is used only when sensor crop is supported without
        // dynamic FOV; otherwise the plain active array is used.
        boolean crop = capability.isSensorCropSupported() && !capability.isDynamicFovSupported();

        cropRegion = Util.getScalerCropRegion(zoom, crop ? capability.getSensorInfoActiveArraySize(mEngine.getCameraContext().isSensorCropEnabled()) : activeRect,
                mCameraSettings.getCameraFacing());

        // The same scaled value feeds both keys. For example, a zoom of 2000 gives `ZOOM_RATIO`
        // 2.0 and a crop region from `Util.getScalerCropRegion(2000, …)`.
        makerPublicSettings.set(MakerPublicKey.ZOOM_RATIO, zoom / 1000.0f);
        makerPublicSettings.set(MakerPublicKey.SCALER_CROP_REGION, cropRegion);
    }

    /**
     * The effect preview range is used only when the effect processor is active and the capability
     * provides a non-null range. Otherwise the maximum is always 30 and only the minimum depends
     * on facing and camera.
     */
    private Range<Integer> getAeTargetFpsRange(int selectedCameraId, Capability capability) {
        int facing = mCameraSettings.getCameraFacing(selectedCameraId);
        Range<Integer> target;
        Range<Integer> effectAeTargetFpsRange = capability.getAvailableEffectPreviewFpsRange();

        if (!mEngine.isEffectProcessorActivated() || effectAeTargetFpsRange == null) {
            if (facing == 1) {
                target = new Range<>(Constants.FRONT_CAMERA_PREVIEW_FPS_MIN, 30);
            } else {
                // Only on devices with a back wide camera: without seamless zoom it depends on
                // camera id 101, and with seamless zoom on a stored zoom below 1000.
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) &&
                        ((!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && (mCameraSettings.getCameraId() == 101)) ||
                        (FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && (mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) < 1000)))) {
                    target = new Range<>(Constants.BACK_WIDE_CAMERA_PREVIEW_FPS_MIN, 30);
                } else {
                    target = new Range<>(Constants.PREVIEW_FPS_MIN, 30);
                }
            }
        } else {
            target = effectAeTargetFpsRange;
        }
        return target;
    }

    /**
     * Flash restriction mode always gives 0. Otherwise a running quick-take uses its own torch
     * value. With super video stabilization off, or flash allowed on the wide lens, custom mode 39
     * uses the back macro torch and other modes `BACK_TORCH`.
     */
    private int getTorchSetting() {
        int torchSetting = 0;

        boolean isFlashRestrictionMode = mCameraSettings.get(CameraSettings.Key.FLASH_RESTRICTION_MODE) == 1;
        boolean isSuperVideoStabilizationOn = mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1;

        if (isFlashRestrictionMode) {
            return torchSetting;
        }
        // Quick-take torch is returned even when super video stabilization is on, because this
        // branch is checked before the stabilization condition.
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            return mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH);
        } else if (!isFlashRestrictionMode && (!isSuperVideoStabilizationOn || FeatureChecker.isSupported(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS))) {
            int customMode = mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING);
            torchSetting = (customMode == 39)
                    ? mCameraSettings.getBackMacroTorch() : mCameraSettings.get(CameraSettings.Key.BACK_TORCH);
        }
        // With stabilization on and no wide-lens flash support, the result stays 0.
        return torchSetting;
    }
}
