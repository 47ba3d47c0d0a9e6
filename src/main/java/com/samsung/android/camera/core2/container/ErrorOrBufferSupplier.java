/*
 * Lazily produces either an exception describing a missing frame rate or a slice of a buffer,
 * chosen by kind. The offset and size fields carry the two numbers for the message in kind 0 and
 * the slice bounds for the other kinds.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;
import java.util.function.Supplier;

public final class ErrorOrBufferSupplier implements Supplier {
    public final int kind;
    public final Object target;
    public final int offset;
    public final int size;

    public ErrorOrBufferSupplier(Object target, int offset, int size, int kind) {
        this.kind = kind;
        this.target = target;
        this.offset = offset;
        this.size = size;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                String str = (String) this.target;
                // A non-null target string is used as the message as-is. Otherwise offset and size
                // fill the format, so 30 and 60 give "can't find FrameRate corresponding 30/60".
                // The exception is returned, not thrown, so the caller decides whether to throw
                // it.
                return new IllegalArgumentException(str == null ? String.format(Locale.UK, "can't find FrameRate corresponding %d/%d", Integer.valueOf(this.offset), Integer.valueOf(this.size)) : str);
            case 1:
                // Offset and size are handed unchanged to the slice call, so bounds checks are
                // left to it.
                return ((DirectBuffer) this.target).sliceOwnByteBuffer(this.offset, this.size);
            default:
                return ImageBuffer.sliceOf((ImageBuffer) this.target, this.offset, this.size);
        }
    }
}
