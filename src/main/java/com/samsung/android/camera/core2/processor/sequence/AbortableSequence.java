/*
 * Keeps a sequence of process requests that can be replayed after an abort. poll reads elements by
 * index without taking them out, and restoreRequests rewinds that index and restores each request.
 * The sequence is complete only after totalProcessCount elements have been both added and polled.
 */
package com.samsung.android.camera.core2.processor.sequence;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Iterator;
import java.util.Locale;

public class AbortableSequence<E extends ProcessRequestImpl<?>> extends Sequence<E> {
    private static final String TAG = "AbortableSequence";

    public AbortableSequence(int approxElementCount, int totalProcessCount, long sequenceTimeoutNs, boolean isSynchronized) {
        super(approxElementCount, totalProcessCount, sequenceTimeoutNs, isSynchronized);
    }

    @Override
    public boolean isComplete() {
        return addCount >= totalProcessCount && pollCount >= totalProcessCount;
    }

    public void restoreRequests() {
        PLog.i(TAG, "restoreRequests");
        // Rewinds to index 0 so the next poll returns the first element again, and calls restore()
        // on every stored request before it is read again.
        pollCount = 0;
        Iterator<E> iterator = iterator();
        while (iterator.hasNext()) {
            E e = iterator.next();
            e.restore();
        }
    }

    @Override
    public boolean add(E element) {
        // Caps additions at totalProcessCount. With a total of 3, the fourth add throws
        // InvalidOperationException. addCount is raised before super.add runs, whatever super.add
        // returns.
        if (this.addCount < this.totalProcessCount) {
            ++this.addCount;
            return super.add(element);
        } else {
            throw new InvalidOperationException(String.format(Locale.UK, "element(%s) can't be added over Sequence's totalProcessCount(%s)", element, totalProcessCount));
        }
    }

    @Override
    public E poll() {
        try {
            // Reading past the last element throws, and the exception is caught so poll returns
            // null. pollCount moves forward only when an element is returned.
            E element = super.get(this.pollCount);
            if (element != null) ++this.pollCount;
            return element;
        } catch (Exception e) {
            return null;
        }
    }
}
