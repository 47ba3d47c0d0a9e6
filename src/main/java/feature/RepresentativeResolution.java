package feature;

/**
 * Representative recording resolutions of the camera feature table ("WIDTHxHEIGHT"), read
 * through FeatureChecker by name.
 */
public enum RepresentativeResolution {
    REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO,
    REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO
}
