/*
 * Two text colour choices: white or black.
 */
package camera.watermark;

public enum TextColor {
    WHITE, BLACK
}
