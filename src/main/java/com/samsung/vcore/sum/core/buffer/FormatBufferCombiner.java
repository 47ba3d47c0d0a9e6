/*
 * BiFunction that pairs a MediaFormat with a raw payload (hardware buffer, bitmap, byte buffer,
 * image or number) and passes both to a BufferExtension helper chosen by select. For byte buffers,
 * four helpers wrap, copy, slice or read the data. The default branch differs: it takes a
 * MediaBuffer and a String and writes the buffer through MediaBufferFileWriter.writeToFile.
 */
package com.samsung.vcore.sum.core.buffer;

import android.graphics.Bitmap;
import android.hardware.HardwareBuffer;
import android.media.Image;

import com.samsung.vcore.sum.core.format.MediaFormat;

import java.nio.ByteBuffer;
import java.util.function.BiFunction;

public final class FormatBufferCombiner implements BiFunction {
    public final int select;

    public FormatBufferCombiner(int select) {
        this.select = select;
    }

    @Override
    public final Object apply(Object a, Object b) {
        Object formatReaderChecked;
        switch (this.select) {
            case 0:
                formatReaderChecked = BufferExtension.wrapHardwareBuffer((MediaFormat) a, (HardwareBuffer) b);
                break;
            case 1:
                formatReaderChecked = BufferExtension.wrapBitmap((MediaFormat) a, (Bitmap) b);
                break;
            case 2:
                formatReaderChecked = BufferExtension.wrapByteBuffer((MediaFormat) a, (ByteBuffer) b);
                break;
            case 3:
                formatReaderChecked = BufferExtension.copyByteBuffer((MediaFormat) a, (ByteBuffer) b);
                break;
            case 4:
                formatReaderChecked = BufferExtension.wrapImage((MediaFormat) a, (Image) b);
                break;
            case 5:
                formatReaderChecked = BufferExtension.wrapNumber((MediaFormat) a, (Number) b);
                break;
            case 6:
                formatReaderChecked = BufferExtension.sliceByteBuffer((MediaFormat) a, (ByteBuffer) b);
                break;
            case 7:
                formatReaderChecked = BufferExtension.readByteBuffer((MediaFormat) a, (ByteBuffer) b);
                break;
            // Select 8 and any unlisted code land here, where the arguments must be a MediaBuffer
            // and a String rather than a format and payload.
            default:
                formatReaderChecked = MediaBufferFileWriter.writeToFile((MediaBuffer) a, (String) b);
                break;
        }
        return formatReaderChecked;
    }
}
