/*
 * Loads the native JNI library and runs its native initialisation once, when the class is first
 * initialised, then serves as a UniImgp through run and close.
 */
package com.samsung.android.sum.solution;

import com.samsung.android.sum.core.SLog;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;

public class FlattenUniImgp implements UniImgp {
    private static final String TAG = SLog.tagOf(FlattenUniImgp.class);
    private long nativeContext;
    static {
        String propertyJUnitTest = System.getProperty("secmm.sum.junit-test");
        // A missing property, or any value that is not a case-insensitive "true", counts as a
        // normal run, so only unit tests skip both library loading and nativeInit.
        if (propertyJUnitTest == null || !Boolean.parseBoolean(propertyJUnitTest)) {
            System.loadLibrary("sum_jni.media.samsung");

            nativeInit();
        }
    }

    @Override
    public MutableMediaBuffer run(MediaBuffer input, MutableMediaBuffer output) {
        return null;
    }

    @Override
    public void close() {

    }

    private static native void nativeInit();
}
