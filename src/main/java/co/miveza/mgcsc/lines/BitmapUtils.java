/*
 * Bitmap helpers for scaling, rotating and cropping frames. cropRotatedWindow draws a tilted
 * window into a new bitmap and uses rotatedSize to choose a zoom that keeps the output filled; the
 * other helpers each work alone.
 */
package co.miveza.mgcsc.lines;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import co.miveza.mgcsc.entities.CropWindow;

public class BitmapUtils {
    /**
     * Truncating remainder, so the sign follows the dividend: remainder(-1, π) is -1, not π - 1. A
     * zero divisor returns -1.
     */
    private static double remainder(double dividend, double divisor) {
        if (divisor == 0) {
            return -1;
        }
        return dividend - ((int) (dividend / divisor) * divisor);
    }

    public static Bitmap scaleToFit(Bitmap bitmap, int w, int h) {
        int origW = bitmap.getWidth();
        int origH = bitmap.getHeight();
        int dstW;
        int dstH;
        // Picks the larger scale factor so the result covers w x h. For example, 100x50 into
        // 200x200 gives factors 2 and 4, so dstH is 200 and dstW is 100*200/50 = 400.
        if (w * 1d / origW > h * 1d / origH) {
            dstW = w;
            dstH = origH * dstW / origW;
        } else {
            dstH = h;
            dstW = origW * dstH / origH;
        }
        return Bitmap.createScaledBitmap(bitmap, dstW, dstH, true);
    }

    public static Bitmap rotateBitmap(Bitmap source, int angle, boolean flip,
                                      boolean recycleOriginal) {
        if (source == null) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        if (flip) {
            // A vertical mirror plus an extra 180 degrees equals a horizontal mirror followed by
            // the requested rotation.
            matrix.postScale(1, -1);
            angle = (angle + 180) % 360;
        }
        matrix.postRotate(angle, w / 2, h / 2);
        Bitmap ret = Bitmap.createBitmap(source, 0, 0, w, h, matrix,
                true);
        // createBitmap may return the source itself, so recycling is skipped in that case.
        if (recycleOriginal && ret != source) {
            source.recycle();
        }
        return ret;
    }

    public static Bitmap cropRotatedWindow(Bitmap source, CropWindow cropWindow) {

        int dstW = cropWindow.right - cropWindow.left;
        int dstH = cropWindow.bottom - cropWindow.top;

        Bitmap transformed = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transformed);

        Matrix matrix = new Matrix();

        double radian = cropWindow.angle;
        Size size = rotatedSize(dstW, dstH, radian);
        float scale = Math.max((float) dstW / size.getWidth(), (float) dstH / size.getHeight());

        // Order matters. The window's top-left moves to the origin, the image rotates about the
        // output centre (radians converted to degrees), and then it zooms about that centre by the
        // larger ratio so the rotated content covers the output.
        matrix.postTranslate(-cropWindow.left, -cropWindow.top);
        matrix.postRotate(
                (float) (180d * radian / Math.PI),
                dstW / 2,
                dstH / 2
        );
        matrix.postScale(scale, scale, dstW / 2, dstH / 2);

        canvas.drawBitmap(source, matrix, null);

        return transformed;
    }

    /**
     * Maps a rectangle in a w x h frame into that frame turned clockwise by 90, 180 or 270
     * degrees; other angles return the same instance. At 90 with w=100 and h=50, the rectangle
     * (0,0,10,20) becomes (30,0,50,10).
     */
    public static Rect rotateRect(Rect rect, int w, int h, int angle) {
        switch (angle) {
            case 90:
                return new Rect(
                        h - rect.bottom,
                        rect.left,
                        h - rect.top,
                        rect.right
                );

            case 180:
                return new Rect(
                        w - rect.right,
                        h - rect.bottom,
                        w - rect.left,
                        h - rect.top
                );

            case 270:
                return new Rect(
                        rect.top,
                        w - rect.right,
                        rect.bottom,
                        w - rect.left
                );
            default:
                return rect;
        }
    }

    // size of the region left after cropping a w x h frame rotated by alpha radians
    public static Size rotatedSize(int w, int h, double alpha) {
        // An odd quarter-turn count reflects alpha. The two remainders then bring it into [0, π):
        // for -0.3, q is -1, alpha becomes π + 0.3 and ends as 0.3.
        int q = (int) Math.floor(alpha / (Math.PI / 2));
        if ((q & 1) != 0) {
            alpha = Math.PI - alpha;
        }

        alpha = remainder(alpha, Math.PI);
        alpha = remainder(alpha + Math.PI, Math.PI);

        // Bounding box of the rotated frame. At alpha 0 it is w x h and k is 0, so the unrotated
        // size comes back.
        double originalWidth = w * Math.cos(alpha) + h * Math.sin(alpha);
        double originalHeight = w * Math.sin(alpha) + h * Math.cos(alpha);

        double v;
        if (w < h) {
            // atan2 of a value with itself is π/4 for any positive value.
            v = Math.atan2(originalWidth, originalWidth);
        } else {
            v = Math.atan2(originalHeight, originalHeight);
        }

        double k;
        if (w < h) {
            k = h;
        } else {
            k = w;
        }
        k *= Math.cos(alpha);
        k *= Math.sin(alpha);
        k /= Math.sin(Math.PI - alpha - v);

        double croppedCX = originalWidth - 2 * k * Math.cos(v) * Math.tan(v);
        double croppedCY = originalHeight - 2 * k * Math.cos(v);

        return new Size((int) croppedCX, (int) croppedCY);
    }
}
