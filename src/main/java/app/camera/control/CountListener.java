/*
 * Single-method callback taking an int count, so a lambda can implement it.
 */
package app.camera.control;

public interface CountListener {
  void onCountChanged(int count);
}
