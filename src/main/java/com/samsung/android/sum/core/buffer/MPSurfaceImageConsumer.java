/*
 * Exposes BufferExtension.releaseSurfaceImage as a Consumer, casting each accepted object to an
 * MPSurfaceImage; any other type throws ClassCastException.
 */
package com.samsung.android.sum.core.buffer;

import com.samsung.android.motionphoto.core.MPSurfaceReader;

import java.util.function.Consumer;

public final class MPSurfaceImageConsumer implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        BufferExtension.releaseSurfaceImage((MPSurfaceReader.MPSurfaceImage) obj);
    }
}
