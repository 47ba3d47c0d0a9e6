/*
 * Enumerates camera lifecycle states; declaration order fixes each constant's ordinal.
 */
package app.camera.control;

public enum CameraState {
  IDLE,
  PREPARING,
  STARTING,
  CAPTURING,
  RECORDING,
  SWITCHING_RECORD_FACING,
  BACKGROUND_RECORDING,
  STOPPING
}
