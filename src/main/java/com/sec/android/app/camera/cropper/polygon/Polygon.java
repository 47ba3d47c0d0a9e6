/*
 * Base crop shape: holds the vertex list and the minimum crop size, and defines the handle id
 * layout the handle classes rely on. Vertex ids start at 0, edge ids start at the vertex count n,
 * and the inside id is 2n, matching HandleHelper.initHandleList. Subclasses supply the move rules.
 * The adjust hooks default to doing nothing, and the area, view and ratio checks default to false.
 */
package com.sec.android.app.camera.cropper.polygon;

import android.graphics.PointF;
import android.graphics.Rect;

import com.sec.android.app.camera.cropper.util.ArrayUtil;
import com.sec.android.app.camera.cropper.util.CropConstants;

import java.util.ArrayList;

public abstract class Polygon {

    /**
     * Package-private so that subclasses such as FreeForm read it directly. getPointList returns
     * this live list, not a copy.
     */
    ArrayList<PointF> mPointList = new ArrayList<>();
    private int mMinCropSize = 300;

    // getter & setter
    public abstract CropConstants.PolygonType getType();

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract void movePoint(int index, Polygon polygon, PointF delta, Rect rect);

    public void adjustPointDelta(int index, PointF delta){}

    public abstract void moveEdge(int index, ArrayList<PointF> tmpPoint, PointF delta);

    public void adjustEdgeDelta(int deltaIndex, PointF delta){}

    public boolean isLargerThanMinimumArea(ArrayList<PointF> polygonPoints){
        return false;
    }

    public boolean isOutOfView(Rect surfaceRect, ArrayList<PointF> polygonPoints){
        return false;
    }

    public boolean isOutOfRatio(int widthRatio, ArrayList<PointF> polygonPoints){
        return false;
    }

    public boolean isOutOfMinSize(ArrayList<PointF> polygonPoints){
        for (int i = 0; i < polygonPoints.size(); i++) {
            for (int j = i + 1; j < polygonPoints.size(); j++) {
                // Every pair is compared, not only neighbours. With the default 300, points (0, 0)
                // and (180, 240) are exactly 300 apart and pass, while (0, 0) and (100, 0) fail.
                if (getDistanceBetweenTwoPoints(polygonPoints.get(i), polygonPoints.get(j)) < getMinCropSize()) {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<PointF> getPointList() {
        return mPointList;
    }

    public void setPointList(ArrayList<PointF> originPointList) {
        mPointList = ArrayUtil.deepCopy(originPointList);
    }

    // minCropSize
    public int getMinCropSize() {
        return mMinCropSize;
    }

    public void setMinCropSize(int size) {
        mMinCropSize = size;
    }

    public void setMinCropSizeByRatio(float ratio) {
        // Scales the current value, so calls compound: from 300, ratio 0.5 gives 150 and a second
        // call gives 75.
        mMinCropSize = Math.round(mMinCropSize * ratio);
    }

    // getSurroundingPoint get point and surrounding point to make outline
    public ArrayList<PointF> getSurroundingPoint(int index, ArrayList<PointF> tmpPoint) {
        // An index past the number of RectHandleKey constants throws. Only the four corner keys
        // fill the result; any other key returns an empty list.
        CropConstants.RectHandleKey key = CropConstants.RectHandleKey.values()[index];
        ArrayList<PointF> result = new ArrayList<>();

        switch (key) {
            case LEFT_TOP:
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
            case LEFT_BOTTOM:
                // Adding the size before the modulo keeps the index non-negative: id 0 with 4
                // points takes point 3 as its predecessor.
                int indexBefore = (key.getId() - 1 + tmpPoint.size()) % tmpPoint.size();
                int indexSelf = key.getId();
                int indexAfter = (key.getId() + 1) % tmpPoint.size();
                result.add(new PointF(tmpPoint.get(indexBefore).x, tmpPoint.get(indexBefore).y));
                result.add(new PointF(tmpPoint.get(indexSelf).x, tmpPoint.get(indexSelf).y));
                result.add(new PointF(tmpPoint.get(indexAfter).x, tmpPoint.get(indexAfter).y));
                break;
            default:
                break;
        }

        return result;
    }

    // methods for calculate
    public float getDistanceBetweenTwoPoints(PointF p1, PointF p2) {
        return (float) Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
    }

    // Index
    public int getVertexCount() {
        return mPointList.size();
    }

    public int getEdgeCount() {
        return mPointList.size();
    }

    public int getVertexStartId() {
        if (mPointList == null) {
            return -1;
        }
        return 0;
    }

    public int getEdgeStartId() {
        if (mPointList == null) {
            return -1;
        }
        return mPointList.size();
    }

    public int getInsideId() {
        if (mPointList == null) {
            return -1;
        }
        return getVertexCount() + getEdgeCount();
    }
}
