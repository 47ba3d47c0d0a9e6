/*
 * Function whose stored target and argument swap roles by select: a map of TransformFunctions
 * keyed by the argument, a string looked up in the argument HashMap, a file reader reading the
 * named entry, or an index array applied to a MediaBuffer.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class SwitchingFunction implements Function {
    public final Object target;
    public final int select;

    public SwitchingFunction(Object target, int select) {
        this.select = select;
        this.target = target;
    }

    @Override
    public final Object apply(Object t) {
        switch (this.select) {
            case 0:
                // Map.get returns null for a missing key, and the cast passes that null through
                // unchanged.
                return (BufferExtension.TransformFunction) ((Map) this.target).get((String) t);
            case 1:
                return MediaBufferBase.lookupValue((String) this.target, (HashMap) t);
            case 2:
                return MediaBufferFileReader.readEntry((MediaBufferFileReader) this.target, (String) t);
            default:
                return MutableMediaBuffer.selectIndices((int[]) this.target, (MediaBuffer) t);
        }
    }
}
