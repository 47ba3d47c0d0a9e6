/*
 * Immutable start/end pair produced by the detector; toString always reports a typeId of 2, the
 * number EventSlowFastResult uses for NORMAL_TYPE.
 */
package com.samsung.srcb.eventdetector;

public final class EventResult {

    public final long endTime;
    public final long startTime;

    public EventResult(long start, long end) {
        this.startTime = start;
        this.endTime = end;
    }

    @Override
    public final String toString() {
        return "EventResult{startTime=" + this.startTime + ", endTime=" + this.endTime + ", typeId =2" + '}';
    }
}
