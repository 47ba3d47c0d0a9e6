/*
 * No-argument, single-method callback, so a lambda or method reference can implement it.
 */
package app.camera.control;

public interface ReleaseListener {
  void onRelease();
}
