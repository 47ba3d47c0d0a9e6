/*
 * Stand-in for the phone's compositor, the native library (post_processor_jni) that
 * com.samsung.android.post.effect.CompositingProcessor binds (the frame watermark's): the elements are laid
 * one over the other in their order at their start points, bitmaps (ARGB) by their alpha, YUV buffers (NV21: V
 * first, rowStride and sliceHeight as given) as they are, into one NV21 picture as large as all of them together.
 */
package com.sec.android.app.camera.start.device;

import com.samsung.android.post.effect.CompositingElement;
import com.samsung.android.post.effect.CompositingProcessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(CompositingProcessor.class)
public class DeviceCompositingProcessorShadow {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void native_setup(Object compositingProcessorThis) {
    }

    @Implementation
    protected void native_initialize() {
    }

    @Implementation
    protected void native_release() {
    }

    /** The bytes written: the NV21 picture of the elements' extent (the caller's second argument is its format). */
    @Implementation
    protected int native_process_compositing_into(CompositingElement[] elements, int format, ByteBuffer out) {
        int width = 0, height = 0;
        for (CompositingElement e : elements) {
            width = Math.max(width, e.startX + e.width);
            height = Math.max(height, e.startY + e.height);
        }
        byte[] y = new byte[width * height], u = new byte[width * height], v = new byte[width * height];
        java.util.Arrays.fill(u, (byte) 128);
        java.util.Arrays.fill(v, (byte) 128);
        int[] row = new int[width];
        for (CompositingElement e : elements) {
            for (int r = 0; r < e.height; r++) {
                if (e.bitmap != null) {
                    e.bitmap.getPixels(row, 0, e.width, 0, r, e.width, 1);
                }
                for (int c = 0, at = (e.startY + r) * width + e.startX; c < e.width; c++, at++) {
                    if (e.bitmap == null) {
                        int chroma = (e.sliceHeight + r / 2) * e.rowStride + c / 2 * 2;
                        y[at] = e.byteBuffer.get(r * e.rowStride + c);
                        v[at] = e.byteBuffer.get(chroma);
                        u[at] = e.byteBuffer.get(chroma + 1);
                        continue;
                    }
                    int argb = row[c], a = argb >>> 24, red = argb >> 16 & 0xFF, green = argb >> 8 & 0xFF, blue = argb & 0xFF;
                    y[at] = blend((2449 * red + 4809 * green + 802 * blue + 934) >> 13, y[at], a);
                    v[at] = blend(((4096 * red - 3432 * green - 664 * blue + 128) >> 13) + 128, v[at], a);
                    u[at] = blend(((-1384 * red - 2712 * green + 4096 * blue + 128) >> 13) + 128, u[at], a);
                }
            }
        }
        out.put(0, y);
        for (int r = 0; r < height; r += 2) {
            for (int c = 0; c < width; c += 2) {
                out.put(width * height + r / 2 * width + c, v[r * width + c]);
                out.put(width * height + r / 2 * width + c + 1, u[r * width + c]);
            }
        }
        return width * height * 3 / 2;
    }

    private static byte blend(int value, byte under, int alpha) {
        return (byte) ((Math.max(0, Math.min(255, value)) * alpha + (under & 0xFF) * (255 - alpha)) / 255);
    }
}
