/*
 * Runs one of two actions chosen by the kind given at construction: kind 0 casts the argument to a
 * Path and passes it to AgifNode.deleteDanglingFile, and any other kind casts it to ImageBuffer
 * and rewinds it.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ImageBuffer;

import java.nio.file.Path;
import java.util.function.Consumer;

public final class IndexedConsumer implements Consumer {
    public final int kind;

    public IndexedConsumer(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AgifNode.deleteDanglingFile((Path) obj);
                return;
            default:
                ((ImageBuffer) obj).rewind();
                return;
        }
    }
}
