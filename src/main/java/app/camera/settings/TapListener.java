/*
 * Callback for a tapped CameraCommand that flags long presses and returns a boolean.
 */
package app.camera.settings;

public interface TapListener {
    boolean onItemTapped( CameraCommand item, boolean longPress );
}
