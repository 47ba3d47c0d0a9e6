/*
 * Supplier that decodes the next value from a stored ByteBuffer on each get call. By select it
 * reads a byte, short, int, long or float, with RawDataReader doing the multi-byte reads.
 */
package com.samsung.vcore.sum.core.buffer;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

public final class ByteBufferSupplier implements Supplier {
    public final int select;
    public final ByteBuffer buffer;

    public ByteBufferSupplier(ByteBuffer buffer, int select) {
        this.select = select;
        this.buffer = buffer;
    }

    @Override
    public final Object get() {
        Object decodeInt;
        switch (this.select) {
            case 0:
                // Relative get reads the byte at the current position and moves the position on by
                // one. It throws BufferUnderflowException when no bytes remain, and the byte is
                // autoboxed to Byte.
                decodeInt = this.buffer.get();
                break;
            case 1:
                decodeInt = RawDataReader.readShort(this.buffer);
                break;
            case 2:
                decodeInt = RawDataReader.readInt(this.buffer);
                break;
            case 3:
                decodeInt = RawDataReader.readLong(this.buffer);
                break;
            default:
                decodeInt = RawDataReader.readFloat(this.buffer);
                break;
        }
        return decodeInt;
    }
}
