/*
 * Gathers nine two-argument factory calls behind one BiFunction, selected by an integer set in the
 * constructor, with no other state. Cases 0 to 7 pair a MediaFormat with a HardwareBuffer, Bitmap,
 * ByteBuffer, Image or Number and call a BufferExtension method. Every other value passes a
 * MediaBuffer and a String to MediaBufferFileWriter.writeToFile.
 */
package com.samsung.android.sum.core.buffer;

import android.graphics.Bitmap;
import android.hardware.HardwareBuffer;
import android.media.Image;

import com.samsung.vcore.sum.core.format.MediaFormat;

import java.nio.ByteBuffer;
import java.util.function.BiFunction;

public final class MediaFormatBufferBiFunction implements BiFunction {
    // Selects which factory method apply() forwards to
    public final int type;

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return BufferExtension.createFromHardwareBuffer((MediaFormat) obj, (HardwareBuffer) obj2);
            case 1:
                return BufferExtension.createFromBitmap((MediaFormat) obj, (Bitmap) obj2);
            case 2:
                return BufferExtension.createFromByteBuffer((MediaFormat) obj, (ByteBuffer) obj2);
            case 3:
                return BufferExtension.wrapByteBuffer((MediaFormat) obj, (ByteBuffer) obj2);
            case 4:
                return BufferExtension.createFromImage((MediaFormat) obj, (Image) obj2);
            case 5:
                return BufferExtension.createFromNumber((MediaFormat) obj, (Number) obj2);
            case 6:
                return BufferExtension.copyByteBuffer((MediaFormat) obj, (ByteBuffer) obj2);
            case 7:
                return BufferExtension.mapByteBuffer((MediaFormat) obj, (ByteBuffer) obj2);
            // The default branch reinterprets both arguments, so a caller that passes a
            // MediaFormat first with an unlisted type gets a ClassCastException.
            default:
                return MediaBufferFileWriter.writeToFile((MediaBuffer) obj, (String) obj2);
        }
    }

    public MediaFormatBufferBiFunction(int i) {
        this.type = i;
    }
}
