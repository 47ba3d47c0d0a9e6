/*
 * Callback reporting whether the menu became visible or hidden.
 */
package app.camera.settings;

public interface MenuVisibilityListener {
    void onMenuVisibilityChanged(boolean isVisible);
}
