package feature;

/**
 * Default resolutions of the camera feature table ("WIDTHxHEIGHT"), read through
 * FeatureChecker by name.
 */
public enum ResolutionDefault {
    BACK_CAMERA_RESOLUTION_1BY1,
    FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION,
    REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO,
    REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO
}
