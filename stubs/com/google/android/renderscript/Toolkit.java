// Stands in for the RenderScript intrinsics replacement toolkit's Toolkit (not served by a package
// registry): converts a YUV image to an ARGB bitmap in plain Java.
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {
    public static final Toolkit INSTANCE = new Toolkit();

    private Toolkit() {
    }

    /**
     * Converts a width x height YUV 4:2:0 image (NV21: Y plane then interleaved V/U) to an ARGB_8888
     * bitmap with the BT.601 full-range formulas.
     */
    public Bitmap yuvToRgbBitmap(byte[] yuv, int width, int height, YuvFormat format) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        int chromaWidth = (width + 1) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = yuv[y * width + x] & 0xff;
                int uvIndex = frameSize + (y / 2) * (chromaWidth * 2) + (x / 2) * 2;
                int v = (yuv[uvIndex] & 0xff) - 128;
                int u = (yuv[uvIndex + 1] & 0xff) - 128;
                int r = clamp(Math.round(luma + 1.402f * v));
                int g = clamp(Math.round(luma - 0.344136f * u - 0.714136f * v));
                int b = clamp(Math.round(luma + 1.772f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /**
     * The histogram of a one-byte-per-pixel image (the Y plane of a YUV frame): 256 counts, one for
     * each value of the first sizeX x sizeY bytes.
     */
    public int[] histogram(byte[] input, int sizeX, int sizeY) {
        int[] counts = new int[256];
        int size = sizeX * sizeY;
        for (int i = 0; i < size; i++) {
            counts[input[i] & 0xff]++;
        }
        return counts;
    }

    /**
     * Scales the bitmap to outputWidth x outputHeight with filtering (the input itself when the size is unchanged).
     */
    public Bitmap resize(Bitmap input, int outputWidth, int outputHeight) {
        return Bitmap.createScaledBitmap(input, outputWidth, outputHeight, true);
    }
}
