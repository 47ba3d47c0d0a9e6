/*
 * Gives each camera2 CaptureRequest key that the engine sets a static name, so callers can reach
 * vendor keys and framework keys through one class. Every Key field is a static final reference to
 * an existing Key object from SemCaptureRequest or CaptureRequest; none is constructed here. The
 * upper-case block and the camelCase block alias many of the same keys, so two or three field
 * names often hold one Key object, and writing through any of them sets the same request entry.
 * Value types come from the source key, so array values such as MeteringRectangle[], int[] and
 * long[] are passed by reference.
 */
package com.samsung.android.camera.core2;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.location.Location;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;

import java.util.Collections;
import java.util.List;

/**
 * Aliases for camera2 CaptureRequest keys in one place. Vendor keys come from SemCaptureRequest and
 * framework keys from CaptureRequest, each with its value type.
 */
public final class MakerPublicKey extends PublicMetadata {
    /**
     * Upper-case names mostly mirror the source field, but some do not, for example
     * EXPOSURE_MONITOR_MODE, NATURAL_BLUR_MANUAL_TRACKING_REGIONS and SINGLE_TAKE_PRE_RECORD_TIME.
     * To find every alias of a key, search by the SemCaptureRequest field, not by the name here.
     */
    public static final CaptureRequest.Key<Integer> ADAPTIVE_LENS_MODE = SemCaptureRequest.adaptiveLensMode;

    public static final CaptureRequest.Key<Integer> AE_EXTRA_MODE = SemCaptureRequest.aeExtraMode;

    public static final CaptureRequest.Key<Integer> AF_SENSITIVITY = SemCaptureRequest.afSensitivity;

    public static final CaptureRequest.Key<Integer> AF_SPEED = SemCaptureRequest.afSpeed;

    /**
     * The value is an array, so an array passed to a request builder and changed afterwards is the
     * same object the builder holds.
     */
    public static final CaptureRequest.Key<MeteringRectangle[]> AUTO_FRAMING_MANUAL_TRACKING_REGIONS = SemCaptureRequest.autoFramingManualTrackingRegions;

    public static final CaptureRequest.Key<Integer> BEAUTY_FACE_RETOUCH_LEVEL = SemCaptureRequest.beautyFaceRetouchLevel;

    public static final CaptureRequest.Key<Integer> BOKEH_MODE = SemCaptureRequest.bokehMode;

    public static final CaptureRequest.Key<Integer> BOKEH_RELIGHT_LEVEL = SemCaptureRequest.bokehRelightLevel;

    /**
     * Takes int[], whereas MakerPrivateKey.SINGLE_BOKEH_SPECIAL_EFFECT_INFO holds a Pair<Integer,
     * Integer>, so a value read from the private key has to be turned into an array before it can
     * be set here.
     */
    public static final CaptureRequest.Key<int[]> BOKEH_SPECIAL_EFFECT_INFO = SemCaptureRequest.bokehSpecialEffectInfo;

    public static final CaptureRequest.Key<String> BRAND_NAME = SemCaptureRequest.brandName;

    public static final CaptureRequest.Key<String> CINEMA_LOOK_LUT = SemCaptureRequest.cinemaLookLut;

    public static final CaptureRequest.Key<Integer> COLOR_TEMPERATURE = SemCaptureRequest.colorTemperature;

    public static final CaptureRequest.Key<Integer> COMPOSITION_GUIDE_MODE = SemCaptureRequest.compositionGuideMode;

    public static final CaptureRequest.Key<Integer> DEVICE_ORIENTATION = SemCaptureRequest.deviceOrientation;

    /**
     * Also int[], while the private key of the same name holds a Pair, so the same conversion
     * applies.
     */
    public static final CaptureRequest.Key<int[]> DEVICE_ORIENTATION_PREVIOUS_CURRENT = SemCaptureRequest.deviceOrientationPreviousCurrent;

    public static final CaptureRequest.Key<Integer> DISPLAY_FLIP_HINT = SemCaptureRequest.displayFlipHint;

    public static final CaptureRequest.Key<Boolean> DUAL_CAMERA_DISABLE = SemCaptureRequest.dualCameraDisable;

    public static final CaptureRequest.Key<Integer> EVENT_FINDER_MODE = SemCaptureRequest.eventFinderMode;

    /**
     * Holds the same Key object as ralvoDorMode in the camelCase block.
     */
    public static final CaptureRequest.Key<Integer> EXPOSURE_MONITOR_MODE = SemCaptureRequest.ralvoDorMode;

    public static final CaptureRequest.Key<Integer> FAST_CAPTURE_OPTION = SemCaptureRequest.fastCaptureOption;

    public static final CaptureRequest.Key<Integer> HAND_GESTURE_MODE = SemCaptureRequest.handGestureMode;

    /**
     * CALNELIA_MODE and CALNELIA_TRIGGER come from different source fields, so they are two
     * separate request entries.
     */
    public static final CaptureRequest.Key<Integer> CALNELIA_MODE = SemCaptureRequest.calneliaMode;

    public static final CaptureRequest.Key<Integer> INCOMPLETE_FCC_SEQUENCE_COUNT = SemCaptureRequest.incompleteFccSequenceCount;

    public static final CaptureRequest.Key<Integer> LENS_DISTORTION_CORRECTION_MODE = SemCaptureRequest.lensDistortionCorrectionMode;

    /**
     * Typed Long, so the generic Key makes the compiler reject an int or Integer value at the set
     * call.
     */
    public static final CaptureRequest.Key<Long> LATEST_PREVIEW_TIMESTAMP = SemCaptureRequest.latestPreviewTimestamp;

    public static final CaptureRequest.Key<MeteringRectangle[]> MULTIVIEW_CROP_ROI = SemCaptureRequest.multiviewCropRoi;

    public static final CaptureRequest.Key<Integer> METERING_MODE = SemCaptureRequest.meteringMode;

    public static final CaptureRequest.Key<Integer> MOTION_BLUR_MODE = SemCaptureRequest.motionBlurMode;

    public static final CaptureRequest.Key<Integer> MULTI_AF_MODE = SemCaptureRequest.multiAfMode;

    /**
     * Holds the same Key object as SemCaptureRequest.quadaTroManualTrackingRegions; the name here
     * differs from the source field.
     */
    public static final CaptureRequest.Key<MeteringRectangle[]> NATURAL_BLUR_MANUAL_TRACKING_REGIONS = SemCaptureRequest.quadaTroManualTrackingRegions;

    public static final CaptureRequest.Key<Integer> OBJECT_DETECTION_MODE = SemCaptureRequest.objectDetectionMode;

    public static final CaptureRequest.Key<Integer> PAF_MODE = SemCaptureRequest.pafMode;

    public static final CaptureRequest.Key<Integer> PERSONAL_PRESET_INDEX = SemCaptureRequest.personalPresetIndex;

    public static final CaptureRequest.Key<String> PREVIEW_LUT_NAME = SemCaptureRequest.previewLutName;

    public static final CaptureRequest.Key<Integer> RECORDING_DR_MODE = SemCaptureRequest.recordingDrMode;

    public static final CaptureRequest.Key<Integer> RECORDING_EXTRA_MODE = SemCaptureRequest.recordingExtraMode;

    public static final CaptureRequest.Key<Integer> RECORDING_MAX_FPS = SemCaptureRequest.recordingMaxFps;

    public static final CaptureRequest.Key<Integer> RECORDING_MIN_FPS = SemCaptureRequest.recordingMinFps;

    public static final CaptureRequest.Key<Integer> RECORDING_MOTION_MODE = SemCaptureRequest.recordingMotionMode;

    public static final CaptureRequest.Key<Integer> RECORDING_MOTION_SPEED_MODE = SemCaptureRequest.recordingMotionSpeedMode;

    public static final CaptureRequest.Key<Integer> RECORDING_TRAILS_MODE = SemCaptureRequest.recordingTrailsMode;

    /**
     * Comes from repeatingRequestHint, a different field from requestHint, which the camelCase
     * requestHint aliases, so the two hints are separate entries.
     */
    public static final CaptureRequest.Key<Integer> REPEATING_REQUEST_HINT = SemCaptureRequest.repeatingRequestHint;

    public static final CaptureRequest.Key<Long> REQUEST_BUILD_NUMBER = SemCaptureRequest.requestBuildNumber;

    /**
     * One of the few long[] keys; like the other arrays, it is passed by reference.
     */
    public static final CaptureRequest.Key<long[]> SCENE_DETECTION_INFO = SemCaptureRequest.sceneDetectionInfo;

    public static final CaptureRequest.Key<Integer> SELFIE_TONE_MODE = SemCaptureRequest.selfieToneMode;

    public static final CaptureRequest.Key<Integer> SHOOTING_MODE = SemCaptureRequest.shootingMode;

    /**
     * Aliases SemCaptureRequest.elreVioPreRecordTime under a different name.
     */
    public static final CaptureRequest.Key<Integer> SINGLE_TAKE_PRE_RECORD_TIME = SemCaptureRequest.elreVioPreRecordTime;

    public static final CaptureRequest.Key<Long> SPECIAL_IMAGE_QUALITY_POLICY = SemCaptureRequest.specialImageQualityPolicy;

    public static final CaptureRequest.Key<Integer> SSRM_HINT = SemCaptureRequest.ssrmHint;

    /**
     * Three names share this one key: TARGET_PICTURE_RATIO, PICTURE_ASPECT_RATIO and
     * targetPictureRatio.
     */
    public static final CaptureRequest.Key<Rational> TARGET_PICTURE_RATIO = SemCaptureRequest.targetPictureRatio;

    public static final CaptureRequest.Key<int[]> TOUCH_AF_RECT_INFO = SemCaptureRequest.touchAfRectInfo;

    /**
     * Distinct from transientCaptureAction, which captureTransientAction and
     * transientCaptureAction both alias.
     */
    public static final CaptureRequest.Key<Integer> TRANSIENT_ACTION = SemCaptureRequest.transientAction;

    public static final CaptureRequest.Key<Integer> EDGE_MODE = SemCaptureRequest.edgeMode;

    /**
     * Same Key object as afLensPosition below.
     */
    public static final CaptureRequest.Key<Integer> FOCUS_LENS_POS = SemCaptureRequest.focusLensPos;

    public static final CaptureRequest.Key<Integer> OPTICAL_STABILIZATION_OPERATION_MODE = SemCaptureRequest.opticalStabilizationOperationMode;

    public static final CaptureRequest.Key<Integer> FLIP_MODE = SemCaptureRequest.flipMode;

    /**
     * Takes an android.util.Size, while MakerPrivateKey.TARGET_PICTURE_SIZE_INFO holds a
     * TargetPictureSizeInfo, so the two are not interchangeable values.
     */
    public static final CaptureRequest.Key<Size> TARGET_PICTURE_SIZE = SemCaptureRequest.targetPictureSize;

    /**
     * Aliases the SemCaptureRequest zoom ratio, not CaptureRequest.CONTROL_ZOOM_RATIO, which is
     * controlZoomRatio; setting one leaves the other unset.
     */
    public static final CaptureRequest.Key<Float> ZOOM_RATIO = SemCaptureRequest.zoomRatio;

    public static final CaptureRequest.Key<Long> MAX_EXPOSURE_TIME = SemCaptureRequest.maxExposureTime;

    public static final CaptureRequest.Key<Integer> MAX_SENSITIVITY = SemCaptureRequest.maxSensitivity;

    public static final CaptureRequest.Key<Integer> STREAM_TYPE = SemCaptureRequest.streamType;

    public static final CaptureRequest.Key<Integer> BEAUTY_EFFECT_AUTOMATIC_LEVEL = SemCaptureRequest.beautyEffectAutomaticLevel;

    public static final CaptureRequest.Key<Integer> BEAUTY_EFFECT_BRIGHTEN_LEVEL = SemCaptureRequest.beautyEffectBrightenLevel;

    public static final CaptureRequest.Key<Integer> BEAUTY_EFFECT_EYE_LEVEL = SemCaptureRequest.beautyEffectEyeLevel;

    public static final CaptureRequest.Key<Integer> BEAUTY_EFFECT_MODE = SemCaptureRequest.beautyEffectMode;

    public static final CaptureRequest.Key<Integer> BEAUTY_EFFECT_SLIM_FACE_LEVEL = SemCaptureRequest.beautyEffectSlimFaceLevel;

    public static final CaptureRequest.Key<Integer> BEAUTY_EFFECT_SOFTEN_LEVEL = SemCaptureRequest.beautyEffectSoftenLevel;

    /**
     * Comes from distortionCorrectionMode, a different source field from
     * LENS_DISTORTION_CORRECTION_MODE.
     */
    public static final CaptureRequest.Key<Integer> DISTORTION_CORRECTION_MODE = SemCaptureRequest.distortionCorrectionMode;

    public static final CaptureRequest.Key<Integer> DOCUMENT_DETECTION_MODE = SemCaptureRequest.documentDetectionMode;

    /**
     * The value types Long and Integer match those of MakerPrivateKey.QR_CODE_DETECTION_INTERVAL
     * and QR_CODE_DETECTION_MODE, so values read from those private keys can be set here
     * unchanged.
     */
    public static final CaptureRequest.Key<Long> QR_CODE_DETECTION_INTERVAL = SemCaptureRequest.qrCodeDetectionInterval;

    public static final CaptureRequest.Key<Integer> QR_CODE_DETECTION_MODE = SemCaptureRequest.qrCodeDetectionMode;

    public static final CaptureRequest.Key<Integer> STATISTICS_BEAUTY_FACE_DETECT_MODE = SemCaptureRequest.statisticsBeautyFaceDetectMode;

    public static final CaptureRequest.Key<Integer> COMPOSITION_GUIDE_TRIGGER = SemCaptureRequest.compositionGuideTrigger;

    public static final CaptureRequest.Key<Integer> CALNELIA_TRIGGER = SemCaptureRequest.calneliaTrigger;

    /**
     * Unlike the other trigger keys, which take Integer, this one takes a MeteringRectangle[]
     * array.
     */
    public static final CaptureRequest.Key<MeteringRectangle[]> OBJECT_DETECTION_TRIGGER = SemCaptureRequest.objectDetectionTrigger;

    public static final CaptureRequest.Key<Integer> RECORDING_TRIGGER = SemCaptureRequest.recordingTrigger;

    public static final CaptureRequest.Key<Integer> SUPER_SLOW_MOTION_TRIGGER = SemCaptureRequest.superSlowMotionTrigger;

    public static final CaptureRequest.Key<Integer> ZOOM_LOCK_TRIGGER = SemCaptureRequest.zoomLockTrigger;

    /**
     * A separate key from COLOR_TEMPERATURE, which aliases SemCaptureRequest.colorTemperature.
     */
    public static final CaptureRequest.Key<Integer> COLOR_CORRECTION_COLOR_TEMPERATURE = SemCaptureRequest.colorCorrectionColorTemperature;

    public static final CaptureRequest.Key<Integer> COLOR_CORRECTION_COLOR_TINT = SemCaptureRequest.colorCorrectionColorTint;

    /**
     * From here to STATISTICS_FACE_DETECT_MODE, the keys are framework CaptureRequest constants
     * rather than SemCaptureRequest fields.
     */
    public static final CaptureRequest.Key<Integer> COLOR_CORRECTION_MODE = CaptureRequest.COLOR_CORRECTION_MODE;

    public static final CaptureRequest.Key<Integer> CONTROL_AE_EXPOSURE_COMPENSATION =
            CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION;

    public static final CaptureRequest.Key<Boolean> CONTROL_AE_LOCK = CaptureRequest.CONTROL_AE_LOCK;

    public static final CaptureRequest.Key<Integer> CONTROL_AE_MODE = CaptureRequest.CONTROL_AE_MODE;

    public static final CaptureRequest.Key<MeteringRectangle[]> CONTROL_AE_REGIONS =
            CaptureRequest.CONTROL_AE_REGIONS;

    /**
     * Range<Integer> is immutable, so a shared range value cannot be changed after it is set.
     */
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
     * The single element of GPS_LOCATION_LIST at the end of the class.
     */
    public static final CaptureRequest.Key<Location> JPEG_GPS_LOCATION = CaptureRequest.JPEG_GPS_LOCATION;

    public static final CaptureRequest.Key<Integer> JPEG_ORIENTATION = CaptureRequest.JPEG_ORIENTATION;

    /**
     * Also reachable as oisMode and opticalStabilizationMode; all three names hold this one Key
     * object.
     */
    public static final CaptureRequest.Key<Integer> LENS_OPTICAL_STABILIZATION_MODE =
            CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE;

    public static final CaptureRequest.Key<Rect> SCALER_CROP_REGION = CaptureRequest.SCALER_CROP_REGION;

    public static final CaptureRequest.Key<Long> SENSOR_EXPOSURE_TIME = CaptureRequest.SENSOR_EXPOSURE_TIME;

    public static final CaptureRequest.Key<Long> SENSOR_FRAME_DURATION = CaptureRequest.SENSOR_FRAME_DURATION;

    public static final CaptureRequest.Key<Integer> SENSOR_SENSITIVITY = CaptureRequest.SENSOR_SENSITIVITY;

    public static final CaptureRequest.Key<Integer> STATISTICS_FACE_DETECT_MODE =
            CaptureRequest.STATISTICS_FACE_DETECT_MODE;

    /**
     * Same key as TARGET_PICTURE_RATIO, back in the vendor source after the framework block.
     */
    public static final CaptureRequest.Key<Rational> PICTURE_ASPECT_RATIO = SemCaptureRequest.targetPictureRatio;

    /**
     * Same key as previewLutFilePath, and separate from PREVIEW_LUT_NAME, which comes from
     * previewLutName.
     */
    public static final CaptureRequest.Key<String> LOG_VIDEO_PREVIEW_LUT_PATH = SemCaptureRequest.logVideoPreviewLutPath;

    /**
     * The request code of the engine names the keys in camelCase, after the key fields they alias.
     */
    public static final CaptureRequest.Key<Integer> afLensPosition = SemCaptureRequest.focusLensPos;

    /**
     * Some camelCase names keep a key the upper-case block has no name for, such as
     * customVideoTagGroup, focusPeakingColor, liveHdrMode, sensorCompensationMode,
     * superSlowMotionMode and videoStabilizationMode. Code that uses both naming styles cannot
     * assume a key exists in both blocks.
     */
    public static final CaptureRequest.Key<Integer> adaptiveLensMode = SemCaptureRequest.adaptiveLensMode;


    public static final CaptureRequest.Key<Integer> aeExposureCompensation = CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION;


    public static final CaptureRequest.Key<Integer> aeExtraMode = SemCaptureRequest.aeExtraMode;


    public static final CaptureRequest.Key<Boolean> aeLock = CaptureRequest.CONTROL_AE_LOCK;


    public static final CaptureRequest.Key<Integer> aeMode = CaptureRequest.CONTROL_AE_MODE;


    public static final CaptureRequest.Key<Range<Integer>> aeTargetFpsRange = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE;


    public static final CaptureRequest.Key<Integer> afMode = CaptureRequest.CONTROL_AF_MODE;


    /**
     * Same Key object as TOUCH_AF_RECT_INFO; the camelCase name drops the prefix of the source
     * field.
     */
    public static final CaptureRequest.Key<int[]> afRectInfo = SemCaptureRequest.touchAfRectInfo;


    /**
     * Aliases afSensitivity under a different name, so it is the same entry as AF_SENSITIVITY.
     */
    public static final CaptureRequest.Key<Integer> afShiftSensitivity = SemCaptureRequest.afSensitivity;


    /**
     * Aliases afSpeed, the same entry as AF_SPEED.
     */
    public static final CaptureRequest.Key<Integer> afTransitionSpeed = SemCaptureRequest.afSpeed;


    public static final CaptureRequest.Key<Boolean> awbLock = CaptureRequest.CONTROL_AWB_LOCK;


    public static final CaptureRequest.Key<Integer> awbMode = CaptureRequest.CONTROL_AWB_MODE;


    public static final CaptureRequest.Key<Integer> beautyBrightenLevel = SemCaptureRequest.beautyEffectBrightenLevel;


    public static final CaptureRequest.Key<Integer> beautyEyeEnlargeLevel = SemCaptureRequest.beautyEffectEyeLevel;


    public static final CaptureRequest.Key<Integer> beautyFaceDetectMode = SemCaptureRequest.statisticsBeautyFaceDetectMode;


    public static final CaptureRequest.Key<Integer> beautySlimFaceLevel = SemCaptureRequest.beautyEffectSlimFaceLevel;


    /**
     * Named for smoothness but bound to beautyEffectSoftenLevel, the same key as
     * BEAUTY_EFFECT_SOFTEN_LEVEL.
     */
    public static final CaptureRequest.Key<Integer> beautySmoothnessLevel = SemCaptureRequest.beautyEffectSoftenLevel;


    public static final CaptureRequest.Key<String> brandName = SemCaptureRequest.brandName;


    /**
     * Bound to transientCaptureAction, the same Key object as transientCaptureAction further down,
     * not transientAction.
     */
    public static final CaptureRequest.Key<Integer> captureTransientAction = SemCaptureRequest.transientCaptureAction;


    public static final CaptureRequest.Key<Integer> colorCorrectionColorTemperature = SemCaptureRequest.colorCorrectionColorTemperature;


    public static final CaptureRequest.Key<Integer> colorCorrectionColorTint = SemCaptureRequest.colorCorrectionColorTint;


    public static final CaptureRequest.Key<Integer> colorCorrectionMode = CaptureRequest.COLOR_CORRECTION_MODE;


    public static final CaptureRequest.Key<Integer> colorTemperature = SemCaptureRequest.colorTemperature;


    /**
     * The framework CONTROL_ZOOM_RATIO, separate from zoomRatio and ZOOM_RATIO, which use the
     * SemCaptureRequest key.
     */
    public static final CaptureRequest.Key<Float> controlZoomRatio = CaptureRequest.CONTROL_ZOOM_RATIO;


    public static final CaptureRequest.Key<Integer> customVideoTagGroup = SemCaptureRequest.customVideoTagGroup;


    public static final CaptureRequest.Key<Integer> edgeMode = SemCaptureRequest.edgeMode;


    public static final CaptureRequest.Key<Boolean> enableZsl = CaptureRequest.CONTROL_ENABLE_ZSL;


    public static final CaptureRequest.Key<Integer> faceDetectMode = CaptureRequest.STATISTICS_FACE_DETECT_MODE;


    public static final CaptureRequest.Key<Integer> flashMode = CaptureRequest.FLASH_MODE;


    public static final CaptureRequest.Key<Integer> focusPeakingColor = SemCaptureRequest.focusPeakingColor;


    public static final CaptureRequest.Key<Integer> focusPeakingIntensity = SemCaptureRequest.focusPeakingIntensity;


    public static final CaptureRequest.Key<Integer> handGestureMode = SemCaptureRequest.handGestureMode;


    public static final CaptureRequest.Key<Location> jpegGpsLocation = CaptureRequest.JPEG_GPS_LOCATION;


    public static final CaptureRequest.Key<Integer> jpegOrientation = CaptureRequest.JPEG_ORIENTATION;


    public static final CaptureRequest.Key<Integer> lensDistortionCorrectionMode = SemCaptureRequest.lensDistortionCorrectionMode;


    /**
     * A framework key with no upper-case name in this class.
     */
    public static final CaptureRequest.Key<Integer> lensShadingMapMode = CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE;


    public static final CaptureRequest.Key<Integer> liveHdrMode = SemCaptureRequest.liveHdrMode;


    public static final CaptureRequest.Key<Integer> meteringMode = SemCaptureRequest.meteringMode;


    public static final CaptureRequest.Key<Integer> multiAfMode = SemCaptureRequest.multiAfMode;


    public static final CaptureRequest.Key<MeteringRectangle[]> objectDetectionTrigger = SemCaptureRequest.objectDetectionTrigger;


    /**
     * Holds the same key as opticalStabilizationMode and LENS_OPTICAL_STABILIZATION_MODE.
     */
    public static final CaptureRequest.Key<Integer> oisMode = CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE;

    public static final CaptureRequest.Key<Integer> opticalStabilizationMode = CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE;


    /**
     * Aliases pafMode, the same entry as PAF_MODE.
     */
    public static final CaptureRequest.Key<Integer> phaseAfMode = SemCaptureRequest.pafMode;


    /**
     * Aliases streamType, the same entry as STREAM_TYPE.
     */
    public static final CaptureRequest.Key<Integer> pictureStreamType = SemCaptureRequest.streamType;


    /**
     * Same Key object as LOG_VIDEO_PREVIEW_LUT_PATH.
     */
    public static final CaptureRequest.Key<String> previewLutFilePath = SemCaptureRequest.logVideoPreviewLutPath;


    public static final CaptureRequest.Key<Long> qrCodeDetectionInterval = SemCaptureRequest.qrCodeDetectionInterval;


    public static final CaptureRequest.Key<Integer> qrCodeDetectionMode = SemCaptureRequest.qrCodeDetectionMode;


    public static final CaptureRequest.Key<Integer> ralvoDorMode = SemCaptureRequest.ralvoDorMode;


    public static final CaptureRequest.Key<Integer> recordingMotionMode = SemCaptureRequest.recordingMotionMode;


    public static final CaptureRequest.Key<Integer> recordingMotionSpeed = SemCaptureRequest.recordingMotionSpeedMode;


    /**
     * From requestHint, not repeatingRequestHint, so it does not share an entry with
     * REPEATING_REQUEST_HINT.
     */
    public static final CaptureRequest.Key<Integer> requestHint = SemCaptureRequest.requestHint;


    public static final CaptureRequest.Key<Rect> scalerCropRegion = CaptureRequest.SCALER_CROP_REGION;


    /**
     * Aliases flipMode, the same entry as FLIP_MODE.
     */
    public static final CaptureRequest.Key<Integer> scalerFlipMode = SemCaptureRequest.flipMode;


    public static final CaptureRequest.Key<Long> sensorExposureTime = CaptureRequest.SENSOR_EXPOSURE_TIME;


    public static final CaptureRequest.Key<Long> sensorFrameDuration = CaptureRequest.SENSOR_FRAME_DURATION;


    public static final CaptureRequest.Key<Integer> sensorSensitivity = CaptureRequest.SENSOR_SENSITIVITY;


    public static final CaptureRequest.Key<Integer> sensorCompensationMode = SemCaptureRequest.sensorCompensationMode;


    /**
     * Aliases ssrmHint, the same entry as SSRM_HINT.
     */
    public static final CaptureRequest.Key<Integer> ssrmHintLevel = SemCaptureRequest.ssrmHint;


    public static final CaptureRequest.Key<Integer> superSlowMotionMode = SemCaptureRequest.superSlowMotionMode;


    public static final CaptureRequest.Key<Integer> superSlowMotionTrigger = SemCaptureRequest.superSlowMotionTrigger;


    public static final CaptureRequest.Key<Rational> targetPictureRatio = SemCaptureRequest.targetPictureRatio;


    public static final CaptureRequest.Key<Integer> transientAction = SemCaptureRequest.transientAction;


    public static final CaptureRequest.Key<Integer> transientCaptureAction = SemCaptureRequest.transientCaptureAction;


    public static final CaptureRequest.Key<Boolean> videoSeamlessZoom = SemCaptureRequest.videoSeamlessZoom;


    /**
     * A framework key with no upper-case name in this class.
     */
    public static final CaptureRequest.Key<Integer> videoStabilizationMode = CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE;


    public static final CaptureRequest.Key<Integer> zoomLockTrigger = SemCaptureRequest.zoomLockTrigger;


    /**
     * Uses the SemCaptureRequest key, the same Key object as ZOOM_RATIO.
     */
    public static final CaptureRequest.Key<Float> zoomRatio = SemCaptureRequest.zoomRatio;

    /**
     * Collections.singletonList gives an immutable list of exactly one key, so add, remove and set
     * throw UnsupportedOperationException.
     */
    public static final List<CaptureRequest.Key<?>> GPS_LOCATION_LIST = Collections.singletonList(JPEG_GPS_LOCATION);

    /**
     * The same list object as GPS_LOCATION_LIST, not a copy.
     */
    public static final List<CaptureRequest.Key<?>> jpegGpsLocationList = GPS_LOCATION_LIST;
}
