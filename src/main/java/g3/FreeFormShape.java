/*
 * Free-form crop shape whose corners move on their own. A drag is applied as given and kept if
 * MediaUtils.isValidCropQuad accepts it. Otherwise the corner is snapped to the nearest sample on
 * the path through it and its two neighbours, and that result is kept only if it also validates.
 */
package g3;

import com.sec.android.app.camera.cropper.util.CropHandle;
import com.sec.android.app.camera.cropper.util.CropShapeType;
import base.BaseFeatureConfig;
import app.media.util.MediaUtils;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

public final class FreeFormShape extends CropShape {
    public static final CropShapeType type = CropShapeType.FREE_FORM;

    @Override
    public final CropShapeType getType() {
        return type;
    }

    @Override
    public final void moveVertex(int index, ArrayList points, PointF offset) {
        // The index is taken relative to the point count and the second point wraps: with four
        // points, index 5 gives points 1 and 2, and index 7 gives 3 and 0, both shifted by the
        // same offset.
        int first = index - points.size();
        int second = (first + 1) % points.size();
        MediaUtils.offsetPointAt(first, points, offset);
        MediaUtils.offsetPointAt(second, points, offset);
    }

    @Override
    public final void dragVertex(int index, CropShape shape, PointF offset, Rect rect) {
        // Edits go to the list from copyPoints, and the shape changes only through setVertices
        // after validation.
        ArrayList points = BaseFeatureConfig.copyPoints(shape.vertices);
        MediaUtils.offsetPointAt(index, points, new PointF(offset.x, offset.y));
        if (MediaUtils.isValidCropQuad(shape, points, rect)) {
            shape.setVertices(points);
            return;
        }
        // Rejected: undo the offset so the snap search starts from the corner's pre-drag position.
        MediaUtils.offsetPointAt(index, points, new PointF(-offset.x, -offset.y));
        PointF original = (PointF) points.get(index);
        CropHandle handle = CropHandle.values()[index];
        ArrayList outline = new ArrayList();
        switch (handle) {
            case LEFT_TOP:
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
            case LEFT_BOTTOM: {
                // Neighbour indices wrap, so with four points corner 0 uses 3 and 1.
                int previous = (points.size() + (handle.getId() - 1)) % points.size();
                int current = handle.getId();
                int next = (handle.getId() + 1) % points.size();
                outline.add(new PointF(((PointF) points.get(previous)).x, ((PointF) points.get(previous)).y));
                outline.add(new PointF(((PointF) points.get(current)).x, ((PointF) points.get(current)).y));
                outline.add(new PointF(((PointF) points.get(next)).x, ((PointF) points.get(next)).y));
                break;
            }
            // Any other handle leaves the outline empty, so the path gets no segments.
            default:
                break;
        }
        Path path = new Path();
        for (int k = 0; k < outline.size(); k++) {
            PointF point = (PointF) outline.get(k);
            if (k == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        // Sample the outline through the neighbouring corners and snap to the closest sample.
        ArrayList samples = new ArrayList();
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // Samples sit at equal steps from the start: a length of 400 gives a step of 2 and samples
        // at 0 to 398, so the path's end point is not itself sampled.
        float step = pathMeasure.getLength() / 200;
        float[] position = new float[2];
        for (int k = 0; k < 200; k++) {
            pathMeasure.getPosTan(k * step, position, null);
            samples.add(new PointF(position[0], position[1]));
        }
        float minDistance = Float.MAX_VALUE;
        PointF nearest = null;
        for (int k = 0; k < samples.size(); k++) {
            PointF sample = (PointF) samples.get(k);
            float distance = CropShape.distance(sample, original);
            // Strict comparison keeps the earliest of equally close samples; nearest is not null
            // here because 200 samples are always added.
            if (minDistance > distance) {
                nearest = sample;
                minDistance = distance;
            }
        }
        MediaUtils.offsetPointAt(index, points, new PointF(nearest.x - original.x, nearest.y - original.y));
        // If the snapped position also fails validation, the shape keeps its earlier vertices.
        if (MediaUtils.isValidCropQuad(shape, points, rect)) {
            shape.setVertices(points);
        }
    }
}
