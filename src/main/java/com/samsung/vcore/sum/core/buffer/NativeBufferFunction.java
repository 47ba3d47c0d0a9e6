/*
 * Function that casts its argument to NMediaBuffer and returns
 * BufferExtension.formatOfNativeBuffer's result for it.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.android.motionphoto.core.NMediaBuffer;

import java.util.function.Function;

public final class NativeBufferFunction implements Function {
    public NativeBufferFunction() {}

    @Override
    public final Object apply(Object t) {
        return BufferExtension.formatOfNativeBuffer((NMediaBuffer)t);
    }
}
