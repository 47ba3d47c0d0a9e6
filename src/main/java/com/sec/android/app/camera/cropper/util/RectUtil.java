/*
 * Static geometry helpers for a crop view. They clamp and hit-test points against rectangles, turn
 * a rect into its corners and corners back into a bounding box, and map crop rects between rotated
 * and scaled coordinates. Both scale methods also change the rect passed in.
 */
package com.sec.android.app.camera.cropper.util;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

public class RectUtil {

    /**
     * Slack in pixels that contains() allows beyond each edge.
     */
    private static final float TOLERANCE = 5;

    /**
     * Clamps the point in place to the area's edges, one axis at a time; a point already inside is
     * left unchanged.
     */
    public static void adjustPointInRect(RectF area, PointF point) {
        if (point.x <= area.left) {
            point.x = area.left;
        } else if (point.x >= area.right) {
            point.x = area.right;
        }
        if (point.y <= area.top) {
            point.y = area.top;
        } else if (point.y >= area.bottom) {
            point.y = area.bottom;
        }
    }

    /**
     * Treats the point as an offset from the rect's top-left corner rather than absolute
     * coordinates: once rect.left cancels out, this checks -5 <= x <= width + 5, and likewise for
     * y.
     */
    public static boolean contains(RectF rect, PointF point) {
        return rect.left <= rect.left + point.x + TOLERANCE
                && rect.left + point.x - TOLERANCE <= rect.right
                && rect.top <= rect.top + point.y + TOLERANCE
                && rect.top + point.y - TOLERANCE <= rect.bottom;
    }

    /**
     * Corners go clockwise from top-left.
     */
    public static ArrayList<PointF> convertRectToArrayList(Rect rect) {
        ArrayList<PointF> rectPoints = new ArrayList<PointF>();
        rectPoints.add(new PointF(rect.left, rect.top));
        rectPoints.add(new PointF(rect.right, rect.top));
        rectPoints.add(new PointF(rect.right, rect.bottom));
        rectPoints.add(new PointF(rect.left, rect.bottom));

        return rectPoints;
    }

    /**
     * Bounding box of the points, each shifted by curRect's left and top; an empty list leaves the
     * box inverted, with left greater than right.
     */
    public static RectF getLimitedRect(Rect curRect, ArrayList<PointF> movablePoints) {
        float left = Integer.MAX_VALUE;
        float top = Integer.MAX_VALUE;
        float right = Integer.MIN_VALUE;
        float bottom = Integer.MIN_VALUE;

        for (PointF curPoint : movablePoints) {
            left = Math.min(left, curPoint.x + curRect.left);
            top = Math.min(top, curPoint.y + curRect.top);
            right = Math.max(right, curPoint.x + curRect.left);
            bottom = Math.max(bottom, curPoint.y + curRect.top);
        }

        return new RectF(left, top, right, bottom);
    }

    /**
     * Any rotation other than 90, 180 or 270 returns the same object. For 90 with width 100,
     * (10,20,30,40) becomes (60,10,80,30).
     */
    public static Rect getRotatedCropRectToCropView(int rotation, Rect cropRect, int cropViewWidth, int cropViewHeight) {
        switch (rotation) {
            case 90:
                return new Rect(cropViewWidth - cropRect.bottom, cropRect.left, cropViewWidth - cropRect.top,
                        cropRect.right);
            case 180:
                return new Rect(cropViewWidth - cropRect.right, cropViewHeight - cropRect.bottom,
                        cropViewWidth - cropRect.left, cropViewHeight - cropRect.top);
            case 270:
                return new Rect(cropRect.top, cropViewHeight - cropRect.right, cropRect.bottom,
                        cropViewHeight - cropRect.left);
            default:
                return cropRect;
        }
    }

    /**
     * For 90 with originalWidth 100, (10,20,30,40) becomes (20,70,40,90); other rotations return
     * the input object.
     */
    public static Rect getRotatedCropRectToOriginal(int rotation, Rect cropRect, int originalWidth, int originalHeight) {
        switch (rotation) {
            case 90:
                return new Rect(cropRect.top, originalWidth - cropRect.right, cropRect.bottom,
                        originalWidth - cropRect.left);
            case 180:
                return new Rect(originalWidth - cropRect.right, originalHeight - cropRect.bottom,
                        originalWidth - cropRect.left, originalHeight - cropRect.top);
            case 270:
                return new Rect(originalHeight - cropRect.bottom, cropRect.left, originalHeight - cropRect.top,
                        cropRect.right);
            default:
                return cropRect;
        }
    }

    /**
     * Divides each edge by scale with rounding, then caps right and bottom at the image size;
     * scale 0.5 turns left 10 into 20.
     */
    public static Rect getScaledCropRectToOriginal(Rect scaledCropRect, float scale, int width, int height) {
        scaledCropRect.left = Math.round(scaledCropRect.left / scale);
        scaledCropRect.top = Math.round(scaledCropRect.top / scale);
        scaledCropRect.right = Math.round(scaledCropRect.right / scale);
        scaledCropRect.bottom = Math.round(scaledCropRect.bottom / scale);

        scaledCropRect.right = Math.min(width, scaledCropRect.right);
        scaledCropRect.bottom = Math.min(height, scaledCropRect.bottom);

        return new Rect(scaledCropRect);
    }

    /**
     * Multiplies each edge by scale with rounding, then clamps only left and top at zero.
     */
    public static Rect getScaledCropRectToScreenFit(Rect cropRect, float scale) {
        cropRect.left = Math.round(cropRect.left * scale);
        cropRect.top = Math.round(cropRect.top * scale);
        cropRect.right = Math.round(cropRect.right * scale);
        cropRect.bottom = Math.round(cropRect.bottom * scale);

        cropRect.left = Math.max(0, cropRect.left);
        cropRect.top = Math.max(0, cropRect.top);

        return new Rect(cropRect);
    }
}
