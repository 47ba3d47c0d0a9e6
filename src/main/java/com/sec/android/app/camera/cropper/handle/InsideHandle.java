/*
 * Handle for the polygon's interior: dragging it translates every vertex by the same delta.
 * getDelta clamps the drag against limits built from all vertices. move commits the shifted copy
 * only if PolygonHelper.isPointMakePolygon accepts it.
 */
package com.sec.android.app.camera.cropper.handle;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.cropper.polygon.Polygon;
import com.sec.android.app.camera.cropper.polygon.PolygonHelper;
import com.sec.android.app.camera.cropper.util.ArrayUtil;
import com.sec.android.app.camera.cropper.util.RectUtil;

import java.util.ArrayList;

public class InsideHandle extends Handle {
    public InsideHandle(int id) {
        super(id);
    }

    @Override
    public PointF getDelta(@NonNull Rect maxRect, @NonNull Polygon polygon, @NonNull PointF delta) {
        // Unlike the point and edge handles, every vertex feeds the limited rect here.
        ArrayList<PointF> limitedPointList = polygon.getPointList();

        RectF adjustedRect = RectUtil.getLimitedRect(maxRect, limitedPointList);
        PolygonHelper.adjustDeltaToLimitedRect(maxRect, delta, adjustedRect);
        return delta;
    }

    @Override
    public void move(@NonNull Rect targetRect, @NonNull Polygon polygon, @NonNull PointF delta) {
        // Save the points to a temporal list, and try to move points to the designated delta.
        ArrayList<PointF> tmpPointList = ArrayUtil.deepCopy(polygon.getPointList());

        for(int i = 0; i < polygon.getVertexCount(); i++){
            PolygonHelper.movePolygonPoint(i, tmpPointList, delta);
        }

        // If the check fails, the copy is dropped and the polygon keeps its previous points.
        if (PolygonHelper.isPointMakePolygon(getHandleId(), polygon, tmpPointList, targetRect)) {
            PolygonHelper.setPolygonPoint(polygon, tmpPointList);
        }
    }
}
