/*
 * Enumerates two color space choices: sRGB and Display P3.
 */
package app.image.pipeline;

public enum ColorSpace2 {
    SRGB,
    DISPLAY_P3
}
