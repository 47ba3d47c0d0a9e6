/*
 * Directions handed to the single guide's setCaptureDirection: UNKNOWN or one of four sides.
 */
package app.panorama;

public enum DeviceDirection {
    UNKNOWN,
    LEFT,
    RIGHT,
    UP,
    DOWN
}
