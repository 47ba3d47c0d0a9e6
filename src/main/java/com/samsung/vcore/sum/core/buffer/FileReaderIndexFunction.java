/*
 * IntFunction that passes the given int to MediaBufferFileReader.newArray and returns its result.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.function.IntFunction;

public final class FileReaderIndexFunction implements IntFunction {
    @Override
    public final Object apply(int value) {
        return MediaBufferFileReader.newArray(value);
    }
}
