package com.samsung.android.camera.core2;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.location.Location;
import android.util.Range;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;

import java.util.Collections;
import java.util.List;

/**
 * Aliases for camera2 CaptureRequest keys in one place. Vendor keys come from SemCaptureRequest as
 * Key<?>, while framework keys keep their concrete value types.
 */
public final class MakerPublicKey extends PublicMetadata {
    /**
     * Typed Key<?>, so values set through this and the other vendor aliases get no compile-time
     * type check.
     */
    public static final CaptureRequest.Key<?> ADAPTIVE_LENS_MODE = SemCaptureRequest.adaptiveLensMode;

    public static final CaptureRequest.Key<?> AE_EXTRA_MODE = SemCaptureRequest.aeExtraMode;

    public static final CaptureRequest.Key<?> AF_SENSITIVITY = SemCaptureRequest.afSensitivity;

    public static final CaptureRequest.Key<?> AF_SPEED = SemCaptureRequest.afSpeed;

    public static final CaptureRequest.Key<?> AUTO_FRAMING_MANUAL_TRACKING_REGIONS = SemCaptureRequest.autoFramingManualTrackingRegions;

    /**
     * Same name as MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL but a different key type. A lookup
     * with one never finds a value stored under the other.
     */
    public static final CaptureRequest.Key<?> BEAUTY_FACE_RETOUCH_LEVEL = SemCaptureRequest.beautyFaceRetouchLevel;

    public static final CaptureRequest.Key<?> BOKEH_MODE = SemCaptureRequest.bokehMode;

    public static final CaptureRequest.Key<?> BOKEH_RELIGHT_LEVEL = SemCaptureRequest.bokehRelightLevel;

    public static final CaptureRequest.Key<?> BOKEH_SPECIAL_EFFECT_INFO = SemCaptureRequest.bokehSpecialEffectInfo;

    public static final CaptureRequest.Key<?> BRAND_NAME = SemCaptureRequest.brandName;

    public static final CaptureRequest.Key<?> CINEMA_LOOK_LUT = SemCaptureRequest.cinemaLookLut;

    /**
     * Distinct from COLOR_CORRECTION_COLOR_TEMPERATURE below: one is a vendor key, the other a
     * framework key, and they are separate request entries.
     */
    public static final CaptureRequest.Key<?> COLOR_TEMPERATURE = SemCaptureRequest.colorTemperature;

    public static final CaptureRequest.Key<?> COMPOSITION_GUIDE_MODE = SemCaptureRequest.compositionGuideMode;

    /**
     * Shares its name with MakerPrivateKey.DEVICE_ORIENTATION, but the two key types are not
     * interchangeable.
     */
    public static final CaptureRequest.Key<?> DEVICE_ORIENTATION = SemCaptureRequest.deviceOrientation;

    public static final CaptureRequest.Key<?> DEVICE_ORIENTATION_PREVIOUS_CURRENT = SemCaptureRequest.deviceOrientationPreviousCurrent;

    public static final CaptureRequest.Key<?> DISPLAY_FLIP_HINT = SemCaptureRequest.displayFlipHint;

    public static final CaptureRequest.Key<?> DUAL_CAMERA_DISABLE = SemCaptureRequest.dualCameraDisable;

    public static final CaptureRequest.Key<?> EVENT_FINDER_MODE = SemCaptureRequest.eventFinderMode;

    public static final CaptureRequest.Key<?> EXPOSURE_MONITOR_MODE = SemCaptureRequest.ralvoDorMode;

    public static final CaptureRequest.Key<?> FAST_CAPTURE_OPTION = SemCaptureRequest.fastCaptureOption;

    public static final CaptureRequest.Key<?> HAND_GESTURE_MODE = SemCaptureRequest.handGestureMode;

    public static final CaptureRequest.Key<?> CALNELIA_MODE = SemCaptureRequest.calneliaMode;

    public static final CaptureRequest.Key<?> INCOMPLETE_FCC_SEQUENCE_COUNT = SemCaptureRequest.incompleteFccSequenceCount;

    public static final CaptureRequest.Key<?> LENS_DISTORTION_CORRECTION_MODE = SemCaptureRequest.lensDistortionCorrectionMode;

    public static final CaptureRequest.Key<?> LATEST_PREVIEW_TIMESTAMP = SemCaptureRequest.latestPreviewTimestamp;

    public static final CaptureRequest.Key<?> MULTIVIEW_CROP_ROI = SemCaptureRequest.multiviewCropRoi;

    public static final CaptureRequest.Key<?> METERING_MODE = SemCaptureRequest.meteringMode;

    public static final CaptureRequest.Key<?> MOTION_BLUR_MODE = SemCaptureRequest.motionBlurMode;

    public static final CaptureRequest.Key<?> MULTI_AF_MODE = SemCaptureRequest.multiAfMode;

    public static final CaptureRequest.Key<?> NATURAL_BLUR_MANUAL_TRACKING_REGIONS = SemCaptureRequest.quadaTroManualTrackingRegions;

    public static final CaptureRequest.Key<?> OBJECT_DETECTION_MODE = SemCaptureRequest.objectDetectionMode;

    public static final CaptureRequest.Key<?> PAF_MODE = SemCaptureRequest.pafMode;

    public static final CaptureRequest.Key<?> PERSONAL_PRESET_INDEX = SemCaptureRequest.personalPresetIndex;

    public static final CaptureRequest.Key<?> RECORDING_DR_MODE = SemCaptureRequest.recordingDrMode;

    public static final CaptureRequest.Key<?> RECORDING_EXTRA_MODE = SemCaptureRequest.recordingExtraMode;

    public static final CaptureRequest.Key<?> RECORDING_MAX_FPS = SemCaptureRequest.recordingMaxFps;

    public static final CaptureRequest.Key<?> RECORDING_MIN_FPS = SemCaptureRequest.recordingMinFps;

    public static final CaptureRequest.Key<?> RECORDING_MOTION_MODE = SemCaptureRequest.recordingMotionMode;

    public static final CaptureRequest.Key<?> RECORDING_MOTION_SPEED_MODE = SemCaptureRequest.recordingMotionSpeedMode;

    public static final CaptureRequest.Key<?> REPEATING_REQUEST_HINT = SemCaptureRequest.repeatingRequestHint;

    public static final CaptureRequest.Key<?> REQUEST_BUILD_NUMBER = SemCaptureRequest.requestBuildNumber;

    public static final CaptureRequest.Key<?> SCENE_DETECTION_INFO = SemCaptureRequest.sceneDetectionInfo;

    public static final CaptureRequest.Key<?> SHOOTING_MODE = SemCaptureRequest.shootingMode;

    public static final CaptureRequest.Key<?> SINGLE_TAKE_PRE_RECORD_TIME = SemCaptureRequest.elreVioPreRecordTime;

    public static final CaptureRequest.Key<?> SPECIAL_IMAGE_QUALITY_POLICY = SemCaptureRequest.specialImageQualityPolicy;

    public static final CaptureRequest.Key<?> SSRM_HINT = SemCaptureRequest.ssrmHint;

    public static final CaptureRequest.Key<?> TARGET_PICTURE_RATIO = SemCaptureRequest.targetPictureRatio;

    public static final CaptureRequest.Key<?> TOUCH_AF_RECT_INFO = SemCaptureRequest.touchAfRectInfo;

    public static final CaptureRequest.Key<?> TRANSIENT_ACTION = SemCaptureRequest.transientAction;

    public static final CaptureRequest.Key<?> EDGE_MODE = SemCaptureRequest.edgeMode;

    public static final CaptureRequest.Key<?> FOCUS_LENS_POS = SemCaptureRequest.focusLensPos;

    public static final CaptureRequest.Key<?> OPTICAL_STABILIZATION_OPERATION_MODE = SemCaptureRequest.opticalStabilizationOperationMode;

    public static final CaptureRequest.Key<?> FLIP_MODE = SemCaptureRequest.flipMode;

    public static final CaptureRequest.Key<?> TARGET_PICTURE_SIZE = SemCaptureRequest.targetPictureSize;

    public static final CaptureRequest.Key<?> ZOOM_RATIO = SemCaptureRequest.zoomRatio;

    public static final CaptureRequest.Key<?> MAX_EXPOSURE_TIME = SemCaptureRequest.maxExposureTime;

    public static final CaptureRequest.Key<?> MAX_SENSITIVITY = SemCaptureRequest.maxSensitivity;

    public static final CaptureRequest.Key<?> STREAM_TYPE = SemCaptureRequest.streamType;

    public static final CaptureRequest.Key<?> BEAUTY_EFFECT_AUTOMATIC_LEVEL = SemCaptureRequest.beautyEffectAutomaticLevel;

    public static final CaptureRequest.Key<?> BEAUTY_EFFECT_BRIGHTEN_LEVEL = SemCaptureRequest.beautyEffectBrightenLevel;

    public static final CaptureRequest.Key<?> BEAUTY_EFFECT_EYE_LEVEL = SemCaptureRequest.beautyEffectEyeLevel;

    public static final CaptureRequest.Key<?> BEAUTY_EFFECT_MODE = SemCaptureRequest.beautyEffectMode;

    public static final CaptureRequest.Key<?> BEAUTY_EFFECT_SLIM_FACE_LEVEL = SemCaptureRequest.beautyEffectSlimFaceLevel;

    public static final CaptureRequest.Key<?> BEAUTY_EFFECT_SOFTEN_LEVEL = SemCaptureRequest.beautyEffectSoftenLevel;

    public static final CaptureRequest.Key<?> DISTORTION_CORRECTION_MODE = SemCaptureRequest.distortionCorrectionMode;

    public static final CaptureRequest.Key<?> DOCUMENT_DETECTION_MODE = SemCaptureRequest.documentDetectionMode;

    /**
     * Shares its name with the private QR_CODE_DETECTION_INTERVAL key, and the two are not
     * interchangeable.
     */
    public static final CaptureRequest.Key<?> QR_CODE_DETECTION_INTERVAL = SemCaptureRequest.qrCodeDetectionInterval;

    public static final CaptureRequest.Key<?> QR_CODE_DETECTION_MODE = SemCaptureRequest.qrCodeDetectionMode;

    public static final CaptureRequest.Key<?> STATISTICS_BEAUTY_FACE_DETECT_MODE = SemCaptureRequest.statisticsBeautyFaceDetectMode;

    public static final CaptureRequest.Key<?> COMPOSITION_GUIDE_TRIGGER = SemCaptureRequest.compositionGuideTrigger;

    public static final CaptureRequest.Key<?> CALNELIA_TRIGGER = SemCaptureRequest.calneliaTrigger;

    public static final CaptureRequest.Key<?> OBJECT_DETECTION_TRIGGER = SemCaptureRequest.objectDetectionTrigger;

    public static final CaptureRequest.Key<?> RECORDING_TRIGGER = SemCaptureRequest.recordingTrigger;

    public static final CaptureRequest.Key<?> SUPER_SLOW_MOTION_TRIGGER = SemCaptureRequest.superSlowMotionTrigger;

    public static final CaptureRequest.Key<?> ZOOM_LOCK_TRIGGER = SemCaptureRequest.zoomLockTrigger;

    /**
     * Framework key, separate from the vendor COLOR_TEMPERATURE alias above.
     */
    public static final CaptureRequest.Key<?> COLOR_CORRECTION_COLOR_TEMPERATURE = SemCaptureRequest.colorCorrectionColorTemperature;

    public static final CaptureRequest.Key<?> COLOR_CORRECTION_COLOR_TINT = SemCaptureRequest.colorCorrectionColorTint;

    public static final CaptureRequest.Key<?> COLOR_CORRECTION_MODE = CaptureRequest.COLOR_CORRECTION_MODE;

    /**
     * From here on the framework keys keep their value types, so a wrong value type is caught at
     * compile time.
     */
    public static final CaptureRequest.Key<Integer> CONTROL_AE_EXPOSURE_COMPENSATION =
            CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION;

    public static final CaptureRequest.Key<Boolean> CONTROL_AE_LOCK = CaptureRequest.CONTROL_AE_LOCK;

    public static final CaptureRequest.Key<Integer> CONTROL_AE_MODE = CaptureRequest.CONTROL_AE_MODE;

    /**
     * Array value; an empty array and a missing entry are different request states.
     */
    public static final CaptureRequest.Key<MeteringRectangle[]> CONTROL_AE_REGIONS =
            CaptureRequest.CONTROL_AE_REGIONS;

    public static final CaptureRequest.Key<Range<Integer>> CONTROL_AE_TARGET_FPS_RANGE =
            CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE;

    public static final CaptureRequest.Key<Integer> CONTROL_AF_MODE = CaptureRequest.CONTROL_AF_MODE;

    public static final CaptureRequest.Key<MeteringRectangle[]> CONTROL_AF_REGIONS =
            CaptureRequest.CONTROL_AF_REGIONS;

    public static final CaptureRequest.Key<Boolean> CONTROL_AWB_LOCK = CaptureRequest.CONTROL_AWB_LOCK;

    public static final CaptureRequest.Key<Integer> CONTROL_AWB_MODE = CaptureRequest.CONTROL_AWB_MODE;

    public static final CaptureRequest.Key<Boolean> CONTROL_ENABLE_ZSL = CaptureRequest.CONTROL_ENABLE_ZSL;

    public static final CaptureRequest.Key<Integer> FLASH_MODE = CaptureRequest.FLASH_MODE;

    /**
     * Carries a Location object; it is the single entry of GPS_LOCATION_LIST below.
     */
    public static final CaptureRequest.Key<Location> JPEG_GPS_LOCATION = CaptureRequest.JPEG_GPS_LOCATION;

    public static final CaptureRequest.Key<Integer> JPEG_ORIENTATION = CaptureRequest.JPEG_ORIENTATION;

    public static final CaptureRequest.Key<Integer> LENS_OPTICAL_STABILIZATION_MODE =
            CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE;

    public static final CaptureRequest.Key<Rect> SCALER_CROP_REGION = CaptureRequest.SCALER_CROP_REGION;

    public static final CaptureRequest.Key<Long> SENSOR_EXPOSURE_TIME = CaptureRequest.SENSOR_EXPOSURE_TIME;

    public static final CaptureRequest.Key<Long> SENSOR_FRAME_DURATION = CaptureRequest.SENSOR_FRAME_DURATION;

    public static final CaptureRequest.Key<Integer> SENSOR_SENSITIVITY = CaptureRequest.SENSOR_SENSITIVITY;

    public static final CaptureRequest.Key<Integer> STATISTICS_FACE_DETECT_MODE =
            CaptureRequest.STATISTICS_FACE_DETECT_MODE;

    /**
     * Must stay below JPEG_GPS_LOCATION, because static initialization order would otherwise put
     * null in the list. The list is immutable.
     */
    public static final List<CaptureRequest.Key<?>> GPS_LOCATION_LIST = Collections.singletonList(JPEG_GPS_LOCATION);
}
