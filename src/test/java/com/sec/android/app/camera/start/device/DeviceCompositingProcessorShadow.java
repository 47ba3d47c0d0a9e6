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
        // NV21 (even sizes): each 2x2 block's V,U pair is its top-left pixel's chroma.
        byte[] y = new byte[width * height], vu = new byte[width * height / 2];
        java.util.Arrays.fill(vu, (byte) 128);
        for (CompositingElement e : elements) {
            int[] argb = new int[e.bitmap != null ? e.width * e.height : 0];
            byte[] chroma = new byte[e.bitmap != null ? 0 : e.width];
            if (e.bitmap != null) {
                e.bitmap.getPixels(argb, 0, e.width, 0, 0, e.width, e.height);
            }
            for (int r = 0; r < e.height; r++) {
                int at = (e.startY + r) * width + e.startX, block = (e.startY + r) / 2 * width + e.startX;
                boolean chromaRow = (e.startY + r) % 2 == 0;
                if (e.bitmap == null) {
                    e.byteBuffer.get(r * e.rowStride, y, at, e.width);
                    if (chromaRow) {
                        e.byteBuffer.get((e.sliceHeight + r / 2) * e.rowStride, chroma, 0, e.width);
                        for (int c = e.startX & 1; c < e.width; c += 2) {
                            vu[block + c] = chroma[c / 2 * 2];
                            vu[block + c + 1] = chroma[c / 2 * 2 + 1];
                        }
                    }
                    continue;
                }
                for (int c = 0, p = r * e.width; c < e.width; c++, p++) {
                    int a = argb[p] >>> 24, red = argb[p] >> 16 & 0xFF, green = argb[p] >> 8 & 0xFF, blue = argb[p] & 0xFF;
                    y[at + c] = blend((2449 * red + 4809 * green + 802 * blue + 934) >> 13, y[at + c], a);
                    if (chromaRow && (e.startX + c) % 2 == 0) {
                        vu[block + c] = blend(((4096 * red - 3432 * green - 664 * blue + 128) >> 13) + 128, vu[block + c], a);
                        vu[block + c + 1] = blend(((-1384 * red - 2712 * green + 4096 * blue + 128) >> 13) + 128, vu[block + c + 1], a);
                    }
                }
            }
        }
        out.put(0, y).put(width * height, vu);
        return width * height * 3 / 2;
    }

    private static byte blend(int value, byte under, int alpha) {
        return (byte) ((Math.max(0, Math.min(255, value)) * alpha + (under & 0xFF) * (255 - alpha)) / 255);
    }
}
