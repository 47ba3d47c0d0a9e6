/*
 * Base for a linked list of process requests that share one PP sequence id. It holds the expected
 * total, the first request's timestamp, a pending flag, and add and poll counters that subclasses
 * advance in add and poll. create reads these values from one request and picks the subtype from
 * its abortable flag.
 */
package com.samsung.android.camera.core2.processor.request.sequence;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;

import java.util.LinkedList;

public abstract class Sequence<E extends ProcessRequestImpl<?>> extends LinkedList<E> {

    protected final int ppSequenceId;
    protected final int totalProcessCount;
    protected final boolean isPendingSequence;
    private final long firstTimestamp;
    /**
     * Counted by the subclasses' add, not taken from the list size.
     */
    protected int addCount;
    /**
     * Advanced only by a poll that returned a request.
     */
    protected int pollCount;
    /**
     * Starts as NORMAL until setOrderType changes it.
     */
    private OrderType orderType = OrderType.NORMAL;

    public Sequence(int ppSequenceId, int totalProcessCount, long timestamp, boolean isPendingSequence) {
        this.ppSequenceId = ppSequenceId;
        this.totalProcessCount = totalProcessCount;
        this.isPendingSequence = isPendingSequence;
        this.firstTimestamp = timestamp;
    }

    /**
     * An abortable request yields an AbortableSequence, whose poll keeps elements for replay; any
     * other request yields a NormalSequence.
     */
    public static <E extends ProcessRequestImpl<?>> Sequence<E> create(ProcessRequestImpl<?> processRequestImpl,
                                                                       boolean isPendingSequence) {
        int ppSequenceId = processRequestImpl.getPpSequenceId();
        int totalProcessCount = processRequestImpl.getTotalProcessCount();
        long timestamp = processRequestImpl.getTimestamp();

        Sequence<E> sequence;
        if (processRequestImpl.isAbortable()) {
            sequence = new AbortableSequence<>(ppSequenceId, totalProcessCount, timestamp, isPendingSequence);
        } else {
            sequence = new NormalSequence<>(ppSequenceId, totalProcessCount, timestamp, isPendingSequence);
        }

        return sequence;
    }

    public int getAddCount() {
        return addCount;
    }

    public long getFirstTimestamp() {
        return firstTimestamp;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public int getPollCount() {
        return pollCount;
    }

    public int getPpSequenceId() {
        return ppSequenceId;
    }

    public int getTotalProcessCount() {
        return totalProcessCount;
    }

    public boolean isComplete() {
        // Complete only when totalProcessCount requests were added and polled and none remain;
        // e.g. total 2, added 2, polled 2 and empty gives true.
        return addCount >= totalProcessCount && pollCount >= totalProcessCount && isEmpty();
    }

    public boolean isPendingSequence() {
        return isPendingSequence;
    }

    public void setOrderType(@NonNull OrderType orderType) {
        this.orderType = orderType;
    }

    public enum OrderType {
        NORMAL,
        OPP,
    }
}
