package feature;

/**
 * Keys of the camera feature table (flags and resolutions), read by name.
 */
public enum FeatureKey {
    BACK_CAMERA_RESOLUTION_FULL_RATIO,
    FRONT_CAMERA_RESOLUTION_FULL_RATIO,
    REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO,
    SUPPORT_BACK_SECOND_TELE_CAMERA,
    SUPPORT_C2PA,
    SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE
}
