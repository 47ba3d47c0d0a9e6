/*
 * Receives orientation degrees from OrientationEventManager on registration and change.
 */
package app.camera.device;

public interface OrientationListener {
    void onOrientationChanged(int i);
}
