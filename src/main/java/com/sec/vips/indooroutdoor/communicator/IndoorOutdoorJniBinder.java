/*
 * Loads the native InOutClassify library and exposes its bitmap classifier as one static call.
 */
package com.sec.vips.indooroutdoor.communicator;

import android.graphics.Bitmap;

public class IndoorOutdoorJniBinder {

	static {
	    // Runs once when the class initializes, so the library is loaded before classify runs.
	    System.loadLibrary("InOutClassify");
	}
	
	/**
	 * The native library supplies the implementation and computes the returned double.
	 */
	public static native double classify(Bitmap bmp);
}
