package com.samsung.vcore.sum.core.channel;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;

/**
 * The channel a filter writes its output to.
 */
public class StapleSurfaceWriteChannel extends SurfaceChannelImpl {

    /** Writes one output buffer. */
    public static void f(StapleSurfaceWriteChannel channel, MediaBuffer buffer) {
        channel.send(buffer);
    }
}
