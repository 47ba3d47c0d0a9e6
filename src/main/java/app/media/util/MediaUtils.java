package app.media.util;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Pixel conversions for the my-filter engines: a scaled copy, the pixels as RGBA bytes, and the
 * colour channels as floats in [0, 1], either per pixel (R, G, B, R, G, B ...) or per plane (all R,
 * then all G, then all B), the two layouts that MyFilterEngineWrapper feeds the models and reads
 * back.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** RGBA, four bytes a pixel, as Bitmap.copyPixelsFromBuffer takes them back. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(argb.getByteCount());
        argb.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public static float[] bitmapToInterleavedFloats(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        float[] out = new float[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            out[i * 3] = ((pixels[i] >> 16) & 0xff) / 255.0f;
            out[(i * 3) + 1] = ((pixels[i] >> 8) & 0xff) / 255.0f;
            out[(i * 3) + 2] = (pixels[i] & 0xff) / 255.0f;
        }
        return out;
    }

    public static float[] bitmapToPlanarFloats(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        int n = pixels.length;
        float[] out = new float[n * 3];
        for (int i = 0; i < n; i++) {
            out[i] = ((pixels[i] >> 16) & 0xff) / 255.0f;
            out[n + i] = ((pixels[i] >> 8) & 0xff) / 255.0f;
            out[(n * 2) + i] = (pixels[i] & 0xff) / 255.0f;
        }
        return out;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
