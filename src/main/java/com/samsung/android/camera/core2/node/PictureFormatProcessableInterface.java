/*
 * Per-format picture hooks for JPEG, YUV, RAW and HEIC buffers, each returning its input unchanged
 * by default, so an implementer overrides only the formats it alters.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;

public interface PictureFormatProcessableInterface {

    /**
     * The same buffer object is passed back rather than a new one, so callers see no change unless
     * this is overridden.
     */
    default ImageBuffer processPictureJpeg(ImageBuffer image, ExtraBundle extra) {
        return image;
    }

    default ImageBuffer processPictureYuv(ImageBuffer image, ExtraBundle extra) {
        return image;
    }

    default ImageBuffer processPictureRaw(ImageBuffer image, ExtraBundle extra) {
        return image;
    }

    default ImageBuffer processPictureHeic(ImageBuffer image, ExtraBundle extra) {
        return image;
    }

}
