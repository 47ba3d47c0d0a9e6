/*
 * Lists the camera lifecycle states, from idle through initialisation, started, recording and
 * teardown.
 */
package aeaf;

public enum CameraState {
    IDLE,
    INITIALIZING,
    INITIALIZED,
    STARTED,
    DEINITIALIZING,
    RECORDING_STARTED,
    STOPPING,
    CANCELLING
}
