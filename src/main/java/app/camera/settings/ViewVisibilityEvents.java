/*
 * Empty marker interface that declares no methods to implement.
 */
package app.camera.settings;

public interface ViewVisibilityEvents {
}
