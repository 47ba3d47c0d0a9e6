/*
 * Stand-in for the phone's native image library of core2 (libimageutils-jni, which
 * core2.util.ImageUtils binds): what a picture from the device stand-in meets of it, the offset
 * between two planes of one image buffer (their addresses' distance; the device lays an image's
 * planes in one buffer, as gralloc does: Frame).
 */
package com.sec.android.app.camera.start.device;

import com.samsung.android.camera.core2.util.ImageUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@Implements(ImageUtils.class)
public class DeviceImageUtilsShadow {

    /** The bytes from the base plane's start to the next plane's start. */
    @Implementation
    protected static long nativeGetPlaneOffset(ByteBuffer basePlane, ByteBuffer nextPlane) {
        return address(nextPlane) - address(basePlane);
    }

    /** A direct buffer's native address (java.nio.Buffer's own field, read as the JNI does). */
    private static long address(ByteBuffer buffer) {
        try {
            Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            return unsafe.getLong(buffer, unsafe.objectFieldOffset(Buffer.class.getDeclaredField("address")));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no address for " + buffer, e);
        }
    }
}
