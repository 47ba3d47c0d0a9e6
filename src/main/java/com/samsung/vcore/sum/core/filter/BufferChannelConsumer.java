/*
 * Hands each MediaBuffer it accepts to a fixed BufferChannel, with kind choosing the route: kind 0
 * goes through OutStreamPluginFilter.sendBuffer with the channel, and any other kind calls send on
 * the channel directly.
 */
package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.channel.BufferChannel;

import java.util.function.Consumer;

public final class BufferChannelConsumer implements Consumer {
    public final int kind;
    public final BufferChannel channel;

    public BufferChannelConsumer(int kind, BufferChannel bufferChannel) {
        this.kind = kind;
        this.channel = bufferChannel;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Both branches cast the argument to MediaBuffer, so any other type throws
                // ClassCastException before anything is sent.
                OutStreamPluginFilter.sendBuffer((MediaBuffer) obj, this.channel);
                return;
            default:
                this.channel.send((MediaBuffer) obj);
                return;
        }
    }
}
