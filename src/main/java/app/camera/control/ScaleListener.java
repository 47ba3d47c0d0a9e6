/*
 * Two callbacks: one for a float scale factor and one for a selected int index.
 */
package app.camera.control;

public interface ScaleListener {
  void onScale(float scaleFactor);
  void onSelected(int selectedIndex);
}
