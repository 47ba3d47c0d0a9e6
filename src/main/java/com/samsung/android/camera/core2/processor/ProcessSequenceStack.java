package com.samsung.android.camera.core2.processor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.request.sequence.AbortableSequence;
import com.samsung.android.camera.core2.processor.request.sequence.Sequence;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * This class keeps process requests grouped into sequences by their pp sequence id.
 *
 * Sequences are kept in a normal list and a pending list. Requests are polled from the
 * current sequence until it is complete, then the next sequence is picked by
 * {@link #peekLastSequence()}.
 *
 * @param <E> type of process request
 *
 * @see Sequence
 * @see Sequence.OrderType
 */
public class ProcessSequenceStack<E extends ProcessRequestImpl<?>> {
    private static final String TAG = "ProcessSequenceStack";

    /**
     * sequences created from pending requests.
     */
    private final LinkedList<Sequence<E>> mPendingSequenceLinkedList = new LinkedList<>();

    /**
     * sequences created from normal requests.
     */
    private final LinkedList<Sequence<E>> mNormalSequenceLinkedList = new LinkedList<>();

    /**
     * When disabled, the last pending sequence competes with the last normal sequence
     * in {@link #peekLastSequence()}.
     */
    private boolean mEnablePendingRequest = true;

    /**
     * Sequence whose requests are being polled. It is kept until it is complete, so
     * pollProcessRequest returns only requests of this sequence until then.
     */
    private Sequence<E> mCurrentSequence;

    /**
     * Picks between the last normal and the last pending sequence.
     * The normal sequence is picked if its order type is OPP, if both first timestamps are set and
     * the normal one is not earlier, or if its ppSequenceId is greater; otherwise the pending one.
     */
    private Sequence<E> getHighPrioritySequence(@NonNull Sequence<E> normalSequence,
            @NonNull Sequence<E> pendingSequence) {

        // A timestamp of 0 counts as unset. The log divides by 1,000,000 to print ms, so these are
        // nanoseconds, e.g. 5,000,000 → 5ms.
        long normalSequenceFirstTimestamp = normalSequence.getFirstTimestamp();
        long pendingSequenceFirstTimestamp = pendingSequence.getFirstTimestamp();
        PLog.i(TAG,
                "getHighPrioritySequence - normal.OrderType : %s, timestamp diff(normal - pending) : %dms, "
                        + "mPpSequenceId(normal:%d, pending:%d)", normalSequence.getOrderType().name(),
                (normalSequenceFirstTimestamp - pendingSequenceFirstTimestamp) / 1000000,
                normalSequence.getPpSequenceId(), pendingSequence.getPpSequenceId());

        // The checks are OR'ed, so a greater ppSequenceId alone selects the normal sequence.
        // Example: normal ts 100, pending ts 200, ids normal 5 and pending 3 gives normal. Equal
        // timestamps also go to normal.
        if (normalSequence.getOrderType() == Sequence.OrderType.OPP
                || (normalSequenceFirstTimestamp != 0 && pendingSequenceFirstTimestamp != 0
                && normalSequenceFirstTimestamp >= pendingSequenceFirstTimestamp)
                || normalSequence.getPpSequenceId() > pendingSequence.getPpSequenceId()) {
            return normalSequence;
        }

        return pendingSequence;
    }

    private Sequence<E> getSequenceFromPpId(int ppSequenceId) {
        // The normal list is searched first. Since addProcessRequest reuses an existing sequence,
        // each id lives in only one list.
        return Stream.concat(mNormalSequenceLinkedList.stream(), mPendingSequenceLinkedList.stream())
                .filter(sequence -> sequence.getPpSequenceId() == ppSequenceId).findFirst().orElse(null);
    }

    public synchronized void addProcessRequest(@NonNull E processRequest, boolean isPendingRequest) {
        // isPendingRequest only decides the list when the sequence is first created. Later
        // requests join the existing sequence wherever it is.
        Sequence<E> sequence = getSequenceFromPpId(processRequest.getPpSequenceId());

        if (sequence == null) {
            sequence = Sequence.create(processRequest, isPendingRequest);

            if (isPendingRequest) {
                mPendingSequenceLinkedList.addLast(sequence);
            } else {
                mNormalSequenceLinkedList.addLast(sequence);
            }

            PLog.i(TAG, "addProcessRequest: SequenceList = [normal %d, pending %d]",
                    mNormalSequenceLinkedList.size(), mPendingSequenceLinkedList.size());
        }

        sequence.add(processRequest);
        PLog.i(TAG, "addProcessRequest - element(ppSequenceId %d, add/total count %d/%d)", sequence.getPpSequenceId(),
                sequence.getAddCount(), sequence.getTotalProcessCount());
    }

    /**
     * @param enablePendingRequest allow pending request.
     */
    public synchronized void enablePendingRequest(boolean enablePendingRequest) {
        mEnablePendingRequest = enablePendingRequest;
    }

    public synchronized int getNormalSequenceCount() {
        return mNormalSequenceLinkedList.size();
    }

    /**
     * The iterator walks the live list outside the lock. Callers must synchronize on this stack
     * while iterating, or a concurrent add or remove breaks iteration.
     */
    public synchronized Iterator<Sequence<E>> getNormalSequenceIterator() {
        return mNormalSequenceLinkedList.iterator();
    }

    public synchronized int getPendingSequenceCount() {
        return mPendingSequenceLinkedList.size();
    }

    /**
     * Same rule as the normal iterator: hold this stack's lock while iterating.
     */
    public synchronized Iterator<Sequence<E>> getPendingSequenceIterator() {
        return mPendingSequenceLinkedList.iterator();
    }

    /**
     * Returns null unless the sequence being polled is an AbortableSequence.
     */
    public E getRequestInLastAbortSequence() {
        synchronized (this) {
            if (!(mCurrentSequence instanceof AbortableSequence)) {
                return null;
            }

            return (E) mCurrentSequence.getLast();
        }
    }

    public synchronized int getSequenceCount() {
        return getNormalSequenceCount() + getPendingSequenceCount();
    }

    public synchronized boolean isEmpty() {
        return mNormalSequenceLinkedList.isEmpty() && mPendingSequenceLinkedList.isEmpty();
    }

    /**
     * @return whether pending request is enabled or not.
     */
    public synchronized boolean isPendingRequestEnabled() {
        return mEnablePendingRequest;
    }

    /**
     * Moves the sequence with the given id to the end of the normal list and marks it as OPP.
     *
     * @param ppSequenceId target PP sequence id
     */
    public synchronized void moveSequenceToLast(int ppSequenceId) {
        PLog.i(TAG, "moveSequenceToLast - last ppSequence id %d", ppSequenceId);

        Sequence<E> sequence = getSequenceFromPpId(ppSequenceId);

        if (sequence == null) {
            PLog.e(TAG, "moveSequenceToLast - can't find ppSequence id %d", ppSequenceId);
            return;
        }

        // False means the sequence is in neither list. Its order type is then left unchanged.
        if (!removeSequence(sequence)) {
            PLog.e(TAG, "moveSequenceToLast - remove failed %d", ppSequenceId);
            return;
        }

        // Once OPP, the sequence beats the last pending one in getHighPrioritySequence for as long
        // as it stays last in the normal list. A pending sequence moved here becomes a normal one.
        sequence.setOrderType(Sequence.OrderType.OPP);

        mNormalSequenceLinkedList.addLast(sequence);

        PLog.i(TAG, "moveSequenceToLast: SequenceList = [normal %d, pending %d]", mNormalSequenceLinkedList.size(),
                mPendingSequenceLinkedList.size());
    }

    /**
     * @return last sequence which satisfies a following condition.
     *          - last of {@link #mPendingSequenceLinkedList} if {@link #mNormalSequenceLinkedList} is empty
     *          - last of {@link #mNormalSequenceLinkedList} if pending request is enabled
     *          - otherwise the high priority sequence between the last of {@link #mNormalSequenceLinkedList}
     *            and the last of {@link #mPendingSequenceLinkedList}
     */
    @Nullable
    public synchronized Sequence<E> peekLastSequence() {
        // The most recently added sequence is served first, so the lists behave as stacks.
        Sequence<E> normalSequence = mNormalSequenceLinkedList.peekLast();

        if (normalSequence == null) {
            return mPendingSequenceLinkedList.peekLast();
        }

        if (!mEnablePendingRequest) {
            return Optional.ofNullable(mPendingSequenceLinkedList.peekLast())
                    .map(p -> getHighPrioritySequence(normalSequence, p)).orElse(normalSequence);
        }

        return normalSequence;
    }

    public E peekProcessRequest() {
        synchronized (this) {
            // This ignores mCurrentSequence, so it can differ from what pollProcessRequest returns
            // next while an unfinished sequence is still being polled.
            Sequence<E> sequence = peekLastSequence();
            if (sequence != null) {
                return sequence.getLast();
            }

            return null;
        }
    }

    public E pollProcessRequest() {
        synchronized (this) {
            // The current sequence is kept until complete even if newer sequences arrive. This
            // keeps requests of different sequences from interleaving.
            if (mCurrentSequence == null || mCurrentSequence.isComplete()) {
                PLog.i(TAG, "pollProcessRequest - isComplete "
                        + (mCurrentSequence != null ? mCurrentSequence.isComplete() : "null"));
                mCurrentSequence = peekLastSequence();
                if (mCurrentSequence == null) {
                    return null;
                }
            }

            E request = mCurrentSequence.poll();
            PLog.i(TAG, "pollProcessRequest - element(ppSequenceId %d, add/total count %d/%d, poll count %d)",
                    mCurrentSequence.getPpSequenceId(), mCurrentSequence.getAddCount(),
                    mCurrentSequence.getTotalProcessCount(), mCurrentSequence.getPollCount());

            // The completed sequence leaves the lists but stays in mCurrentSequence. The next poll
            // sees isComplete and picks a new one.
            if (mCurrentSequence.isComplete()) {
                removeSequence(mCurrentSequence);
                PLog.i(TAG, "pollProcessRequest: current sequence is completed, SequenceList = [normal %d, pending %d]",
                        mNormalSequenceLinkedList.size(), mPendingSequenceLinkedList.size());
            }

            return request;
        }
    }

    public synchronized int processRequestSize() {
        // Counts the requests still queued in every sequence, not the number of sequences.
        return mNormalSequenceLinkedList.stream().mapToInt(LinkedList::size).sum()
                + mPendingSequenceLinkedList.stream().mapToInt(LinkedList::size).sum();
    }

    public synchronized void releaseCurrentSequence() {
        if (mCurrentSequence != null) {
            mCurrentSequence = null;
        }
    }

    public boolean removeSequence(@NonNull Sequence<E> sequence) {
        synchronized (this) {
            return mNormalSequenceLinkedList.remove(sequence) || mPendingSequenceLinkedList.remove(sequence);
        }
    }

    /**
     * Puts the aborted requests back and re-appends the sequence at the end of its original list,
     * so peekLastSequence can pick it again. mCurrentSequence is cleared in every case, which
     * makes the next poll re-select.
     */
    public synchronized void restoreAbortedSequence() {
        if (mCurrentSequence instanceof AbortableSequence) {
            AbortableSequence<E> abortableSequence = (AbortableSequence<E>) mCurrentSequence;
            abortableSequence.restoreRequests();

            removeSequence(mCurrentSequence);

            LinkedList<Sequence<E>> stackToAdd =
                    abortableSequence.isPendingSequence() ? mPendingSequenceLinkedList : mNormalSequenceLinkedList;

            if (!stackToAdd.contains(mCurrentSequence)) {
                stackToAdd.add(mCurrentSequence);

                PLog.i(TAG,
                        "restoreAbortedSequence - ppSequenceId : %d, SequenceList = [normal %d, pending " + "%d]",
                        mCurrentSequence.getPpSequenceId(), mNormalSequenceLinkedList.size(),
                        mPendingSequenceLinkedList.size());
            }
        }

        releaseCurrentSequence();
    }

    /**
     * Drops the current sequence from the lists without polling its remaining requests.
     */
    public synchronized void setForcedCurrentSequenceComplete() {
        if (mCurrentSequence != null) {
            removeSequence(mCurrentSequence);
            PLog.i(TAG, "setForcedCurrentSequenceComplete: SequenceList = [normal %d, pending %d]",
                    mNormalSequenceLinkedList.size(), mPendingSequenceLinkedList.size());

            releaseCurrentSequence();
        }
    }
}
