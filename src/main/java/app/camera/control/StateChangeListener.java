/*
 * Receives a FocusLockState transition as its old and new values in one call.
 */
package app.camera.control;

public interface StateChangeListener {
  void onStateChanged(FocusLockState oldState, FocusLockState newState);
}
