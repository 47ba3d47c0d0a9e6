/*
 * Holds a watermark bitmap with one of six alignment positions and a margin, and frees the bitmap
 * on release.
 */
package com.samsung.android.camera.effect;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

public class WatermarkInfo {
    private static final String TAG = "SECIMAGING/J";
    public static final int ALIGN_BOTTOM_LEFT = 0;
    public static final int ALIGN_BOTTOM_CENTER = 1;
    public static final int ALIGN_BOTTOM_RIGHT = 2;
    public static final int ALIGN_TOP_LEFT = 3;
    public static final int ALIGN_TOP_CENTER = 4;
    public static final int ALIGN_TOP_RIGHT = 5;
    /**
     * Defaults to ALIGN_BOTTOM_LEFT (0).
     */
    private int mAlignPosition = 0;
    private Bitmap mBitmap;
    /**
     * Starts as all zeros, which the two-argument constructor keeps.
     */
    private Rect mMargin = new Rect(0, 0, 0, 0);

    public WatermarkInfo(Bitmap bitmap, int alignPosition, int marginX, int marginY) {
        Log.i(TAG, "WatermarkInfo: create, " + alignPosition + ", Margin : " + marginX + "," + marginY);
        this.mBitmap = bitmap;
        this.mAlignPosition = alignPosition;
        // marginX serves as both left and right, and marginY as both top and bottom; 10 and 20
        // give Rect(10, 20, 10, 20).
        this.mMargin.set(new Rect(marginX, marginY, marginX, marginY));
    }

    public WatermarkInfo(Bitmap bitmap, int alignPosition) {
        Log.i(TAG, "WatermarkInfo: create, " + alignPosition);
        this.mBitmap = bitmap;
        this.mAlignPosition = alignPosition;
    }

    /**
     * Recycles the bitmap and clears the field, so getBitmap returns null afterwards and a second
     * call only logs.
     */
    public void release() {
        Log.i(TAG, "WatermarkInfo: release");
        if (this.mBitmap != null) {
            Log.i(TAG, "release: bitmap recycle");
            this.mBitmap.recycle();
        }
        this.mBitmap = null;
    }

    public int getAlignPosition() {
        return this.mAlignPosition;
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    /**
     * Returns the internal Rect itself, so changes made by the caller change this object's margin.
     */
    public Rect getMargin() {
        return this.mMargin;
    }
}
