/*
 * Single-method, no-argument callback, so a lambda can implement it.
 */
package app.camera.control;

public interface CompletionListener {
  void onComplete();
}
