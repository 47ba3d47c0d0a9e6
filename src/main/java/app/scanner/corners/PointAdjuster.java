/*
 * Applies a drag for one handle to the shape in a PointCollector: mode 0 is an edge, mode 1 the
 * whole shape, and any other mode the single corner at index. computePoint limits a drag vector
 * for that handle. moveCorner applies an offset to the list copyList returns and hands it to
 * setPoints only when isValidPolygon accepts it, so a rejected move leaves the collector's points
 * as they were. For an edge, index counts past the corners as in the handle list, so with n points
 * edge k has index n + k.
 */
package app.scanner.corners;

import app.geometry.GeometryUtils;
import app.scanner.geometry.PointCollector;

import base.BaseFeatureConfig;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sec.android.app.camera.cropper.util.PathUtil;

import com.sec.android.app.camera.scanner.multi.interfaces.CropHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PointAdjuster {
    public final int mode;
    public final int index;

    public PointAdjuster(int index, int mode) {
        this.mode = mode;
        this.index = index;
    }

    /**
     * Alters currentPoint in place and returns that same object. The box passed to
     * clampPointToBounds covers only the points this handle moves: an edge's two ends, every
     * point, or one corner.
     */
    public final PointF computePoint(Rect boundingRect, PointCollector scanResult, PointF currentPoint) {
        switch (mode) {
            case 0: {
                int size = scanResult.points.size();
                // Taking index modulo the count maps an edge index n + k back to k; with 4 points,
                // index 6 gives the edge from point 2 to point 3.
                int start = index % size;
                int end = (index + 1) % scanResult.points.size();
                ArrayList edge = new ArrayList<>();
                edge.add((PointF) scanResult.points.get(start));
                edge.add((PointF) scanResult.points.get(end));
                // Restrict the movement to one axis
                if (index % 2 == 0) {
                    // Even-numbered edges keep only the y movement and odd ones only the x
                    // movement, because the other component of the drag is zeroed.
                    currentPoint.x = 0.0F;
                } else {
                    currentPoint.y = 0.0F;
                }

                GeometryUtils.clampPointToBounds(boundingRect, currentPoint,
                        pointBounds(edge));
                break;
            }
            case 1:
                // The whole shape's box is used here, as a mode 1 drag moves every point.
                GeometryUtils.clampPointToBounds(boundingRect, currentPoint,
                        pointBounds(scanResult.points));
                break;
            default: {
                // Unlike the edge branch, index is used as a corner position directly and must be
                // below the point count.
                PointF current = (PointF) scanResult.points.get(index);

                GeometryUtils.clampPointToBounds(boundingRect, currentPoint,
                        pointBounds(new ArrayList<>(Collections.singletonList(current))));
                break;
            }
        }

        return currentPoint;
    }

    /**
     * New positions are built in the list copyList returns and reach the collector only through
     * setPoints after the validity check.
     */
    public final void moveCorner(Rect boundingRect, PointCollector scanResult, PointF offset) {
        switch (mode) {
            case 0 -> {
                ArrayList points = BaseFeatureConfig.copyList(scanResult.points);
                // Edge indexes start after the corners, so subtracting the count gives the edge's
                // first point and index must lie in n to 2n-1. With 4 points, index 7 gives start
                // 3 and end 0, the side that closes the shape.
                int start = index - points.size();
                int end = (start + 1) % points.size();
                // Move both end points of the dragged edge
                GeometryUtils.offsetPoint(start, points, offset);
                GeometryUtils.offsetPoint(end, points, offset);
                if (isValidPolygon(scanResult, points)) {
                    scanResult.setPoints(points);
                }
            }
            case 1 -> {
                ArrayList points = BaseFeatureConfig.copyList(scanResult.points);
                int i = 0;
                int count = scanResult.points.size();

                // Offsets every point by the same amount, translating the whole shape.
                while (i < count) {
                    GeometryUtils.offsetPoint(i, points, offset);
                    ++i;
                }

                if (isValidPolygon(scanResult, points)) {
                    scanResult.setPoints(points);
                }
            }
            default -> {
                // An empty shape is left untouched.
                if (!scanResult.points.isEmpty()) {
                    ArrayList points = BaseFeatureConfig.copyList(scanResult.points);
                    GeometryUtils.offsetPoint(index, points,
                            new PointF(offset.x, offset.y));
                    if (!isValidPolygon(scanResult, points)) {
                        // Undo the move, then snap the corner to the nearest sampled point
                        // on the path through its neighbouring corners
                        GeometryUtils.offsetPoint(index, points,
                                new PointF(-offset.x, -offset.y));
                        // After the undo this is the corner's position before the drag, and the
                        // snap measures from it.
                        PointF currentPoint = (PointF) points.get(index);

                        CropHandle[] handles = CropHandle.values();
                        // index must be below the number of CropHandle constants. The neighbours
                        // are then found from the handle's getId rather than from index.
                        CropHandle handle = handles[index];

                        // Previous, current and next corner
                        ArrayList corners = new ArrayList();

                        // All four corner cases gather the same three points; any other constant
                        // leaves corners empty.
                        switch (handle) {
                            case LEFT_TOP -> {
                                int previousIndex = handle.getId() - 1;
                                // Adding the size before the modulo keeps the result non-negative;
                                // with 4 points, id 0 gives previous index 3.
                                previousIndex = (points.size() + previousIndex) % points.size();
                                int currentIndex = handle.getId();
                                int nextIndex = (handle.getId() + 1) % points.size();
                                PointF reference = (PointF) points.get(previousIndex);
                                // New PointF objects are stored so the path points share no
                                // objects with points.
                                corners.add(new PointF(reference.x, reference.y));
                                reference = (PointF) points.get(currentIndex);
                                corners.add(new PointF(reference.x, reference.y));
                                reference = (PointF) points.get(nextIndex);
                                corners.add(new PointF(reference.x, reference.y));
                            }
                            case RIGHT_TOP -> {
                                int previousIndex = handle.getId() - 1;
                                previousIndex = (points.size() + previousIndex) % points.size();
                                int currentIndex = handle.getId();
                                int nextIndex = (handle.getId() + 1) % points.size();
                                PointF reference = (PointF) points.get(previousIndex);
                                corners.add(new PointF(reference.x, reference.y));
                                reference = (PointF) points.get(currentIndex);
                                corners.add(new PointF(reference.x, reference.y));
                                reference = (PointF) points.get(nextIndex);
                                corners.add(new PointF(reference.x, reference.y));
                            }
                            case RIGHT_BOTTOM -> {
                                int previousIndex = handle.getId() - 1;
                                previousIndex = (points.size() + previousIndex) % points.size();
                                int currentIndex = handle.getId();
                                int nextIndex = (handle.getId() + 1) % points.size();
                                PointF reference = (PointF) points.get(previousIndex);
                                corners.add(new PointF(reference.x, reference.y));
                                reference = (PointF) points.get(currentIndex);
                                corners.add(new PointF(reference.x, reference.y));
                                reference = (PointF) points.get(nextIndex);
                                corners.add(new PointF(reference.x, reference.y));
                            }
                            case LEFT_BOTTOM -> {
                                int previousIndex = handle.getId() - 1;
                                previousIndex = (points.size() + previousIndex) % points.size();
                                int currentIndex = handle.getId();
                                int nextIndex = (handle.getId() + 1) % points.size();
                                PointF reference = (PointF) points.get(previousIndex);
                                corners.add(new PointF(reference.x, reference.y));
                                reference = (PointF) points.get(currentIndex);
                                corners.add(new PointF(reference.x, reference.y));
                                reference = (PointF) points.get(nextIndex);
                                corners.add(new PointF(reference.x, reference.y));
                            }
                            default -> {
                            }
                        }

                        // Build the path through the corners
                        int i = 0;
                        Path cornerPath = new Path();
                        while (i < corners.size()) {
                            PointF corner = (PointF) corners.get(i);
                            if (i == 0) {
                                cornerPath.moveTo(corner.x, corner.y);
                            } else {
                                cornerPath.lineTo(corner.x, corner.y);
                            }
                            ++i;
                        }

                        // Sample 200 points along the path
                        ArrayList samples = new ArrayList();
                        // forceClosed is false, so the path runs from the previous corner to the
                        // current one to the next, two segments without a closing side.
                        PathMeasure measure = new PathMeasure(cornerPath, false);
                        // With 200 equal steps, sample 0 is the previous corner and the last
                        // sample lies one step short of the next corner. A path of length 400
                        // gives step 2 and samples at 0, 2, and so on up to 398.
                        float step = measure.getLength() / 200;
                        float[] pos = new float[2];

                        for (int sample = 0; sample < 200; sample++) {
                            measure.getPosTan(sample * step, pos, null);
                            samples.add(new PointF(pos[0], pos[1]));
                        }

                        float nearestDistance = Float.MAX_VALUE;
                        PointF nearest = null;
                        Iterator iterator = samples.iterator();

                        // A linear scan finds the sample nearest the corner; the strict comparison
                        // keeps the first of equally near samples.
                        while (iterator.hasNext()) {
                            PointF candidate = (PointF) iterator.next();
                            float dx = candidate.x - currentPoint.x;
                            float dy = candidate.y - currentPoint.y;
                            float distance = (float) Math.sqrt(dy * dy + dx * dx);
                            if (nearestDistance > distance) {
                                nearest = candidate;
                                nearestDistance = distance;
                            }
                        }

                        // The corner is the path's middle vertex, so a sample lies within one step
                        // (length/200) of it, and this correction is at most that long.
                        PointF offsetPoint = new PointF(nearest.x - currentPoint.x, nearest.y - currentPoint.y);
                        GeometryUtils.offsetPoint(index, points, offsetPoint);
                        // If the snapped corner still fails the check, nothing is committed and
                        // the collector keeps its earlier points.
                        if (isValidPolygon(scanResult, points)) {
                            scanResult.setPoints(points);
                        }
                    } else {
                        scanResult.setPoints(points);
                    }
                }
            }
        }
    }

    /**
     * The points pass when no two lie closer than the collector's threshold (hasClosePoints) and
     * the closed path through them is convex: GeometryUtils.isValidPolygon's test, read from the
     * program's PointCollector.
     */
    public static boolean isValidPolygon(PointCollector scanResult, ArrayList points) {
        // hasClosePoints is asked first, so buildPath runs only when no points are too close.
        return !scanResult.hasClosePoints(points) && PathUtil.buildPath(points).isConvex();
    }

    /**
     * The box around the points (smallest x and y, largest x and y): the canvas offset that
     * GeometryUtils.clampPointToBounds reads, so that the drag keeps every moved point inside the
     * image rect. The named bounds helper (bounds.MovementBounds) stands nowhere in the tree.
     */
    private static RectF pointBounds(ArrayList points) {
        // The box starts inverted so the first point sets all four sides. An empty list returns
        // this inverted box, and a single point gives a zero-size box at that point.
        RectF box = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (Object item : points) {
            PointF point = (PointF) item;
            box.left = Math.min(box.left, point.x);
            box.top = Math.min(box.top, point.y);
            box.right = Math.max(box.right, point.x);
            box.bottom = Math.max(box.bottom, point.y);
        }
        return box;
    }
}
