/*
 * Consumer that casts each accepted value to NMediaBuffer and passes it to
 * BufferExtension.releaseNativeBuffer; a value of any other type throws ClassCastException.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.android.motionphoto.core.NMediaBuffer;

import java.util.function.Consumer;

public final class NativeBufferConsumer implements Consumer {
    public NativeBufferConsumer() {}

    @Override
    public final void accept(Object t) {
        BufferExtension.releaseNativeBuffer((NMediaBuffer)t);
    }
}
