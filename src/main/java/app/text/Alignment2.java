/*
 * Enumerates three alignment values: left-aligned, right-aligned and centered.
 */
package app.text;

public enum Alignment2 {
    LEFT_ALIGN,
    RIGHT_ALIGN,
    CENTER,
}
