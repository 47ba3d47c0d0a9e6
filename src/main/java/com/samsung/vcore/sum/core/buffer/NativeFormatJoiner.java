/*
 * BiFunction that casts its pair to a MediaFormat and an NMediaBuffer and returns
 * BufferExtension.copyNativeBuffer's result, copying rather than wrapping.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.android.motionphoto.core.NMediaBuffer;
import com.samsung.vcore.sum.core.format.MediaFormat;

import java.util.function.BiFunction;

public final class NativeFormatJoiner implements BiFunction {
    public NativeFormatJoiner() {}

    @Override
    public final Object apply(Object a, Object b) {
        return BufferExtension.copyNativeBuffer((MediaFormat)a, (NMediaBuffer)b);
    }
}
