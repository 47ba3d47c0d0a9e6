/*
 * Five capture directions: UNKNOWN plus four pan sides, mapped to DeviceDirection by
 * PanoramaModeLayer.
 */
package app.panorama;

public enum CaptureDirection {
    UNKNOWN,
    LEFT,
    RIGHT,
    UP,
    DOWN
}
