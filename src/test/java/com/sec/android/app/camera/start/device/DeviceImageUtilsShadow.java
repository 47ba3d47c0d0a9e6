/*
 * Stand-in for the phone's native image library of core2 (libimageutils-jni, which
 * core2.util.ImageUtils binds): what a picture from the device stand-in meets of it, the offset
 * between two planes of one image buffer (their addresses' distance; the device lays an image's
 * planes in one buffer, as gralloc does: Frame); the copy of a padded NV21 picture without its padding (a YUV
 * picture's way to the makers' nodes); the conversion of the newest part of a packed NV21 picture (its
 * last partialWidth columns and partialHeight rows: panorama's growing UI image) to RGBA after a 32-byte header (little
 * endian: "RGBA", the part's width, height, x and y in the picture, rotation 0, the length the picture may grow to as
 * the caller gives it: partialY), as panorama's thumbnail reads it; the blend of an NV21 overlay into
 * a picture (by the overlay's alpha: the watermark node's).
 */
package com.sec.android.app.camera.start.device;

import com.samsung.android.camera.core2.util.ImageUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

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

    /** The NV21 picture's rows (rowStride apart, its chroma heightSlice rows down) copied packed: width bytes each. */
    @Implementation
    protected static int nativeConvertNV21ToPackedNV21(ByteBuffer src, ByteBuffer dst, int width, int height, int rowStride,
            int heightSlice) {
        for (int row = 0; row < height + (height + 1) / 2; row++) {
            dst.put(row * width, src, (row < height ? row : heightSlice + row - height) * rowStride, width);
        }
        return 0;
    }

    @Implementation
    protected static int nativeConvertPackedNV21ToRGBA_Partial(ByteBuffer src, ByteBuffer dst, int direction, int width,
            int height, int partialWidth, int partialHeight, boolean swapChannels, int partialX, int partialY) {
        dst.rewind();
        putRgbaHeader(dst, partialWidth, partialHeight, width - partialWidth, height - partialHeight, 0, partialY);
        dst.position(32);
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

    /** The 32-byte header that panorama's RGBA readers take (little endian): "RGBA", then the six values given. */
    static void putRgbaHeader(ByteBuffer dst, int width, int height, int x, int y, int rotation, int length) {
        dst.duplicate().rewind().order(ByteOrder.LITTLE_ENDIAN).put("RGBA".getBytes(StandardCharsets.US_ASCII))
                .putInt(width).putInt(height).putInt(x).putInt(y).putInt(rotation).putInt(length);
    }

    /**
     * Blends an NV21 overlay of overlayWidth x overlayHeight into the NV21 picture at (left, top),
     * each pixel by its alpha (0-255), as far as it lies in the picture; a 2x2 block's chroma by
     * its top-left pixel's. The picture's rows are rowStride apart and its chroma starts
     * heightSlice rows down. In the order the watermark node passes them.
     */
    @Implementation
    protected static boolean nativeBlendImage(ByteBuffer image, byte[] overlay, short[] alpha, int overlayHeight,
            int overlayWidth, int left, int top, int rowStride, int heightSlice, int height, int width) {
        int rows = Math.min(overlayHeight, height - top);
        int columns = Math.min(overlayWidth, width - left);
        for (int y = Math.max(0, -top); y < rows; y++) {
            for (int x = Math.max(0, -left); x < columns; x++) {
                int a = alpha[y * overlayWidth + x];
                blend(image, (top + y) * rowStride + left + x, overlay[y * overlayWidth + x], a);
                if (y % 2 == 0 && x % 2 == 0) {
                    int chroma = rowStride * heightSlice + (top + y) / 2 * rowStride + (left + x) / 2 * 2;
                    int overlayChroma = overlayWidth * overlayHeight + y / 2 * overlayWidth + x / 2 * 2;
                    blend(image, chroma, overlay[overlayChroma], a);
                    blend(image, chroma + 1, overlay[overlayChroma + 1], a);
                }
            }
        }
        return true;
    }

    private static void blend(ByteBuffer image, int index, byte overlay, int alpha) {
        int source = image.get(index) & 0xFF;
        image.put(index, (byte) (((overlay & 0xFF) * alpha + source * (255 - alpha)) / 255));
    }
}
