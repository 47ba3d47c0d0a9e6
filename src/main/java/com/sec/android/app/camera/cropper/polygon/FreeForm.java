/*
 * Polygon whose vertices move one at a time, with no shape rule beyond
 * PolygonHelper.isPointMakePolygon. movePoint works on a copy and commits the moved copy if it is
 * valid. Otherwise it undoes the delta, snaps the vertex to the nearest sampled point on the
 * outline through it and its two neighbours, and tries once more. Width and height are those of
 * the bounding box.
 */
package com.sec.android.app.camera.cropper.polygon;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import com.sec.android.app.camera.cropper.util.ArrayUtil;
import com.sec.android.app.camera.cropper.util.CropConstants;
import com.sec.android.app.camera.cropper.util.PathUtil;

import java.util.ArrayList;

public class FreeForm extends Polygon {

    private static final CropConstants.PolygonType type = CropConstants.PolygonType.FREE_FORM;

    @Override
    public CropConstants.PolygonType getType() {
        return type;
    }

    @Override
    public float getWidth() {
        // Bounding-box width: for example, x values 10, 40 and 25 give 40 - 10 = 30. With no
        // points the result is -Float.MAX_VALUE - Float.MAX_VALUE, which overflows to negative
        // infinity.
        float leftX = Float.MAX_VALUE;
        float rightX = -Float.MAX_VALUE;

        for (PointF target : mPointList) {
            leftX = Math.min(leftX, target.x);
            rightX = Math.max(rightX, target.x);
        }

        return rightX - leftX;
    }

    @Override
    public float getHeight() {
        float topY = Float.MAX_VALUE;
        float bottomY = -Float.MAX_VALUE;

        for (PointF target : mPointList) {
            topY = Math.min(topY, target.y);
            bottomY = Math.max(bottomY, target.y);
        }

        return bottomY - topY;
    }

    @Override
    public void movePoint(int index, Polygon polygon, PointF delta, Rect rect) {
        ArrayList<PointF> pointList = ArrayUtil.deepCopy(polygon.getPointList());
        PolygonHelper.movePolygonPoint(index, pointList, new PointF(delta.x, delta.y));

        boolean isValid = updatePolygonPoint(index, polygon, pointList, rect);

        if (isValid) {
            return;
        }

        // Return to its original position.
        PolygonHelper.movePolygonPoint(index, pointList, new PointF(-delta.x, -delta.y));
        // The vertex is back at its start, so this moves it to the closest outline sample from
        // there. If the second check also fails, the polygon keeps its old points.
        PolygonHelper.movePolygonPoint(index, pointList, getDeltaToClosestPoint(index, pointList));
        updatePolygonPoint(index, polygon, pointList, rect);
    }

    @Override
    public void moveEdge(int index, ArrayList<PointF> pointList, PointF delta) {
        // index is an edge handle id (n..2n-1), so subtracting n gives the side. With 4 vertices,
        // index 7 moves points 3 and 0.
        int deltaStartIndex = index - pointList.size();
        int deltaEndIndex = (deltaStartIndex + 1) % pointList.size();
        PolygonHelper.movePolygonPoint(deltaStartIndex, pointList, delta);
        PolygonHelper.movePolygonPoint(deltaEndIndex, pointList, delta);
    }

    private PointF getDeltaToClosestPoint(int index, ArrayList<PointF> pointList) {
        PointF current = pointList.get(index);
        PointF closest = getClosestPointToOutline(index, pointList, current);

        return new PointF(closest.x - current.x, closest.y - current.y);
    }

    private PointF getClosestPointToOutline(int index,
                                            ArrayList<PointF> pointList,
                                            PointF current) {
        float minDistance = Float.MAX_VALUE;
        PointF minPointF = null;

        ArrayList<PointF> surroundingPoints = getSurroundingPoint(index, pointList);
        Path outline = PathUtil.getOutline(surroundingPoints);

        // The outline is sampled with 200 passed to PathUtil. Ties keep the first sample, and if
        // no samples come back the result stays null.
        ArrayList<PointF> pointListFromPath = PathUtil.getPointFromPath(outline, 200);

        for (PointF target : pointListFromPath) {
            float distance = getDistanceBetweenTwoPoints(target, current);
            if (minDistance > distance) {
                minPointF = target;
                minDistance = distance;
            }
        }

        return minPointF;
    }

    private boolean updatePolygonPoint(int index, Polygon polygon, ArrayList<PointF> tmpPointList, Rect rect) {
        if (PolygonHelper.isPointMakePolygon(index, polygon, tmpPointList, rect)) {
            PolygonHelper.setPolygonPoint(polygon, tmpPointList);
            return true;
        }
        return false;
    }
}
