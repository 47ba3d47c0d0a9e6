/*
 * Bound to one Node and called with an ImageBuffer and an ExtraBundle, runs the node's picture
 * processing for one format and returns its result. Kind 0 selects YUV, 1 JPEG, 2 RAW, and any
 * other kind HEIC.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.function.BiFunction;

public final class PictureProcessBiFunction implements BiFunction {
    public final int kind;
    public final Node node;

    public PictureProcessBiFunction(Node node, int i) {
        this.kind = i;
        this.node = node;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        int i = this.kind;
        ImageBuffer imageBuffer = (ImageBuffer) obj;
        ExtraBundle extraBundle = (ExtraBundle) obj2;
        // No cast is needed here, so Node implements PictureFormatProcessableInterface and any
        // Node can be passed in.
        PictureFormatProcessableInterface pictureFormatProcessableInterface = this.node;
        switch (i) {
            case 0:
                return pictureFormatProcessableInterface.processPictureYuv(imageBuffer, extraBundle);
            case 1:
                return pictureFormatProcessableInterface.processPictureJpeg(imageBuffer, extraBundle);
            case 2:
                return pictureFormatProcessableInterface.processPictureRaw(imageBuffer, extraBundle);
            // Any kind other than 0, 1 or 2, including negative values, runs HEIC processing.
            default:
                return pictureFormatProcessableInterface.processPictureHeic(imageBuffer, extraBundle);
        }
    }
}
