/*
 * Groups elements by sequence id and hands them out one whole sequence at a time, starting with
 * the most recently created sequence still pending. add files each element into its Sequence,
 * creating one the first time an id appears. poll keeps draining the current Sequence until every
 * expected element has been added and polled, then drops it and picks the next. Sequence enforces
 * the per-id limit and tracks the add and poll counts that decide completion.
 */
package com.samsung.android.camera.core2.processor;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Sequenceable stack
 */
public class SequenceStack<E extends SequenceStack.SequenceElement> {
    private static final CLog.Tag TAG = new CLog.Tag(SequenceStack.class.getSimpleName());

    /**
     * Sequences in creation order; an id is put only when absent, so its position never changes.
     */
    private final LinkedHashMap<Integer, Sequence<E>> mSeqStackMap = new LinkedHashMap<>();
    /**
     * Sequence being drained; poll stays on it until it completes or is forced complete.
     */
    private Sequence<E> mCurSeq;

    public synchronized void add(@NonNull E e) {
        CLog.v(TAG, "add");
        Sequence<E> seq = mSeqStackMap.get(e.getSequenceId());
        if (seq == null) {
            // The first element of an id fixes that sequence's total count; totals on later
            // elements are not read here.
            seq = new Sequence<>(e.getSequenceId(), e.getTotalProcessCount());
            mSeqStackMap.put(e.getSequenceId(), seq);
        }
        seq.add(e);
        CLog.d(TAG, "add - sequenceElement is added to sequence(id %d, add/total count %d/%d)", seq.getSequenceId(), seq.getAddCount(),
                seq.getTotalProcessCount());
    }

    public synchronized void setForcedCurrentSequenceComplete() {
        if (mCurSeq != null) {
            // Unpolled elements go with it; later elements with the same id start a fresh
            // Sequence.
            mSeqStackMap.remove(mCurSeq.getSequenceId());
            mCurSeq = null;
        }
    }

    public synchronized E poll() {
        E e = null;
        CLog.v(TAG, "poll");
        if (mCurSeq == null) {
            if (mSeqStackMap.isEmpty()) {
                return e;
            }

            // The last key is the newest sequence, giving stack order: with sequences 1 and 2
            // pending, 2 is drained first.
            Integer k = mSeqStackMap.keySet().toArray(new Integer[0])[mSeqStackMap.size() - 1];
            mCurSeq = mSeqStackMap.get(k);
            CLog.d(TAG, "poll - start new sequence(id %d)", k);
        }

        // Returns null while elements are still expected but not yet added; the stack keeps this
        // sequence rather than moving on.
        e = mCurSeq.poll();
        CLog.d(TAG, "poll - sequenceElement(%s) is polled from sequence(id %d, poll/total count %d/%d)", e,
                mCurSeq.getSequenceId(), mCurSeq.getPollCount(), mCurSeq.getTotalProcessCount());
        // With a total of 3, the sequence is removed after three adds and three polls, and the
        // next poll picks the newest remaining one.
        if (mCurSeq.isComplete()) {
            mSeqStackMap.remove(mCurSeq.getSequenceId());
            mCurSeq = null;
        }

        return e;
    }

    /**
     * A created sequence with nothing queued still makes this false while size() is 0.
     */
    public synchronized boolean isEmpty() {
        return mSeqStackMap.isEmpty();
    }

    public synchronized int size() {
        int size = 0;
        // Counts queued elements only, not those still expected.
        for (Sequence<E> seq : mSeqStackMap.values()) {
            size += seq.size();
        }
        return size;
    }

    public static abstract class SequenceElement {
        /**
         * return SequenceElement id
         *
         * @return id
         */
        public abstract int getSequenceId();

        /**
         * return total process count of sequence which this instance is belong
         *
         * @return total process count
         */
        public abstract int getTotalProcessCount();
    }

    public static class Sequence<E extends SequenceElement> extends LinkedList<E> {
        private final int mSequenceId;
        private final int mTotalProcessCount;
        private int mAddCount;
        private int mPollCount;

        private Sequence(int id, int totalProcessCount) {
            mSequenceId = id;
            mTotalProcessCount = totalProcessCount;
        }

        @Override
        public boolean add(@NonNull E e) {
            int id = e.getSequenceId();
            if (id != mSequenceId) {
                throw new IllegalArgumentException(String.format(Locale.UK, "SequenceElement which has sequenceId(%d) which is " +
                        "different with this Sequence's sequenceId(%d) can't be added", id, mSequenceId));
            }

            // A fourth add to a sequence with a total of 3 throws here.
            if (mAddCount >= mTotalProcessCount) {
                throw new InvalidOperationException(String.format(Locale.UK, "SequenceElement can't be added over totalProcessCount(%d) to " +
                        "this Sequence which has sequenceId(%d)", mTotalProcessCount, mSequenceId));
            }

            ++mAddCount;
            return super.add(e);
        }

        @Override
        public E poll() {
            if (mPollCount >= mTotalProcessCount) {
                throw new InvalidOperationException(String.format(Locale.UK, "SequenceElement can't be polled over totalProcessCount(%d) to " +
                        "this Sequence which has sequenceId(%d)", mTotalProcessCount, mSequenceId));
            }

            E e = super.poll();
            // Only non-null polls count, so polling an empty sequence leaves the count unchanged.
            if (e != null) {
                ++mPollCount;
            }

            return e;
        }

        public int getSequenceId() {
            return mSequenceId;
        }

        public int getTotalProcessCount() {
            return mTotalProcessCount;
        }

        public int getAddCount() {
            return mAddCount;
        }

        public int getPollCount() {
            return mPollCount;
        }

        public boolean isComplete() {
            // Both counts must reach the total and the queue must be empty.
            return mAddCount >= mTotalProcessCount && mPollCount >= mTotalProcessCount && this.isEmpty();
        }
    }
}
