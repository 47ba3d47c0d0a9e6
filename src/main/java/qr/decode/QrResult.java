/*
 * Carries the first decoded code's text, four normalized corner points and cropped image.
 */
package qr.decode;

import android.graphics.Bitmap;

public final class QrResult {
    public String text;
    public int[] points;
    public Bitmap image;
}
