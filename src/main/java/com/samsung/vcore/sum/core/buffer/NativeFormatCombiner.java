/*
 * BiFunction that casts its pair to a MediaFormat and an NMediaBuffer and returns
 * BufferExtension.wrapNativeBuffer's result, wrapping rather than copying.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.android.motionphoto.core.NMediaBuffer;
import com.samsung.vcore.sum.core.format.MediaFormat;

import java.util.function.BiFunction;

public final class NativeFormatCombiner implements BiFunction {
    public NativeFormatCombiner() {}

    @Override
    public final Object apply(Object a, Object b) {
        return BufferExtension.wrapNativeBuffer((MediaFormat)a, (NMediaBuffer)b);
    }
}
