/*
 * Names the capture result values the camera core can ask for, pairing each constant with one
 * CaptureResult.Key. The first group wraps public framework keys from CaptureResult, and the rest
 * wrap vendor keys held in SemCaptureResult. Classes list the constants they need through the
 * RequiredCaptureMetadata annotation, and RequiredCaptureMetadataProvider gathers those sets.
 * getKey then turns a constant back into the key used to read a result.
 */
package com.samsung.android.camera.core2.local.vendorkey.metadata;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

/**
 * Each constant's argument is a static field read, so initializing this enum first initializes
 * SemCaptureResult; if that initialization throws, every use of this enum fails with an
 * initialization error.
 */
public enum CaptureMetadataKey {
    /* ------ Standard Metadata Key ------ */
    COLOR_CORRECTION_COLOR_TEMPERATURE(CaptureResult.COLOR_CORRECTION_COLOR_TEMPERATURE),
    /**
     * Constants in this group wrap keys defined by the public CaptureResult class, so getKey hands
     * back the framework's own key reference.
     */
    COLOR_CORRECTION_GAINS(CaptureResult.COLOR_CORRECTION_GAINS),
    COLOR_CORRECTION_MODE(CaptureResult.COLOR_CORRECTION_MODE),
    COLOR_CORRECTION_TRANSFORM(CaptureResult.COLOR_CORRECTION_TRANSFORM),
    CONTROL_AF_MODE(CaptureResult.CONTROL_AF_MODE),
    CONTROL_AF_REGIONS(CaptureResult.CONTROL_AF_REGIONS),
    CONTROL_AE_EXPOSURE_COMPENSATION(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION),
    CONTROL_AWB_MODE(CaptureResult.CONTROL_AWB_MODE),
    CONTROL_SCENE_MODE(CaptureResult.CONTROL_SCENE_MODE),
    CONTROL_POST_RAW_SENSITIVITY_BOOST(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST),
    /**
     * CONTROL_ZOOM_RATIO is separate from the vendor SCALER_ZOOM_RATIO and
     * SCALER_DIGITAL_ZOOM_RATIO further down; each wraps its own key, so requiring one does not
     * bring in the others.
     */
    CONTROL_ZOOM_RATIO(CaptureResult.CONTROL_ZOOM_RATIO),
    FLASH_STATE(CaptureResult.FLASH_STATE),
    JPEG_GPS_LOCATION(CaptureResult.JPEG_GPS_LOCATION),
    JPEG_ORIENTATION(CaptureResult.JPEG_ORIENTATION),
    JPEG_THUMBNAIL_SIZE(CaptureResult.JPEG_THUMBNAIL_SIZE),
    LENS_APERTURE(CaptureResult.LENS_APERTURE),
    LENS_FOCUS_DISTANCE(CaptureResult.LENS_FOCUS_DISTANCE),
    LENS_FOCAL_LENGTH(CaptureResult.LENS_FOCAL_LENGTH),
    /**
     * The framework crop region and pixel mode have vendor counterparts,
     * SAMSUNG_SCALER_CROP_REGION and SAMSUNG_SENSOR_PIXEL_MODE, which are distinct constants
     * wrapping distinct keys.
     */
    SCALER_CROP_REGION(CaptureResult.SCALER_CROP_REGION),
    SENSOR_EXPOSURE_TIME(CaptureResult.SENSOR_EXPOSURE_TIME),
    SENSOR_DYNAMIC_BLACK_LEVEL(CaptureResult.SENSOR_DYNAMIC_BLACK_LEVEL),
    SENSOR_PIXEL_MODE(CaptureResult.SENSOR_PIXEL_MODE),
    SENSOR_SENSITIVITY(CaptureResult.SENSOR_SENSITIVITY),
    SENSOR_TIMESTAMP(CaptureResult.SENSOR_TIMESTAMP),
    STATISTICS_FACES(CaptureResult.STATISTICS_FACES),
    STATISTICS_LENS_SHADING_CORRECTION_MAP(CaptureResult.STATISTICS_LENS_SHADING_CORRECTION_MAP),
    STATISTICS_LENS_SHADING_MAP_MODE(CaptureResult.STATISTICS_LENS_SHADING_MAP_MODE),

    /* ------ Camera Metadata Key ------ */
    COLOR_CORRECTION_GAINS_SW_ISP(SemCaptureResult.colorCorrectionGainsSwIsp),
    /**
     * A vendor constant's name prefix need not match its SemCaptureResult field; for example,
     * JPEG_MAKER_NOTE wraps makerNote and SAMSUNG_SCALER_CROP_REGION wraps cropRegion, so trace a
     * key by the field it references.
     */
    COLOR_CORRECTION_TRANSFORM_SW_ISP(SemCaptureResult.colorCorrectionTransformSwIsp),
    CONTROL_AI_DENOISER_DEBUG_INFO(SemCaptureResult.aiDenoiserDebugInfo),
    CONTROL_BEAUTY_FACE_RETOUCH_LEVEL(SemCaptureResult.beautyFaceRetouchLevel),
    CONTROL_BEAUTY_FACE_SKIN_COLOR(SemCaptureResult.beautyFaceSkinColor),
    CONTROL_BOKEH_BLUR_STRENGTH(SemCaptureResult.bokehBlurStrength),
    CONTROL_BOKEH_DUAL_PREVIEW_INFO(SemCaptureResult.bokehDualPreviewInfo),
    CONTROL_BOKEH_INSTANCE_INFO(SemCaptureResult.bokehInstanceInfo),
    CONTROL_BOKEH_RELIGHT_LEVEL(SemCaptureResult.bokehRelightLevel),
    CONTROL_BOKEH_SPECIAL_EFFECT_INFO(SemCaptureResult.bokehSpecialEffectInfo),
    CONTROL_BOKEH_STATE(SemCaptureResult.bokehState),
    CONTROL_BRAND_NAME(SemCaptureResult.brandName),
    CONTROL_BRIGHTNESS_VALUE(SemCaptureResult.brightnessValue),
    CONTROL_CAMERA_CLIENT(SemCaptureResult.cameraClient),
    CONTROL_CAMERA_TYPE(SemCaptureResult.cameraType),
    CONTROL_CAPTURE_PHYSICAL_ID(SemCaptureResult.capturePhysicalId),
    CONTROL_CAPTURE_SUB_PHYSICAL_ID(SemCaptureResult.captureSubPhysicalId),
    CONTROL_COLOR_SPACE_MODE(SemCaptureResult.colorSpaceMode),
    CONTROL_COLOR_TEMPERATURE(SemCaptureResult.colorTemperature),
    CONTROL_DEVICE_STATE(SemCaptureResult.deviceState),
    CONTROL_DYNAMIC_SHOT_HINT(SemCaptureResult.dynamicShotHint),
    CONTROL_DYNAMIC_SHOT_EXTRA_INFO(SemCaptureResult.dynamicShotExtraInfo),
    CONTROL_FAST_CAPTURE_OPTION(SemCaptureResult.fastCaptureOption),
    CONTROL_GLOBAL_TONE_MAP(SemCaptureResult.globalToneMap),
    CONTROL_IQA_RESULT(SemCaptureResult.iqaResult),
    CONTROL_ISP_TUNING_META_FOR_RAW(SemCaptureResult.ispTuningMetaForRaw),
    CONTROL_LIGHT_CONDITION(SemCaptureResult.lightCondition),
    CONTROL_LIVE_HDR_MODE(SemCaptureResult.liveHdrMode),
    /**
     * Declaration order fixes ordinal() and the order of values(), so inserting or moving a
     * constant shifts the ordinals of every constant after it.
     */
    CONTROL_NOISE_INDEX(SemCaptureResult.noiseIndex),
    CONTROL_METERING_MODE(SemCaptureResult.meteringMode),
    CONTROL_MULTI_FRAME_INDEX(SemCaptureResult.multiFrameIndex),
    CONTROL_OVER_HEAT_HINT(SemCaptureResult.overHeatHint),
    CONTROL_PERSONAL_PRESET_INDEX(SemCaptureResult.personalPresetIndex),
    CONTROL_PET_DETECTION_INFO(SemCaptureResult.petDetectionInfo),
    CONTROL_RAW_BUFFER_COMPRESSED_SIZE(SemCaptureResult.rawBufferCompressedSize),
    CONTROL_REF_FRAME_INDEX(SemCaptureResult.refFrameIndex),
    CONTROL_RECORDING_DR_MODE(SemCaptureResult.recordingDrMode),
    CONTROL_RGB_GAMMA_WEIGHT(SemCaptureResult.rgbGammaWeight),
    CONTROL_RUNNING_PHYSICAL_ID(SemCaptureResult.runningPhysicalId),
    CONTROL_SCENE_DETECTION_INFO(SemCaptureResult.sceneDetectionInfo),
    CONTROL_SHOOTING_MODE(SemCaptureResult.shootingMode),
    CONTROL_SPECIAL_IMAGE_QUALITY_POLICY(SemCaptureResult.specialImageQualityPolicy),
    CONTROL_STEREO_STATE(SemCaptureResult.stereoState),
    CONTROL_STILL_CAPTURE_ANALYSIS(SemCaptureResult.stillCaptureAnalysis),
    CONTROL_SUB_STREAM_TIMESTAMP(SemCaptureResult.subStreamTimestamp),
    CONTROL_SUN_DETECTION_INFO(SemCaptureResult.sunDetectionInfo),
    CONTROL_TARGET_PICTURE_RATIO(SemCaptureResult.targetPictureRatio),
    CONTROL_TEXT_DETECTION_INFO(SemCaptureResult.textDetectionInfo),
    EDGE_MODE(SemCaptureResult.edgeMode),
    JPEG_MAKER_NOTE(SemCaptureResult.makerNote),
    /**
     * The five debug info constants from APP4 to APP8 each wrap a separate key, so a class needing
     * all of them must list all five.
     */
    JPEG_IMAGE_DEBUG_INFO_APP4(SemCaptureResult.imageDebugInfoApp4),
    JPEG_IMAGE_DEBUG_INFO_APP5(SemCaptureResult.imageDebugInfoApp5),
    JPEG_IMAGE_DEBUG_INFO_APP6(SemCaptureResult.imageDebugInfoApp6),
    JPEG_IMAGE_DEBUG_INFO_APP7(SemCaptureResult.imageDebugInfoApp7),
    JPEG_IMAGE_DEBUG_INFO_APP8(SemCaptureResult.imageDebugInfoApp8),
    JPEG_IMAGE_UNIQUE_ID(SemCaptureResult.imageUniqueId),
    LENS_INFO_CURRENT_INFO(SemCaptureResult.lensCurrentInfo),
    LENS_INFO_FOCAL_LENGTH_IN_35MM_FILM(SemCaptureResult.focalLengthIn35mmFilm),
    SAMSUNG_SCALER_CROP_REGION(SemCaptureResult.cropRegion),
    SAMSUNG_SENSOR_PIXEL_MODE(SemCaptureResult.pixelMode),
    SCALER_BASE_IMAGE_COORDINATES(SemCaptureResult.baseImageCoordinates),
    SCALER_DIGITAL_ZOOM_RATIO(SemCaptureResult.digitalZoomRatio),
    SCALER_FLIP_MODE(SemCaptureResult.flipMode),
    SCALER_RAW_SENSOR_INFO(SemCaptureResult.rawSensorInfo),
    SCALER_HIGHRES_RESULT_SIZE(SemCaptureResult.highresResultSize),
    SCALER_TARGET_PICTURE_SIZE(SemCaptureResult.targetPictureSize),
    SCALER_VALID_IMAGE_REGION(SemCaptureResult.validImageRegion),
    SCALER_ZOOM_RATIO(SemCaptureResult.zoomRatio),
    SENSOR_CAPTURE_EV(SemCaptureResult.captureEv),
    SENSOR_CAPTURE_TOTAL_GAIN(SemCaptureResult.captureTotalGain),
    SENSOR_DRC_RATIO(SemCaptureResult.drcRatio),
    SENSOR_GYRO_STATE(SemCaptureResult.gyroState),
    SENSOR_MULTI_FRAME_EV(SemCaptureResult.multiFrameEv),
    SENSOR_STREAM_TYPE(SemCaptureResult.streamType),
    SENSOR_WDR_EXPOSURE_TIME(SemCaptureResult.wdrExposureTime),
    SENSOR_WDR_SENSITIVITY(SemCaptureResult.wdrSensitivity),
    STATISTICS_3A_EXTRA_INFO(SemCaptureResult.statistics3aExtraInfo),
    STATISTICS_GYRO_HISTORY_INFO(SemCaptureResult.gyroHistoryInfo),
    STATISTICS_OIS_HALL_INFO(SemCaptureResult.oisHallInfo),
    STATISTICS_SCENE_FLICKER_VALUE(SemCaptureResult.sceneFlickerValue),
    STATISTICS_SPECIAL_SCENE_AE(SemCaptureResult.specialSceneAe),

    /* ----- UniHal Metadata Key ----- */
    UNIHAL_BEAUTY_EFFECT_AUTOMATIC_LEVEL(SemCaptureResult.beautyEffectAutomaticLevel),
    /**
     * The last group also wraps SemCaptureResult fields, here the beauty effect values.
     */
    UNIHAL_BEAUTY_EFFECT_BRIGHTEN_LEVEL(SemCaptureResult.beautyEffectBrightenLevel),
    UNIHAL_BEAUTY_EFFECT_EYE_LEVEL(SemCaptureResult.beautyEffectEyeLevel),
    UNIHAL_BEAUTY_EFFECT_MODE(SemCaptureResult.beautyEffectMode),
    UNIHAL_BEAUTY_EFFECT_SLIMFACE_LEVEL(SemCaptureResult.beautyEffectSlimFaceLevel),
    /**
     * The semicolon after this constant ends the constant list, so new constants go before it.
     */
    UNIHAL_BEAUTY_EFFECT_SOFTEN_LEVEL(SemCaptureResult.beautyEffectSoftenLevel);


    /**
     * Set once per constant during class initialization and never reassigned; the wildcard type
     * lets constants wrap keys of many value types.
     */
    private final CaptureResult.Key<?> value;

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances; the
     * raw Key parameter accepts a key of any value type without a cast.
     */
    CaptureMetadataKey(CaptureResult.Key value) {
        this.value = value;
    }

    /**
     * Returns the raw Key type, so a value read through it comes back untyped and the caller must
     * cast it to the type the wrapped key carries; final stops constant-specific bodies from
     * overriding it.
     */
    public final CaptureResult.Key getKey() {
        return value;
    }

}
