/*
 * Four request states with IDLE first, so IDLE has ordinal zero.
 */
package app.camera.control;

public enum RequestState {
  IDLE, REQUESTED, WAIT_REQUESTED, CANCEL_REQUESTED
}
