/*
 * Wraps a native slow-motion event detector. init sets up the native side, processFrame feeds
 * camera frames until release is called, and getCalibratedEvents pulls the detected start/end
 * pairs and rescales them. processFrame and release are synchronized on the instance and share the
 * volatile released flag, so a frame arriving after release is dropped rather than passed to
 * native code. baseTimestamp records the first accepted frame's timestamp after init or after
 * events are read, and is only logged here.
 */
package com.samsung.srcb.eventdetector;

import android.util.Log;

public final class EventDetector {

    private static final String TAG = "EventDetectionV2";
    private static final long TIMESTAMP_ERROR_OFFSET = -10;
    private static final long SLOWMO_EVENT_START_OFFSET = 300;

    private long baseTimestamp = -1L;
    private volatile boolean released;

    /**
     * Divides by 1000 and moves the start back by the offset, falling back to the plain quotient
     * when that would go negative; for example 500000 gives 500 - 300 = 200, while 200000 gives
     * -100 and so returns 200.
     */
    private static long toAdjustedSeconds(long value) {
        long adjusted = (value / 1000) - SLOWMO_EVENT_START_OFFSET;
        return adjusted >= 0 ? adjusted : value / 1000;
    }

    public final EventResult[] getCalibratedEvents() {
        Log.d(TAG, "getEventList() called");
        EventResult[] events = JNI.getEventList();
        int eventCount = events.length;
        EventResult[] calibratedResults = null;

        // JNI.getEventList always returns at least one entry, using a (0, 0) placeholder when
        // nothing was found, so this branch always runs and the logging loops below never see a
        // null array.
        if (eventCount > 0) {
            calibratedResults = new EventResult[eventCount];
            long baseResultOffset;
            // Two events in reverse order are swapped while calibrating
            if (eventCount == 2 && events[0].startTime / 1000 > events[1].startTime / 1000) {
                baseResultOffset = toAdjustedSeconds(events[0].startTime);
                long end = events[0].endTime / 1000;
                // An event keeps the adjusted start and divided end only when they still form a
                // forward range; otherwise the raw, undivided times are copied through unchanged.
                if (baseResultOffset < end) {
                    events[0].getClass();
                    calibratedResults[1] = new EventResult(baseResultOffset, end);
                } else {
                    calibratedResults[1] = new EventResult(events[0].startTime, events[0].endTime);
                }
                baseResultOffset = toAdjustedSeconds(events[1].startTime);
                long end2 = events[1].endTime / 1000;
                if (baseResultOffset < end2) {
                    events[1].getClass();
                    calibratedResults[0] = new EventResult(baseResultOffset, end2);
                } else {
                    calibratedResults[0] = new EventResult(events[1].startTime, events[1].endTime);
                }
            } else {
                // Example: start 5000000 and end 5600000 give adjusted start 4700 and end 5600, so
                // the result is (4700, 5600); the (0, 0) placeholder gives 0 and 0, fails the
                // strict less-than test and is copied as (0, 0).
                for (int i = 0; i < eventCount; i++) {
                    baseResultOffset = toAdjustedSeconds(events[i].startTime);
                    long end3 = events[i].endTime / 1000;
                    if (baseResultOffset < end3) {
                        events[i].getClass();
                        calibratedResults[i] = new EventResult(baseResultOffset, end3);
                    } else {
                        calibratedResults[i] = new EventResult(events[i].startTime, events[i].endTime);
                    }
                }
            }
        }

        for (int i = 0; i < eventCount; i++) {
            Log.d(TAG, String.format("Native Event[%d] %d - %d", i, events[i].startTime, events[i].endTime));
        }
        for (int i = 0; i < eventCount; i++) {
            Log.d(TAG, String.format("Calibrated Event[%d] %d - %d", i, calibratedResults[i].startTime, calibratedResults[i].endTime));
        }

        // A negative value makes the next accepted frame capture a fresh base timestamp.
        this.baseTimestamp = TIMESTAMP_ERROR_OFFSET;
        return calibratedResults;
    }

    public final void init(int width, int height) {
        Log.i(TAG, "EventDetection V2 for slomo, v1.2.1, Build 07 Mar 2023");
        Log.d(TAG, "init() called with: width = [" + width + "], height = [" + height + "], inputFormat = [35]");
        // Clears the released flag so frames are accepted again after an earlier release, and
        // resets the base so the first new frame sets it.
        this.released = false;
        this.baseTimestamp = -1L;
        JNI.init(width, height);
    }

    public final synchronized void processFrame(byte[] input, int size, int outWidth, int outHeight, int colorFormat, int orientation, long timestamp) {
        Log.d(TAG, "processFrame() called with: input = [" + input + "], orientation = [" + orientation + "], timestamp = [" + timestamp + "], baseTimestamp = [" + this.baseTimestamp + "]");
        // Frames after release never reach native code; the base is reset so it is captured again
        // once accepted frames resume.
        if (this.released) {
            Log.e(TAG, "processFrame: return directly. case: it has been released");
            this.baseTimestamp = -1L;
            return;
        }
        // Only the first accepted frame since the last reset sets the base; later frames leave it
        // alone.
        if (this.baseTimestamp < 0) {
            this.baseTimestamp = timestamp;
        }
        JNI.processFrame(input, size, outWidth, outHeight, colorFormat, orientation, timestamp);
    }

    public final synchronized void release() {
        Log.d(TAG, "release() called");
        // The flag is set before native teardown, so a processFrame call waiting on the lock runs
        // after this and returns early.
        this.released = true;
        JNI.release();
    }
}
