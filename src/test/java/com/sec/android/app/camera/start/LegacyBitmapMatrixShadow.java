package com.sec.android.app.camera.start;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Stands in for what the host's legacy graphics lack: Robolectric's legacy Bitmap.createBitmap(source, x, y, w, h,
 * matrix, filter) carries the pixels over only for an identity matrix; any other (the scan page's rotation by its
 * orientation, BitmapUtil.loadBitmapFromInternal -> ImageUtils2.rotateBitmap) gives a bitmap of the right size and
 * no pixels (getPixels throws, a scaled copy is black). Here each pixel of the result is taken from the source
 * through the matrix's inverse (nearest pixel), as the phone's graphics do.
 */
@Implements(Bitmap.class)
public class LegacyBitmapMatrixShadow extends ShadowLegacyBitmap {

    @Implementation
    protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        Bitmap plain = ShadowLegacyBitmap.createBitmap(source, x, y, width, height, matrix, filter);
        Matrix inverse = new Matrix();
        if (plain == source || matrix == null || matrix.isIdentity() || !matrix.invert(inverse)) {
            return plain;
        }
        RectF bounds = new RectF(0, 0, width, height);
        matrix.mapRect(bounds);
        int w = plain.getWidth(), h = plain.getHeight();
        int[] in = new int[width * height];
        source.getPixels(in, 0, width, x, y, width, height);
        float[] m = new float[9];
        inverse.getValues(m);
        int[] out = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                float dx = i + 0.5f + bounds.left, dy = j + 0.5f + bounds.top;
                int sx = (int) Math.floor(m[0] * dx + m[1] * dy + m[2]);
                int sy = (int) Math.floor(m[3] * dx + m[4] * dy + m[5]);
                if (sx >= 0 && sy >= 0 && sx < width && sy < height) {
                    out[j * w + i] = in[sy * width + sx];
                }
            }
        }
        return Bitmap.createBitmap(out, w, h, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
    }
}
