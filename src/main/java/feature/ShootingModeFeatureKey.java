package feature;

/**
 * Shooting mode entries of the camera feature table, read by name.
 */
public enum ShootingModeFeatureKey {
    SHOOTING_MODE_HYPER_LAPSE
}
