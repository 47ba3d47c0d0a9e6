/*
 * Bridges ImageReader image-available callbacks to a SurfaceChannelImpl, forwarding the reader to
 * the channel's primary or secondary static handler according to the kind fixed at construction.
 */
package com.samsung.vcore.sum.core.channel;

import android.media.ImageReader;

public final class SurfaceImageListener2 implements ImageReader.OnImageAvailableListener {
    public final int kind;
    public final SurfaceChannelImpl src;

    public SurfaceImageListener2(SurfaceChannelImpl src, int kind) {
        this.kind = kind;
        this.src = src;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // kind 0 routes to the primary handler, any other value to the secondary one
        switch (kind) {
            case 0:
                // The reader itself is passed on rather than an Image, so acquiring any image is
                // left to the handler.
                SurfaceChannelImpl.onPrimaryImageAvailable(src, reader);
                return;
            default:
                SurfaceChannelImpl.onSecondaryImageAvailable(src, reader);
                return;
        }
    }
}
