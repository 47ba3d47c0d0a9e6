/*
 * Three touch states: IDLE, PRESSED and CANCELED.
 */
package app.camera.settings;

public enum TouchState {
    IDLE,
    PRESSED,
    CANCELED
}
