/*
 * Function that parses a ByteBuffer with a stored RawDataReader and MediaFormat, through
 * parseBuffer for select 0 or parseBufferCopy for any other code.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.vcore.sum.core.format.MediaFormat;

import java.nio.ByteBuffer;
import java.util.function.Function;

public final class RawDataFunction implements Function {
    public final int select;
    public final RawDataReader reader;
    public final MediaFormat format;

    public RawDataFunction(RawDataReader reader, MediaFormat format, int select) {
        this.select = select;
        this.reader = reader;
        this.format = format;
    }

    @Override
    public final Object apply(Object t) {
        Object as;
        // The reader and format are fixed at construction and shared by every call, so one
        // instance parses many buffers with the same settings.
        switch (this.select) {
            case 0:
                as = RawDataReader.parseBuffer(this.reader, this.format, (ByteBuffer)t);
                break;
            default:
                as = RawDataReader.parseBufferCopy(this.reader, this.format, (ByteBuffer)t);
                break;
        }
        return as;
    }
}
