package feature;

/**
 * Single take numbers of the camera feature table, read through FeatureChecker by name.
 */
public enum SingleTakeConstants {
    SINGLE_TAKE_CAPTURE_INTERVAL
}
