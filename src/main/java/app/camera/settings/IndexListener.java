/*
 * Callback reporting a new integer index.
 */
package app.camera.settings;

public interface IndexListener {
    void onIndexChanged(int index);
}
