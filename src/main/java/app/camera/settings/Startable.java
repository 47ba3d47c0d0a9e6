/*
 * Declares start, stop and clear calls, the presenter type that PresentableView takes.
 */
package app.camera.settings;

public interface Startable {
    void start();

    void stop();

    void clear();
}
