/*
 * Constants naming the Qjpeg native library and version 1.0.0, which qrvGetJarVersion also returns
 * as text.
 */
package com.obrovio.qrb;

public class QuramValue{

	//Jpeg
	public static final String QRV_LIBRARY_NAME = "Qjpeg";

	/** int */
	public static final int QRV_VERSION_MAJOR = 1;
	/** int */
	public static final int QRV_VERSION_MINOR = 0;
	/** int */
	public static final int QRV_VERSION_MICRO = 0;

	public static String qrvGetJarVersion(){
		return "1.0.0";
	}

}
