package com.samsung.android.glview;

import android.graphics.Bitmap;

/**
 * A texture drawn from a bitmap that the caller supplies and may later replace.
 */
public class GLBitmapTexture extends GLTexture {
    private Bitmap mBitmapTexture = null;

    public GLBitmapTexture(GLContext context, float x, float y, float width, float height, Bitmap bitmap) {
        super(context, x, y, width, height);
        mBitmapTexture = bitmap;
    }

    public GLBitmapTexture(GLContext context, float x, float y, Bitmap bitmap) {
        super(context, x, y);
        mBitmapTexture = bitmap;
    }

    @Override
    protected Bitmap loadBitmap() {
        if (mBitmapTexture == null || mBitmapTexture.isRecycled()) {
            return null;
        }
        return mBitmapTexture;
    }

    /**
     * Shows a new bitmap from the next draw. With keep false the bitmap given before is
     * recycled, unless it is the same one; with keep true the caller goes on owning it, for
     * example to draw into it again.
     */
    public synchronized void updateTexture(Bitmap bitmap, boolean keep) {
        if (!keep && mBitmapTexture != null && mBitmapTexture != bitmap && !mBitmapTexture.isRecycled()) {
            mBitmapTexture.recycle();
        }
        mBitmapTexture = bitmap;
        if (getLoaded()) {
            reLoad();
        } else {
            getContext().setDirty(true);
        }
    }

    public Bitmap getBitmap() {
        return mBitmapTexture;
    }

    /**
     * Recycles the bitmap given to the constructor, so the caller must not draw it after clear.
     */
    @Override
    public synchronized void clear() {
        super.clear();
        if (mBitmapTexture != null) {
            mBitmapTexture.recycle();
            mBitmapTexture = null;
        }
    }
}
