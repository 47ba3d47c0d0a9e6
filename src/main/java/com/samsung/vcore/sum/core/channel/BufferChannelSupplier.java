/*
 * Adapts a BufferChannel into a Supplier of MediaBuffer. The final kind code, fixed at
 * construction, decides which of three read paths every get() call takes.
 */
package com.samsung.vcore.sum.core.channel;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.filter.DecoratePluginInOutStreamFilter;

import java.util.function.Supplier;

public final class BufferChannelSupplier implements Supplier<MediaBuffer> {
    public final int kind;
    public final BufferChannel src;

    public BufferChannelSupplier(int kind, BufferChannel src) {
        this.kind = kind;
        this.src = src;
    }

    @Override
    public MediaBuffer get() {
        // kind 0 reads the channel directly, 1 and others go through the filter
        switch (kind) {
            case 0:
                // The received object is cast to MediaBuffer, so an object of any other type fails
                // here with ClassCastException.
                return (MediaBuffer) src.receive();
            case 1:
                return DecoratePluginInOutStreamFilter.pullPrimaryBuffer(src);
            // Every kind other than 0 and 1, negatives included, takes the secondary pull.
            default:
                return DecoratePluginInOutStreamFilter.pullSecondaryBuffer(src);
        }
    }
}
