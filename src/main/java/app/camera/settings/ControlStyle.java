/*
 * Lists the visual styles a control can take, NONE included.
 */
package app.camera.settings;

public enum ControlStyle {
    NONE, CIRCLE, LOCK_BUTTON, EV_SLIDER, TEXT
}
