/*
 * Paired callbacks for shown and hidden; two abstract methods, so not a lambda.
 */
package app.camera.settings;

public interface VisibilityListener {
    void onShown();

    void onHidden();
}
