/*
 * Single-method callback carrying one int value, so a lambda can implement it.
 */
package app.camera.control;

public interface IntValueListener {
  void onValueChanged(int value);
}
