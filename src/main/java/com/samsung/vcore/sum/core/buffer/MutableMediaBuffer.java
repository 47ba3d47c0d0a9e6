/*
 * Holds one buffer's data, format and keyed extras in fields that a filter sets while filling its
 * output; MediaBuffer.mutableOf and MediaBufferAlloc.wrap build it, the latter passing its extras
 * in through setExtra.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.vcore.sum.core.format.MediaFormat;
import com.samsung.vcore.sum.core.format.MutableMediaFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * A media buffer whose data and format can be set, as a filter fills its output.
 */
public class MutableMediaBuffer implements MediaBuffer {

    private MutableMediaFormat format;
    private Object data;
    private final Map<String, Object> extras = new HashMap<>();

    public MutableMediaBuffer(MediaFormat format) {
        // Wraps the given format in a new MutableMediaFormat, so getFormat returns that wrapper
        // rather than the object passed in.
        this.format = new MutableMediaFormat(format);
    }

    public MutableMediaBuffer(MediaFormat format, Object data) {
        this(format);
        this.data = data;
    }

    @Override
    public MutableMediaFormat getFormat() {
        return format;
    }

    public void setFormat(MediaFormat format) {
        this.format = new MutableMediaFormat(format);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        // Unchecked cast: a caller that asks for the wrong type gets a ClassCastException where it
        // assigns the result.
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key) {
        return (T) extras.get(key);
    }

    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }

    @Override
    public void release() {
        // Only the data is dropped; format and extras stay readable after release.
        data = null;
    }
}
