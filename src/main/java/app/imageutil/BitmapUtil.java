/*
 * Decodes image files into bitmaps fitted to a size limit, measures images with or without their
 * EXIF rotation, and scales or rotates bitmaps. decodeScaledBitmap chains the rest: getBitmapSize
 * gives the EXIF-oriented size, a power-of-two sample shrinks the image coarsely while decoding,
 * and scaleBitmap makes the exact fit. The size helpers decode bounds only, so they load no
 * pixels.
 */
package app.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import com.samsung.android.media.SemBitmapFactory;

import java.io.IOException;

import app.camera2.ImageUtils2;

public abstract class BitmapUtil {
    /**
     * Fits the image inside maxSize, keeping its aspect ratio, and never enlarges it; a size that
     * is not positive falls back to a plain decode. For a 4000x3000 file and a 1000x1000 limit,
     * fReduce is 0.25. The loop doubles the sample while half the size divided by the sample still
     * reaches 1000x750, so it stops at 4, and the 1000x750 result needs no further scaling.
     */
    public static Bitmap decodeScaledBitmap(Size maxSize, String filePath) {
        Size bitmapSize = getBitmapSize(filePath);
        if (bitmapSize.getWidth() > 0 && bitmapSize.getHeight() > 0) {
            float fWidthReduce = (float) maxSize.getWidth() / bitmapSize.getWidth();
            float fHeightReduce = (float) maxSize.getHeight() / bitmapSize.getHeight();
            float fReduce = Math.min(fWidthReduce, fHeightReduce);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inJustDecodeBounds = false;
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            while ((height / 2) / (float) inSampleSize >=
                    height * fReduce && (width / 2) / (float) inSampleSize >= width * fReduce) {
                inSampleSize *= 2;
            }
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null || fReduce >= 1.0f) {
                return bitmap;
            }
            // When the decoded size equals the oriented size with its sides exchanged, the limits
            // are exchanged too, so they apply to the bitmap as it is stored.
            boolean shouldSwapError = bitmapSize.getWidth() == options.outHeight &&
                    bitmapSize.getHeight() == options.outWidth;
            int requiredWidth = shouldSwapError ? maxSize.getHeight() : maxSize.getWidth();
            int requiredHeight = shouldSwapError ? maxSize.getWidth() : maxSize.getHeight();
            float fActualReduce = Math.min(requiredWidth / (float) bitmap.getWidth(),
                    requiredHeight / (float) bitmap.getHeight());
            if (fActualReduce < 1.0f) {
                return scaleBitmap(bitmap, fActualReduce);
            }
            return bitmap;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Returns fallback for any non-zero flag, and otherwise twice base minus offset: base 5 and
     * offset 3 give 7. Int overflow wraps.
     */
    public static int selectValue(int base, int offset, int flag, int fallback) {
        if (flag != 0) {
            return fallback;
        }
        return (base * 2) - offset;
    }

    /**
     * Tries SemBitmapFactory first and uses BitmapFactory only when that returns null; if both
     * fail, the method returns null. A scale of 1 skips the matrix copy, and the log records the
     * elapsed milliseconds and the result's byte count.
     */
    public static Bitmap loadBitmapFromInternal(String filePath, float scale, int rotation) {
        long start = System.currentTimeMillis();
        androidx.room.coroutines.b.logInfoLongWithSuffix("getBitmapFromInternal : Start[", start, "]", "BitmapUtil");
        Bitmap bitmap = SemBitmapFactory.decodeFile(filePath, null);
        if (bitmap != null) {
            Log.d("BitmapUtil", "getBitmapFromInternal: Successfully SemBitmapFactory decoded.");
        } else {
            bitmap = BitmapFactory.decodeFile(filePath);
        }
        if (bitmap == null) {
            Log.w("BitmapUtil", "getBitmapFromInternal : fail to create bitmap.");
            return null;
        }
        Bitmap scaledBitmap = bitmap;
        if (scale != 1.0f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        Bitmap resultBitmap = ImageUtils2.rotateBitmap(scaledBitmap, rotation);
        long end = System.currentTimeMillis();
        StringBuilder version = new StringBuilder();
        version.append("getBitmapFromInternal : End[").append(end).append("] [");
        version.append(end - start);
        version.append("]");
        version.append(resultBitmap.getByteCount());
        Log.i("BitmapUtil", version.toString());
        return resultBitmap;
    }

    /**
     * Rotations of 90 or 270 exchange width and height, and 0 or 180 keep them. Because -90 % 180
     * is -90, negative quarter turns also swap.
     */
    public static Size getImageSize(int rotation, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = (rotation % 180) != 0 ? options.outHeight : options.outWidth;
        int height = (rotation % 180) == 0 ? options.outHeight : options.outWidth;
        return new Size(width, height);
    }

    /**
     * Takes the rotation from EXIF; if EXIF cannot be read, the orientation stays 0 and the stored
     * size is returned.
     */
    public static Size getBitmapSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            orientation = MediaStoreUtil.getExifOrientation(exifInterface);
        } catch (IOException e) {
            Log.w("BitmapUtil", "getBitmapInfo : Can not get bitmap from image absolute path : IOException");
        }
        int width = (orientation % 180) != 0 ? options.outHeight : options.outWidth;
        int height = (orientation % 180) == 0 ? options.outHeight : options.outWidth;
        return new Size(width, height);
    }

    /**
     * Returns the same instance for a scale of 1. Sizes truncate, so a side scaled below one pixel
     * becomes 0, which createScaledBitmap rejects.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (scale == 1.0f) {
            return bitmap;
        }
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        int scaledWidth = (int) (originWidth * scale);
        int scaledHeight = (int) (originHeight * scale);
        // A shrink of more than three times on both sides passes through an intermediate at three
        // times the target: 4000x3000 at 0.1 goes to 1200x900, then to 400x300.
        if (originWidth > scaledWidth * 3 && originHeight > scaledHeight * 3) {
            Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap.copy(Bitmap.Config.ARGB_8888,
                            true), scaledWidth * 3, scaledHeight * 3, true);
            return Bitmap.createScaledBitmap(tempBitmap, scaledWidth, scaledHeight, true);
        }
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * The output is the bounding box of the rotated image, so 90 and 270 degrees exchange width
     * and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
