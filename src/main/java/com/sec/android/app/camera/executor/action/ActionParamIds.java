/*
 * Holds two kinds of constant in one enum: parameter keys (the PARAM_ID_ constants) and the string
 * values those parameters can carry (the PARAM_VALUE_ constants). It also provides a lookup from a
 * raw string to its constant. Unlike ActionIds, getId returns the stored string unchanged, so the
 * lookup compares against it directly.
 */
package com.sec.android.app.camera.executor.action;

public enum ActionParamIds {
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

    PARAM_VALUE_SHOOTING_SELECT_PHOTO("0"),
    PARAM_VALUE_SHOOTING_SELECT_VIDEO("1"),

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
    PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH("ultra-high"),
    PARAM_VALUE_LOCK("horizontal-lock"),
    PARAM_VALUE_UNKNOWN("unknown");

    private final String idName;
    private ActionParamIds(String id){
        idName = id;
    }

    /**
     * Returns the first constant in declaration order whose string equals id. For example, "5"
     * gives PARAM_VALUE_TIMER_5S and "Zoom" gives PARAM_ID_ZOOM. Every string here is distinct, so
     * order matters only if a duplicate is added. A null id throws NullPointerException.
     */
    public static ActionParamIds getActionParamId(String id) {
        for(ActionParamIds action : ActionParamIds.values()){
            if(id.equals(action.getId())){
                return action;
            }
        }
        // Unmatched input falls back to PARAM_VALUE_UNKNOWN instead of null; the literal "unknown"
        // maps to the same constant.
        return PARAM_VALUE_UNKNOWN;
    }

    public String getId(){
        return this.idName;
    }
}
