/*
 * Loads a named native library through System.loadLibrary as the DynamicLoader work step and
 * reports failure instead of throwing.
 */
package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

public class DynamicLibraryLoader extends DynamicLoader {
    private static final String TAG = "DynamicLibraryLoader";

    public DynamicLibraryLoader(@NonNull final String libName) {
        super(libName);
    }

    @Override
    public boolean doLoad() {
        // Under JUnit no native code is loaded and success is reported, which still releases
        // join() waiters.
        if (JUnitTestUtils.IS_JUNIT_TEST) {
            return true;
        }

        try {
            java.lang.System.loadLibrary(mName);
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            CLog.e(TAG, "loadLibrary(%s) fail - %s", mName, e);
            return false;
        }
    }
}
