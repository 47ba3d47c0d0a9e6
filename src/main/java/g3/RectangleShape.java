/*
 * Rectangular crop shape. Edge moves drop the offset component along the edge before
 * MediaUtils.constrainHandle, and vertex moves and drags shift the grabbed corner by the full
 * offset and each neighbour along one axis only. dragVertex on the passed shape commits the first
 * of three offset variants that MediaUtils.isValidCropQuad accepts. isTooSmall compares a summed
 * area with minArea squared.
 */
package g3;

import com.sec.android.app.camera.cropper.util.CropHandle;
import com.sec.android.app.camera.cropper.util.CropShapeType;
import base.BaseFeatureConfig;
import app.media.util.MediaUtils;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.compose.foundation.text.a_2;

import java.util.ArrayList;

public final class RectangleShape extends CropShape {
    public static final CropShapeType type = CropShapeType.RECTANGLE;

    @Override
    public final void moveEdge(int index, PointF offset) {
        // Zeroing writes into the caller's offset object, so a TOP move of (5, 12) leaves the
        // caller holding (0, 12).
        CropHandle cropHandle = CropHandle.values()[index];
        switch (cropHandle) {
            case TOP:
            case BOTTOM:
                offset.x = 0.0f;
                break;
            case LEFT:
            case RIGHT:
                offset.y = 0.0f;
                break;
            default:
                break;
        }
        MediaUtils.constrainHandle(cropHandle, this, offset);
    }

    @Override
    public final void moveCorner(int index, PointF offset) {
        MediaUtils.constrainHandle(CropHandle.values()[index], this, offset);
    }

    @Override
    public final CropShapeType getType() {
        return type;
    }

    // Sums the triangles spanned by each edge and the last point of the list.
    @Override
    public final boolean isTooSmall(ArrayList points) {
        PointF anchor = (PointF) a_2.listItemFromEnd(points, 1);
        // The edges run from point 0 to the last point; the final edge ends at the anchor itself
        // and adds no area.
        int edgeCount = points.size() - 1;
        float area = 0.0f;
        int i = 0;
        while (i < edgeCount) {
            PointF start = (PointF) points.get(i);
            i++;
            PointF end = (PointF) points.get(i);
            // A horizontal edge gives 0 or -0.0, a vertical one an infinity, and coincident points
            // NaN.
            float slope = (start.y - end.y) / (start.x - end.x);
            float length = CropShape.distance(start, end);
            float height = Math.abs(anchor.x - start.x);
            float y = anchor.y;
            // Float.compare does not count -0.0 as 0, but the general formula then gives the same
            // |y - start.y|; an infinite slope keeps the horizontal distance set above.
            if (Float.compare(slope, 0.0f) == 0) {
                height = Math.abs(y - start.y);
            } else if (!Float.isInfinite(slope)) {
                // Point-to-line distance for the edge's line; a NaN slope makes the area NaN, and
                // the final comparison is then false.
                height = (float) (Math.abs((anchor.x - start.x) * slope + start.y - y) / Math.sqrt(slope * slope + 1.0f));
            }
            area += length * height / 2.0f;
        }
        // minArea acts as a side length: for (0,0), (100,0), (100,100), (0,100) with anchor
        // (0,100), the edges add 5000, 5000 and 0, and 10000 is below 300 * 300 = 90000, so the
        // shape is too small.
        float minSide = this.minArea;
        return area < minSide * minSide;
    }

    @Override
    public final boolean containsAnyPoint(Rect rect, ArrayList points) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        // True when at least one point fails the predicate's bounds test; an empty list gives
        // false.
        return points.stream().anyMatch(new EdgeTestPredicate(left, right, top, bottom));
    }

    @Override
    public final void moveVertex(int index, ArrayList points, PointF offset) {
        // This wrapped pair, as in FreeFormShape, is used here only when one offset component is
        // zero, so both points move together.
        int first = index - points.size();
        int second = (first + 1) % points.size();
        CropHandle cropHandle = CropHandle.values()[index];
        if (offset.x == 0.0f || offset.y == 0.0f) {
            MediaUtils.offsetPointAt(first, points, offset);
            MediaUtils.offsetPointAt(second, points, offset);
            return;
        }
        // With both components non-zero, the corner on the handle's side moves fully and its two
        // neighbours take one component each.
        switch (cropHandle) {
            case TOP:
            case LEFT:
                MediaUtils.offsetPointAt(CropHandle.LEFT_BOTTOM.getId(), points, new PointF(offset.x, 0.0f));
                MediaUtils.offsetPointAt(CropHandle.LEFT_TOP.getId(), points, new PointF(offset.x, offset.y));
                MediaUtils.offsetPointAt(CropHandle.RIGHT_TOP.getId(), points, new PointF(0.0f, offset.y));
                return;
            case BOTTOM:
            case RIGHT:
                MediaUtils.offsetPointAt(CropHandle.RIGHT_TOP.getId(), points, new PointF(offset.x, 0.0f));
                MediaUtils.offsetPointAt(CropHandle.RIGHT_BOTTOM.getId(), points, new PointF(offset.x, offset.y));
                MediaUtils.offsetPointAt(CropHandle.LEFT_BOTTOM.getId(), points, new PointF(0.0f, offset.y));
                return;
            default:
                return;
        }
    }

    // Tries the full offset first, then only its vertical and only its horizontal part.
    @Override
    public final void dragVertex(int index, CropShape shape, PointF offset, Rect rect) {
        ArrayList<PointF> candidates = new ArrayList<>();
        candidates.add(new PointF(offset.x, offset.y));
        candidates.add(new PointF(0.0f, offset.y));
        candidates.add(new PointF(offset.x, 0.0f));
        for (int k = 0; k < candidates.size(); k++) {
            // Each pass starts from the shape's current vertices, which stay the same between
            // passes because a committing pass returns at once.
            ArrayList<PointF> current = shape.vertices;
            PointF candidate = candidates.get(k);
            ArrayList moved = BaseFeatureConfig.copyPoints(current);
            int previous = (current.size() + (index - 1)) % current.size();
            int next = (current.size() + (index + 1)) % current.size();
            CropHandle[] handles = CropHandle.values();
            CropHandle previousHandle = handles[previous];
            CropHandle handle = handles[index];
            CropHandle nextHandle = handles[next];
            switch (handle) {
                case LEFT_TOP:
                case RIGHT_BOTTOM:
                    MediaUtils.offsetPointAt(previousHandle.getId(), moved, new PointF(candidate.x, 0.0f));
                    MediaUtils.offsetPointAt(handle.getId(), moved, new PointF(candidate.x, candidate.y));
                    MediaUtils.offsetPointAt(nextHandle.getId(), moved, new PointF(0.0f, candidate.y));
                    break;
                case RIGHT_TOP:
                case LEFT_BOTTOM:
                    MediaUtils.offsetPointAt(previousHandle.getId(), moved, new PointF(0.0f, candidate.y));
                    MediaUtils.offsetPointAt(handle.getId(), moved, new PointF(candidate.x, candidate.y));
                    MediaUtils.offsetPointAt(nextHandle.getId(), moved, new PointF(candidate.x, 0.0f));
                    break;
                // A non-corner handle moves nothing, and the unchanged list is still validated and
                // may be set.
                default:
                    break;
            }
            // If no variant validates, the shape stays as it was; an offset of (10, -5) tries (10,
            // -5), then (0, -5), then (10, 0).
            if (MediaUtils.isValidCropQuad(shape, moved, rect)) {
                shape.setVertices(moved);
                return;
            }
        }
    }
}
