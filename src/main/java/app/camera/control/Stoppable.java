/*
 * Single stop() method, so a lambda or method reference can implement it.
 */
package app.camera.control;

public interface Stoppable {
  void stop();
}
