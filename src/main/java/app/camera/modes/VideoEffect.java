/*
 * Four video effect choices: NONE, AUTO_FRAMING, NIGHT and APV, with no data.
 */
package app.camera.modes;

public enum VideoEffect {
    NONE,
    AUTO_FRAMING,
    NIGHT,
    APV,
}
