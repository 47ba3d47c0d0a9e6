/*
 * Queue of process requests that removes each one as it is polled, counting adds and successful
 * polls against totalProcessCount. Completion uses the base check, which also needs the list to be
 * empty.
 */
package com.samsung.android.camera.core2.processor.request.sequence;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;

import java.util.Locale;

public class NormalSequence<E extends ProcessRequestImpl<?>> extends Sequence<E> {
    private static final String TAG = "NormalSequence";


    public NormalSequence(int ppSequenceId, int totalProcessCount, long timestamp, boolean isPendingSequence) {
        super(ppSequenceId, totalProcessCount, timestamp, isPendingSequence);
    }

    @Override
    public boolean add(@NonNull E e) {
        // With totalProcessCount 3, the fourth add throws and leaves addCount at 3.
        if (addCount >= totalProcessCount) {
            throw new InvalidOperationException(String.format(Locale.UK, "element(" + e
                    + ") can't be added over Sequence's totalProcessCount(" + totalProcessCount + ")"));
        }
        addCount++;
        return super.add(e);
    }

    @Override
    public E poll() {
        // Takes and removes the head; an empty list gives null and pollCount does not move.
        ProcessRequestImpl<?> ret = super.poll();
        if (ret != null) {
            pollCount++;
        }
        return (E) ret;
    }
}
