/*
 * Paired callbacks for shutter press and release, both taking no arguments.
 */
package app.camera.control;

public interface ShutterListener {
  void onShutterPressed();
  void onShutterReleased();
}
