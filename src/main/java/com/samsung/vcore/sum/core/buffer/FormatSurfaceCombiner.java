/*
 * BiFunction that casts its arguments to a MediaFormat and an MPSurfaceReader.MPSurfaceImage and
 * returns BufferExtension.wrapSurfaceImage's result for the pair.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.android.motionphoto.core.MPSurfaceReader;
import com.samsung.vcore.sum.core.format.MediaFormat;

import java.util.function.BiFunction;

public final class FormatSurfaceCombiner implements BiFunction {
    public FormatSurfaceCombiner() {}

    @Override
    public final Object apply(Object a, Object b) {
        return BufferExtension.wrapSurfaceImage((MediaFormat)a, (MPSurfaceReader.MPSurfaceImage)b);
    }
}
