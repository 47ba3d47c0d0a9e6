/*
 * Loads a native library when the class is first used and offers a grayscale image resize that
 * skips the native call when the size does not change.
 */
package com.samsung.android.rapidmomentengine.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public abstract class Utility {

    private native static byte[] resizeGrayImageBuffer(byte[] in, int src_width, int src_height, int target_width, int target_height);

    static {
        String mTmpJniPath = Environment.getExternalStorageDirectory().getPath()
                + File.separator  + Environment.DIRECTORY_DOWNLOADS
                ;
        System.loadLibrary("rm_rapidmoments_jni_a");
    }
    /**
     * Returns the very same array when both target dimensions equal the source ones; otherwise the
     * native routine builds the resized buffer, for example 640x480 in and 320x240 out.
     */
    public static byte[] resizeGrayImageIfNeeded(byte[] in, int src_width, int src_height, int target_width, int target_height) {
        if (target_width == src_width && target_height == src_height) {
            Log.i("Utility","Resize image dimensions is same as input image dimensions");
            return in;
        }
        else {
            return Utility.resizeGrayImageBuffer(in, src_width, src_height, target_width, target_height);
        }
    }
}
