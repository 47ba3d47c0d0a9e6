/*
 * Plain holder for a pan-tilt count, a timestamp array and an info array.
 */
package com.samsung.srcb.unihal;

public class EventGyroResult {
    public int panTiltCount;
    public long[] panTiltTimestampList;
    public int[] panTiltInfoList;
}
