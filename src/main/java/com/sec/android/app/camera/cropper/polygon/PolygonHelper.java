/*
 * Static helpers for a crop polygon held in a Polygon. They clamp a handle's drag delta (minimum
 * size, preview bounds, side ratio), snap vertices to the image edge, test whether a touch falls
 * inside the polygon, and compute bounding boxes. They also check whether a candidate vertex list
 * is acceptable, reorder vertices clockwise, and map points through rotation and scaling. The
 * class keeps no state of its own; most methods change the PointF delta or vertex list they are
 * given in place. Rectangle calls adjustLimitRectangleDelta before adjustRatioDelta on the same
 * delta, so the ratio step sees a delta already limited by size.
 */
package com.sec.android.app.camera.cropper.polygon;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import com.sec.android.app.camera.cropper.util.ArrayUtil;
import com.sec.android.app.camera.cropper.util.CropConstants.RectHandleKey;
import com.sec.android.app.camera.cropper.util.PathUtil;

import java.util.ArrayList;
import java.util.Collections;

public class PolygonHelper {

    /**
     * Builds the box from the LEFT_TOP and RIGHT_BOTTOM vertices and uses the polygon's minimum
     * crop size; delta is changed in place.
     */
    public static void adjustLimitRectangleDelta(RectHandleKey keyIndex, Polygon polygon, PointF delta) {
        RectF rectBox = getRectFromPointList(polygon.getPointList());
        adjustLimitRectangleDelta(keyIndex, rectBox, delta, polygon.getMinCropSize());
    }

    /**
     * 선택한 조절점의 delta를 제한하여 사각형이 cropSize보다 작아지지 않도록 합니다.
     *
     * @param keyIndex
     * @param targetRect
     * @param delta
     * @param cropSize
     */
    private static void adjustLimitRectangleDelta(RectHandleKey keyIndex, RectF targetRect, PointF delta, int cropSize) {
        // For left or top handles a positive delta shrinks the box, so it is capped at size minus
        // cropSize. For right or bottom handles a negative delta shrinks it, so it is floored at
        // minus that amount. Example: left 100, right 400, cropSize 50 gives a LEFT cap of 250,
        // leaving a width of 50. A key not listed leaves delta unchanged.
        switch (keyIndex) {
            case LEFT_TOP:
                delta.x = Math.min(delta.x, targetRect.right - targetRect.left - cropSize);
                delta.y = Math.min(delta.y, targetRect.bottom - targetRect.top - cropSize);
                break;
            case LEFT:
                delta.x = Math.min(delta.x, targetRect.right - targetRect.left - cropSize);
                break;
            case TOP:
                delta.y = Math.min(delta.y, targetRect.bottom - targetRect.top - cropSize);
                break;
            case RIGHT_TOP:
                delta.x = Math.max(delta.x, targetRect.left - targetRect.right + cropSize);
                delta.y = Math.min(delta.y, targetRect.bottom - targetRect.top - cropSize);
                break;
            case RIGHT_BOTTOM:
                delta.x = Math.max(delta.x, targetRect.left - targetRect.right + cropSize);
                delta.y = Math.max(delta.y, targetRect.top - targetRect.bottom + cropSize);
                break;
            case RIGHT:
                delta.x = Math.max(delta.x, targetRect.left - targetRect.right + cropSize);
                break;
            case BOTTOM:
                delta.y = Math.max(delta.y, targetRect.top - targetRect.bottom + cropSize);
                break;
            case LEFT_BOTTOM:
                delta.x = Math.min(delta.x, targetRect.right - targetRect.left - cropSize);
                delta.y = Math.max(delta.y, targetRect.top - targetRect.bottom + cropSize);
                break;
        }
    }

    /**
     * this method limits the delta so that the crop area stays inside the preview
     *
     * @param previewRect
     * @param delta
     * @param rectBox  it represents rectangle made of polygon's point.
     */
    public static void adjustDeltaToLimitedRect(Rect previewRect, PointF delta, RectF rectBox) {
        // Only the side the delta moves toward is checked. Example: previewRect.left 0,
        // rectBox.left 20 and delta.x -30 give max(-30, -20) = -20, so the box stops exactly at
        // the preview's left edge.
        delta.x = delta.x < 0 ? Math.max(delta.x, previewRect.left - rectBox.left) : Math.min(delta.x, previewRect.right - rectBox.right);
        delta.y = delta.y < 0 ? Math.max(delta.y, previewRect.top - rectBox.top) : Math.min(delta.y, previewRect.bottom - rectBox.bottom);
    }

    /**
     * Coordinates up to 5 units outside the image are snapped onto the border; farther or inner
     * points are left alone. Example: width 1000 turns x = 1004 into 1000 and x = -3 into 0.
     * Points are changed in place.
     */
    public static void adjustPolygonBoundary(Size size, ArrayList<PointF> vertexList) {
        for (PointF point : vertexList) {
            if (-5 <= point.x && point.x <= 0) {
                point.x = 0;
            } else if (size.getWidth() <= point.x && point.x <= size.getWidth() + 5) {
                point.x = size.getWidth();
            }

            if (-5 <= point.y && point.y <= 0) {
                point.y = 0;
            } else if (size.getHeight() <= point.y && point.y <= size.getHeight() + 5) {
                point.y = size.getHeight();
            }
        }
    }

    public static void adjustRatioDelta(RectHandleKey keyIndex, Polygon polygon, PointF delta) {
        // Largest allowed ratio of the longer side to the shorter; Rectangle.isOutOfRatio uses the
        // same value.
        float limitRatio = 2.3333333F;
        float rectWidth = polygon.getWidth();
        float rectHeight = polygon.getHeight();

        float rectWidthAfter, rectHeightAfter;

        // Predicts the size after the drag; for left or top handles a positive delta shrinks the
        // side, for right or bottom ones it grows it. Any other key keeps the current size.
        switch (keyIndex) {
            case LEFT_TOP:
            case LEFT:
            case TOP:
                rectWidthAfter = rectWidth - delta.x;
                rectHeightAfter = rectHeight - delta.y;
                break;
            case RIGHT_TOP:
                rectWidthAfter = rectWidth + delta.x;
                rectHeightAfter = rectHeight - delta.y;
                break;
            case RIGHT_BOTTOM:
            case RIGHT:
            case BOTTOM:
                rectWidthAfter = rectWidth + delta.x;
                rectHeightAfter = rectHeight + delta.y;
                break;
            case LEFT_BOTTOM:
                rectWidthAfter = rectWidth - delta.x;
                rectHeightAfter = rectHeight + delta.y;
                break;
            default:
                rectWidthAfter = rectWidth;
                rectHeightAfter = rectHeight;
        }

        // Once the ratio reaches the limit, the side on the axis with the smaller movement is
        // recomputed from the other. Example: width 300, height 150, RIGHT with delta (100, 0)
        // gives 400/150 ≈ 2.67, so the height becomes 400/2.333 ≈ 171.4.
        if (rectWidthAfter / rectHeightAfter >= limitRatio) {
            if (Math.abs(delta.x) >= Math.abs(delta.y)) {
                rectHeightAfter = rectWidthAfter / limitRatio;
            } else {
                rectWidthAfter = rectHeightAfter * limitRatio;
            }
        } else if (rectHeightAfter / rectWidthAfter >= limitRatio) {
            if (Math.abs(delta.y) >= Math.abs(delta.x)) {
                rectWidthAfter = rectHeightAfter / limitRatio;
            } else {
                rectHeightAfter = rectWidthAfter * limitRatio;
            }
        }

        // Turns the corrected sizes back into a delta with the same sign rule as above; in the
        // example delta becomes about (100, 21.4), so an edge drag can gain a second component.
        // Keys outside these cases leave delta unchanged.
        switch (keyIndex) {
            case LEFT_TOP:
            case LEFT:
            case TOP:
                delta.set(rectWidth - rectWidthAfter, rectHeight - rectHeightAfter);
                break;
            case RIGHT_TOP:
                delta.set(rectWidthAfter - rectWidth, rectHeight - rectHeightAfter);
                break;
            case RIGHT_BOTTOM:
            case RIGHT:
            case BOTTOM:
                delta.set(rectWidthAfter - rectWidth, rectHeightAfter - rectHeight);
                break;
            case LEFT_BOTTOM:
                delta.set(rectWidth - rectWidthAfter, rectHeightAfter - rectHeight);
                break;
        }
    }

    /**
     * @param pointList 다각형 꼭지점 리스트
     * @param xValue    터치한 좌표 x
     * @param yValue    터치한 좌표 y
     * @return 선택한 좌표가 다각형 영역 안에 있는지 없는지 반환
     */
    public static boolean contains(ArrayList<PointF> pointList, float xValue, float yValue) {
        // Fewer than three vertices enclose no area, so the answer is false.
        if (pointList.size() < 3) {
            return false;
        }
        // j trails i and starts at the last vertex, so the first edge tested is the closing edge
        // from the last vertex back to the first.
        int j = pointList.size() - 1;
        boolean insideOfPolygon = false;
        for (int i = 0; i < pointList.size(); i++) {
            PointF previousPointF = pointList.get(i);
            PointF currentPointF = pointList.get(j);
            // Even-odd ray test: each edge that crosses the horizontal line through the touch
            // toggles the result when the crossing lies left of xValue. The half-open comparison
            // counts a vertex on that line once, and keeps the divisor below nonzero.
            if (previousPointF.y < yValue && currentPointF.y >= yValue || currentPointF.y < yValue && previousPointF.y >= yValue) {
                if (previousPointF.x + (yValue - previousPointF.y) / (currentPointF.y - previousPointF.y) * (currentPointF.x - previousPointF.x) < xValue) {
                    insideOfPolygon = !insideOfPolygon;
                }
            }
            j = i;
        }
        return insideOfPolygon;
    }

    /**
     * Uses the two stored corners directly rather than a min/max scan, so the box is right only
     * while those vertices are the top-left and bottom-right.
     */
    private static RectF getRectFromPointList(ArrayList<PointF> vertices) {
        float leftX = vertices.get(RectHandleKey.LEFT_TOP.getId()).x;
        float leftY = vertices.get(RectHandleKey.LEFT_TOP.getId()).y;
        float rightX = vertices.get(RectHandleKey.RIGHT_BOTTOM.getId()).x;
        float rightY = vertices.get(RectHandleKey.RIGHT_BOTTOM.getId()).y;
        return new RectF(leftX, leftY, rightX, rightY);
    }

    /**
     * @Description 꼭지점들을 감싸는 사각형을 반환
     */
    public static Rect getRectFromPolygon(ArrayList<PointF> vertices) {
        // Bounds are truncated toward zero by the int casts, so -2.5 becomes -2. An empty list
        // returns a Rect with left above right.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (PointF v : vertices) {
            minX = (int) Math.min(minX, v.x);
            minY = (int) Math.min(minY, v.y);
            maxX = (int) Math.max(maxX, v.x);
            maxY = (int) Math.max(maxY, v.y);
        }

        return new Rect(minX, minY, maxX, maxY);
    }

    /**
     * Relies on android.graphics.Path.isConvex for the path PathUtil builds from the vertices.
     */
    private static boolean isConvex(ArrayList<PointF> vertices) {
        return PathUtil.buildPath(vertices).isConvex();
    }

    /**
     * 주어진 outerRect를 기준으로 newPolygon을 적용시켰을 때 유효한 crop 영역인지 판단
     *
     * @param index
     * @param polygon
     * @param newPolygon
     * @param outerRect
     * @return
     */
    public static boolean isPointMakePolygon(int index, Polygon polygon, ArrayList<PointF> newPolygon, Rect outerRect) {
        // The candidate is accepted only when all four Polygon checks return false and the shape
        // is convex; evaluation stops at the first failing check.
        return !polygon.isLargerThanMinimumArea(newPolygon) &&
                !polygon.isOutOfMinSize(newPolygon) &&
                !polygon.isOutOfView(outerRect, newPolygon) &&
                !polygon.isOutOfRatio(index, newPolygon) &&
                isConvex(newPolygon);
    }

    /**
     * Offsets the stored PointF itself, so every holder of that point sees the move.
     */
    public static void movePolygonPoint(int index, ArrayList<PointF> polygon, PointF delta) {
        PointF point = polygon.get(index);
        point.offset(delta.x, delta.y);
    }

    /**
     * polygon의 pointList 순서를 시계 방향으로 재정렬한다.
     *
     * @param polygon
     * @param editIndex 조절한 점의 인덱스
     * @return 조절 시작한 인덱스의 조절 끝난 후 인덱스, 순서가 바뀌지 않으면 -1
     */
    public static int reorderPolygonPoint(Polygon polygon, int editIndex) {
        if (editIndex < 0 || editIndex >= polygon.getVertexCount()) {
            return -1;
        }

        // Two copies are kept because the sort reorders polygonPoint, while the unsorted copy is
        // needed to find where the edited vertex came from.
        ArrayList<PointF> originalPolygonPoint = ArrayUtil.deepCopy(polygon.getPointList());
        ArrayList<PointF> polygonPoint = ArrayUtil.deepCopy(originalPolygonPoint);

        PolygonHelper.sortPointsClockwise(polygonPoint);

        int editedEndIndex = -1;
        // The edited vertex is found by exact coordinate match; if two vertices coincide, the
        // first match in sorted order is taken.
        for (int i = 0; i < polygon.getVertexCount(); i++) {
            if (polygonPoint.get(i).x == originalPolygonPoint.get(editIndex).x && polygonPoint.get(i).y == originalPolygonPoint.get(editIndex).y) {
                editedEndIndex = i;
                break;
            }
        }

        // Not found or unmoved returns -1 and leaves the polygon as it was; only a real reorder
        // installs the sorted list.
        if (editedEndIndex == -1 || editedEndIndex == editIndex) {
            return -1;
        }

        PolygonHelper.setPolygonPoint(polygon, polygonPoint);
        return (editedEndIndex);
    }

    /**
     * @param pointList      회전할 포인트 리스트
     * @param angle          원본 이미지가 회전해야 할 각도
     * @param croppedImgSize 원본 + 점수정을 거친 crop된 이미지 사이즈
     * @param imgSize        회전해야 할 이미지 사이즈
     * @param scaleFactor    회전 후 적용할 스케일
     * @Description 원본 사진의 포인트 정보를 angle만큼 회전하기 위한 포인트 정보를 계산해주는 함수
     */
    public static ArrayList<PointF> rotate(ArrayList<PointF> pointList, int angle, Size croppedImgSize, Size imgSize, float scaleFactor) {
        // Each point is replaced by a new PointF below, so the returned list holds only fresh
        // points.
        ArrayList<PointF> rotatedPointList = ArrayUtil.deepCopy(pointList);
        double radianAngle = Math.toRadians(angle);

        // The image is centred in a square whose side is the largest dimension given, and rotation
        // turns about the square's centre.
        float maxWidth = Math.max(croppedImgSize.getWidth(), Math.max(croppedImgSize.getHeight(), Math.max(imgSize.getWidth(), imgSize.getHeight())));
        PointF mRotationPoint = new PointF(maxWidth / 2, maxWidth / 2);

        float offsetY = (maxWidth - croppedImgSize.getHeight()) / 2;
        float offsetX = (maxWidth - croppedImgSize.getWidth()) / 2;

        for (int i = 0; i < pointList.size(); i++) {
            PointF origPointOffset = new PointF(pointList.get(i).x + (maxWidth - croppedImgSize.getWidth()) / 2, pointList.get(i).y + (maxWidth - croppedImgSize.getHeight()) / 2);
            PointF rotatedPointOffset = new PointF();
            //회전 변환
            rotatedPointOffset.x = (float) (mRotationPoint.x + ((origPointOffset.x - mRotationPoint.x) * Math.cos(radianAngle)) - ((origPointOffset.y - mRotationPoint.y) * Math.sin(radianAngle))) - offsetY;
            rotatedPointOffset.y = (float) (mRotationPoint.y + ((origPointOffset.x - mRotationPoint.x) * Math.sin(radianAngle)) + ((origPointOffset.y - mRotationPoint.y) * Math.cos(radianAngle))) - offsetX;

            // scaling
            rotatedPointOffset.x = rotatedPointOffset.x * scaleFactor;
            rotatedPointOffset.y = rotatedPointOffset.y * scaleFactor;

            rotatedPointList.set(i, rotatedPointOffset);
        }

        return rotatedPointList;
    }

    /**
     * @param polygon
     * @param scaleFactor
     * @Description 인자로들어온 polygon을 scaleFactor만큼 스케일 함
     */
    public static ArrayList<PointF> scale(ArrayList<PointF> polygon, float scaleFactor) {
        // Each element is replaced by a new PointF, so the points are not shared with the input.
        ArrayList<PointF> scaledPolygon = ArrayUtil.deepCopy(polygon);
        for (int i = 0; i < polygon.size(); i++) {
            scaledPolygon.set(i, new PointF(scaledPolygon.get(i).x * scaleFactor, scaledPolygon.get(i).y * scaleFactor));
        }
        return scaledPolygon;
    }

    public static void setPolygonPoint(Polygon polygon, ArrayList<PointF> newPointList) {
        polygon.setPointList(newPointList);
    }

    /**
     * @param points 좌표들
     */
    public static void sortPointsClockwise(ArrayList<PointF> points) {
        // Angles are measured from the mean of the vertices, not from the bounding-box centre.
        float sumX = 0;
        float sumY = 0;
        for (PointF p : points) {
            sumX += p.x;
            sumY += p.y;
        }

        float centerX = sumX / points.size();
        float centerY = sumY / points.size();

        // 중심점을 기준으로 각 좌표의 각도를 계산하여 정렬
        Collections.sort(points, (p1, p2) -> {
            double angle1 = Math.atan2(p1.y - centerY, p1.x - centerX);
            double angle2 = Math.atan2(p2.y - centerY, p2.x - centerX);
            if (angle1 < angle2) {
                return -1;
            }
            if (angle1 > angle2) {
                return 1;
            }
            return 0;
        });
    }
}
