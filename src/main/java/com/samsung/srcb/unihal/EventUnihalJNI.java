/*
 * Exposes native routines that decode a byte buffer into pan/tilt timestamps and values or into a
 * list of slow/fast event spans. A failed library load is caught and printed, so the class still
 * initialises, but calling a native method whose library never loaded then throws
 * UnsatisfiedLinkError. The Java decodeGyroInfo overload allocates the output arrays, runs the
 * native decoder, wraps the result and logs the decoded values.
 */
package com.samsung.srcb.unihal;

import android.util.Log;

import java.util.List;

public class EventUnihalJNI {
    public static final String TAG = "EventUnihalJNI";

    public static native void decodeGyroInfo(byte[] inByte, int[] size, long[] timestamp, int[] infoList);

    public static native List<EventSlowFastResult> getEventSlowFastResult(byte[] inByte);

    static {
        try {
            System.loadLibrary("EventFinderResultConverter.camera.samsung");
        } catch (UnsatisfiedLinkError exception) {
            exception.printStackTrace();
        }
    }

    public static EventGyroResult decodeGyroInfo(byte[] inByte) {
        // The native call writes the entry count into size[0] and fills the 600-slot arrays; the
        // whole arrays are kept, so only the first panTiltCount entries carry data.
        int[] size = new int[1];
        long[] timestamp = new long[600];
        int[] infoList = new int[600];
        EventGyroResult gyroResult = new EventGyroResult();
        decodeGyroInfo(inByte, size, timestamp, infoList);
        // A count of zero means nothing was decoded, and null is returned instead of an empty
        // result.
        if (size[0] == 0) {
            return null;
        }
        gyroResult.panTiltCount = size[0];
        gyroResult.panTiltTimestampList = timestamp;
        gyroResult.panTiltInfoList = infoList;
        Log.d(TAG, "len : " + gyroResult.panTiltCount);
        String strPanTiltInfoList = "";
        Log.d(TAG, "panTiltInfoList : ");
        for (int i = 0; i < size[0]; i++) {
            strPanTiltInfoList = strPanTiltInfoList + String.format("%4d", Integer.valueOf(gyroResult.panTiltInfoList[i]));
            // Log lines are flushed at i = 50, 100, 150 and so on and at the last index, so 120
            // entries print as 51, 50 and 19 values.
            if ((i > 0 && i % 50 == 0) || i == size[0] - 1) {
                Log.d(TAG, strPanTiltInfoList);
                strPanTiltInfoList = "";
            }
        }
        Log.d(TAG, "-----------------------------------------------");
        Log.d(TAG, "panTiltTimestampList : ");
        String strPanTiltTimestampList = "";
        for (int i = 0; i < size[0]; i++) {
            strPanTiltTimestampList = strPanTiltTimestampList + gyroResult.panTiltTimestampList[i] + " ";
            if ((i > 0 && i % 50 == 0) || i == size[0] - 1) {
                Log.d(TAG, strPanTiltTimestampList);
                strPanTiltTimestampList = "";
            }
        }
        return gyroResult;
    }
}
