/*
 * Pairs a captured object with an integer; apply() casts both the captured object and its argument
 * to the types the selected case needs, then returns that case's result.
 */
package com.samsung.android.sum.core.buffer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class MultiBufferFunction implements Function {
    // Selects which operation apply() performs on the captured object
    public final int type;
    public final Object captured;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                // Case 0 is a plain Map.get, so a missing key returns null rather than throwing,
                // and the cast to TransformFunction lets that null pass through.
                return (BufferExtension.TransformFunction) ((Map) this.captured).get((String) obj);
            case 1:
                return MediaBufferBase.extractByKey((String) this.captured, (HashMap) obj);
            case 2:
                return MediaBufferFileReader.readFile((MediaBufferFileReader) this.captured, (String) obj);
            default:
                return MutableMediaBuffer.applyDimensions((int[]) this.captured, (MediaBuffer) obj);
        }
    }

    public MultiBufferFunction(Object obj, int i) {
        this.type = i;
        this.captured = obj;
    }
}
