/*
 * Declares a single reset method for views that can be reset.
 */
package app.camera.settings;

public interface ResettableView {
    void reset();
}
