/*
 * Wraps a native event detector for slow-motion frames: init resets local state and forwards the
 * configuration to JNI, processFrame feeds each frame until release is called, and getEventList
 * turns the detected events into calibrated, ordered results. processFrame and release are
 * synchronized on the instance, so release cannot set the released flag while a frame call is
 * inside JNI. After release, processFrame returns 0 without reaching JNI until init runs again.
 * Event times are divided by 1000, and start times are moved 300 units earlier when that stays
 * non-negative.
 */
package com.samsung.srcb.eventdetector;

import android.util.Log;

public class EventFinder {
    private static final String TAG = "EventDetectionV2";
    /**
     * Negative means no base yet, and the next processFrame captures its timestamp. init, a frame
     * after release, and getEventList all reset it to a negative value, so the following frame
     * starts a new base.
     */
    private long baseTimestamp = -1;
    /**
     * Volatile because init writes it without holding the lock that processFrame and release use.
     */
    private volatile boolean isReleased;

    public int init(int width, int height, int inputFormat, int option) {
        Log.d(TAG,"EventDetection V2 for slomo");
        Log.d(TAG,"Build_2020_Nov_19_HQ_Modified");
        Log.d(TAG, "init() called with: width = [" + width + "], height = [" + height + "], inputFormat = [" + inputFormat + "]");
        isReleased = false;
        baseTimestamp = -1;
        return JNI.init(width, height, inputFormat, option);
    }

    public synchronized int processFrame(byte[] input, int width, int height, int stride, int slice, int orientation,
                            long timeStamp) {
        Log.d(TAG, "processFrame() called with: input = [" + input + "], orientation = [" + orientation + "], timestamp = [" + timeStamp + "], baseTimestamp = [" + baseTimestamp + "]");
        // Once released, frames are dropped with result 0, and JNI is not called again until init
        // clears the flag.
        if (isReleased) {
            Log.e(TAG, "processFrame: return directly. case: it has been released");
            baseTimestamp = -1;
            return 0;
        }

        if (baseTimestamp < 0) {
            baseTimestamp = timeStamp;
        }
        return JNI.processFrame(input, width, height, stride, slice, orientation, timeStamp);
    }

    @Deprecated
    public void requestEventResult(OnEventResultListener listener) {
        Log.d(TAG, "getEventList() called");
        JNI.requestEventResult(listener);
    }

    public EventResult getEventResult() {
        Log.d(TAG, "getEventResult() called");
        return JNI.getEventResult();
    }

    public EventResult[] getEventList() {
        Log.d(TAG, "getEventList() called");
        EventResult[] eventList = null;
        EventResult[] resultList = JNI.getEventList();
        // Returns null when JNI gives null, an empty array, or any entry that fails
        // eventValidation; one bad entry discards the whole list.
        if(resultList != null && eventValidation(resultList)) {
            int eventSize = resultList.length;
            if (eventSize > 0) {
                eventList = new EventResult[eventSize];
                // With exactly two events, start times are compared in whole thousands and swapped
                // into ascending order. For example, 5,400,000 and 2,100,000 compare as 5400 >
                // 2100, so the second event comes first. Starts that match after division keep the
                // native order.
                if(eventSize == 2) {
                    if(resultList[0].startTime/1000 > resultList[1].startTime/1000) {
                        // Start times get the 300 offset and end times none, in every branch.
                        EventResult resultTemp = new EventResult(getCalibratedTimestamp(resultList[0].startTime, 300), getCalibratedTimestamp(resultList[0].endTime, 0), resultList[0].typeId);
                        eventList[0] = new EventResult(getCalibratedTimestamp(resultList[1].startTime, 300), getCalibratedTimestamp(resultList[1].endTime, 0), resultList[1].typeId);
                        eventList[1] = resultTemp;
                    } else {
                        for (int i = 0; i < eventSize; ++i) {
                            eventList[i] = new EventResult(getCalibratedTimestamp(resultList[i].startTime, 300), getCalibratedTimestamp(resultList[i].endTime, 0), resultList[i].typeId);
                        }
                    }
                } else {
                    // Lists of any other length keep the native order.
                    for (int i = 0; i < eventSize; ++i) {
                        eventList[i] = new EventResult(getCalibratedTimestamp(resultList[i].startTime, 300), getCalibratedTimestamp(resultList[i].endTime, 0), resultList[i].typeId);
                    }
                }
            }

            for (int i = 0; i < eventSize; ++i) {
                Log.d(TAG, String.format("Native Event[%d] %d - %d", i, resultList[i].startTime, resultList[i].endTime));
            }
            for (int i = 0; i < eventSize; ++i) {
                Log.d(TAG, String.format("Calibrated Event[%d] %d - %d", i, eventList[i].startTime, eventList[i].endTime));
            }
        }
        // Marks the base as unset, so the next processFrame records a fresh one.
        baseTimestamp = -10;
        return eventList;
    }

    /**
     * Rejects the whole array on the first null entry, non-positive start, negative end, or start
     * after end; an empty array passes.
     */
    public boolean eventValidation(EventResult[] results) {
        int eventSize = results.length;
        for (int i = 0; i < eventSize; ++i) {
            if (results[i] == null || results[i].startTime <= 0 || results[i].endTime < 0 ||
                    results[i].startTime > results[i].endTime || (results[i].startTime == 0 && results[i].endTime == 0)) {
                return false;
            }
        }
        return true;
    }

    public EventResult[] getSFList() {
        EventResult[] eventList = JNI.getSFList();
        return eventList;
    }

    /**
     * Synchronized with processFrame, so a frame already in JNI finishes before the flag is set
     * and JNI.release runs.
     */
    public synchronized int release() {
        Log.d(TAG, "release() called");
        isReleased = true;
        return JNI.release();
    }

    /**
     * Calibrates with no delta. 1,250,000 with offset 300 gives 1250 - 300 = 950, while 200,000
     * gives 200 - 300 < 0, so 200 is returned instead.
     */
    private long getCalibratedTimestamp(long timestamp, long offsetForStart) {
        return getCalibratedTimestamp(timestamp, 0, offsetForStart);
    }

    // Subtracts delta, divides by 1000 and applies the offset unless that would make the result negative.
    private long getCalibratedTimestamp(long timestamp, long delta, long offsetForStart) {
        long calibratedTimestamp = timestamp - delta;
        calibratedTimestamp = calibratedTimestamp / 1000;
        long resultTimestamp = (calibratedTimestamp - offsetForStart);
        return resultTimestamp >= 0 ? resultTimestamp : calibratedTimestamp;
    }

    /**
     * Immutable event span with its type; the SLOW, FAST and NORMAL constants give names to typeId
     * values.
     */
    public static class EventResult {
        public final long startTime;
        public final long endTime;
        public final int typeId;
        public static final int SLOW_TYPE = 0;
        public static final int FAST_TYPE = 1;
        public static final int NORMAL_TYPE = 2;

        public EventResult(long startTime, long endTime, int typeId) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.typeId = typeId;
        }

        @Override
        public String toString() {
            return "EventResult{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", typeId =" + typeId +
                    '}';
        }
    }

    /**
     * Callback type taken by the deprecated requestEventResult, which passes it to JNI.
     */
    @Deprecated
    public interface OnEventResultListener {
        void onEventResult(EventResult result);
    }

}
