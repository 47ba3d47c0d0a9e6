/*
 * Mutable event span tagged with a speed type, using the SLOW, FAST and NORMAL constants as typeId
 * values.
 */
package com.samsung.srcb.unihal;

public class EventSlowFastResult {
    public static final int FAST_TYPE = 1;
    public static final int NORMAL_TYPE = 2;
    public static final int SLOW_TYPE = 0;
    public long startTime = 0;
    public long endTime = 0;
    /**
     * Fields default to zero, so an unset result reads as a SLOW_TYPE span from 0 to 0.
     */
    public int typeId = 0;

    public void setValue(long startTime, long endTime, int typeId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "EventSlowFastResult{startTime=" + this.startTime + ", endTime=" + this.endTime + ", typeId =" + this.typeId + '}';
    }
}
