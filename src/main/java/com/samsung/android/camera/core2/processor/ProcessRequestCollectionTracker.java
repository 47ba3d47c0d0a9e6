/*
 * Decides when every image of one post-processing sequence has arrived, keyed by the request's
 * ppSequenceId. Each sequence gets a bit set with one slot per resource image plus one for the
 * draft. A resource image sets slot currentProcessCount - 1, and a draft sets the last slot. An
 * error fills the last slot only when all resource slots are already set. Once all slots are set,
 * the entry is dropped and true is returned.
 */
package com.samsung.android.camera.core2.processor;

import android.util.SparseArray;

import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.BitSet;

public class ProcessRequestCollectionTracker {
    /**
     * An entry exists from a sequence's first request until all its slots are set. A sequence that
     * never completes keeps its entry.
     */
    private final SparseArray<CollectionTrackInfo> mCollectStatus = new SparseArray<>();

    /**
     * Synchronized because every call reads and writes the shared map; the method is the tracker's
     * only public method.
     */
    public synchronized boolean trackAndCheckIfCollected(ProcessRequest<?> request) {
        // The slot count is fixed by whichever request of the sequence arrives first. Later
        // requests with a different total do not resize it.
        CollectionTrackInfo collectionTrackInfo = mCollectStatus.get(request.getPpSequenceId());
        if (collectionTrackInfo == null) {
            // one slot per resource image plus one for the draft image
            collectionTrackInfo = new CollectionTrackInfo(request.getTotalProcessCount() + 1);
            mCollectStatus.put(request.getPpSequenceId(), collectionTrackInfo);
        }

        switch (request.getUsage()) {
            case RESOURCE_IMAGE:
                // currentProcessCount is treated as 1-based. With totalProcessCount 3, resource
                // images 1..3 set bits 0..2, leaving bit 3 for the draft. A count of 0 would give
                // index -1, and BitSet.set would throw IndexOutOfBoundsException.
                CollectionTrackInfo.markCollected(collectionTrackInfo, request.getCurrentProcessCount() - 1);
                break;

            case DRAFT_IMAGE:
                CollectionTrackInfo.markCollected(collectionTrackInfo, request.getTotalProcessCount());
                break;

            case ERROR:
                // Example with total 3: if bits 0..2 are set, the error takes bit 3 in place of
                // the draft and its usage is discarded. An error arriving earlier marks nothing,
                // so the sequence stays open.
                if (CollectionTrackInfo.checkCollectedExceptLast(collectionTrackInfo)) {
                    CollectionTrackInfo.markCollected(collectionTrackInfo, request.getTotalProcessCount());
                    request.discardErrorUsage();
                }
                break;

            // DISCARDED_ERROR marks no slot.
            default:
                break;
        }

        // Repeated marks of the same slot count once, since setting a bit is idempotent.
        boolean isAllCollected = CollectionTrackInfo.checkCollected(collectionTrackInfo);
        if (isAllCollected) {
            // Removing the entry lets a later request with the same id start a fresh bit set.
            mCollectStatus.remove(request.getPpSequenceId());
        }

        return isAllCollected;
    }

    /**
     * Bit set plus expected slot count for one sequence. The static helpers are the entry points
     * the tracker uses.
     */
    public static final class CollectionTrackInfo extends RecordBase {
        private final int collectionCount;
        private final BitSet collectionChecker;

        private CollectionTrackInfo(int collectionCount) {
            this(collectionCount, new BitSet(collectionCount));
        }

        private CollectionTrackInfo(int collectionCount, BitSet collectionChecker) {
            this.collectionCount = collectionCount;
            this.collectionChecker = collectionChecker;
        }

        public static void markCollected(CollectionTrackInfo collectionTrackInfo, int collectionNum) {
            collectionTrackInfo.collect(collectionNum);
        }

        public static boolean checkCollected(CollectionTrackInfo collectionTrackInfo) {
            return collectionTrackInfo.isCollected();
        }

        public static boolean checkCollectedExceptLast(CollectionTrackInfo collectionTrackInfo) {
            return collectionTrackInfo.isCollectedExceptLast();
        }

        private void collect(int collectionNum) {
            this.collectionChecker.set(collectionNum);
        }

        private boolean isCollected() {
            // Uses >= on the set-bit count, so a bit set past the last slot also counts toward
            // completion.
            return this.collectionChecker.cardinality() >= this.collectionCount;
        }

        private boolean isCollectedExceptLast() {
            // get(0, collectionCount - 1) copies only the resource slots. With count 4, bits 0..2
            // must all be set. With count 1 the range is empty, and 0 >= 0 holds.
            return this.collectionChecker.get(0, this.collectionCount - 1).cardinality() >= (this.collectionCount - 1);
        }

        /**
         * Returns the live BitSet, so changes made by a caller alter the tracking state.
         */
        public BitSet collectionChecker() {
            return this.collectionChecker;
        }

        public int collectionCount() {
            return this.collectionCount;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null || CollectionTrackInfo.class != o.getClass()) {
                return false;
            }
            CollectionTrackInfo other = (CollectionTrackInfo) o;
            // Compares the count and the bit contents element-wise through each element's equals.
            return Arrays.equals(new Object[]{this.collectionCount, this.collectionChecker},
                    new Object[]{Integer.valueOf(other.collectionCount), other.collectionChecker});
        }

        @Override
        public final int hashCode() {
            // Adds the class's hash so equal field values in another record type hash differently.
            int hash = Arrays.hashCode(new Object[]{Integer.valueOf(this.collectionCount), this.collectionChecker}) * 31;
            return CollectionTrackInfo.class.hashCode() + hash;
        }

        @Override
        public final String toString() {
            Object[] values = {this.collectionCount, this.collectionChecker};
            String[] names;
            // The literal is non-empty, so the split branch is always taken. Output looks like
            // CollectionTrackInfo[collectionCount=4, collectionChecker={0, 1}].
            if ("collectionCount;collectionChecker".length() == 0) {
                names = new String[0];
            } else {
                names = "collectionCount;collectionChecker".split(";");
            }
            StringBuilder builder = new StringBuilder();
            builder.append(CollectionTrackInfo.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }
}
