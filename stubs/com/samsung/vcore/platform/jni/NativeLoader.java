/*
 * Stand-in for com.samsung.vcore.platform.jni.NativeLoader, the native-library loader of the
 * vendor's bundled media library (vcore), whose own sources are not in the tree. Loads each library
 * once with System.loadLibrary and runs the caller's init block after the first successful load;
 * a library the device (or host) lacks is logged and reported as not loaded, and its init block
 * does not run.
 */
package com.samsung.vcore.platform.jni;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeLoader {

    public static final NativeLoader INSTANCE = new NativeLoader();

    private static final String TAG = "NativeLoader";
    private static final Map<String, Boolean> LOADED = new HashMap<>();

    private NativeLoader() {
    }

    public static boolean load(String name) {
        return load(name, null);
    }

    public static synchronized boolean load(String name, Function0<Unit> init) {
        Boolean loaded = LOADED.get(name);
        if (loaded != null) {
            return loaded;
        }
        boolean ok;
        try {
            System.loadLibrary(name);
            ok = true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.e(TAG, "cannot load lib" + name + ": " + e.getMessage());
            ok = false;
        }
        LOADED.put(name, ok);
        if (ok && init != null) {
            init.invoke();
        }
        return ok;
    }
}
