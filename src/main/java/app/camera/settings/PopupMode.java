/*
 * Popup modes: none, or the filter popup.
 */
package app.camera.settings;

public enum PopupMode {
    NONE,
    FILTER
}
