/*
 * Resizes, rotates and crops Android bitmaps. scaleToFit and rotateBitmap return bitmaps built by
 * the platform. cropRotatedWindow draws the source onto a fresh ARGB_8888 canvas the size of the
 * crop window, through a translate, rotate and scale matrix whose zoom comes from
 * getRotatedBoundsSize. getRotatedBoundsSize folds its angle with the private modulo helper.
 */
package co.miveza.mgcsc.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Size;

import co.miveza.mgcsc.entities.CropWindow;

public class BitmapTransforms {

    /**
     * Remainder with truncating division, so the result keeps the sign of a: modulo(-1, PI) gives
     * -1, not PI-1. A zero divisor returns -1.
     */
    private static double modulo(double a, double n) {
        if (n == 0)
            return -1;

        int q = (int) (a / n);
        return a - q * n;
    }

    /**
     * Keeps the aspect ratio and matches the target on the side needing the larger scale, so the
     * other side can exceed it: 200x100 into 100x100 gives scaleX 0.5 and scaleY 1.0, hence
     * 200x100. Integer division truncates the computed side.
     */
    public static Bitmap scaleToFit(Bitmap bmp, int dstWidth, int dstHeight) {

        double scaleX = dstWidth * 1.0 / bmp.getWidth();
        double scaleY = dstHeight * 1.0 / bmp.getHeight();

        int sclWidth = dstWidth, sclHeight = dstHeight;
        if(scaleX > scaleY){
            sclHeight = dstWidth * bmp.getHeight() / bmp.getWidth();
        }else{
            sclWidth = dstHeight * bmp.getWidth() / bmp.getHeight();
        }

        bmp = Bitmap.createScaledBitmap(bmp, sclWidth, sclHeight, true);

        return bmp;
    }
    public static Bitmap rotateBitmap(Bitmap source, int angle, boolean flipVertical, boolean disposeSource) {
        if (source == null)
            return source;

        int w = source.getWidth();
        int h = source.getHeight();

        Matrix matrix = new Matrix();

        // A vertical flip followed by an extra 180 degree turn leaves a horizontal mirror. The
        // angle is wrapped to 360 only on this path.
        if (flipVertical) {
            matrix.postScale(1, -1);
            angle += 180;
            angle %= 360;
        }

        matrix.postRotate(angle, w / 2, h / 2);
        // rotating bitmap
        Bitmap bmOut = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);

        // createBitmap can hand back the source itself, and that bitmap must not be recycled.
        if (disposeSource && bmOut != source)
            source.recycle();

        return bmOut;
    }

    public static Bitmap cropRotatedWindow(Bitmap src, CropWindow crop) {
        int outWidth = crop.right - crop.left;
        int outHeight = crop.bottom - crop.top;
        Bitmap ret = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);

        Matrix transform = new Matrix();
        double angle = crop.angle;

        Size boundingSize = getRotatedBoundsSize(outWidth, outHeight, angle);
        // The larger of the two ratios of window size to the reduced rotated bounds becomes the
        // uniform zoom applied after rotation.
        float cropScale = Math.max((float)outWidth / boundingSize.getWidth(), (float)outHeight / boundingSize.getHeight());

        transform.postTranslate(-crop.left, -crop.top);
        transform.postRotate((float)(angle * 180 / Math.PI), outWidth / 2, outHeight / 2);
        transform.postScale(cropScale, cropScale, outWidth / 2, outHeight / 2);
        canvas.drawBitmap(src, transform, null);

        return ret;
    }

    public static Size getRotatedBoundsSize(int width, int height, double angle) {

        int quad = ((int) Math.floor(angle / (Math.PI / 2))) &1;
        if (quad != 0) {
            angle = Math.PI - angle;
        }

        // Adding PI and taking the remainder again moves a negative remainder into [0, PI).
        angle = modulo(modulo(angle, Math.PI) + Math.PI, Math.PI);

        double boundsWidth = width * Math.cos(angle) + height * Math.sin(angle);
        double boundsHeight = width * Math.sin(angle) + height * Math.cos(angle);

        double angle2;
        if (width < height) {
            angle2 = Math.atan2(boundsWidth, boundsWidth);
        } else {
            angle2 = Math.atan2(boundsHeight, boundsHeight);
        }

        double max = width < height ? height : width;

        double pos = max * Math.cos(angle) * Math.sin(angle) / Math.sin(Math.PI - angle - angle2);
        double compensateY = pos * Math.cos(angle2);
        double compensateX = compensateY * Math.tan(angle2);
        boundsWidth -= compensateX * 2;
        boundsHeight -= compensateY * 2;

        return new Size((int)boundsWidth, (int)boundsHeight);
    }
}
