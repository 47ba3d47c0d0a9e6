/*
 * Two text alignment choices: left-aligned or centered.
 */
package camera.watermark;

public enum Alignment2 {
    LEFT_ALIGN,
    CENTER_ALIGN
}
