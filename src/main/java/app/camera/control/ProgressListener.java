/*
 * Single-method callback reporting an int progress value, so a lambda can implement it.
 */
package app.camera.control;

public interface ProgressListener {
  void onProgressUpdated(int progress);
}
