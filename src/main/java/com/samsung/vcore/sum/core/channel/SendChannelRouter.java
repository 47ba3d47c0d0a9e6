package com.samsung.vcore.sum.core.channel;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;

/**
 * Sends a filter's output to the channels that follow it.
 */
public final class SendChannelRouter {

    private SendChannelRouter() {
    }

    /** Sends the buffer to one channel; with no buffer, the fallback goes instead. */
    public static void sendToChannel(MediaBuffer buffer, MediaBuffer fallback, BufferChannel channel) {
        channel.send(buffer != null ? buffer : fallback);
    }
}
