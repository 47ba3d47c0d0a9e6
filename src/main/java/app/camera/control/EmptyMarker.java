/*
 * Declares no methods, so any class can implement it purely as a type tag.
 */
package app.camera.control;

public interface EmptyMarker {
}
