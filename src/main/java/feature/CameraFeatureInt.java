package feature;

/**
 * Number keys of the camera feature table, read by name.
 */
public enum CameraFeatureInt {
    DEFAULT_BEAUTY_LEVEL
}
