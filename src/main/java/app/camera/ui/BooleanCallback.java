/*
 * Callback receiving one on/off boolean; StateConsumer kind 0 calls it.
 */
package app.camera.ui;

public interface BooleanCallback {
    void onToggle(boolean enabled);
}
