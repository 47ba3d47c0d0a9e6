/*
 * Adapts a Node's background-preview hooks to BaseCore. needProcess asks the node whether to take
 * the frame. process2 rewinds the input, runs processBackgroundPreview and rewinds the result
 * unless it is null, which is the node's failure value.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Optional;

class BackgroundPreviewProcessCore extends BaseCore<ImageBuffer> {
    public final Node node;

    public BackgroundPreviewProcessCore(Node node) {
        this.node = node;
    }

    @Override
    public final boolean needProcess() {
        return node.needProcessBackgroundPreview();
    }

    @Override
    public final Object process2(ImageBuffer buffer, ExtraBundle bundle) {
        buffer.rewind();
        ImageBuffer result = node.processBackgroundPreview(buffer, bundle);
        Optional.ofNullable(result).ifPresent(r -> r.rewind());

        return result;
    }
}
