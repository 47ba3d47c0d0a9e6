/*
 * Stand-in for the phone's vendor image-understanding library (peltenor.atl.gallery_scan,
 * VZImageDecoder): turns a bitmap into the plain pixel buffer that VZGalleryScan reads. The one
 * format the callers ask for (2) is written here as 8-bit luminance, one byte per pixel, row by row.
 */
package peltenor.atl.gallery_scan;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class VZImageDecoder {

    public VZImageDecoder() {
    }

    public static byte[] decodeImage(Bitmap bitmap, int format) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luminance[i] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
        }
        return luminance;
    }
}
