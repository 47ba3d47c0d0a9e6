/*
 * Single-method callback given a width and a height as ints.
 */
package app.camera.control;

public interface SizeListener {
  void onSizeChanged(int width, int height);
}
