package app.camera.settings;

/**
 * ShootingCancelType indicate the shooting cancel event.
 */
public enum ShootingCancelType {
    /**
     * Only one cancel type exists, so switches over it have one case.
     */
    CANCEL_SHOOTING
}
