/*
 * Callback for showing and hiding a view and for setting an integer mode.
 */
package app.camera.ui;

public interface ViewCallback {
    void onShow();
    void onHide();
    void setMode(int mode);
}
