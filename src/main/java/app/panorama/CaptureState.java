/*
 * Two capture states, IDLE and CAPTURING, with no further data attached.
 */
package app.panorama;

public enum CaptureState {
    IDLE,
    CAPTURING
}
