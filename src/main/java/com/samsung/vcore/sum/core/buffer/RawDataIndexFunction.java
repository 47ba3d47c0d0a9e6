/*
 * Function that reads one value from a stored ByteBuffer at the index it is given, as a short,
 * int, byte, long or float depending on select.
 */
package com.samsung.vcore.sum.core.buffer;

import java.nio.ByteBuffer;
import java.util.function.Function;

public final class RawDataIndexFunction implements Function {
    public final int select;
    public final ByteBuffer buffer;

    public RawDataIndexFunction(ByteBuffer buffer, int select) {
        this.select = select;
        this.buffer = buffer;
    }

    @Override
    public final Object apply(Object t) {
        Object decodeLong;
        // Every branch unboxes the Integer index, so a null argument throws NullPointerException
        // whatever the select.
        switch (this.select) {
            case 0:
                decodeLong = RawDataReader.readShortAt(this.buffer, (Integer)t);
                break;
            case 1:
                decodeLong = RawDataReader.readIntAt(this.buffer, (Integer)t);
                break;
            case 2:
                // Absolute get leaves the buffer's position unchanged and throws
                // IndexOutOfBoundsException when the index is negative or not below the limit.
                decodeLong = this.buffer.get((Integer)t);
                break;
            case 3:
                decodeLong = RawDataReader.readLongAt(this.buffer, (Integer)t);
                break;
            default:
                decodeLong = RawDataReader.readFloatAt(this.buffer, (Integer)t);
                break;
        }
        return decodeLong;
    }
}
