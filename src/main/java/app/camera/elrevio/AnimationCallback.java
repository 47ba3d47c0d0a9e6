/*
 * Callback with a single no-argument onComplete method for completion handling.
 */
package app.camera.elrevio;

public interface AnimationCallback {
    void onComplete();
}
