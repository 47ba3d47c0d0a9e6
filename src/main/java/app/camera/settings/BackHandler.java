/*
 * Single-method callback invoked for back, answering with a boolean result.
 */
package app.camera.settings;

public interface BackHandler {
    boolean onBackInvoked();
}
