/*
 * Texture loaded by decoding an image file from a path, downsampled by a settable factor into
 * 32-bit ARGB.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class TwGLFileTexture extends TwGLTexture {

	private String mFilePath;
	/**
	 * The default of 2 decodes at half width and height, so a 4000 by 3000 file gives a 2000 by
	 * 1500 bitmap.
	 */
	private int mSampleSize = 2;
		
	public TwGLFileTexture(TwGLContext context, float x, float y, float width, float height, String filepath) {
		super(context, x, y, width, height);
		mFilePath = filepath;
		
	}
	
	public TwGLFileTexture(TwGLContext context, float x, float y, String filepath) {
		super(context, x, y);
		mFilePath = filepath;
	}
	
	/**
	 * Takes effect on the next loadBitmap call.
	 */
	public void setSampleSize(int size) {
		mSampleSize = size;
	}

	protected Bitmap loadBitmap() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = mSampleSize;
		opt.inDither = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(mFilePath, opt);
	}
}
