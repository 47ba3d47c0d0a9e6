/*
 * The three ways applyMeteringRect can lay out the metering panel.
 */
package taltavia;

public enum MeteringDisplayMode {
    AUTOMATIC,
    INDICATOR_BLUR,
    DISPLAY_PLUS
}
