package com.sec.android.glview;

import android.graphics.Bitmap;

public class TwGLBitmapTexture extends TwGLTexture {

	private Bitmap mBitmapTexture = null;

	public TwGLBitmapTexture(TwGLContext context, float x, float y,
			float width, float height, Bitmap bitmap) {
		super(context, x, y, width, height);
		mBitmapTexture = bitmap;

	}

	public TwGLBitmapTexture(TwGLContext context, float x, float y,
			Bitmap bitmap) {
		super(context, x, y);
		mBitmapTexture = bitmap;
	}

	/**
	 * Bitmap.createBitmap may return the constructor's bitmap itself rather than a copy.
	 */
	protected Bitmap loadBitmap() {
		return Bitmap.createBitmap(mBitmapTexture);
	}
	
	/**
	 * Shows a new bitmap from the next draw. With keep false the bitmap given before is recycled,
	 * unless it is the same one; with keep true the caller goes on owning it.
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

	/**
	 * Recycles the bitmap passed to the constructor, so the caller must not draw it after clear.
	 */
	public synchronized void clear() {
		super.clear();
		if(mBitmapTexture != null) {
			mBitmapTexture.recycle();
			mBitmapTexture = null;
		}
	}
}
