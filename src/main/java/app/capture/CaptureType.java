/*
 * Kinds of capture, declared as plain constants.
 */
package app.capture;

public enum CaptureType {
    NORMAL,
    LONG_EXPOSURE,
    QUICK,
    MOTION_PHOTO,
    SMART_SCAN_TEXT,
    SMART_SCAN_DOCUMENT,
    VIDEO_SNAPSHOT;

}
