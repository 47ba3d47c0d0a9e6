/*
 * Forwards camera frames to the native event finder through JNI and exposes its event list. init
 * must run first to set up the native side and clear the released flag; after release,
 * processFrame returns without calling native code until init runs again. processFrame and release
 * share the object lock, while getEvents is static and reads from JNI directly.
 */
package com.samsung.srcb.highlight;

import android.util.Log;

public final class EventFinder {
    public volatile boolean released;

    public final void init(int width, int height) {
        Log.d(TAG, "EventFinder: version name: v0.7.2-20211018111851, version code:1");
        Log.d(TAG, "init() called with: width = [" + width + "], height = [" + height + "], inputFormat = [" + 35 + "]");
        released = false;
        JNI.init(width, height);
    }

    public final synchronized void processFrame(byte[] input, int width, int height, int stride, int slice, int orientation, long timestamp) {
        Log.d(TAG, "processFrame() called with: input = [" + input + "], width = ["
                + width + "], height = [" + height + "], stride = ["
                + stride + "], slice = ["
                + slice + "], orientation = ["
                + orientation + "], timestamp = ["
                + timestamp + "]");
        // Checked under the lock, so once release has finished no frame reaches native code.
        if (released) {
            Log.e(TAG, "processFrame: return directly. case: it has been released");
            return;
        }
        JNI.processFrame(input, width, height, stride, slice, orientation, timestamp);
    }

    public final synchronized void release() {
        Log.d(TAG, "release() called");
        released = true;
        JNI.release();
    }

    public static EventResult[] getEvents() {
        return JNI.getEvents();
    }

    private static final String TAG = "EventFinder";
}
