/*
 * Builds lists of corner points: the four corners of a bitmap, or an independent copy of a list of
 * points.
 */
package com.sec.android.app.camera.cropper.util;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtil {

    public static ArrayList<PointF> createPointListFromBitmap(Bitmap bitmap) {
        // Corners go clockwise from the origin, so a 100x50 bitmap gives (0,0), (100,0), (100,50),
        // (0,50).
        ArrayList<PointF> imageRectPointList = new ArrayList<>(Arrays.asList(
                new PointF(0, 0),
                new PointF(bitmap.getWidth(), 0),
                new PointF(bitmap.getWidth(), bitmap.getHeight()),
                new PointF(0, bitmap.getHeight())
        ));

        return imageRectPointList;
    }

    public static ArrayList<PointF> deepCopy(ArrayList<PointF> originalList) {
        ArrayList<PointF> copyList = new ArrayList<>();

        for(PointF point : originalList) {
            // New PointF objects are made, so moving points in the copy leaves the original list's
            // points where they were.
            copyList.add(new PointF(point.x, point.y));
        }

        return copyList;
    }

}
