/*
 * Stand-in for the phone's document edge library (libDocMagnetEngine, which
 * peltenor.atl.magnetengine.VZMagnetEngine binds): execute finds the document in the picture as
 * the box of the pixels that stand out from the picture's border colour and keeps its four sides
 * as line candidates (x1, y1, x2, y2 as fractions of the picture); an edge that the user drags
 * within reach of a candidate of its direction snaps onto it. A test that opens a document crop
 * screen registers it with the class instrumented.
 */
package com.sec.android.app.camera.start.device;

import android.graphics.Bitmap;
import android.graphics.Color;

import peltenor.atl.magnetengine.VZMagnetEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VZMagnetEngine.class)
public class DeviceMagnetEngineShadow {

    /** How near (a fraction of the picture) a dragged edge must come to snap onto a line. */
    private static final float REACH = 0.05f;

    /** How far (0-255) a pixel's brightness must stand from the border's to count as document. */
    private static final int CONTRAST = 32;

    private float[] lines = new float[0];

    @Implementation
    protected boolean nativeCreateNativeInstance() {
        return true;
    }

    @Implementation
    protected boolean nativeDestroyNativeInstance() {
        lines = new float[0];
        return true;
    }

    @Implementation
    protected boolean nativeInitialize() {
        return true;
    }

    @Implementation
    protected boolean nativeRelease() {
        return true;
    }

    @Implementation
    protected boolean nativeExecute(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        long border = 0;
        for (int i = 0; i < w; i++) {
            border += luma(pixels[i]) + luma(pixels[(h - 1) * w + i]);
        }
        for (int j = 0; j < h; j++) {
            border += luma(pixels[j * w]) + luma(pixels[j * w + w - 1]);
        }
        int background = (int) (border / (2L * (w + h)));
        int left = w, top = h, right = -1, bottom = -1;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                if (Math.abs(luma(pixels[j * w + i]) - background) > CONTRAST) {
                    left = Math.min(left, i);
                    right = Math.max(right, i);
                    top = Math.min(top, j);
                    bottom = Math.max(bottom, j);
                }
            }
        }
        if (right < 0) {
            lines = new float[0];
            return true;
        }
        float l = left / (float) w, t = top / (float) h, r = (right + 1) / (float) w, b = (bottom + 1) / (float) h;
        lines = new float[]{l, t, r, t, r, t, r, b, r, b, l, b, l, b, l, t};
        return true;
    }

    @Implementation
    protected boolean nativeSetLineCandidates(float[] lineCandidates) {
        lines = lineCandidates.clone();
        return true;
    }

    @Implementation
    protected float[] nativeGetLineCandidates() {
        return lines.clone();
    }

    /**
     * Snaps the dragged edge (corners lineIndex[0] and lineIndex[1] of next) onto the nearest
     * candidate line of its direction within reach: both corners move onto that line.
     */
    @Implementation
    protected boolean nativeGetAdjustedNextCoords(float[] cur, int[] lineIndex, float[] next) {
        int a = lineIndex[0], b = lineIndex[1];
        float ax = next[a * 2], ay = next[a * 2 + 1], bx = next[b * 2], by = next[b * 2 + 1];
        boolean horizontal = Math.abs(bx - ax) >= Math.abs(by - ay);
        float mx = (ax + bx) / 2, my = (ay + by) / 2;
        int best = -1;
        float bestDistance = REACH;
        for (int i = 0; i + 3 < lines.length; i += 4) {
            float dx = lines[i + 2] - lines[i], dy = lines[i + 3] - lines[i + 1];
            float len = (float) Math.hypot(dx, dy);
            if (len == 0 || (Math.abs(dx) >= Math.abs(dy)) != horizontal) {
                continue;
            }
            float distance = Math.abs((mx - lines[i]) * dy - (my - lines[i + 1]) * dx) / len;
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        if (best < 0) {
            return false;
        }
        project(lines, best, next, a);
        project(lines, best, next, b);
        return true;
    }

    /** Moves point p of coords onto the line at index i of lines (its nearest point there). */
    private static void project(float[] lines, int i, float[] coords, int p) {
        float x1 = lines[i], y1 = lines[i + 1], dx = lines[i + 2] - x1, dy = lines[i + 3] - y1;
        float k = ((coords[p * 2] - x1) * dx + (coords[p * 2 + 1] - y1) * dy) / (dx * dx + dy * dy);
        coords[p * 2] = x1 + k * dx;
        coords[p * 2 + 1] = y1 + k * dy;
    }

    private static int luma(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
