/*
 * Stands in for the phone's image resizer library (quramresizer-jni, which core2's QuramResizer loads): a packed or
 * padded NV21 picture scaled to the size asked for (each target pixel takes its nearest source pixel; no filter), as
 * packed NV21 or as RGBA (red first; turned a quarter clockwise when asked) after a 32-byte header (little endian:
 * "RGBA", the stored width and height, x and y 0, rotation 90 when turned, else 0, length 0), as panorama's live preview reads it.
 */
package com.sec.android.app.camera.start.device;

import com.samsung.android.camera.core2.util.QuramResizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(QuramResizer.class)
public class DeviceQuramResizerShadow {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int nativeQuramResizeNV21ToPackedNV21(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight,
            int paddedWidth, int paddedHeight, int dstWidth, int dstHeight, int resizeType) {
        for (int y = 0; y < dstHeight * 3 / 2; y++) {
            for (int x = 0; x < dstWidth; x++) {
                int from = y < dstHeight ? y * srcHeight / dstHeight * paddedWidth + x * srcWidth / dstWidth
                        : paddedWidth * paddedHeight + (y - dstHeight) * srcHeight / dstHeight * paddedWidth
                        + x / 2 * srcWidth / dstWidth * 2 + x % 2;
                dst.put(y * dstWidth + x, src.get(from));
            }
        }
        return 0;
    }

    @Implementation
    protected static int nativeQuramResizeNV21ToRGBA(ByteBuffer src, ByteBuffer dst, int srcWidth, int srcHeight,
            int paddedWidth, int paddedHeight, int dstWidth, int dstHeight, boolean rotated90, int resizeType) {
        DeviceImageUtilsShadow.putRgbaHeader(dst, rotated90 ? dstHeight : dstWidth, rotated90 ? dstWidth : dstHeight, 0, 0,
                rotated90 ? 90 : 0, 0);
        for (int y = 0; y < dstHeight; y++) {
            for (int x = 0; x < dstWidth; x++) {
                int row = y * srcHeight / dstHeight;
                int column = x * srcWidth / dstWidth;
                int luma = src.get(row * paddedWidth + column) & 0xFF;
                int chroma = paddedWidth * paddedHeight + row / 2 * paddedWidth + column / 2 * 2;
                int v = (src.get(chroma) & 0xFF) - 128;
                int u = (src.get(chroma + 1) & 0xFF) - 128;
                int argb = DeviceImageWriterShadow.argb(luma, u, v);
                int at = 32 + 4 * (rotated90 ? x * dstHeight + (dstHeight - 1 - y) : y * dstWidth + x);
                dst.put(at, (byte) (argb >> 16)).put(at + 1, (byte) (argb >> 8)).put(at + 2, (byte) argb)
                        .put(at + 3, (byte) 0xFF);
            }
        }
        return 0;
    }
}
