/*
 * Lists the four recording commands that RecordingActions maps to session action factories.
 */
package app.recording3;

public enum RecordingAction2 {
    STOP_RECORDING,
    PAUSE_RECORDING,
    RESUME_RECORDING,
    CANCEL_RECORDING
}
