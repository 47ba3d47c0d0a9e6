package feature;

/**
 * Number keys of the camera feature table, read by name.
 */
public enum IntegerFeatureKey {
    BACK_NORMAL_CAMERA_ID,
    DEFAULT_BEAUTY_LEVEL
}
