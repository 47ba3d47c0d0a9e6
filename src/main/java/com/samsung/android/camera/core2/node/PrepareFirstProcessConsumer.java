/*
 * Forwards an ImageInfo and ExtraBundle pair to one of the first-picture preparation methods of a
 * MultiFrameNodeBase fixed at construction, with type selecting the output format.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.function.BiConsumer;

/**
 * First picture preparation consumer
 * Forwards the ImageInfo and ExtraBundle to the prepare method of the MultiFrameNodeBase selected by type.
 */
public final class PrepareFirstProcessConsumer implements BiConsumer {
    public final int type;
    public final MultiFrameNodeBase base;

    public PrepareFirstProcessConsumer(MultiFrameNodeBase base, int type) {
        this.base = base;
        this.type = type;
    }

    @Override
    public final void accept(Object image, Object param) {
        // Type 0 is YUV, 1 is JPEG, 2 is RAW, and every other value, including negatives, is HEIC.
        // Both arguments are cast before the call, so a mismatched pair throws ClassCastException.
        switch (type) {
            case 0:
                base.prepareFirstYuvProcessPicture((ImageInfo) image, (ExtraBundle) param);
                break;
            case 1:
                base.prepareFirstJpegProcessPicture((ImageInfo) image, (ExtraBundle) param);
                break;
            case 2:
                base.prepareFirstRawProcessPicture((ImageInfo) image, (ExtraBundle) param);
                break;
            default:
                base.prepareFirstHeicProcessPicture((ImageInfo) image, (ExtraBundle) param);
                break;
        }
    }
}
