/*
 * Holds, in insertion order, the process requests that share one ppSequenceId, together with the
 * total count expected and the first request's timestamp. The create factory copies these values
 * from a base request and picks the abortable or normal subclass. The addCount and pollCount
 * counters are protected so subclasses can track traffic, and isComplete reads them together with
 * the list's emptiness.
 */
package com.samsung.android.camera.core2.processor.sequence;

import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;

import java.util.LinkedList;

public abstract class Sequence<E extends ProcessRequestImpl<?>> extends LinkedList<E> {

    protected final int ppSequenceId;
    protected final int totalProcessCount;
    protected final boolean isPendingSequence;
    private final long firstTimestamp;
    /**
     * Starts as NORMAL and changes only through setOrderType.
     */
    private OrderType orderType = OrderType.NORMAL;
    protected int addCount;
    protected int pollCount;

    public Sequence(int ppSequenceId, int totalProcessCount, long firstTimestamp, boolean isPendingSequence) {
        this.ppSequenceId = ppSequenceId;
        this.totalProcessCount = totalProcessCount;
        this.isPendingSequence = isPendingSequence;

        this.firstTimestamp = firstTimestamp;
    }

    public static <E extends ProcessRequestImpl<?>> Sequence<E> create(ProcessRequestImpl<?> base,
                                                                       boolean isPendingSequence) {
        int ppSequenceId = base.getPpSequenceId();
        int totalProcessCount = base.getTotalProcessCount();
        long firstTimestamp = base.getTimestamp();
        // The base request alone decides the subclass; isPendingSequence is passed through
        // unchanged.
        if (base.isAbortable()) {
            return new AbortableSequence<>(ppSequenceId, totalProcessCount, firstTimestamp, isPendingSequence);
        } else {
            return new NormalSequence<>(ppSequenceId, totalProcessCount, firstTimestamp, isPendingSequence);
        }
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

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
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
        // All three conditions must hold: with total 3, add 3 and poll 2, this returns false. A
        // zero total makes any empty sequence complete.
        return ((addCount >= totalProcessCount) && (pollCount >= totalProcessCount) && isEmpty());
    }

    public boolean isPendingSequence() {
        return isPendingSequence;
    }

    public enum OrderType {
        NORMAL, OPP
    }
}
