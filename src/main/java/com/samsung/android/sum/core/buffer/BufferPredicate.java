/*
 * Turns one captured object and an integer into a Predicate whose test() runs one of five checks.
 * It casts both the captured object and the argument to the types that check needs.
 */
package com.samsung.android.sum.core.buffer;

import android.util.Pair;

import com.samsung.android.sum.core.types.DataType;

import java.util.Map;
import java.util.function.Predicate;

public final class BufferPredicate implements Predicate {
    // Selects which check test() performs against the captured object
    public final int type;
    public final Object captured;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                return MediaBufferBase.matchesEntry((MediaBufferBase) this.captured, (Map.Entry) obj);
            case 1:
                return BufferExtension.isTypeName((Class) this.captured, (String) obj);
            case 2:
                return BufferExtension.pairMatches((Pair) this.captured, (Pair) obj);
            // Type 3 compares strings directly: a null captured string throws
            // NullPointerException, while a null argument just yields false.
            case 3:
                return ((String) this.captured).equals((String) obj);
            default:
                return MediaBufferFileWriter.isSameDataType((DataType) this.captured, (DataType) obj);
        }
    }

    public BufferPredicate(Object obj, int i) {
        this.type = i;
        this.captured = obj;
    }
}
