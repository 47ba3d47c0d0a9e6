package feature;

/**
 * Keys of the camera feature table, read through FeatureChecker by name.
 */
public enum ConfigKey {
    BACK_NORMAL_CAMERA_ID,
    BACK_WIDE_CAMERA_ID,
    DISPLAY_CUTOUT_ANIMATION_INFO
}
