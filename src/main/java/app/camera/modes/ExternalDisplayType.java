/*
 * Two values: no external display, or an external display.
 */
package app.camera.modes;

public enum ExternalDisplayType {
    NONE,
    EXTERNAL_DISPLAY
}
