package feature;

/**
 * Camera ids and display and processing numbers of the camera feature table, read through
 * FeatureChecker by name. A lens that the device lacks has the camera id -1.
 */
public enum DisplayInfoType {
    BACK_HIGH_RESOLUTION_CAMERA_ID,
    BACK_MACRO_CAMERA_ID,
    BACK_NORMAL_CAMERA_ID,
    BACK_SECOND_TELE_CAMERA_ID,
    BACK_TELE_CAMERA_ID,
    BACK_WIDE_CAMERA_ID,
    DISPLAY_CUTOUT_POSITION,
    FRONT_CROP_FOV_CAMERA_ID,
    FRONT_NORMAL_CAMERA_ID,
    FRONT_WIDE_CAMERA_ID,
    MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION,
    MAX_POST_PROCESSING_COUNT_FOR_BACK_HIGH_RESOLUTION,
    MAX_POST_PROCESSING_COUNT_FOR_CAPTURE
}
