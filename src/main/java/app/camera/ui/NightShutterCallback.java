/*
 * Receiver of fill-complete and reset events, passed slider scroll actions in
 * ButtonAccessibilityDelegate.
 */
package app.camera.ui;

public interface NightShutterCallback {
    void onFillComplete();

    void onReset();
}
