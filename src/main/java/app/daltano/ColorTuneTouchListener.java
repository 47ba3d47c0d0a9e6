/*
 * Callback pair for when dragging on the slider starts and stops.
 */
package app.daltano;

public interface ColorTuneTouchListener {
    void onStartTrackingTouch();
    void onStopTrackingTouch();
}
