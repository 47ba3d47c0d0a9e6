/*
 * Receives an int value with a boxed Long request id, so the id can be null.
 */
package app.camera.control;

public interface ValueChangeListener {
  void onValueSet(int value, Long requestId);
}
