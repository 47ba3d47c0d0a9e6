package feature;

/**
 * Number keys of the camera feature table (rates, sizes, intervals), read through
 * FeatureChecker by name.
 */
public enum IntegerTag {
    CAMERA_PREVIEW_FPS_MIN,
    FRONT_CAMERA_PREVIEW_FPS_MIN,
    FULL_SCREEN_PREVIEW_HEIGHT,
    FULL_SCREEN_PREVIEW_WIDTH,
    MOTION_PHOTO_RECORDING_FPS,
    REAR_SINGLE_TAKE_CAPTURE_INTERVAL,
    SINGLE_TAKE_CAPTURE_INTERVAL,
    SINGLE_TAKE_CAPTURE_INTERVAL_FOR_OVERHEAT,
    SINGLE_TAKE_CAPTURE_INTERVAL_FOR_WATCH_MODE
}
