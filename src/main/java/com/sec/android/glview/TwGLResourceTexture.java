/*
 * A texture whose bitmap is decoded from an Android resource id through the application context's
 * resources. Both constructors forward to TwGLTexture and store the id.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class TwGLResourceTexture extends TwGLTexture {
	private int mResId;

	public TwGLResourceTexture(TwGLContext glContext, float x, float y, int id) {
		super(glContext, x, y);
		mResId = id;
	}

	public TwGLResourceTexture(TwGLContext glContext, float x, float y, float width, float height, int id) {
		super(glContext, x, y, width, height);
		mResId = id;
	}

	@Override
	protected Bitmap loadBitmap() {
		// BitmapFactory returns null when the resource cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeResource(getContext().getApplicationContext().getResources(), mResId);
		return bitmap;
	}
}
