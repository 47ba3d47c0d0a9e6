/*
 * Receives int info codes from a recorder, plus a session-end notification.
 */
package app.camera.control;

public interface RecorderInfoListener {
  void onInfo(int what);
  void onSessionEnd();
}
