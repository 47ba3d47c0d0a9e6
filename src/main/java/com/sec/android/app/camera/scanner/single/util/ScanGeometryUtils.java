/*
 * Geometry helpers for the four-corner document outline, whose point lists are indexed by Corner
 * ids. They deep-copy, find the inner box, scale and offset, and check points, and they also sum a
 * view's offset up its parent chain.
 */
package com.sec.android.app.camera.scanner.single.util;

import app.scan2.FirstPointPredicate;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ScanGeometryUtils {

    /**
     * Makes new PointF objects, so changing the copy leaves the caller's points untouched.
     */
    public static ArrayList<PointF> copyPoints(ArrayList<PointF> points) {
        ArrayList<PointF> copy = new ArrayList<>();
        Iterator<PointF> iterator = points.iterator();

        while (iterator.hasNext()) {
            PointF point = iterator.next();
            copy.add(new PointF(point.x, point.y));
        }

        return copy;
    }

    /**
     * Needs at least four points in Corner order and takes the innermost edge on each side, so the
     * box lies inside the outline. For example, LT(10,20), RT(100,15), RB(110,200) and LB(5,210)
     * give left 10, top 20, right 100 and bottom 200.
     */
    public static RectF boundingRect(ArrayList<PointF> points) {
        return RectFFactory.create(Math.max(((PointF) points.get(Corner.LEFT_TOP.id)).x, ((PointF) points.get(Corner.LEFT_BOTTOM.id)).x),
                Math.max(((PointF) points.get(Corner.LEFT_TOP.id)).y, ((PointF) points.get(Corner.RIGHT_TOP.id)).y),
                Math.min(((PointF) points.get(Corner.RIGHT_TOP.id)).x, ((PointF) points.get(Corner.RIGHT_BOTTOM.id)).x),
                Math.min(((PointF) points.get(Corner.LEFT_BOTTOM.id)).y, ((PointF) points.get(Corner.RIGHT_BOTTOM.id)).y));
    }

    /**
     * Sums left and top offsets up the parent chain. A view whose parent is the root view counts
     * as (0, 0), so its own offset is not added.
     */
    public static Point getAbsoluteLocation(View view) {
        if (view.getParent() == view.getRootView()) {
            return new Point(0, 0);
        } else {
            Point point = getAbsoluteLocation((View) view.getParent());
            return PointFactory.create(view.getLeft() + point.x,
                    view.getTop() + point.y);
        }
    }

    public static boolean allPointsValid(ArrayList<PointF> points) {
        // A null list counts as valid.
        return points == null ? true : points.stream().allMatch(new FirstPointPredicate(points, 2));
    }

    /**
     * Scales each coordinate, then adds the offset: scale 2, x 10 and y 5 turn (3, 4) into (16,
     * 13).
     */
    public static ArrayList<PointF> transformPoints(ArrayList<PointF> points, float scale,float x, float y) {
        ArrayList<PointF> result = copyPoints(points);

        for(int i = 0; i < points.size(); ++i) {
            result.set(i, new PointF(((PointF) result.get(i)).x * scale + x,
                    ((PointF) result.get(i)).y * scale + y));
        }

        return result;
    }
}
