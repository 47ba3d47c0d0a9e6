/*
 * Builds one closed Path around a rectangle from a shape appearance model with four indexed
 * positions, going clockwise: 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left.
 * appendCornersAndEdges first lets each position's corner treatment fill a ShapePath and computes
 * two matrices per position. It then walks the positions in order, joining each treatment to a
 * straight segment that spans the gap to the next treatment. Segments that reach into the
 * neighbouring treatments are collected in a separate path and unioned in at the end. The scratch
 * buffers and paths are instance fields reused on every call, so one builder serves one call at a
 * time.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.iterators.RendererVisitor;

import java.util.ArrayList;

public final class ShapeClipPathBuilder {

    /**
     * Always true as constructed, so segments are always tested against the neighbouring
     * treatments.
     */
    public final boolean useIntersectionClip;

    /**
     * Index i of each array belongs to position i; the constructor fills all four entries, so none
     * is null.
     */
    public final ShapePath[] edgeTreatments;
    public final Matrix[] edgeMatrices;
    public final Matrix[] cornerMatrices;
    /**
     * Scratch objects shared by all methods; their contents hold only within one call.
     */
    public final PointF tmpPoint = new PointF();
    public final Path edgePath = new Path();
    public final Path rectPath = new Path();
    public final ShapePath tmpEdgeShapePath = new ShapePath();
    public final float[] pointsBuffer = new float[2];
    public final float[] edgePointsBuffer = new float[2];
    public final Path cornerPath = new Path();
    public final Path intersectPath = new Path();

    public ShapeClipPathBuilder() {
        useIntersectionClip = true;
        edgeTreatments = new ShapePath[4];
        edgeMatrices = new Matrix[4];
        cornerMatrices = new Matrix[4];

        for (int i = 0; i < 4; i++) {
            edgeTreatments[i] = new ShapePath();
            edgeMatrices[i] = new Matrix();
            cornerMatrices[i] = new Matrix();
        }
    }

    /**
     * Append the shape, consisting of edges and corners, to the given path.
     */
    public final void appendCornersAndEdges(
            CamcorderResolutionGetter shapeAppearanceModel,
            float interpolation,
            RectF bounds,
            RendererVisitor pathListener,
            Path path) {
        // All output paths are rewound first, so repeated calls on the same builder start empty.
        // rectPath is the bounds rectangle used later in the DIFFERENCE op.
        path.rewind();
        edgePath.rewind();
        rectPath.rewind();
        rectPath.addRect(bounds, Path.Direction.CW);
        // Prepares the treatment path and the transforms of every side
        for (int i = 0; i < 4; i++) {
            appendEdgeRelativeToBounds(
                    shapeAppearanceModel, interpolation, bounds, i);
        }
        // Appends corners and edges to a single Path object
        for (int i = 0; i < 4; i++) {
            // The treatment's local start (0, startY) is mapped into view space. The first one
            // opens the contour, and later ones join it with a straight line.
            pointsBuffer[0] = 0;
            pointsBuffer[1] = edgeTreatments[i].startY;
            edgeMatrices[i].mapPoints(pointsBuffer);
            if (i == 0) {
                path.moveTo(pointsBuffer[0], pointsBuffer[1]);
            } else {
                path.lineTo(pointsBuffer[0], pointsBuffer[1]);
            }
            edgeTreatments[i].applyTo(edgeMatrices[i], path);
            // With a listener, shadow bit i is cleared and a copy of the treatment's operations
            // and matrix is stored for edge i. setAngle first turns the treatment to its sweep
            // angle.
            if (pathListener != null) {
                ShapePath edgeTreatment = edgeTreatments[i];
                ShapeBackgroundDrawable drawable = (ShapeBackgroundDrawable) pathListener.owner;
                drawable.shadowOpFlags.set(i, false);
                edgeTreatment.setAngle(edgeTreatment.sweepAngle);
                Matrix edgeTransform = new Matrix(edgeMatrices[i]);
                ArrayList edgeOps = new ArrayList(edgeTreatment.operations);
                drawable.edgeShadowOperations[i] = new TransformedPathOperation(edgeOps, edgeTransform);
            }
            // nextIndex wraps 3 back to 0, closing the loop from top-left to top-right.
            int nextIndex = (i + 1) % 4;
            pointsBuffer[0] = edgeTreatments[i].endX;
            pointsBuffer[1] = edgeTreatments[i].endY;
            edgeMatrices[i].mapPoints(pointsBuffer);
            edgePointsBuffer[0] = 0;
            edgePointsBuffer[1] = edgeTreatments[nextIndex].startY;
            edgeMatrices[nextIndex].mapPoints(edgePointsBuffer);
            // gap is the straight distance from the mapped end of treatment i to the mapped start
            // of the next one, less 0.001 and never below 0. For example, an end at (100, 10) and
            // a next start at (100, 40) give 29.999.
            float gap =
                    Math.max(
                            (float) Math.hypot(
                                            pointsBuffer[0] - edgePointsBuffer[0],
                                            pointsBuffer[1] - edgePointsBuffer[1])
                                    - 0.001f,
                            0.0f);

            pointsBuffer[0] = edgeTreatments[i].endX;
            pointsBuffer[1] = edgeTreatments[i].endY;
            edgeMatrices[i].mapPoints(pointsBuffer);
            float curveGap;

            if (i == 1 || i == 3) {
                curveGap = Math.abs(bounds.centerX() - pointsBuffer[0]);
            } else {
                curveGap = Math.abs(bounds.centerY() - pointsBuffer[1]);
            }

            // Draw the corner.
            tmpEdgeShapePath.reset(0, 270, 0);
            // The switch only dereferences the side's edge object, so a null edge throws a
            // NullPointerException before the segment is built.
            switch (i) {
                case 1:
                    shapeAppearanceModel.bottomEdge.getClass();
                    break;
                case 2:
                    shapeAppearanceModel.leftEdge.getClass();
                    break;
                case 3:
                    shapeAppearanceModel.topEdge.getClass();
                    break;
                case 0:
                default:
                    shapeAppearanceModel.rightEdge.getClass();
                    break;
            }
            // The segment is a straight line of length gap along local x; cornerMatrices[i]
            // rotates it and moves it onto the side.
            tmpEdgeShapePath.lineTo(gap, 0);
            Path cornerPath = this.cornerPath;
            cornerPath.reset();
            tmpEdgeShapePath.applyTo(cornerMatrices[i], cornerPath);

            // isEdgeVisible intersects cornerPath in place, so the second test, which runs only
            // when the first fails, sees what the first left. A segment touching either neighbour
            // goes into edgePath as its own subpath; otherwise it continues the main contour.
            if (useIntersectionClip && (isEdgeVisible(cornerPath, i) || isEdgeVisible(cornerPath, nextIndex))) {
                cornerPath.op(cornerPath, rectPath, Path.Op.DIFFERENCE);
                pointsBuffer[0] = 0;
                pointsBuffer[1] = tmpEdgeShapePath.startY;
                cornerMatrices[i].mapPoints(pointsBuffer);
                edgePath.moveTo(pointsBuffer[0], pointsBuffer[1]);
                tmpEdgeShapePath.applyTo(cornerMatrices[i], edgePath);
            } else {
                tmpEdgeShapePath.applyTo(cornerMatrices[i], path);
            }
            // Shadow bits 4 to 7 and cornerShadowOperations hold the segments, mirroring the edge
            // bookkeeping above.
            if (pathListener != null) {
                ShapeBackgroundDrawable drawable = (ShapeBackgroundDrawable) pathListener.owner;
                drawable.shadowOpFlags.set(i + 4, false);
                tmpEdgeShapePath.setAngle(tmpEdgeShapePath.sweepAngle);
                Matrix cornerTransform = new Matrix(cornerMatrices[i]);
                ArrayList cornerOps = new ArrayList(tmpEdgeShapePath.operations);
                drawable.cornerShadowOperations[i] = new TransformedPathOperation(cornerOps, cornerTransform);
            }
        }
        // Both contours are closed before the union so that each forms a closed region.
        path.close();
        edgePath.close();

        // The union runs only when at least one segment was diverted into edgePath.
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Fills treatment index from the corner treatment, using the corner size computed for bounds,
     * then sets its matrix: translate to the rectangle corner and rotate by ((index + 1) % 4) *
     * 90, which gives 90, 180, 270 and 0 degrees for indices 0 to 3. The corner matrix uses the
     * same rotation but starts at the treatment's mapped end point, where the following segment
     * begins.
     */
    private void appendEdgeRelativeToBounds(
            CamcorderResolutionGetter shapeAppearanceModel,
            float interpolation,
            RectF bounds,
            int index) {
        CaptureEventNotifier edgeShape = getEdgeShape(shapeAppearanceModel, index);
        com.samsung.context.sdk.samsunganalytics.internal.sender.c_2 cornerTreatment =
                getCornerTreatment(shapeAppearanceModel, index);
        ShapePath edgeTreatment = edgeTreatments[index];
        cornerTreatment.v(edgeTreatment, interpolation, edgeShape.computeSize(bounds));
        float startAngle = ((index + 1) % 4) * 90;
        Matrix edgeMatrix = edgeMatrices[index];
        edgeMatrix.reset();
        getEdgeStartPoint(bounds, index, tmpPoint);
        // setTranslate followed by preRotate rotates local points first and then translates them.
        edgeMatrix.setTranslate(tmpPoint.x, tmpPoint.y);
        edgeMatrix.preRotate(startAngle);
        pointsBuffer[0] = edgeTreatments[index].endX;
        pointsBuffer[1] = edgeTreatments[index].endY;
        edgeMatrices[index].mapPoints(pointsBuffer);
        cornerMatrices[index].reset();
        cornerMatrices[index].setTranslate(pointsBuffer[0], pointsBuffer[1]);
        cornerMatrices[index].preRotate(startAngle);
    }

    /**
     * Returns a boolean indicating whether part of the given ShapePath intersects the bounds
     * specified by the given edge index.
     */
    public final boolean isEdgeVisible(Path cornerPath, int pathEdgeIndex) {
        // Rebuilds intersectPath from the treatment at the given index and intersects cornerPath
        // with it, replacing cornerPath's contents. The result comes down to whether the
        // intersection's bounds have positive width and height.
        intersectPath.reset();
        edgeTreatments[pathEdgeIndex].applyTo(edgeMatrices[pathEdgeIndex], intersectPath);
        RectF bounds = new RectF();
        cornerPath.computeBounds(bounds, true);
        intersectPath.computeBounds(bounds, true);
        cornerPath.op(intersectPath, Path.Op.INTERSECT);
        cornerPath.computeBounds(bounds, true);
        return !bounds.isEmpty() || (bounds.width() > 1 && bounds.height() > 1);
    }

    private static void getEdgeStartPoint(RectF bounds, int edgeIndex, PointF pointF) {
        // Maps the index to a rectangle corner, clockwise from top-right; any index outside 1 to 3
        // is treated as 0.
        switch (edgeIndex) {
            case 1:
                pointF.set(bounds.right, bounds.bottom);
                break;
            case 2:
                pointF.set(bounds.left, bounds.bottom);
                break;
            case 3:
                pointF.set(bounds.left, bounds.top);
                break;
            case 0:
            default:
                pointF.set(bounds.right, bounds.top);
                break;
        }
    }

    private static com.samsung.context.sdk.samsunganalytics.internal.sender.c_2 getCornerTreatment(
            CamcorderResolutionGetter shapeAppearanceModel, int index) {
        // Same index order as getEdgeStartPoint, with unknown indices falling back to the
        // top-right corner.
        switch (index) {
            case 1:
                return shapeAppearanceModel.bottomRightCorner;
            case 2:
                return shapeAppearanceModel.bottomLeftCorner;
            case 3:
                return shapeAppearanceModel.topLeftCorner;
            case 0:
            default:
                return shapeAppearanceModel.topRightCorner;
        }
    }

    private static CaptureEventNotifier getEdgeShape(
            CamcorderResolutionGetter shapeAppearanceModel, int index) {
        // Returns the corner size object for the index in the same order; its computeSize(bounds)
        // is passed to the treatment.
        switch (index) {
            case 1:
                return shapeAppearanceModel.bottomRightCornerSize;
            case 2:
                return shapeAppearanceModel.bottomLeftCornerSize;
            case 3:
                return shapeAppearanceModel.topLeftCornerSize;
            case 0:
            default:
                return shapeAppearanceModel.topRightCornerSize;
        }
    }
}
