/*
 * Adapts a BufferChannel to a Supplier: the mode, fixed at construction, picks one of three ways
 * that get obtains a value from the channel on each call.
 */
package com.samsung.android.sum.core.channel;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.filter.DecoratePluginInOutStreamFilter;

import java.util.function.Supplier;

public final class BufferSupplier implements Supplier {
    // Selects how a value is obtained from the channel.
    public final int mode;
    public final BufferChannel channel;

    public BufferSupplier(int mode, BufferChannel channel) {
        this.mode = mode;
        this.channel = channel;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return (MediaBuffer) channel.receive();
            case 1:
                return DecoratePluginInOutStreamFilter.supplyBuffer(channel);
            // Any mode other than 0 or 1, such as 2 or -1, ends up here, so an unexpected mode
            // still returns a value instead of raising an error.
            default:
                return DecoratePluginInOutStreamFilter.supplyAlternateBuffer(channel);
        }
    }
}
