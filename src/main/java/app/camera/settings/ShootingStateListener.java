/*
 * Callback reporting a ScreenElement and whether it is now visible.
 */
package app.camera.settings;

public interface ShootingStateListener {
    void onStateChanged(ScreenElement element, boolean visible);
}
