/*
 * Defers a range read until get() runs, with kind choosing the reader. Kind 0 calls
 * DirectBuffer.readRange; any other kind treats the buffer as an ImageBuffer and calls
 * ImageBuffer.readImageRange. Both calls get the stored offset and length unchanged.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.Supplier;

public final class BufferSupplier implements Supplier {
    public final int kind;
    public final DirectBuffer buffer;
    public final int offset;
    public final int length;

    public BufferSupplier(DirectBuffer directBuffer, int offset, int length, int kind) {
        this.kind = kind;
        this.buffer = directBuffer;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        DirectBuffer directBuffer = buffer;
        switch (kind) {
            case 0:
                return DirectBuffer.readRange(directBuffer, this.offset, this.length);
            default:
                // Every kind other than 0 lands here, so the buffer must really be an ImageBuffer
                // or the cast throws ClassCastException.
                return ImageBuffer.readImageRange((ImageBuffer)directBuffer, this.offset, this.length);
        }
    }
}
