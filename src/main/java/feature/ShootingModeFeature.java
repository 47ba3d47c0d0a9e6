package feature;

/**
 * Shooting mode entries of the camera feature table, read by name.
 */
public enum ShootingModeFeature {
    SHOOTING_MODE_DUAL_RECORDING,
    SHOOTING_MODE_DUAL_RECORDING_V2,
    SHOOTING_MODE_MULTI_RECORDING,
    SHOOTING_MODE_SINGLE_TAKE,
    SHOOTING_MODE_SINGLE_TAKE_VIDEO
}
