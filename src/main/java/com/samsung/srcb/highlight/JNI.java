/*
 * Loads the native library once, when the class is first initialized, and wraps its entry points
 * in static methods. init always passes input format 35 to the native initializer; processFrame
 * and release pass straight through and return the native status code. getEvents unpacks the flat
 * native list into EventResult objects.
 */
package com.samsung.srcb.highlight;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class JNI{
    static {
        System.loadLibrary("EventFinder.camera.samsung");
    }

    private static native int deInitEventShot();
    private static native int getEventList(long[] outArr);

    private static native int initEventShot(int width, int height, int inputFormat);
    private static native int processEventShot(byte[] input, int width, int height, int stride, int slice, int orientation,
            long timestamp);

    static public int init(int width, int height) {
        Log.d(TAG, "init() called with: width = [" + width + "], height = [" + height + "], inputFormat = [" + 35 + "] in " + Thread.currentThread());
        return initEventShot(width, height, 35);
    }

    static public int processFrame(byte[] input, int width, int height, int stride, int slice, int orientation, long timestamp) {
        return processEventShot(input, width, height, stride, slice, orientation, timestamp);
    }

    static public int release() {
        Log.d(TAG, "release() called in " + Thread.currentThread());
        return deInitEventShot();
    }

    private static final String TAG = "EventFinder-JNI";

    public static EventResult[] getEvents() {
        Log.d(TAG, "getEventList() called in " + Thread.currentThread());
        // Holds 200 values, room for 100 start and end pairs; event i uses slots 2i and 2i+1.
        long[] eventResult = new long [200];
        int eventCount = getEventList(eventResult);
        Log.d(TAG, "getEventResult: " + Arrays.toString(eventResult) + ", eventCount: " + eventCount);
        List<EventResult> listEvent = new ArrayList<>();
        for(int i = 0; i < eventCount; i++) {
            listEvent.add(new EventResult(eventResult[2 * i], eventResult[2 * i + 1]));
        }
        // A zero or negative count yields a single (0, 0) placeholder, so callers always receive a
        // non-empty array.
        if (eventCount <= 0) {
            Log.e(TAG, "getEventList: eventCount: " + eventCount);
            listEvent.add(new EventResult(0,0));
        }
        // Sized to the list, so its length is eventCount when positive and 1 otherwise.
        EventResult[] events = new EventResult[listEvent.size()];
        for(int i = 0; i < events.length; i++) {
            events[i] = listEvent.get(i);
        }
        return events;
    }
}
