/*
 * Immutable start and end pair for one event, filled by JNI.getEvents from two consecutive slots
 * of the native array.
 */
package com.samsung.srcb.highlight;

public final class EventResult
{
    public final long startTime;
    public final long endTime;

    public EventResult(final long startTime, final long endTime)
    {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final String toString() {
        return "EventResult{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
