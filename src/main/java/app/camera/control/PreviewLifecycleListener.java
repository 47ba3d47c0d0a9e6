/*
 * Seven callbacks covering camera open, close and error, preview start and stop, and resume and
 * pause.
 */
package app.camera.control;

public interface PreviewLifecycleListener {
  void onPreviewStarted();
  void onPreviewStopped();
  void onCameraOpened();
  void onCameraClosed();
  void onCameraError();
  void onResumed();
  void onPaused();
}
