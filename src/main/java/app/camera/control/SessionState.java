/*
 * Six session states, delivered through RecorderCallback.onSessionStateChanged, with PREPARED
 * first.
 */
package app.camera.control;

public enum SessionState {
  PREPARED,
  STARTED,
  RESUMED,
  PAUSED,
  STOPPED,
  CANCELLED
}
