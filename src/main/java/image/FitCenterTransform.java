/*
 * Scales bitmaps to fit within the requested size through a shared helper, and marks its cache key
 * with a fixed ID.
 */
package image;

import android.graphics.Bitmap;

import app.pool.BitmapReusePool;

import app.image.pipeline.CacheKey;

import java.security.MessageDigest;

public final class FitCenterTransform
extends BitmapTransform {
    public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey.CHARSET);

    /**
     * The class has no fields, so every instance is equal and all share one constant hash, which
     * matches the equals contract.
     */
    public final boolean equals(Object other) {
        return other instanceof FitCenterTransform;
    }

    public final int hashCode() {
        return 1572326941;
    }

    @Override
    public final Bitmap transform(BitmapReusePool bitmapPool, Bitmap bitmap, int width, int height) {
        return BitmapTransformUtils.fitCenter(bitmapPool, bitmap, width, height);
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
