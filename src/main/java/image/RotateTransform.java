/*
 * Rotates a bitmap by a fixed number of degrees. Its cache identity is the ID bytes plus the
 * angle, so different angles give different digest input.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import app.pool.BitmapReusePool;

import app.image.pipeline.CacheKey;

import imageutil.ObjectsCompat2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RotateTransform
extends BitmapTransform {
    public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.Rotate".getBytes(CacheKey.CHARSET);
    public final int degrees;

    public RotateTransform(int degrees) {
        this.degrees = degrees;
    }

    public final boolean equals(Object other) {
        if (other instanceof RotateTransform && this.degrees == ((RotateTransform)other).degrees) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash mixes in the degrees so it stays consistent with equals, which compares only
        // the angle.
        return ObjectsCompat2.hash(-950519196, ObjectsCompat2.hash(this.degrees, 17));
    }

    @Override
    public final Bitmap transform(BitmapReusePool bitmapPool, Bitmap bitmap, int width, int height) {
        Paint paint = BitmapTransformUtils.PAINT;
        int degrees = this.degrees;
        // Zero degrees returns the input bitmap itself, without a copy.
        if (degrees != 0) {
            try {
                Matrix matrix = new Matrix();
                matrix.setRotate(degrees);
                // The result is sized to the rotated bounds, so 90 degrees turns 400x300 into
                // 300x400; filtering is on.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                // Level 6 is ERROR; on failure the original bitmap is returned unrotated.
                if (Log.isLoggable("TransformationUtils", 6)) {
                    Log.e("TransformationUtils", "Exception when trying to orient image", e);
                }
                return bitmap;
            }
        }
        return bitmap;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The degrees are appended as four big-endian bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.degrees).array());
    }
}
