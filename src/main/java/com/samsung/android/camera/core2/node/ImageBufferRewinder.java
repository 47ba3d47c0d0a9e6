/*
 * Casts each accepted object to ImageBuffer and rewinds it; any other type fails with
 * ClassCastException.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.function.Consumer;

public final class ImageBufferRewinder implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((ImageBuffer) obj).rewind();
    }
}
