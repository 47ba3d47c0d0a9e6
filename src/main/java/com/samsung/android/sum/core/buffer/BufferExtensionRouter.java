/*
 * Routes a single Function.apply call to one of eight BufferExtension static methods, picked by an
 * integer set once in the constructor. Each method receives the captured extension plus the
 * argument cast to a HardwareBuffer, Image or Map.Entry, and its return value is passed back
 * unchanged.
 */
package com.samsung.android.sum.core.buffer;

import android.hardware.HardwareBuffer;
import android.media.Image;

import java.util.Map;
import java.util.function.Function;

public final class BufferExtensionRouter implements Function {
    // Selects which BufferExtension method apply() forwards to
    public final int type;
    public final BufferExtension extension;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Types 0 and 2 take a HardwareBuffer, type 3 takes an Image, and 1, 4, 5, 6 and every
        // other value take a Map.Entry; for example, type 9 falls to lookupEntry.
        switch (this.type) {
            case 0:
                return BufferExtension.fromHardwareBuffer(this.extension, (HardwareBuffer) obj);
            case 1:
                return BufferExtension.mapEntry(this.extension, (Map.Entry) obj);
            case 2:
                return BufferExtension.wrapHardwareBuffer(this.extension, (HardwareBuffer) obj);
            case 3:
                return BufferExtension.fromImage(this.extension, (Image) obj);
            case 4:
                return BufferExtension.convertEntry(this.extension, (Map.Entry) obj);
            case 5:
                return BufferExtension.transformEntry(this.extension, (Map.Entry) obj);
            case 6:
                return BufferExtension.resolveEntry(this.extension, (Map.Entry) obj);
            default:
                return BufferExtension.lookupEntry(this.extension, (Map.Entry) obj);
        }
    }

    public BufferExtensionRouter(BufferExtension bufferExtension, int i) {
        this.type = i;
        this.extension = bufferExtension;
    }
}
