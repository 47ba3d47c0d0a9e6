package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * An encoding step: buffers are queued in the order they come and taken out as encoded.
 */
public class EncoderFilter extends MediaFilterBase {
    private final LinkedBlockingQueue<MediaBuffer> inputQueue = new LinkedBlockingQueue<>();

    public EncoderFilter(MFDescriptor descriptor) {
        super(descriptor);
    }

    public MediaBuffer pollInput() {
        return inputQueue.poll();
    }

    @Override
    public MutableMediaBuffer run(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        g(this, ibuf);
        MediaBuffer next = pollInput();
        obuf.setData(next != null ? next.getData() : null);
        return obuf;
    }

    /** Queues one buffer for encoding. */
    public static void g(EncoderFilter filter, MediaBuffer buffer) {
        filter.inputQueue.offer(buffer);
    }
}
