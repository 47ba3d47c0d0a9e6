/*
 * Eleven recording states; declaration order fixes the ordinals, with IDLE at zero.
 */
package app.camera.control;

public enum RecordingState {
  IDLE,
  PREPARING,
  PREPARED,
  STARTING,
  RECORDING,
  PAUSING,
  PAUSED,
  RESUMING,
  STOPPING,
  CANCELLING,
  SWITCHING_FACING
}
