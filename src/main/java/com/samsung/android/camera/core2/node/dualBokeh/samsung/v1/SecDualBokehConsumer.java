package com.samsung.android.camera.core2.node.dualBokeh.samsung.v1;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.function.Consumer;

/**
 * SecDualBokehConsumer.
 *
 * Consumer that hands image info to the v1 or v2 SecDualBokehNode
 */
public final class SecDualBokehConsumer implements Consumer {

    // selects the node version to call
    public final int mode;

    // metadata passed to the node
    public final CaptureMetadata metadata;

    // stride info passed to the node
    public final StrideInfo strideInfo;

    /**
     * Java Consumer for dual bokeh image info
     *
     * @param metadata dual bokeh metadata
     * @param strideInfo Bokeh node strideInfo
     * @param mode mode=0 for v1 SecDualBokehNode, any other value for v2 SecDualBokehNode
     */
    public SecDualBokehConsumer(CaptureMetadata metadata, StrideInfo strideInfo, int mode) {

        // mode is fixed at construction. Only 0 selects the v1 node; every other value, including
        // negatives, goes to the v2 node.
        this.mode = mode;
        this.metadata = metadata;
        this.strideInfo = strideInfo;
    }

    @Override
    final public void accept(Object buffer) {
        // The argument must be an ImageInfo, or either branch fails with ClassCastException.
        switch (this.mode) {
            case 0:
                SecDualBokehNode.updateImageInfo(this.metadata, this.strideInfo, (ImageInfo) buffer);
                break;
            default:
                com.samsung.android.camera.core2.node.dualBokeh.samsung.v2.SecDualBokehNode.updateImageInfo(
                    this.metadata,
                    this.strideInfo,
                    (ImageInfo) buffer);
                break;
        }
    }
}
