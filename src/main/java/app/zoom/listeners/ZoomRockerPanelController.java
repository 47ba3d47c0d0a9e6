/*
 * Contract for a zoom rocker panel that can be hidden, minimized or shown.
 */
package app.zoom.listeners;

public interface ZoomRockerPanelController {
    void hide();
    void setMinimized(boolean z);
    void setVisible(boolean z);
}
