/*
 * Notified after the fast-fill animation ends and the shutter is reset.
 */
package app.camera.ui;

public interface NightShutterFinishListener {
    void onFinished();
}
