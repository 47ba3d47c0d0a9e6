/*
 * Fills an ImageInfo with the size, format and capture metadata captured at construction, plus a
 * StrideInfo built from that same size. It then looks up the external JPEG metadata held by the
 * node's codec configuration. When that metadata exists and its orientation is zero or greater,
 * the orientation is handed to an ImageInfoConsumer bound to the same ImageInfo. The class is a
 * Consumer so these fixed values can be applied later to whichever ImageInfo is passed to accept.
 */
package com.samsung.android.camera.core2.node.imageCodec.samsung;

import android.util.Size;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.ImageInfoConsumer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Optional;
import java.util.function.Consumer;

public final class ImageInfoConfigurer implements Consumer {
    public final SecImageCodecNodeBase$7 node;
    public final Size size;
    public final Integer format;
    public final CaptureMetadata captureMetadata;

    public ImageInfoConfigurer(SecImageCodecNodeBase$7 node, Size size, Integer format, CaptureMetadata captureMetadata) {
        this.node = node;
        this.size = size;
        this.format = format;
        this.captureMetadata = captureMetadata;
    }

    @Override
    public final void accept(Object obj) {
        ImageInfo imageInfo = (ImageInfo) obj;
        int initTrigger = SecImageCodecNodeBase$7.classInitTrigger;
        Size size = this.size;
        imageInfo.setSize(size);
        imageInfo.setFormat(this.format.intValue());
        imageInfo.setStrideInfo(new StrideInfo(size));
        imageInfo.setCaptureMetadata(this.captureMetadata);
        // The chain stops quietly at each step. A null metadata object yields an empty Optional.
        // OrientationMapper mode 0 pulls out extOrientation. NonNegativePredicate then drops a
        // negative value such as -1, while 90 passes through to the consumer.
        Optional.ofNullable(this.node.this$0.mCodecConfiguration.getExtJpegMetadata()).map(new OrientationMapper(0)).filter(new NonNegativePredicate()).ifPresent(new ImageInfoConsumer(imageInfo, 1));
    }
}
