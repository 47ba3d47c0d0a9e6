package feature;

/**
 * Capability flags of the camera feature table, read by name.
 */
public enum FeatureType {
    SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE
}
