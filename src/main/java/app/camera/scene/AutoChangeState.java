/*
 * States for FrontCameraResolutionManager's automatic front camera resolution change.
 */
package app.camera.scene;

public enum AutoChangeState {
    IDLE,
    AUTO_CHANGE_AVAILABLE,
    AUTO_CHANGED,
}
