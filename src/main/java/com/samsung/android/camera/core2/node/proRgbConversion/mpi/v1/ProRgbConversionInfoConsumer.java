/*
 * Adapts two static ImageInfo setup routines of ProRgbConversionNode to a Consumer, handing the
 * stored node and the received info to the routine the selector picks.
 */
package com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1;

import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.function.Consumer;

public final  class ProRgbConversionInfoConsumer implements Consumer {
    public final int selector;
    public final ProRgbConversionNode node;

    public ProRgbConversionInfoConsumer(ProRgbConversionNode node, int selector) {
        this.selector = selector;
        this.node = node;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int selector = this.selector;
        ProRgbConversionNode node = this.node;
        // The cast runs before the switch, so non-ImageInfo input fails for every selector.
        // Selector 0 reaches configureYuvInfo; any other value, such as 1 or -1, reaches
        // configureRawInfo.
        ImageInfo info = (ImageInfo)obj;
        switch (selector) {
            case 0:
                ProRgbConversionNode.configureYuvInfo(node, info);
                return;
            default:
                ProRgbConversionNode.configureRawInfo(node, info);
                return;
        }
    }
}
