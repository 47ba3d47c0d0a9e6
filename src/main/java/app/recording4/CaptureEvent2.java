/*
 * Seven constants naming capture stages; none carries data or behavior.
 */
package app.recording4;

public enum CaptureEvent2 {
    CAPTURE_REQUESTED,
    CAPTURE_STARTED,
    CAPTURE_COMPLETED,
    CAPTURE_STOPPED,
    CAPTURE_CANCELLED,
    CAPTURE_INTERRUPTED,
    SHUTTER_RECEIVED
}
