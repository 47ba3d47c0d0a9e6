package com.samsung.vcore.sum.core.buffer;

import com.samsung.vcore.sum.core.format.Shape;
import com.samsung.vcore.sum.core.types.ColorFormat;

import java.nio.Buffer;

/**
 * What a plain memory buffer holds (its image shape and pixel layout), for the helpers that copy
 * it into hardware buffers. describe() starts a description; the setters chain.
 */
public class BufferExtension {
    private final Buffer buffer;
    private Shape shape;
    private ColorFormat colorFormat = ColorFormat.NONE;

    private BufferExtension(Buffer buffer) {
        this.buffer = buffer;
    }

    public static BufferExtension describe(Buffer buffer) {
        return new BufferExtension(buffer);
    }

    public BufferExtension setShape(Shape shape) {
        this.shape = shape;
        return this;
    }

    public BufferExtension setColorFormat(ColorFormat colorFormat) {
        this.colorFormat = colorFormat;
        return this;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public Shape getShape() {
        return shape;
    }

    public ColorFormat getColorFormat() {
        return colorFormat;
    }
}
