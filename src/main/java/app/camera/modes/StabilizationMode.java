/*
 * Four stabilization settings: off, normal, horizontal lock and horizontal leveling.
 */
package app.camera.modes;

public enum StabilizationMode {
    OFF,
    NORMAL,
    HORIZONTAL_LOCK,
    HORIZONTAL_LEVELING,
}
