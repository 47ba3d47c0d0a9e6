/*
 * Notified after a stop animation (modes 4 and 5 in NightShutterAnimationListener) ends and the
 * shutter is reset.
 */
package app.camera.ui;

public interface NightShutterStopListener {
    void onStopped();
}
