/*
 * Lists six zoom control kinds, such as lens, slider and shortcut.
 */
package app.camera.settings;

public enum ZoomControlType {
    LENS, SLIDER, SHORTCUT, EXPANDED_SHORTCUT, TEXT, DISPLAY_FOCAL_LENGTH
}
