/*
 * Returns a Sequence's size as an int, usable for summing or comparing sequences in a stream
 * without boxing.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.processor.sequence.Sequence;

import java.util.function.ToIntFunction;

public final class SequenceSizeFunction implements ToIntFunction {
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        return ((Sequence) obj).size();
    }
}
