/*
 * Builds a table from PictureFormat ordinals to switch case numbers 1 to 4, so code can branch on
 * a format through an int array.
 */
package app.capture;

import app.camera.control.PictureFormat;

public abstract class FormatSwitchMap {
    // Maps each picture format's ordinal to its switch case index
    public static final int[] PICTURE_FORMAT_ORDINALS = new int[PictureFormat.values().length];

    static {
        // Each entry sits in its own try, so a missing enum constant raises NoSuchFieldError for
        // that entry alone and the others are still filled.
        try {
            PICTURE_FORMAT_ORDINALS[PictureFormat.JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PICTURE_FORMAT_ORDINALS[PictureFormat.HEIF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PICTURE_FORMAT_ORDINALS[PictureFormat.RAW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PICTURE_FORMAT_ORDINALS[PictureFormat.GIF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
