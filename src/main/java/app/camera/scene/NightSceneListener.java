/*
 * Night scene callbacks; overriding the hint callback is optional, and its default ignores the
 * call.
 */
package app.camera.scene;

public interface NightSceneListener {
    void onNightSceneDetected(boolean detected);

    default void onNightSceneHintChanged(boolean hintVisible) {
    }
}
