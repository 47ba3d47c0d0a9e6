/*
 * Stand-in for the platform's drawing of a bitmap through a matrix (Bitmap.createBitmap(source, x, y,
 * width, height, matrix, filter), as the crop screen's rotate turns its picture and the scan mode turns a page by its
 * orientation, CameraDocumentScanTest): Robolectric's legacy
 * shadow sizes the result by the matrix but keeps no pixels unless the matrix is identity. Here each
 * pixel of the result is the source pixel the matrix maps onto it, the result placed at the mapped
 * bounds' top-left as the platform places it. The whole of a mutable bitmap without a matrix is an immutable copy, as
 * the platform gives it (the filter panel's live thumbnails: the grid a copy of which the panel recycles).
 */
package com.sec.android.app.camera.cropper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

@Implements(value = Bitmap.class, isInAndroidSdk = false)
public class DeviceBitmapShadow extends ShadowLegacyBitmap {

    @Implementation
    protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        Matrix inverse = new Matrix();
        if (matrix == null || matrix.isIdentity() || !matrix.invert(inverse)) {
            // The platform hands back the source itself only when it is immutable; a mutable one is copied
            // (Robolectric's shadow hands back any source, so a caller recycling its copy recycled the source).
            return source.isMutable() && x == 0 && y == 0 && width == source.getWidth() && height == source.getHeight()
                    ? source.copy(source.getConfig(), false) : ShadowLegacyBitmap.createBitmap(source, x, y, width, height, matrix, filter);
        }
        RectF bounds = new RectF(0, 0, width, height);
        matrix.mapRect(bounds);
        Bitmap result = Bitmap.createBitmap(Math.round(bounds.width()), Math.round(bounds.height()), source.getConfig());
        int[] from = new int[width * height];
        source.getPixels(from, 0, width, x, y, width, height);
        int[] to = new int[result.getWidth() * result.getHeight()];
        float[] point = new float[2];
        for (int i = 0; i < to.length; i++) {
            point[0] = bounds.left + i % result.getWidth() + 0.5f;
            point[1] = bounds.top + i / result.getWidth() + 0.5f;
            inverse.mapPoints(point);
            int sx = (int) Math.floor(point[0]);
            int sy = (int) Math.floor(point[1]);
            if (sx >= 0 && sx < width && sy >= 0 && sy < height) {
                to[i] = from[sy * width + sx];
            }
        }
        result.setPixels(to, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        return result;
    }
}
