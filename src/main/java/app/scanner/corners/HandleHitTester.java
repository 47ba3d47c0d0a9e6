/*
 * Maps a touch at (x, y) to a drag handle of the shape in a PointCollector by trying three tests
 * in order: a 50-unit square around each corner, the nearest edge midpoint within 100, then a band
 * around each edge. It returns the first hit, or null if none matches. The static handles list
 * holds corner handles at 0 to n-1 and edge handles at n to 2n-1, n being the point count. hitType
 * is set to 0, 1 or 2 for the test that matched and is left unchanged on a miss.
 */
package app.scanner.corners;

import app.geometry.GeometryUtils;
import app.scan2.ScanImageUtil;
import app.scanner.geometry.PointCollector;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class HandleHitTester {

    public static final ArrayList handles = new ArrayList();

    public static int hitType = 0;

    public static PointAdjuster findHandle(float x, float y, PointCollector model) {
        PointAdjuster handle = null;

        // Corner handles: within 50 of a corner
        int i = 0;
        // Lower indexes win where squares overlap; each axis must be within 50, so the zone is a
        // square rather than a circle.
        while (i < model.points.size()) {
            PointF pointF = (PointF) model.points.get(i);
            PointAdjuster pointAdjuster =
                    pointF.x - 50.0f <= x
                                    && x <= pointF.x + 50.0f
                                    && pointF.y - 50.0f <= y
                                    && y <= pointF.y + 50.0f
                            ? (PointAdjuster) handles.get(i)
                            : null;
            if (pointAdjuster != null) {
                hitType = 0;
                return pointAdjuster;
            }
            i++;
        }

        // Edge handles: nearest edge midpoint, if within 100
        ArrayList pts = model.points;
        int halfN = pts.size();
        int bestEdge = -1;
        // An empty point list skips every loop, so no modulo by zero runs and null is returned.
        double bestDistToCenter = 1.0E7d;

        int idxA = 0;
        while (idxA < pts.size()) {
            int idxB = (idxA + 1) % pts.size();
            PointF ptA = (PointF) pts.get(idxA);
            PointF ptB = (PointF) pts.get(idxB);
            PointF midPoint =
                    new PointF((ptA.x + ptB.x) / 2.0f, (ptA.y + ptB.y) / 2.0f);
            double distToCenter =
                    Math.hypot(Math.abs(x - midPoint.x), Math.abs(y - midPoint.y));
            int candidate = bestEdge;
            if (bestDistToCenter > distToCenter) {
                bestDistToCenter = distToCenter;
                candidate = idxA;
            }
            // bestEdge ends as the nearest midpoint, or -1 if even that is over 100, and ties keep
            // the earlier edge. Example: midpoint (100, 0) and touch (160, 80) give hypot(60, 80)
            // = 100, which still counts as a hit.
            if (candidate >= 0 && bestDistToCenter > 100.0d) {
                bestEdge = -1;
            } else {
                bestEdge = candidate;
            }
            idxA++;
        }

        if (bestEdge != -1) {
            handle = (PointAdjuster) handles.get(bestEdge + halfN);
        }
        if (handle != null) {
            hitType = 1;
            return handle;
        }

        // Edge handles: inside the band around an edge
        int idxA2 = 0;
        while (true) {
            if (idxA2 >= model.points.size()) {
                return null;
            }
            ArrayList pts2 = model.points;

            int idxB2 = (idxA2 + 1) % pts2.size();
            PointF ptA2 = (PointF) pts2.get(idxA2);
            PointF ptB2 = (PointF) pts2.get(idxB2);
            float lengthSq = ptA2.y - ptB2.y;
            float lengthSq2 = ptA2.x - ptB2.x;
            // This is the slope of the edge's perpendicular. Float division never throws, so a
            // horizontal edge gives an infinite slope and a vertical one gives zero.
            float invNorm = -(1.0f / (lengthSq / lengthSq2));
            PointF[] perpendicularPoints = ScanImageUtil.getOffsetPoints(invNorm, ptA2);
            PointF[] nearest = ScanImageUtil.getOffsetPoints(invNorm, ptB2);
            ArrayList<PointF> quad =
                    new ArrayList<>(
                            Arrays.asList(
                                    perpendicularPoints[0],
                                    perpendicularPoints[1],
                                    nearest[0],
                                    nearest[1]));
            // Ordering the four offset points around their centroid lets them be walked as the
            // band's outline.
            GeometryUtils.sortByAngleAroundCentroid(quad);
            int vertCount = quad.size();

            // Even-odd point-in-polygon test
            boolean isInsidePolygon;
            if (vertCount < 3) {
                isInsidePolygon = false;
            } else {
                isInsidePolygon = false;
                int v = vertCount - 1;
                int v2 = 0;
                while (true) {
                    int v3 = v2;
                    if (v3 >= vertCount) {
                        break;
                    }
                    // x3 is vertex v3's y and y4 is its x. v trails v3, starting at the last
                    // vertex, so the first pass tests the closing side.
                    float x3 = ((PointF) quad.get(v3)).y;
                    // One end lies below y and the other at or above it, so the two y values
                    // differ and the division below cannot be by zero.
                    if ((x3 < y && ((PointF) quad.get(v)).y >= y)
                            || (((PointF) quad.get(v)).y < y
                                    && ((PointF) quad.get(v3)).y >= y)) {
                        float y4 = ((PointF) quad.get(v3)).x;
                        float tt =
                                (y - ((PointF) quad.get(v3)).y)
                                        / (((PointF) quad.get(v)).y
                                                - ((PointF) quad.get(v3)).y);
                        // The state toggles for each crossing left of x, so an odd count means the
                        // touch is inside.
                        if ((((PointF) quad.get(v)).x - y4) * tt + y4 < x) {
                            isInsidePolygon = !isInsidePolygon;
                        }
                    }
                    v = v3;
                    v2 = v3 + 1;
                }
            }

            PointAdjuster edgeHandle =
                    isInsidePolygon
                            ? (PointAdjuster)
                                    handles.get(idxA2 + model.points.size())
                            : null;
            if (edgeHandle != null) {
                hitType = 2;
                return edgeHandle;
            }
            idxA2++;
        }
    }
}
