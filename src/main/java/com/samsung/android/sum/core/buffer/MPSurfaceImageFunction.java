/*
 * Exposes BufferExtension.fromSurfaceImage as a Function, casting the argument to an
 * MPSurfaceImage and returning the static method's result unchanged.
 */
package com.samsung.android.sum.core.buffer;

import com.samsung.android.motionphoto.core.MPSurfaceReader;

import java.util.function.Function;

public final class MPSurfaceImageFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return BufferExtension.fromSurfaceImage((MPSurfaceReader.MPSurfaceImage) obj);
    }
}
