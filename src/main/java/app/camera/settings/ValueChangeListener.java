/*
 * Callback reporting a value, its current step and whether dragging is ongoing.
 */
package app.camera.settings;

public interface ValueChangeListener {
    void onValueChanged(int value, int currentStep, boolean isDragging);
}
