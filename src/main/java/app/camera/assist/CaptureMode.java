/*
 * Lists three constants, NONE, QUICK_TAKE and BURST_SHOT, with no fields or behaviour of their
 * own.
 */
package app.camera.assist;

public enum CaptureMode {
    NONE,
    QUICK_TAKE,
    BURST_SHOT
}
