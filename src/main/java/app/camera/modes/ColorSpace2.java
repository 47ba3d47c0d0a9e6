package app.camera.modes;

/**
 * It represents color space.
 */
public enum ColorSpace2 {
    /**
     * Display P3 is split into separate photo and video constants.
     */
    SRGB,

    DISPLAY_P3_PHOTO,

    DISPLAY_P3_VIDEO,
}
