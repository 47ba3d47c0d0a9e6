/*
 * Stand-in for the phone's native image library of core2 (libimageutils-jni, which
 * core2.util.ImageUtils binds): what a picture from the device stand-in meets of it, the offset
 * between two planes of one image buffer (their addresses' distance; the device lays an image's
 * planes in one buffer, as gralloc does: Frame); the conversion of the newest part of a packed NV21 picture (its
 * last partialWidth columns and partialHeight rows: panorama's growing UI image) to RGBA.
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

    @Implementation
    protected static int nativeConvertPackedNV21ToRGBA_Partial(ByteBuffer src, ByteBuffer dst, int direction, int width,
            int height, int partialWidth, int partialHeight, boolean swapChannels, int partialX, int partialY) {
        dst.rewind();
        for (int row = Math.max(0, height - partialHeight); row < height; row++) {
            for (int column = Math.max(0, width - partialWidth); column < width; column++) {
                int y = src.get(row * width + column) & 0xFF;
                int chroma = width * height + row / 2 * width + column / 2 * 2;
                int v = (src.get(chroma) & 0xFF) - 128;
                int u = (src.get(chroma + 1) & 0xFF) - 128;
                int argb = DeviceImageWriterShadow.argb(y, u, v);
                int r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
                dst.put((byte) (swapChannels ? b : r)).put((byte) g).put((byte) (swapChannels ? r : b)).put((byte) 0xFF);
            }
        }
        dst.rewind();
        return 0;
    }
}
