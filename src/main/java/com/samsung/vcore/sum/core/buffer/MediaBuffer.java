package com.samsung.vcore.sum.core.buffer;

import com.samsung.vcore.sum.core.format.MediaFormat;

/**
 * A piece of media data (an image, a byte buffer, a hardware buffer ...) with the format that
 * describes it.
 */
public interface MediaBuffer {

    /** Starts the description of a new buffer to allocate. */
    static MediaBufferAlloc newAlloc() {
        return new MediaBufferAlloc();
    }

    MediaFormat getFormat();

    <T> T getData();

    /** Frees what the buffer holds; a released buffer holds no data. */
    void release();
}
