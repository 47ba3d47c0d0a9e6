/*
 * Supplies an array factory as an IntFunction, passing the requested length to
 * MediaBufferFileReader.newArray.
 */
package com.samsung.android.sum.core.buffer;

import java.util.function.IntFunction;

public final class IntToBufferFunction implements IntFunction {
    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        return MediaBufferFileReader.newArray(i);
    }
}
