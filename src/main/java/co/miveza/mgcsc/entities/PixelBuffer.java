/*
 * Wraps a row-major int pixel array of width × height packed colours and can derive a tightly
 * packed 3-bytes-per-pixel RGB array from it.
 */
package co.miveza.mgcsc.entities;

public class PixelBuffer {
    /**
     * The array passed to the three-argument constructor is kept by reference, so outside writes
     * to it show through here.
     */
    public final int[] pixels;
    public final int width;
    public final int height;
    public byte[] rgbBytes;

    public PixelBuffer(int w, int h) {
        this(new int[w * h], w, h);
    }

    @Override
    public PixelBuffer clone() {
        // The clone gets its own array holding copied pixel values, while rgbBytes stays null.
        PixelBuffer ret = new PixelBuffer(width, height);
        ret.setPixels(pixels);
        return ret;
    }

    /**
     * Takes bits 16–23, 8–15 and 0–7 of each int as R, G, B and drops the top byte, e.g.
     * 0xFF112233 becomes 0x11, 0x22, 0x33.
     */
    public void toRgbBytes() {
        int size = width * height;
        rgbBytes = new byte[size * 3];
        for (int i = 0; i < pixels.length; i++) {
            rgbBytes[i * 3] = (byte) ((pixels[i] >> 16) & 0xFF);
            rgbBytes[i * 3 + 1] = (byte) ((pixels[i] >> 8) & 0xFF);
            rgbBytes[i * 3 + 2] = (byte) (pixels[i] & 0xFF);
        }
    }

    public PixelBuffer(int[] pixels, int w, int h) {
        this.pixels = pixels;
        width = w;
        height = h;
        rgbBytes = null;
    }

    /**
     * Copies exactly pixels.length values, so srcPixels must hold at least that many.
     */
    public void setPixels(int[] srcPixels) {
        System.arraycopy(srcPixels, 0, pixels, 0, pixels.length);
    }
}
