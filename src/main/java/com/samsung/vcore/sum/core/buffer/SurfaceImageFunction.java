/*
 * Function that casts its argument to MPSurfaceReader.MPSurfaceImage and returns
 * BufferExtension.formatOfSurfaceImage's result for it.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.android.motionphoto.core.MPSurfaceReader;

import java.util.function.Function;

public final class SurfaceImageFunction implements Function {
    public SurfaceImageFunction() {}

    @Override
    public final Object apply(Object t) {
        return BufferExtension.formatOfSurfaceImage((MPSurfaceReader.MPSurfaceImage)t);
    }
}
