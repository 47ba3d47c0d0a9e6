/*
 * Maps each rule parameter name and value to the string used for it, which is read through
 * getName(). PARAM_ID_ constants name a parameter, and PARAM_VALUE_ constants give one of its
 * allowed values.
 */
package com.sec.android.app.camera.executor;

enum RulePathParam {

    PARAM_ID_SHOOTING_SELECT("ShootingSelect"),
    PARAM_ID_TIMER("Timer"),
    PARAM_ID_FLASH("Flash"),
    PARAM_ID_MODE_NAME("ModeName"),
    PARAM_ID_CAMERA_FACING("ModeCameraType"),
    PARAM_ID_SWITCH_CAMERA("CameraType"),
    PARAM_ID_MODE_QR_SCANNER("isQrMode"),

    PARAM_ID_SUPER_STEADY("SuperSteady"),
    PARAM_ID_MOTION_PHOTO("MotionPhoto"),

    PARAM_ID_RESOLUTION("Resolution"),
    PARAM_ID_RESOLUTION_SIZE("ResolutionSize"),
    PARAM_ID_ZOOM("Zoom"),
    PARAM_ID_ANGLE("Angle"),
    PARAM_ID_MULTI_RECORDING_TYPE("MultiRecordingType"),
    PARAM_ID_VIDEO_AUTO_FRAMING("VideoAutoFraming"),

    PARAM_ID_HIGH_RESOLUTION_OFF("HighResolutionOff"),
    PARAM_ID_NIGHT_MODE_OFF("NightModeOff"),
    PARAM_ID_MOTION_PHOTO_OFF("MotionPhotoOff"),
    PARAM_ID_CONTINUOUS_SHOT("ContinuousShot"),
    PARAM_ID_DOCUMENT_AUTO_SCAN("DocumentAutoScan"),

    /**
     * Value strings are not unique across constants: "10" is both
     * PARAM_VALUE_SHOOTING_SELECT_PHOTO_NO_ANIMATION and PARAM_VALUE_TIMER_10S. A string therefore
     * maps back to a single constant only once the parameter is known.
     */
    PARAM_VALUE_SHOOTING_SELECT_PHOTO("0"),
    PARAM_VALUE_SHOOTING_SELECT_VIDEO("1"),
    PARAM_VALUE_SHOOTING_SELECT_PHOTO_NO_ANIMATION("10"),
    PARAM_VALUE_SHOOTING_SELECT_VIDEO_NO_ANIMATION("11"),
    PARAM_VALUE_OFF("off"),
    PARAM_VALUE_ON("on"),
    PARAM_VALUE_AUTO("auto"),
    PARAM_VALUE_TIMER_2S("2"),
    PARAM_VALUE_TIMER_5S("5"),
    PARAM_VALUE_TIMER_10S("10"),
    PARAM_VALUE_ANGLE_WIDE("wide"),
    PARAM_VALUE_ANGLE_TELE("tele"),
    PARAM_VALUE_MAX("max"),
    PARAM_VALUE_MIN("min"),

    PARAM_VALUE_RECORDING_TYPE_SINGLE("single"),
    PARAM_VALUE_RECORDING_TYPE_PIP("pip"),
    PARAM_VALUE_RECORDING_TYPE_SPLIT("split"),

    PARAM_VALUE_RESOLUTION_SIZE_NORMAL("normal"),
    PARAM_VALUE_RESOLUTION_SIZE_MEDIUM("medium"),
    PARAM_VALUE_RESOLUTION_SIZE_HIGH("high"),
    PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH("ultra-high");

    private final String strName;

    RulePathParam(String name) {
        strName = name;
    }

    /**
     * Returns the mapped string, for example "ModeCameraType" for PARAM_ID_CAMERA_FACING.
     * Enum.name() would give the constant identifier instead.
     */
    public String getName() {
        return strName;
    }
}
