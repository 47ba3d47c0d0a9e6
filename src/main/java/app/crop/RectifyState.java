/*
 * Rectify lifecycle states; SmartScanRectifyWrapper.state starts at IDLE.
 */
package app.crop;

public enum RectifyState {
    IDLE, READY, EXECUTING, EXECUTING_DEINIT_PENDING;

    private RectifyState() {
    }
}
