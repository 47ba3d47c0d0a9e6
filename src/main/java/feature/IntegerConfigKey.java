package feature;

/**
 * Number keys of the camera feature table, read by name.
 */
public enum IntegerConfigKey {
    DEFAULT_BEAUTY_LEVEL,
    DEFAULT_SMART_BEAUTY_LEVEL
}
