/*
 * Four font choices for watermark text, DEFAULT among them.
 */
package camera.watermark;

public enum FontFamily2 {
    ROBOTO, SAMSUNG_SHARP_SANS, NOTO_SERIF, DEFAULT
}
