/*
 * Finds which crop handle a touch lands on, and owns the static handle list that every lookup
 * indexes into. initHandleList must run with the current vertex list first. For n vertices it
 * stores point handles with ids 0..n-1, edge handles with ids n..2n-1 and one inside handle with
 * id 2n, so each id equals its list position. getTouchedHandle tries vertices, then edges, then
 * the interior, and the first hit wins.
 */
package com.sec.android.app.camera.cropper.handle;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.cropper.polygon.Polygon;
import com.sec.android.app.camera.cropper.polygon.PolygonHelper;
import com.sec.android.app.camera.cropper.util.CropImageUtil;
import com.sec.android.app.camera.cropper.util.RectUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class HandleHelper {
    private static final String TAG = "HandleHelper";
    private static ArrayList<Handle> mHandleList = new ArrayList<>();;

    public static Handle getTouchedHandle(float x, float y, @NonNull Polygon polygon) {
        return getTouchedHandle(x, y, polygon, 1.0F);
    }

    /**
     * A vertex box overlaps the strips of both sides meeting there, so checking vertices first
     * makes a touch near a corner pick the corner. handleSize only decides whether the interior is
     * tested at all.
     */
    public static Handle getTouchedHandle(float x,
                                          float y,
                                          @NonNull Polygon polygon,
                                          float handleSize) {
        // check point handle
        for (int i = 0; i < polygon.getVertexCount(); i++) {
            Handle touchedHandle = getTouchedPointHandle(i, x, y, polygon.getPointList().get(i));
            if (touchedHandle != null) {
                return touchedHandle;
            }
        }

        // check line handle
        for (int i = 0; i < polygon.getVertexCount(); i++) {
            Handle touchedHandle = getTouchedEdgeHandle(i, x, y, polygon.getPointList());
            if (touchedHandle != null) {
                return touchedHandle;
            }
        }

        // check inside handle
        if (handleSize <= 1.0F) {
            if (PolygonHelper.contains(polygon.getPointList(), x, y)) {
                // getInsideId is 2n, the position initHandleList gives the inside handle.
                return getHandleList().get(polygon.getInsideId());
            }
        }

        // Null means the touch missed every handle.
        return null;
    }

    public static ArrayList<Handle> getHandleList() {
        return mHandleList;
    }

    @Nullable
    private static Handle getTouchedEdgeHandle(int i, float x, float y, @NonNull ArrayList<PointF> pointList) {
        int listSize = pointList.size();
        int nextPoint = (i + 1) % pointList.size();

        PointF endPoint = pointList.get(i);
        PointF startPoint = pointList.get(nextPoint);

        // Float division never throws: a vertical side gives an infinite slope and a perpendicular
        // slope of zero, and a horizontal side gives the reverse.
        float slope = (startPoint.y - endPoint.y) / (startPoint.x - endPoint.x);
        slope = -(1 / slope);

        // Two points are built from each endpoint with the perpendicular slope and 50. They are
        // sorted clockwise so that PolygonHelper.contains sees a four-sided strip around the side.
        PointF[] p1 = CropImageUtil.getCornerTwoPoint(slope, endPoint, 50.0F);
        PointF[] p2 = CropImageUtil.getCornerTwoPoint(slope, startPoint, 50.0F);
        ArrayList<PointF> testPointList = new ArrayList<>(Arrays.asList(p1[0], p1[1], p2[0], p2[1]));
        PolygonHelper.sortPointsClockwise(testPointList);

        if (PolygonHelper.contains(testPointList, x, y)) {
            // Edge handles sit after the n point handles, so side i maps to position i + n.
            return getHandleList().get(i + listSize);
        }

        return null;
    }

    @Nullable
    private static Handle getTouchedPointHandle(int i, float x, float y, @NonNull PointF pointF) {
        // This is an inclusive 100 by 100 box centred on the vertex: for a vertex at (100, 200),
        // any touch with x in 50..150 and y in 150..250 hits.
        if (pointF.x - 50.0F <= x &&
                x <= pointF.x + 50.0F &&
                pointF.y - 50.0F <= y &&
                y <= pointF.y + 50.0F) {
            return getHandleList().get(i);
        }

        return null;
    }

    /**
     * If handle is out of designated rect, it should not be visible.
     * @param rect
     * @param pointList
     * @return virtual handle list
     */
    public static ArrayList<Integer> getVirtualHandleIdList(RectF rect, ArrayList<PointF> pointList){
        ArrayList<Integer> virtualHandleIdList = new ArrayList<>();
        for(int i = 0; i < pointList.size(); i++){
            // Vertices outside rect are listed by their index, which is also their point handle
            // id.
            if(!RectUtil.contains(rect, pointList.get(i))){
                virtualHandleIdList.add(i);
            }
        }
        Log.i(TAG, "getVirtualHandleIdList : " + virtualHandleIdList.toString());
        return virtualHandleIdList;
    }

    public static void initHandleList(ArrayList<PointF> pointList) {
        mHandleList.clear();
        for(int i = 0; i < pointList.size(); i++){
            Handle handle = new PointHandle(i);
            mHandleList.add(handle);
        }
        for(int i = pointList.size(); i < pointList.size() * 2; i++){
            Handle handle = new EdgeHandle(i);
            mHandleList.add(handle);
        }
        mHandleList.add(new InsideHandle(pointList.size() * 2));
    }
}
