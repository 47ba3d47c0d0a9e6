/*
 * Predicate that compares each MediaBuffer with one stored buffer through NativeBufferManager.
 * Select 0 tests for the same native buffer; any other select tests for a shared one.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.function.Predicate;

public final class NativeBufferPredicate implements Predicate {
    public final int select;
    public final MediaBuffer buffer;

    public NativeBufferPredicate(int select, MediaBuffer buffer) {
        this.select = select;
        this.buffer = buffer;
    }

    @Override
    public final boolean test(Object t) {
        boolean bufferFileCacheMatched;
        switch (this.select) {
            case 0:
                // The stored buffer is always the first argument and the tested buffer the second,
                // so the helpers always see the reference on the same side.
                bufferFileCacheMatched = NativeBufferManager.isSameNativeBuffer(this.buffer, (MediaBuffer)t);
                break;
            default:
                bufferFileCacheMatched = NativeBufferManager.sharesNativeBuffer(this.buffer, (MediaBuffer)t);
                break;
        }
        return bufferFileCacheMatched;
    }
}
