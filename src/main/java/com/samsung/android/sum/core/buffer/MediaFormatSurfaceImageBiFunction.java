/*
 * Adapts BufferExtension.createFromSurfaceImage to BiFunction, casting the first argument to
 * MediaFormat and the second to MPSurfaceImage, and returns the result with no other processing.
 */
package com.samsung.android.sum.core.buffer;

import com.samsung.android.motionphoto.core.MPSurfaceReader;
import com.samsung.vcore.sum.core.format.MediaFormat;

import java.util.function.BiFunction;

public final class MediaFormatSurfaceImageBiFunction implements BiFunction {
    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        return BufferExtension.createFromSurfaceImage((MediaFormat) obj, (MPSurfaceReader.MPSurfaceImage) obj2);
    }
}
