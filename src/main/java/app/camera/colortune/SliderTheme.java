/*
 * Three slider themes; this enum attaches no behavior to them.
 */
package app.camera.colortune;

public enum SliderTheme {
    IDLE,
    LIGHT,
    DARK
}
