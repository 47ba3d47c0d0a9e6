/*
 * Static bridge to the native event-shot library, which is loaded when the class is first
 * initialised. init configures it for a frame size, processFrame hands over each frame, release
 * tears it down, and getEventList copies detected events out as EventResult objects. Return codes
 * from init, processFrame and release go straight back to the caller.
 */
package com.samsung.srcb.eventdetector;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class JNI {
    private static native int deInitEventShot();

    private static native int getEventList(long[] timestamp);

    private static native int getSlowFastList(long[] timestamp, int[] typeId);

    private static native int initEventShot(int width, int height, int inputFormat, int mode);

    private static native int processEventShot(byte[] input, int size, int outWidth, int outHeight, int colorFormat, int orientation, long timestamp);

    static {
        System.loadLibrary("EventDetector.camera.samsung");
    }

    public static int init(int width, int height) {
        Log.d("EventFinder-JNI", "init() called with: width = [" + width + "], height = [" + height + "], inputFormat = [35] in " + Thread.currentThread());
        // The input format and mode are fixed constants; only width and height come from the
        // caller.
        return initEventShot(width, height, 35, 10);
    }

    public static int processFrame(byte[] input, int size, int outWidth, int outHeight, int colorFormat, int orientation, long timestamp) {
        return processEventShot(input, size, outWidth, outHeight, colorFormat, orientation, timestamp);
    }

    public static int release() {
        Log.d("EventFinder-JNI", "release() called in " + Thread.currentThread());
        return deInitEventShot();
    }

    public static EventResult[] getEventList() {
        Log.d("EventFinder-JNI", "getEventList() called in " + Thread.currentThread());
        // The buffer holds 200 values, room for 100 start/end pairs; the native call fills it and
        // returns how many pairs it wrote.
        long[] eventList = new long[200];
        int typeList = getEventList(eventList);
        Log.d("EventFinder-JNI", "getEventResult: " + Arrays.toString(eventList) + ", eventCount: " + typeList);
        List<EventResult> eventResultArrayList = new ArrayList<>();
        // Native results are stored as consecutive (start, end) pairs
        for (int i = 0; i < typeList; i++) {
            // Pair i sits at indices 2i and 2i+1, so with a count of 2 and a buffer beginning [a,
            // b, c, d] the results are (a, b) and (c, d).
            int index = i * 2;
            eventResultArrayList.add(new EventResult(eventList[index], eventList[index + 1]));
        }
        // A zero or negative count yields a single (0, 0) result, so callers always receive a
        // non-empty array.
        if (typeList <= 0) {
            Log.e("EventFinder-JNI", "getEventList: eventCount: " + typeList);
            eventResultArrayList.add(new EventResult(0L, 0L));
        }
        int listSize = eventResultArrayList.size();
        EventResult[] eventResults = new EventResult[listSize];
        for (int i = 0; i < listSize; i++) {
            eventResults[i] = eventResultArrayList.get(i);
        }
        return eventResults;
    }
}
