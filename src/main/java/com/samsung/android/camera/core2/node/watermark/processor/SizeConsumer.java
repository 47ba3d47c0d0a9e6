/*
 * Writes one stored Size into an ImageInfo or a SurfaceHolder, chosen by the integer mode fixed at
 * construction. The frame processor uses mode 0 to give its result the frame bitmap's dimensions.
 */
package com.samsung.android.camera.core2.node.watermark.processor;

import android.util.Size;
import android.view.SurfaceHolder;

import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.function.Consumer;

// Applies a size to its target; the mode selects the kind of target
public final class SizeConsumer implements Consumer {
    public final int mode;
    public final android.util.Size size;

    public SizeConsumer(int mode, android.util.Size size) {
        this.mode = mode;
        this.size = size;
    }

    @Override
    public final void accept(Object info) {
        switch (mode) {
            case 0:
                ImageInfo imageInfo = (ImageInfo) info;
                imageInfo.setSize(size);
                // The stride is rebuilt from the new size, so it matches the new dimensions rather
                // than the copied image's layout.
                imageInfo.setStrideInfo(new StrideInfo(size));
                break;
            case 1:
                // Modes 1 and 2 hand the size to PostProcessRequest and SecFilterNode
                // respectively.
                PostProcessRequest.applySizeToImageInfo(size, (ImageInfo) info);
                break;
            case 2:
                SecFilterNode.applyStrideInfo(size, (ImageInfo) info);
                break;
            default:
                // Any mode other than 0 to 2 casts the target to SurfaceHolder, so a mismatched
                // target throws ClassCastException.
                SurfaceHolder holder = (SurfaceHolder) info;
                holder.setFixedSize(size.getWidth(), size.getHeight());
        }
    }
}
