/*
 * No-argument, single-method callback, so a lambda or method reference fits.
 */
package app.camera.control;

public interface FinishListener {
  void onFinished();
}
