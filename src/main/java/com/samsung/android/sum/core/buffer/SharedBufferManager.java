/*
 * Gives Java code one static entry point for native routines that act on Surface and
 * HardwareBuffer objects. Each public method passes its arguments straight to a private native
 * method and returns that method's result, with no Java-side checks or state. The native library
 * must be loaded through load() before any of these calls.
 */
package com.samsung.android.sum.core.buffer;

import android.hardware.HardwareBuffer;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.platform.jni.NativeLoader;

import java.nio.Buffer;

public class SharedBufferManager {

    private static final String TAG = SLog.tagOf(SharedBufferManager.class);

    /**
     * Call this before any other method here, or the first native call fails with
     * UnsatisfiedLinkError because its implementation cannot be found.
     */
    public static void load() {
        NativeLoader.INSTANCE.load("sume_mediabuffer_jni.media.samsung");
    }

    // Surface APIs
    public static void setSurfaceAsDroppable(@NonNull Surface surface, boolean droppable) {
        nativeSetSurfaceAsDroppable(surface, droppable);
    }

    // HardwareBuffer APIs
    public static long lockHwBuffer(@NonNull HardwareBuffer hwBuffer) {
        return nativeLockHwBuffer(hwBuffer);
    }

    public static void unLockHwBuffer(@NonNull HardwareBuffer hwBuffer) {
        nativeUnLockHwBuffer(hwBuffer);
    }

    public static void dupHwBuffer(@NonNull HardwareBuffer hwBuffer) {
        nativeDupHwBuffer(hwBuffer);
    }

    public static int getColorFormat(@NonNull HardwareBuffer hwBuffer) {
        return nativeGetColorFormat(hwBuffer);
    }
    /**
     * The param string is passed to native code unchanged as its etc argument. The int result is
     * returned as-is, and Java gives it no meaning.
     */
    public static int hw2HwBuffer(@NonNull HardwareBuffer sHwb, @NonNull HardwareBuffer dHwb, String param) {
        return nativeHw2HwBuffer(sHwb, dHwb, param);
    }

    public static int byte2HwBuffer(@NonNull Buffer bufData, @NonNull HardwareBuffer dHwb, String param) {
        return nativeByte2HwBuffer(bufData, dHwb, param);
    }

    public static int hw2ByteBuffer(@NonNull HardwareBuffer sHwb, @NonNull Buffer bufData, String param) {
        return nativeHw2ByteBuffer(sHwb, bufData, param);
    }

    /**
     * sBuffer is typed as Object, so any reference compiles here. Only the native side decides
     * which types it accepts.
     */
    public static int copyHwBufferOnRect(@NonNull Object sBuffer, @NonNull HardwareBuffer dHwb, String param) {
        return nativeCopyHwBufferOnRect(sBuffer, dHwb, param);
    }

    // Surface APIs
    private static native void nativeSetSurfaceAsDroppable(@NonNull Surface surface, boolean droppable);

    // HwBuffer APIs
    private static native long nativeLockHwBuffer(@NonNull HardwareBuffer hwBuffer);
    private static native void nativeUnLockHwBuffer(@NonNull HardwareBuffer hwBuffer);
    private static native void nativeDupHwBuffer(@NonNull HardwareBuffer hwBuffer);
    private static native int nativeGetColorFormat(@NonNull HardwareBuffer hwBuffer);
    private static native int nativeHw2HwBuffer(@NonNull HardwareBuffer sHwb, @NonNull HardwareBuffer dHwb, String etc);
    private static native int nativeByte2HwBuffer(@NonNull Buffer bufData, @NonNull HardwareBuffer dHwb, String etc);
    private static native int nativeHw2ByteBuffer(@NonNull HardwareBuffer dHwb, @NonNull Buffer bufData, String etc);
    private static native int nativeCopyHwBufferOnRect(@NonNull Object sBuffer, @NonNull HardwareBuffer dHwb, String etc);
}
