/*
 * Consumer that casts each value to MPSurfaceReader.MPSurfaceImage and passes it to
 * BufferExtension.releaseSurfaceImage.
 */
package com.samsung.vcore.sum.core.buffer;

import com.samsung.android.motionphoto.core.MPSurfaceReader;

import java.util.function.Consumer;

public final class SurfaceImageConsumer implements Consumer {
    public SurfaceImageConsumer() {}

    @Override
    public final void accept(Object t) {
        BufferExtension.releaseSurfaceImage((MPSurfaceReader.MPSurfaceImage)t);
    }
}
