/*
 * Four flip settings: none, horizontal, vertical, or both axes together.
 */
package app.camera.modes;

public enum FlipMode {
    FLIP_MODE_NONE,
    FLIP_MODE_HORIZONTAL,
    FLIP_MODE_VERTICAL,
    FLIP_MODE_HORIZONTAL_VERTICAL,
}
