/*
 * Adapts a SurfaceChannelImpl into a Consumer of MediaBuffer, so any buffer handed to accept()
 * reaches one of the channel's two static handlers, chosen once by the final kind code.
 */
package com.samsung.vcore.sum.core.channel;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;

import java.util.function.Consumer;

public final class SurfaceBufferConsumer implements Consumer<MediaBuffer> {
    public final int kind;
    public final SurfaceChannelImpl src;

    /**
     * The channel comes before kind here, the reverse of BufferChannelSupplier's argument order.
     */
    public SurfaceBufferConsumer(SurfaceChannelImpl src, int kind) {
        this.kind = kind;
        this.src = src;
    }

    @Override
    public void accept(MediaBuffer buffer) {
        // kind 0 routes to the primary handler, any other value to the secondary one
        switch (kind) {
            case 0:
                SurfaceChannelImpl.acceptPrimaryBuffer(src, buffer);
                return;
            default:
                SurfaceChannelImpl.acceptSecondaryBuffer(src, buffer);
                return;
        }
    }
}
