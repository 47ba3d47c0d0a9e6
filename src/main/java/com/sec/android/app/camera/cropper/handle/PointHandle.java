/*
 * Handle for a single vertex. getDelta clamps the drag against limits built from that one vertex.
 * move hands the actual move to the polygon's movePoint, which decides how the vertex follows the
 * delta.
 */
package com.sec.android.app.camera.cropper.handle;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.cropper.polygon.Polygon;
import com.sec.android.app.camera.cropper.polygon.PolygonHelper;
import com.sec.android.app.camera.cropper.util.RectUtil;

import java.util.ArrayList;
import java.util.Collections;

public class PointHandle extends Handle{

    public PointHandle(int id) {
        super(id);
    }

    @Override
    public PointF getDelta(@NonNull Rect maxRect, @NonNull Polygon polygon, @NonNull PointF delta) {
        // Point handle ids are 0..n-1, so the id doubles as the vertex index.
        PointF selectedPointF = polygon.getPointList().get(getHandleId());
        ArrayList<PointF> limitedPointList = new ArrayList<>(Collections.singletonList(selectedPointF));

        RectF adjustedRect = RectUtil.getLimitedRect(maxRect, limitedPointList);
        PolygonHelper.adjustDeltaToLimitedRect(maxRect, delta, adjustedRect);

        polygon.adjustPointDelta(getHandleId(), delta);
        return delta;
    }

    @Override
    public void move(@NonNull Rect targetRect, @NonNull Polygon polygon, @NonNull PointF delta) {
        // The polygon decides how the point moves by the designated delta.
        if (polygon.getPointList().size() == 0) {
            // With no vertices there is nothing to move, and the id would not index the list.
            return;
        }

        polygon.movePoint(getHandleId(), polygon, delta, targetRect);
    }
}
