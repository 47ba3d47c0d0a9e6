/*
 * Stands in for the firmware's buffered filter engine
 * (com.samsung.android.camera.filter.SemFilterBufferedProcessor): it applies the filter
 * parameters ("intensity=..,contrast=..,saturation=..,temperature=..,grain_power=..", each
 * -100..100) to a YUV 4:2:0 semi-planar picture, on top of the filter's own colour rule (SemFilter.rule), and returns
 * the filtered copy; food's blur ("FOOD=1,LE=..,TO=..,RI=..,BO=..",
 * the rectangle in 0..1000 of width and height) averages each luma sample outside the rectangle over its row's
 * samples within a hundredth of the width.
 */
package com.samsung.android.camera.filter;

import java.util.HashMap;
import java.util.Map;

public class SemFilterBufferedProcessor {
    private boolean mInitialized;
    private SemFilter mFilter;
    private final Map<String, Integer> mParameters = new HashMap<>();

    public void initialize() {
        mInitialized = true;
    }

    public void release() {
        mInitialized = false;
        mFilter = null;
        mParameters.clear();
    }

    public void setFilter(SemFilter filter) {
        mFilter = filter;
    }

    public void setFilterParameter(String parameter) {
        mParameters.clear();
        if (parameter == null) {
            return;
        }
        for (String entry : parameter.split(",")) {
            String[] pair = entry.split("=", 2);
            if (pair.length != 2) {
                continue;
            }
            try {
                mParameters.put(pair[0].trim(), Integer.parseInt(pair[1].trim()));
            } catch (NumberFormatException e) {
                // a value that is no number is left out
            }
        }
    }

    /**
     * Filters a picture of width x height in a buffer of rowStride x heightSlice luma rows
     * followed by the interleaved chroma rows. Null when not initialized or when the buffer is too
     * small.
     */
    public byte[] processImage(byte[] src, int width, int height, int format, int rowStride, int heightSlice,
                               boolean inPlace) {
        if (!mInitialized || src == null) {
            return null;
        }
        int stride = Math.max(rowStride, width);
        int slice = Math.max(heightSlice, height);
        if (src.length < stride * slice + stride * ((height + 1) / 2)) {
            return null;
        }
        byte[] dst = inPlace ? src : src.clone();
        if (mFilter == null) {
            return dst;
        }
        int[] rule = mFilter.rule();
        float contrast = 1f + param("contrast") / 100f;
        float saturation = Math.max(0f, 1f + (rule[0] + param("saturation")) / 100f);
        float warm = (float) SemFilter.chromaShift(rule[1] + param("temperature"));
        float intensity = mParameters.containsKey("intensity") ? Math.abs(param("intensity")) / 100f : 1f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * stride + x;
                int luma = src[i] & 0xff;
                float filtered = (luma - 128) * contrast + 128;
                dst[i] = clamp(luma + (filtered - luma) * intensity);
            }
        }
        int chroma = stride * slice;
        for (int y = 0; y < (height + 1) / 2; y++) {
            for (int x = 0; x + 1 < width; x += 2) {
                int i = chroma + y * stride + x;
                int v = src[i] & 0xff;
                int u = src[i + 1] & 0xff;
                float fv = (v - 128) * saturation + 128 + warm;
                float fu = (u - 128) * saturation + 128 - warm;
                dst[i] = clamp(v + (fv - v) * intensity);
                dst[i + 1] = clamp(u + (fu - u) * intensity);
            }
        }
        if (mParameters.getOrDefault("FOOD", 0) == 1) {
            blurOutside(dst, width, height, stride);
        }
        return dst;
    }

    private void blurOutside(byte[] dst, int width, int height, int stride) {
        int radius = Math.max(1, width / 100);
        int left = width * mParameters.getOrDefault("LE", 0) / 1000;
        int right = width * mParameters.getOrDefault("RI", 1000) / 1000;
        int top = height * mParameters.getOrDefault("TO", 0) / 1000;
        int bottom = height * mParameters.getOrDefault("BO", 1000) / 1000;
        int[] sums = new int[width + 1];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sums[x + 1] = sums[x] + (dst[y * stride + x] & 0xff);
            }
            for (int x = 0; x < width; x++) {
                if (x < left || x >= right || y < top || y >= bottom) {
                    int from = Math.max(0, x - radius);
                    int to = Math.min(width, x + radius + 1);
                    dst[y * stride + x] = (byte) ((sums[to] - sums[from]) / (to - from));
                }
            }
        }
    }

    private int param(String name) {
        return Math.max(-100, Math.min(100, mParameters.getOrDefault(name, 0)));
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
