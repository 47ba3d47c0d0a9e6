/*
 * Holds a sequence of process requests that are consumed once. add refuses anything beyond
 * totalProcessCount, and poll defers to the superclass poll, counting each element it returns.
 */
package com.samsung.android.camera.core2.processor.sequence;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;

import java.util.Locale;

public class NormalSequence<E extends ProcessRequestImpl<?>> extends Sequence<E> {
    private static final String TAG = "NormalSequence";

    public NormalSequence(int approxElementCount, int totalProcessCount, long sequenceTimeoutNs, boolean isSynchronized) {
        super(approxElementCount, totalProcessCount, sequenceTimeoutNs, isSynchronized);
    }

    @Override
    public boolean add(E element) {
        // With totalProcessCount 2, the third add throws InvalidOperationException. The count is
        // raised before super.add.
        if (this.addCount < this.totalProcessCount) {
            ++this.addCount;
            return super.add(element);
        } else {
            throw new InvalidOperationException(String.format(Locale.UK, "element(%s) can't be added over Sequence's totalProcessCount(%s)", element, totalProcessCount));
        }
    }

    @Override
    public E poll() {
        // Unlike the abortable variant, this does not read by index, so restoring and replaying
        // polled elements is not supported here. Only non-null results raise pollCount.
        E element = super.poll();
        if (element != null) ++this.pollCount;
        return element;
    }
}
