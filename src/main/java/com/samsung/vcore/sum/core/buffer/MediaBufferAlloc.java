package com.samsung.vcore.sum.core.buffer;

import com.samsung.vcore.sum.core.types.ColorFormat;

/**
 * Describes a media buffer to allocate (MediaBuffer.newAlloc()); each setter returns this so the
 * description can be chained.
 */
public class MediaBufferAlloc {
    private ColorFormat colorFormat = ColorFormat.NONE;

    public MediaBufferAlloc setColorFormat(ColorFormat colorFormat) {
        this.colorFormat = colorFormat;
        return this;
    }
}
