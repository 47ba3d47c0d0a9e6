/*
 * Table from each ImageHeaderParser.ImageType ordinal to a switch case number: WEBP 1, WEBP_A 2,
 * ANIMATED_WEBP 3, all others 0.
 */
package app.image.pipeline;

import com.bumptech.glide.load.ImageHeaderParser;

public abstract class ImageTypeOrdinalMap {
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType = new int[ImageHeaderParser.ImageType.values().length];

    static {
        // Swallowing NoSuchFieldError means a constant absent at runtime only leaves its slot at 0
        // instead of breaking class initialization.
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
