package com.samsung.vcore.sum.core.buffer;

import com.samsung.vcore.sum.core.format.MutableMediaFormat;
import com.samsung.vcore.sum.core.types.ColorFormat;
import com.samsung.vcore.sum.core.types.MediaType;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes a media buffer to allocate (MediaBuffer.newAlloc()); each setter returns this so the
 * description can be chained.
 */
public class MediaBufferAlloc {
    private ColorFormat colorFormat = ColorFormat.NONE;
    private MediaType mediaType;
    private final Map<String, Object> extras = new HashMap<>();

    public MediaBufferAlloc setColorFormat(ColorFormat colorFormat) {
        this.colorFormat = colorFormat;
        return this;
    }

    public MediaBufferAlloc setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public MediaBufferAlloc setExtra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    /** A buffer of this description around data that already exists (a file descriptor ...). */
    public MediaBuffer wrap(Object data) {
        MutableMediaFormat format = new MutableMediaFormat()
                .set("color-format", colorFormat)
                .set("media-type", mediaType);
        MutableMediaBuffer buffer = new MutableMediaBuffer(format, data);
        extras.forEach(buffer::setExtra);
        return buffer;
    }
}
