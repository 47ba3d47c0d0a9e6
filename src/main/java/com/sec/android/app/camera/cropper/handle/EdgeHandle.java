/*
 * Handle for one polygon side: dragging it shifts both endpoints of that side by the same delta.
 * getDelta clamps the drag first. move then applies it to a copy of the points and commits the
 * copy only if PolygonHelper.isPointMakePolygon accepts it, so a rejected drag leaves the polygon
 * untouched.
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

public class EdgeHandle extends Handle {
    public EdgeHandle(int id) {
        super(id);
    }

    @Override
    public PointF getDelta(@NonNull Rect maxRect, @NonNull Polygon polygon, @NonNull PointF delta) {
        // Edge handle ids run from n to 2n-1 for n vertices, so the modulo recovers the side
        // index. With 4 vertices, id 7 gives endpoints 3 and 0, because (7+1)%4 wraps to 0.
        int deltaIndex1 = getHandleId() % polygon.getEdgeCount();
        int deltaIndex2 = (getHandleId() + 1) % polygon.getEdgeCount();

        // In this case, only two points related to this edge should be restricted.
        ArrayList<PointF> limitedPointList = new ArrayList<>();
        limitedPointList.add(polygon.getPointList().get(deltaIndex1));
        limitedPointList.add(polygon.getPointList().get(deltaIndex2));

        RectF adjustedRect = RectUtil.getLimitedRect(maxRect, limitedPointList);
        PolygonHelper.adjustDeltaToLimitedRect(maxRect, delta, adjustedRect);

        // The base Polygon leaves delta unchanged here; subclasses may adjust it.
        polygon.adjustEdgeDelta(getHandleId(), delta);

        return delta;
    }

    @Override
    public void move(@NonNull Rect targetRect, @NonNull Polygon polygon, @NonNull PointF delta) {
        // Save the points to a temporal list, and try to move points to the designated delta.
        ArrayList<PointF> tmpPointList = ArrayUtil.deepCopy(polygon.getPointList());

        polygon.moveEdge(getHandleId(), tmpPointList, delta);

        if (PolygonHelper.isPointMakePolygon(getHandleId(), polygon, tmpPointList, targetRect)) {
            PolygonHelper.setPolygonPoint(polygon, tmpPointList);
        }
    }
}
