/*
 * Queues buffers between a sending and a receiving filter, with a volatile closed flag that both
 * sides read. Once the channel is closed, send drops what it gets, and receive stops waiting and
 * hands out at most one leftover buffer per call.
 */
package com.samsung.vcore.sum.core.channel;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A buffer channel that keeps what was sent until it is received.
 */
public class SurfaceChannelImpl implements BufferChannel {
    private static final String TAG = Def.tagOf(SurfaceChannelImpl.class);

    private final LinkedBlockingQueue<MediaBuffer> queue = new LinkedBlockingQueue<>();
    private volatile boolean closed;

    @Override
    public void send(MediaBuffer buffer) {
        if (closed) {
            SLog.w(TAG, "send on a closed channel; buffer dropped");
            return;
        }
        queue.offer(buffer);
    }

    @Override
    public MediaBuffer receive() {
        while (!closed) {
            try {
                // Polls in 100 ms slices rather than blocking, so a close from another thread is
                // noticed within about 100 ms.
                MediaBuffer buffer = queue.poll(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (buffer != null) {
                    return buffer;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and gives up with null.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return queue.poll();
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    /** Hands a buffer that this channel received on to the next channel. */
    public static void deliverBuffer(SurfaceChannelImpl source, BufferChannel target, MediaBuffer buffer) {
        // Only the source's state is checked; the target's own send decides what happens when the
        // target is closed.
        if (source.isClosed()) {
            SLog.w(TAG, "deliver after close; buffer dropped");
            return;
        }
        target.send(buffer);
    }
}
