/*
 * Requires name(); any enum implementing it gets this method from Enum.
 */
package app.camera.control;

public interface NamedItem {
  String name();
}
