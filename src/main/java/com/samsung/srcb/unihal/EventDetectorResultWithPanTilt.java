/*
 * Holds an EventSlowFastResult with a pan-tilt count and character list; setValue copies the first
 * count entries of values into a new array of that size.
 */
package com.samsung.srcb.unihal;

public class EventDetectorResultWithPanTilt {
    public EventSlowFastResult eventSlowFastResult;
    public int panTiltCount;
    public char[] panTiltInfoList;

    public EventDetectorResultWithPanTilt() {
        panTiltCount = 0;
    }

    public void setValue(int count, char[] values) {
        panTiltCount = count;
        panTiltInfoList = new char[panTiltCount];
        for (int i = 0 ; i < panTiltCount ; i++) {
            panTiltInfoList[i] = values[i];
        }
    }
}
