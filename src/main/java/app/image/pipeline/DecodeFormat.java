/*
 * Pixel format preferences for decoding, with DEFAULT set to PREFER_ARGB_8888 in the static block.
 */
package app.image.pipeline;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;
    
    public static final DecodeFormat DEFAULT;

    static {
        DEFAULT = PREFER_ARGB_8888;
    }
}
