/*
 * Predicate that runs one of 13 checks, picked by the select code, mostly on MediaBuffer
 * instances. The checks are null tests, a general isMediaBuffer test, group access states from
 * MediaBufferGroup, and lifecycle or shape states from MutableMediaBuffer.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.Objects;
import java.util.function.Predicate;

public final class BufferPredicate implements Predicate {
    public final int select;

    public BufferPredicate(int select) {
        this.select = select;
    }

    @Override
    public final boolean test(Object t) {
        boolean isValidBuffer;
        switch (this.select) {
            case 0:
                // Objects.nonNull returns false for null, so selects 0 and 2 act as null filters.
                // A null passes the cast, but a non-null value of another type throws
                // ClassCastException.
                isValidBuffer = Objects.nonNull((BufferExtension.TransformFunction)t);
                break;
            case 1:
                // The only branch with no cast, so an object of any type can be tested here.
                isValidBuffer = MediaBuffer.isMediaBuffer(t);
                break;
            case 2:
                isValidBuffer = Objects.nonNull((MediaBuffer)t);
                break;
            case 3:
                isValidBuffer = MediaBufferGroup.isReadable((MediaBuffer)t);
                break;
            case 4:
                isValidBuffer = MediaBufferGroup.isWritable((MediaBuffer)t);
                break;
            case 5:
                isValidBuffer = MediaBufferGroup.isReleasable((MediaBuffer)t);
                break;
            case 6:
                isValidBuffer = MediaBufferGroup.isShared((MediaBuffer)t);
                break;
            case 7:
                isValidBuffer = MutableMediaBuffer.isMutable((MediaBuffer)t);
                break;
            case 8:
                isValidBuffer = MutableMediaBuffer.isAllocated((MediaBuffer)t);
                break;
            case 9:
                isValidBuffer = MutableMediaBuffer.isImmutable((MediaBuffer)t);
                break;
            case 10:
                isValidBuffer = MutableMediaBuffer.isReleased((MediaBuffer)t);
                break;
            case 11:
                isValidBuffer = MutableMediaBuffer.isDerived((MediaBuffer)t);
                break;
            // Select 12 and any unlisted code, including negatives, test isEmptyBuffer.
            default:
                isValidBuffer = MutableMediaBuffer.isEmptyBuffer((MediaBuffer)t);
                break;
        }
        return isValidBuffer;
    }
}
