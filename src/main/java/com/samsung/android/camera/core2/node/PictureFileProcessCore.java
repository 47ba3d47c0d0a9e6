/*
 * Adapts a Node to the BaseCore contract for ImageFile input by handing both the needs-processing
 * check and the processing itself to the wrapped node.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageFile;

class PictureFileProcessCore extends BaseCore<ImageFile> {
    public final Node node;

    public PictureFileProcessCore(Node node) {
        this.node = node;
    }

    @Override
    public final boolean needProcess() {
        return node.needProcessPicture();
    }

    @Override
    public final Object process2(ImageFile input, ExtraBundle extra) {
        return node.processPicture(input, extra);
    }
}
