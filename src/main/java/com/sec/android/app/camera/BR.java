/*
 * Constant int ids 0 to 4, one for each named binding variable, with _all taking 0.
 */
package com.sec.android.app.camera;

public class BR {
    public static final int _all = 0;
    public static final int attachViewModel = 1;
    public static final int partialBlurSupported = 2;
    public static final int presenter = 3;
    public static final int reduceTransparency = 4;
}
