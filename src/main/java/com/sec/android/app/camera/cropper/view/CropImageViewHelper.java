/*
 * Static drawing routines for the crop screen: a full-view overlay, the polygon outline, a mask
 * filled inside the polygon, and corner marks drawn either as a drawable centered on a point or as
 * short line pairs. Points are in view coordinates. drawRectangleCorner expects four points
 * indexed by the RectHandleKey ids, and it moves the points of the copy it gets from
 * ArrayUtil.deepCopy.
 */
package com.sec.android.app.camera.cropper.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.util.ArrayUtil;
import com.sec.android.app.camera.cropper.util.CropConstants;
import com.sec.android.app.camera.cropper.util.CropImageUtil;
import com.sec.android.app.camera.cropper.util.PathUtil;

import java.util.ArrayList;

/**
 * This class draws image for cropping including background, masking, path, corner.
 */
public class CropImageViewHelper {
    private static final String TAG = "CropImageViewHelper";

    /**
     * Draws a mark starting at from, along the line to to, cornerLength long, or shortened to the
     * full distance when the points are closer than that. The end is the point getCloserOfTwoPoint
     * picks relative to to. The slope divides by the x difference, which is why callers handle
     * vertical edges separately.
     */
    private static void drawCalculatedCorner(Canvas canvas, Paint paint, PointF from, PointF to, float cornerLength) {
        float slope = (from.y - to.y) / (from.x - to.x);
        PointF closerOfTwoPoint = CropImageUtil.getCloserOfTwoPoint(CropImageUtil.getCornerTwoPoint(slope, from, cornerLength), to);
        if (CropImageUtil.getDistanceBetweenTwoPoints(from, to) <= cornerLength) {
            closerOfTwoPoint = CropImageUtil.getCloserOfTwoPoint(CropImageUtil.getCornerTwoPoint(slope, from, CropImageUtil.getDistanceBetweenTwoPoints(from, to)), to);
        }
        canvas.drawLine(from.x, from.y, closerOfTwoPoint.x, closerOfTwoPoint.y, paint);
    }

    public static void drawBackgroundOverlay(Canvas canvas, Paint paint, int width, int height) {
        canvas.drawRect(new Rect(0, 0, width, height), paint);
    }

    /**
     * Centers the drawable on the point at its intrinsic size times scale; for example, a 48x48
     * drawable at scale 0.5 spans 24x24 around center.
     */
    public static void drawFreeFormCorner(Canvas canvas, Drawable drawable, PointF center, float scale) {
        float halfWidth = ((float) drawable.getIntrinsicWidth()) / 2.0f;
        float halfHeight = ((float) drawable.getIntrinsicHeight()) / 2.0f;
        drawable.setBounds((int) (center.x - (halfWidth * scale)), (int) (center.y - (halfHeight * scale)), (int) (center.x + (halfWidth * scale)), (int) (center.y + (halfHeight * scale)));
        drawable.draw(canvas);
    }

    /**
     * Fills the path into a new view-sized ARGB bitmap, then draws that bitmap onto the canvas
     * with the same paint, so the paint applies both when filling and when compositing. A fresh
     * bitmap is allocated on every call.
     */
    public static void drawInsideMask(Canvas canvas, Paint paint, int width, int height, ArrayList<PointF> pointList) {
        Path path = PathUtil.buildPath(pointList);
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(maskBitmap).drawPath(path, paint);
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
    }

    public static void drawPath(Canvas canvas, Paint paint, ArrayList<PointF> pointList) {
        canvas.drawPath(PathUtil.buildPath(pointList), paint);
    }

    /**
     * Moves each corner outward by corner_offset (left-top goes up and left, right-bottom down and
     * right), then draws two marks per corner along its two edges, each at most corner_length
     * long.
     */
    public static void drawRectangleCorner(Canvas canvas, Paint paint, Resources resources, ArrayList<PointF> pointList) {
        ArrayList<PointF> deepCopy = ArrayUtil.deepCopy(pointList);
        PointF leftTop = deepCopy.get(CropConstants.RectHandleKey.LEFT_TOP.getId());
        PointF rightTop = deepCopy.get(CropConstants.RectHandleKey.RIGHT_TOP.getId());
        PointF rightBottom = deepCopy.get(CropConstants.RectHandleKey.RIGHT_BOTTOM.getId());
        PointF leftBottom = deepCopy.get(CropConstants.RectHandleKey.LEFT_BOTTOM.getId());
        float cornerOffset = resources.getDimension(R.dimen.corner_offset);
        float cornerLength = resources.getDimension(R.dimen.corner_length);
        leftTop.offset(-cornerOffset, -cornerOffset);
        rightTop.offset(cornerOffset, -cornerOffset);
        rightBottom.offset(cornerOffset, cornerOffset);
        leftBottom.offset(-cornerOffset, cornerOffset);
        drawCalculatedCorner(canvas, paint, leftTop, rightTop, cornerLength);
        drawCalculatedCorner(canvas, paint, rightTop, leftTop, cornerLength);
        // Vertical edges have an undefined slope, so draw them directly.
        if (rightTop.x == rightBottom.x) {
            canvas.drawLine(rightTop.x, rightTop.y, rightTop.x, rightTop.y + Math.min(cornerLength, CropImageUtil.getDistanceBetweenTwoPoints(rightTop, rightBottom)), paint);
            canvas.drawLine(rightBottom.x, rightBottom.y, rightBottom.x, rightBottom.y - Math.min(cornerLength, CropImageUtil.getDistanceBetweenTwoPoints(rightTop, rightBottom)), paint);
        } else {
            drawCalculatedCorner(canvas, paint, rightTop, rightBottom, cornerLength);
            drawCalculatedCorner(canvas, paint, rightBottom, rightTop, cornerLength);
        }
        drawCalculatedCorner(canvas, paint, rightBottom, leftBottom, cornerLength);
        drawCalculatedCorner(canvas, paint, leftBottom, rightBottom, cornerLength);
        // The same vertical-edge case for the left side; the early return skips the slope-based
        // marks.
        if (leftBottom.x == leftTop.x) {
            canvas.drawLine(leftTop.x, leftTop.y, leftTop.x, leftTop.y + Math.min(cornerLength, CropImageUtil.getDistanceBetweenTwoPoints(leftTop, leftBottom)), paint);
            canvas.drawLine(leftBottom.x, leftBottom.y, leftBottom.x, leftBottom.y - Math.min(cornerLength, CropImageUtil.getDistanceBetweenTwoPoints(leftTop, leftBottom)), paint);
            return;
        }
        drawCalculatedCorner(canvas, paint, leftBottom, leftTop, cornerLength);
        drawCalculatedCorner(canvas, paint, leftTop, leftBottom, cornerLength);
    }
}
