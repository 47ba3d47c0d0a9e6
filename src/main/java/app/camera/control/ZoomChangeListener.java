/*
 * Single-method callback receiving the new zoom level as an int.
 */
package app.camera.control;

public interface ZoomChangeListener {
  void onZoomChanged(int zoomLevel);
}
