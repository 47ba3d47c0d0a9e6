/*
 * States of a capture action; CONFIRM lets a sequence proceed, and FORCED_CANCEL marks a
 * confirmation timeout.
 */
package app.capture;

public enum CaptureActionState {
    IDLE,
    REQUEST,
    CONFIRM,
    CANCEL,
    FORCED_CANCEL;

}
