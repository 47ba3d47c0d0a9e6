/*
 * Receives preview frame bytes with their width, height and a flag marking empty frames.
 */
package app.camera.control;

public interface PreviewFrameListener {
  void onFrameAvailable(byte[] frameData, int width, int height, boolean isEmpty);
}
