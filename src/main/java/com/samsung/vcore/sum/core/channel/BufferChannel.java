package com.samsung.vcore.sum.core.channel;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;

/**
 * A queue of media buffers between two filters: one side sends, the other receives.
 */
public interface BufferChannel extends AutoCloseable {

    void send(MediaBuffer buffer);

    /** The next buffer, waiting for one; null once the channel is closed. */
    MediaBuffer receive();

    boolean isClosed();

    @Override
    void close();
}
