/*
 * Wraps SmartScanRectify behind static methods with a shared initialized flag, which initialize
 * and deInitialize toggle so repeat calls do nothing. execute only works while the flag is set. It
 * copies the polygon points and scales them to fractions of the crop view, runs the rectifier with
 * the mode chosen by the caller, and builds an ARGB_8888 bitmap from the packed RGB bytes it
 * returns. convertRgbToPixel does that packing conversion and is used by execute.
 */
package com.sec.android.app.camera.cropper.controller;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;
import android.util.Size;

import com.samsung.android.smartscan.SmartScanRectify;
import com.sec.android.app.camera.cropper.util.ArrayUtil;

import java.util.ArrayList;

class SmartScanRectifyWrapper {
    private static final String TAG = "SmartScanRectifyWrapper";

    private static final int SMART_SCAN_DEWARPING_WITH_SHADOW_REMOVE = 3;

    /**
     * Static, so one flag is shared by every caller in the process.
     */
    private static boolean mIsInitialized = false;

    public SmartScanRectifyWrapper() {}

    public static void initialize() {
        if (mIsInitialized) {
            return;
        }

        mIsInitialized = true;
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "initialize : Start[" + startTime + "]");

        SmartScanRectify.initialize();

        long endTime = System.currentTimeMillis();
        Log.i(TAG, "initialize : End[" + endTime + "]" + " [" + (endTime - startTime) + "]");
    }

    public static void deInitialize() {
        if (!mIsInitialized) {
            return;
        }

        mIsInitialized = false;
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "deInitialize : Start[" + startTime + "]");

        SmartScanRectify.deinitialize();

        long endTime = System.currentTimeMillis();
        Log.i(TAG, "deInitialize : End[" + endTime + "]" + " [" + (endTime - startTime) + "]");
    }

    /**
     * Returns null if not initialized, if the library returns nonzero, or if it gives no image
     * data; otherwise the rectified bitmap.
     */
    public static Bitmap execute(Bitmap input, Size cropViewSize,
            ArrayList<PointF> points, boolean enableExecMode) {
        if (!mIsInitialized) {
            Log.w(TAG, "execute : SmartScanRectify is not initialized, return.");
            return null;
        }

        long startTotalTime = System.currentTimeMillis();
        Log.i(TAG, "Start[" + startTotalTime + "]");

        SmartScanRectify.SSImage ssImage = new SmartScanRectify.SSImage();

        // Normalize points to the crop view size, clamped to [0, 1]
        ArrayList<PointF> facetPointList = ArrayUtil.deepCopy(points);
        // Works on a deep copy, so the caller's list stays unchanged. With width 1080, x 540
        // becomes 0.5, x -10 clamps to 0 and x 1200 to 1.
        for (PointF point : facetPointList) {
            point.x = Math.min(1, Math.max(0, point.x / cropViewSize.getWidth()));
            point.y = Math.min(1, Math.max(0, point.y / cropViewSize.getHeight()));
        }

        long startTime = System.currentTimeMillis();
        Log.i(TAG, "execute : Start[" + startTime + "]");
        // True selects mode 0, and false selects SMART_SCAN_DEWARPING_WITH_SHADOW_REMOVE (3);
        // SaveTask passes the view's object-removal flag here.
        final int execMode = enableExecMode ? 0 : SMART_SCAN_DEWARPING_WITH_SHADOW_REMOVE;
        int ret = SmartScanRectify.execute(new SmartScanRectify.SSParam.Builder(input, facetPointList)
                        .execMode(execMode)
                        .dewarpType(1)
                        .build(),
                ssImage);

        if (ret != 0) {
            Log.w(TAG, "execute : error occurred during rectify, return.");
            return null;
        }

        if (ssImage.ImageData == null) {
            Log.w(TAG, "execute : error occurred because no image data, return.");
            return null;
        }
        long endTime = System.currentTimeMillis();
        Log.i(TAG, "execute : End[" + endTime + "]" + " [" + (endTime - startTime) + "]");

        // width times height must equal the pixel count, ImageData length divided by 3, or
        // createBitmap throws.
        Bitmap retBitmap = Bitmap.createBitmap(convertRgbToPixel(ssImage.ImageData),
                ssImage.width, ssImage.height, Bitmap.Config.ARGB_8888);

        long endTotalTime = System.currentTimeMillis();
        Log.i(TAG, "End[" + endTotalTime + "]" + " [" + (endTotalTime - startTotalTime) + "]");

        return retBitmap;
    }

    /**
     * Takes each three bytes as R, G, B and packs them into one opaque int pixel. The mask 0xFF
     * turns signed bytes into 0 to 255, e.g. bytes -1, 0, -128 give 255, 0, 128, that is
     * 0xFFFF0080. Leftover bytes when the length is not a multiple of 3 are dropped.
     */
    public static int[] convertRgbToPixel(byte[] rgb) {
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "convertRgbToPixel : Start[" + startTime + "]");
        int[] pixelArray = new int[rgb.length / 3];
        for (int i = 0; i < pixelArray.length; i++) {
            int index = i * 3;
            pixelArray[i] = Color.rgb(rgb[index] & 0xFF, rgb[index + 1] & 0xFF, rgb[index + 2] & 0xFF);
        }
        long endTime = System.currentTimeMillis();
        Log.i(TAG, "convertRgbToPixel : End[" + endTime + "]" + " [" + (endTime - startTime) + "]");

        return pixelArray;
    }
}
