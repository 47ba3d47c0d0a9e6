package com.samsung.vcore.sum.core.buffer;

import com.samsung.vcore.sum.core.format.MediaFormat;
import com.samsung.vcore.sum.core.types.MediaType;

/**
 * A piece of media data (an image, a byte buffer, a hardware buffer ...) with the format that
 * describes it.
 */
public interface MediaBuffer {

    /** Starts the description of a new buffer to allocate. */
    static MediaBufferAlloc newAlloc() {
        return new MediaBufferAlloc();
    }

    /** Starts the description of a new image buffer, such as a file handed in by its descriptor. */
    static MediaBufferAlloc newImageAlloc() {
        return new MediaBufferAlloc().setMediaType(MediaType.COMPRESSED_IMAGE);
    }

    /** An empty buffer that a filter fills as its output. */
    static MutableMediaBuffer mutableOf() {
        return new MutableMediaBuffer(new MediaFormat());
    }

    MediaFormat getFormat();

    /** The value put under the key beside the buffer's data, or null. */
    default <T> T getExtra(String key) {
        return null;
    }

    <T> T getData();

    /** Frees what the buffer holds; a released buffer holds no data. */
    void release();
}
