package feature;

/**
 * Shooting mode entries of the camera feature table, read by name.
 */
public enum CameraMapFeature {
    SHOOTING_MODE_MULTI_RECORDING,
    SHOOTING_MODE_PANORAMA
}
