/*
 * Grid-mapped animated texture whose pixels are decoded from an app resource id on every load,
 * through the application context's resources. It keeps no bitmap of its own, so clear only
 * delegates to the base class.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class TwGLAniResourceTexture extends TwGLAniTexture {
	
	private int mResId;

	public TwGLAniResourceTexture(TwGLContext context, float x, float y,
			int resId) {
		super(context, x, y);
		mResId = resId;
	}

	public TwGLAniResourceTexture(TwGLContext context, float x, float y,
			float width, float height, int resId) {
		super(context, x, y, width, height);
		mResId = resId;
	}
	
	public void clear() {
		super.clear();
	}
	
	protected Bitmap loadBitmap() {
		return BitmapFactory.decodeResource(getContext().getApplicationContext().getResources(), mResId);
	}
}
