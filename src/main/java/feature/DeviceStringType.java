package feature;

/**
 * Text keys of the camera feature table, read through FeatureChecker by name.
 */
public enum DeviceStringType {
    BRAND_NAME
}
