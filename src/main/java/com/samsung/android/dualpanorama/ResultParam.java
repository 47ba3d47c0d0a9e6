/*
 * Holds a panorama result: format, sizes, orientation, 360 success flag, and result bytes with
 * their size.
 */
package com.samsung.android.dualpanorama;

import java.nio.ByteBuffer;

public class ResultParam {
    public int format;
    public int width;
    public int height;
    public int croppedWidth;
    public int croppedHeight;
    public int orientation;
    public boolean is360CaptureSuccess;
    public int fullPanoWidth;
    public ByteBuffer resultBuffer;
    public int size;
}
