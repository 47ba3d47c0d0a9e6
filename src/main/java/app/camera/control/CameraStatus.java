/*
 * Lists camera device and preview statuses as plain constants, ten values in total.
 */
package app.camera.control;

public enum CameraStatus {
  IDLE, OPENING, OPENED, CONNECTING, CONNECTED,
  PREVIEW_STARTING, PREVIEWING, PREVIEW_STOPPING,
  SHUTDOWN, CLOSING
}
