/*
 * Keeps process requests in a list and hands them out by index without removing them, so
 * restoreRequests can reset the read position, restore each request and let them be polled again.
 * add caps stored elements at totalProcessCount, and completion is judged only by the add and poll
 * counters.
 */
package com.samsung.android.camera.core2.processor.request.sequence;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Locale;

public class AbortableSequence<E extends ProcessRequestImpl<?>> extends Sequence<E> {
    private static final String TAG = "AbortableSequence";


    public AbortableSequence(int ppSequenceId, int totalProcessCount, long timestamp, boolean isPendingSequence) {
        super(ppSequenceId, totalProcessCount, timestamp, isPendingSequence);
    }

    @Override
    public boolean isComplete() {
        // No emptiness check here, because poll never removes elements and the list stays filled.
        return addCount >= totalProcessCount && pollCount >= totalProcessCount;
    }

    public void restoreRequests() {
        PLog.i(TAG, "restoreRequests");
        pollCount = 0;
        // Walks every stored request, including ones already polled, so all return to their
        // initial status.
        for (ProcessRequestImpl<?> processRequestImpl : this) {
            processRequestImpl.restore();
        }
    }

    @Override
    public boolean add(@NonNull E e) {
        if (addCount >= totalProcessCount) {
            throw new InvalidOperationException(String.format(Locale.UK, "element(" + e
                    + ") can't be added over Sequence's totalProcessCount(" + totalProcessCount + ")"));
        }
        addCount++;
        return super.add(e);
    }

    @Override
    public E poll() {
        ProcessRequestImpl<?> ret;
        try {
            // Once pollCount reaches the list size, get throws, and null comes back with pollCount
            // unchanged; e.g. with two elements, the third poll returns null.
            ret = get(pollCount);
            if (ret != null) {
                pollCount++;
            }
        } catch (Exception e) {
           return null;
        }
        return (E) ret;
    }
}
