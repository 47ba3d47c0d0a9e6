/*
 * Texture for the animated grid whose pixels come from a bitmap the caller passes in. Loading
 * hands the base class a bitmap made from that bitmap, and clear recycles the held bitmap and
 * drops the reference.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;

public class TwGLAniBitmapTexture extends TwGLAniTexture {

	private Bitmap mBitmapTexture = null;

	public TwGLAniBitmapTexture(TwGLContext context, float x, float y,
			float width, float height, Bitmap bitmap) {
		super(context, x, y, width, height);
		mBitmapTexture = bitmap;

	}

	public TwGLAniBitmapTexture(TwGLContext context, float x, float y,
			Bitmap bitmap) {
		super(context, x, y);
		mBitmapTexture = bitmap;
	}

	protected Bitmap loadBitmap() {
		return Bitmap.createBitmap(mBitmapTexture);
	}
	
	public synchronized void clear() {
		super.clear();
		if(mBitmapTexture != null) {
			mBitmapTexture.recycle();
			mBitmapTexture = null;
		}
	}
}
