/*
 * Paired no-argument callbacks, onStart and onStop, for a start and stop.
 */
package app.camera.control;

public interface StartStopListener {
  void onStart();
  void onStop();
}
