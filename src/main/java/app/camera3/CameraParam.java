/*
 * Holds the literal strings for camera parameter names (PARAM_ID_*) and for their accepted values
 * (PARAM_VALUE_*) in one enum. getId hands out the string, and matchesId compares an incoming
 * string with a constant's string, so both sides must be spelled exactly alike.
 */
package app.camera3;

public enum CameraParam {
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
    PARAM_ID_EXPOSURE("Exposure"),
    PARAM_VALUE_UNKNOWN("unknown"),
    /**
     * Shooting select values are the strings 0 and 1, not numbers, so they are compared as text
     * like every other value.
     */
    PARAM_VALUE_SHOOTING_SELECT_PHOTO("0"),
    PARAM_VALUE_SHOOTING_SELECT_VIDEO("1"),
    PARAM_VALUE_OFF("off"),
    PARAM_VALUE_ON("on"),
    PARAM_VALUE_AUTO("auto"),
    PARAM_VALUE_TORCH("torch"),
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
    PARAM_VALUE_RECORDING_TYPE_SPLIT_VERTICAL("split-vertical"),
    PARAM_VALUE_RESOLUTION_SIZE_NORMAL("normal"),
    PARAM_VALUE_RESOLUTION_SIZE_MEDIUM("medium"),
    PARAM_VALUE_RESOLUTION_SIZE_HIGH("high"),
    PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH("ultra-high"),
    PARAM_VALUE_LOCK("horizontal-lock"),
    PARAM_VALUE_LEVELING("horizontal-leveling");

    private final String idName;

    CameraParam(final String idName) {
        this.idName = idName;
    }

    /**
     * Case-sensitive exact match: for PARAM_ID_ZOOM, Zoom matches but zoom does not; a null
     * actualId throws NullPointerException because equals is called on it.
     */
    public static Boolean matchesId(final CameraParam cameraParam, final String actualId) {
        return actualId.equals(cameraParam.idName);
    }

    /**
     * Returns the bare string, without the prefix that ActionId.getId adds.
     */
    public final String getId() {
        return this.idName;
    }
}
