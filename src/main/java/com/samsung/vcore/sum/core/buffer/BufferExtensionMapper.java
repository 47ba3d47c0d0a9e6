/*
 * Function whose select code, fixed at construction, picks one of 29 single-argument conversions.
 * These derive formats or descriptions from Android image, bitmap, hardware buffer, file
 * descriptor, byte buffer and number inputs; pull keys or values out of map entries; parse
 * strings; look up file readers and writers by ColorFormat; and read or reshape MediaBuffer
 * instances. Each branch casts the argument to the type its call expects, so the caller must pair
 * each select code with a matching input or get a ClassCastException.
 */
package com.samsung.vcore.sum.core.buffer;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.os.ParcelFileDescriptor;

import com.samsung.vcore.sum.core.format.MediaFormat;
import com.samsung.vcore.sum.core.types.ColorFormat;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class BufferExtensionMapper implements Function {
    public final int select;

    public BufferExtensionMapper(int select) {
        this.select = select;
    }

    @Override
    public final Object apply(Object t) {
        // Holds the result of every branch, including strings, readers and buffers, not only
        // formats.
        Object format;
        switch (this.select) {
            case 0:
                format = BufferExtension.formatOfImage((Image) t);
                break;
            case 1:
                format = BufferExtension.convertEntry((Map.Entry) t);
                break;
            case 2:
                format = BufferExtension.formatOfNumber((Number) t);
                break;
            case 3:
                format = BufferExtension.formatOfFileDescriptor((ParcelFileDescriptor) t);
                break;
            case 4:
                format = BufferExtension.formatOfByteBuffer((ByteBuffer) t);
                break;
            case 5:
                format = BufferExtension.formatOfBitmap((Bitmap) t);
                break;
            case 6:
                format = BufferExtension.formatOfHardwareBuffer((HardwareBuffer) t);
                break;
            case 7:
                format = BufferExtension.describeImage((Image) t);
                break;
            case 8:
                // ByteBuffer's own toString reports the buffer's class with its position, limit
                // and capacity, not its contents.
                format = ((ByteBuffer) t).toString();
                break;
            case 9:
                format = BufferExtension.describeFileDescriptor((ParcelFileDescriptor) t);
                break;
            case 10:
                // The generic types in this cast and in the next branch are unchecked at runtime,
                // so a value of the wrong type only fails later, where it is used.
                format = ((Map.Entry<?, Consumer<?>>) t).getValue();
                break;
            case 11:
                format = ((Map.Entry<?, Function<?, ?>>) t).getValue();
                break;
            case 12:
                format = GenericMediaBuffer.wrapValue(t);
                break;
            case 13:
                format = ((Map.Entry<ColorFormat, ?>) t).getKey();
                break;
            case 14:
                // Converts the platform android.graphics.ColorSpace into the library's own
                // ColorSpace type, which has the same simple name, hence the fully qualified
                // reference.
                format = com.samsung.vcore.sum.core.types.ColorSpace.of((ColorSpace) t);
                break;
            case 15:
                format = ((Map.Entry) t).getKey();
                break;
            case 16:
                format = ((Map.Entry) t).getValue();
                break;
            case 17:
                format = ((MediaFormat) t).contentToString();
                break;
            case 18:
                // The supplier is called at once, so any work or exception inside it happens
                // during this mapping.
                format = ((Supplier<String>) t).get();
                break;
            case 19:
                // The argument is cast to the raw Class type, so any Class object is accepted.
                format = BufferExtension.isRequiredToRelease((Class)t);
                break;
            case 20:
                // Integer.valueOf parses a decimal string: "42" gives 42, while null or text such
                // as "4a" throws NumberFormatException.
                format = Integer.valueOf((String)t);
                break;
            case 21:
                format = MediaBufferFileReader.readerFor((ColorFormat)t);
                break;
            case 22:
                format = MediaBufferFileWriter.writerFor((ColorFormat)t);
                break;
            case 23:
                format = ((MediaBuffer)t).getFormat();
                break;
            case 24:
                format = MutableMediaBuffer.copyOf((MediaBuffer) t);
                break;
            case 25:
                format = MutableMediaBuffer.unwrap((MediaBuffer)t);
                break;
            case 26:
                format = ((MediaBuffer)t).stream();
                break;
            case 27:
                format = MutableMediaBuffer.duplicate((MediaBuffer)t);
                break;
            // Select 28 and every unlisted code, including negatives, reach toMutable, so an
            // out-of-range select converts the buffer instead of failing.
            default:
                format = MutableMediaBuffer.toMutable((MediaBuffer)t);
                break;
        }
        return format;
    }
}
