/*
 * Wraps a native event detector: init sets up the native side, processFrame forwards each frame
 * and records the first timestamp since the last reset, release stops forwarding, and getEvents
 * fetches the native events and rescales them. Each start and end value is divided by 1000, and
 * the start is also shifted back by 300 when that stays non-negative. processFrame and release
 * share the object lock, so no frame is forwarded while release runs; init and getEvents do not
 * take the lock.
 */
package com.samsung.srcb.eventdetector;

import android.util.Log;

public final class EventDetectorV2 {
    /**
     * Set by release and cleared by init; volatile because init writes it without holding the lock
     * that processFrame uses.
     */
    public volatile boolean released;
    /**
     * Raw timestamp of the first frame since init or getEvents; any negative value means none has
     * been captured yet.
     */
    public long baseTimestamp;

    public final void init(int width, int height) {
        Log.i(TAG, "EventDetection V2 for slomo, v1.2.1, Build 07 Mar 2023");
        Log.d(
                TAG,
                "init() called with: width = ["
                        + width
                        + "], height = ["
                        + height
                        + "], inputFormat = ["
                        + 35
                        + "]");
        released = false;
        baseTimestamp = -1;
        JNI.init(width, height);
    }

    public final synchronized void processFrame(
            byte[] input,
            int width,
            int height,
            int stride,
            int slice,
            int orientation,
            long timestamp) {
        Log.d(
                TAG,
                "processFrame() called with: input = ["
                        + input
                        + "], orientation = ["
                        + orientation
                        + "], timestamp = ["
                        + timestamp
                        + "], baseTimestamp = ["
                        + baseTimestamp
                        + "]");
        // Frames arriving after release are dropped before native code and the base is cleared.
        if (released) {
            Log.e(TAG, "processFrame: return directly. case: it has been released");
            baseTimestamp = -1;
            return;
        }
        // Only the first accepted frame after a reset sets the base; native code still receives
        // each frame's own timestamp.
        if (baseTimestamp < 0) {
            baseTimestamp = timestamp;
        }
        JNI.processFrame(input, width, height, stride, slice, orientation, timestamp);
    }

    public final synchronized void release() {
        Log.d(TAG, "release() called");
        released = true;
        JNI.release();
    }

    private static final String TAG = "EventDetectionV2";

    public final EventResult[] getEvents() {
        Log.d(TAG, "getEventList() called");
        EventResult[] eventResults = JNI.getEventList();

        // JNI.getEventList always returns at least one entry, so length is above zero in practice.
        EventResult[] newEventResults = null;
        int length = eventResults.length;
        if (length > 0) {
            newEventResults = new EventResult[length];
            if (length == 2) {
                // If the two events arrive in descending start order, swap them.
                long startTime = eventResults[0].startTime;
                long endTime = eventResults[0].endTime;
                // Compares whole thousands, so starts of 5400 and 5900 count as equal and keep
                // their order.
                if (startTime / 1000 > eventResults[1].startTime / 1000) {
                    long newStartTime = toAdjustedSeconds(startTime);
                    long newEndTime = endTime / 1000L;
                    if (newStartTime < newEndTime) {
                        newEventResults[1] = new EventResult(newStartTime, newEndTime);
                    } else {
                        newEventResults[1] = new EventResult(startTime, endTime);
                    }
                    // The chained assignments load the second event into startTime and endTime, so
                    // the fallback below uses its raw values.
                    newStartTime = toAdjustedSeconds(startTime = eventResults[1].startTime);
                    newEndTime = (endTime = eventResults[1].endTime) / 1000L;
                    if (newStartTime < newEndTime) {
                        newEventResults[0] = new EventResult(newStartTime, newEndTime);
                    } else {
                        newEventResults[0] = new EventResult(startTime, endTime);
                    }
                } else {
                    for (int i = 0; i < length; i++) {
                        long newStartTime = toAdjustedSeconds(eventResults[i].startTime);
                        long newEndTime = eventResults[i].endTime / 1000L;
                        if (newStartTime < newEndTime) {
                            newEventResults[i] = new EventResult(newStartTime, newEndTime);
                        } else {
                            newEventResults[i] = new EventResult(eventResults[i].startTime, eventResults[i].endTime);
                        }
                    }
                }
            } else {
                for (int i = 0; i < length; i++) {
                    long newStartTime = toAdjustedSeconds(eventResults[i].startTime);
                    long newEndTime = eventResults[i].endTime / 1000L;
                    // Converted values are kept only when the adjusted start is before the end;
                    // start 100000 and end 50000 give 100 against 50, so the raw pair is returned.
                    if (newStartTime < newEndTime) {
                        newEventResults[i] = new EventResult(newStartTime, newEndTime);
                    } else {
                        newEventResults[i] = new EventResult(eventResults[i].startTime, eventResults[i].endTime);
                    }
                }
            }
        }

        // With length 0 neither loop runs, so the null result array is never indexed.
        for (int i = 0; i < length; i++) {
            Log.d(
                    TAG,
                    String.format(
                            "Native Event[%d] %d - %d",
                            i, eventResults[i].startTime, eventResults[i].endTime));
        }
        for (int i = 0; i < length; i++) {
            Log.d(
                    TAG,
                    String.format(
                            "Calibrated Event[%d] %d - %d",
                            i, newEventResults[i].startTime, newEventResults[i].endTime));
        }
        // Being negative, this makes the next processFrame take its timestamp as the new base.
        baseTimestamp = -10;
        return newEventResults;
    }

    /**
     * Integer division drops remainders: 450000 gives 450 - 300 = 150, while 200000 would give
     * -100, so 200 is returned instead.
     */
    public static long toAdjustedSeconds(long timeMs) {
        final long offset = 300L;

        long candidate = timeMs / 1000L - offset;
        return (candidate >= 0L) ? candidate : (timeMs / 1000L);
    }
}
