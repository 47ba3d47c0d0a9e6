/*
 * No pan, or a left or right pan, each with an opposite variant.
 */
package app.panorama;

public enum PanDirection {
    NONE,
    LEFT,
    LEFT_OPPOSITE,
    RIGHT,
    RIGHT_OPPOSITE
}
