/*
 * Four-corner crop polygon that stays axis-aligned while the user drags its handles. A handle
 * index selects a RectHandleKey: corner keys match vertex positions, and edge handles sit one
 * vertex count higher, with edge k joining vertices k and k+1. Before a move, adjustPointDelta or
 * adjustEdgeDelta clamps the delta through PolygonHelper. movePoint then builds candidate corner
 * lists and commits the first one PolygonHelper.isPointMakePolygon accepts, while moveEdge moves
 * vertices of the list it is given directly.
 */
package com.sec.android.app.camera.cropper.polygon;

import android.graphics.PointF;
import android.graphics.Rect;

import com.sec.android.app.camera.cropper.util.ArrayUtil;
import com.sec.android.app.camera.cropper.util.CropConstants.PolygonType;
import com.sec.android.app.camera.cropper.util.CropConstants.RectHandleKey;

import java.util.ArrayList;

public class Rectangle extends Polygon {
    // 이 다각형의 형태는 사각형이다.
    private static final PolygonType type = PolygonType.RECTANGLE;

    /**
     * Splits the shape into a fan of triangles sharing the last vertex and sums base times height
     * over two for each. Example: square (0,0), (100,0), (100,100), (0,100) gives 5000 + 5000 =
     * 10000; the vertical second edge has an infinite slope and takes the x-distance branch.
     */
    private float getCropArea(ArrayList<PointF> vertices) {
        PointF lastVertices = vertices.get(vertices.size() - 1);
        int vertexCount = vertices.size() - 1;
        float area = 0;

        for (int i = 0; i < vertexCount - 1; i++) {
            PointF v1 = vertices.get(i);
            PointF v2 = vertices.get(i + 1);

            float inclination = (v1.y - v2.y) / (v1.x - v2.x);
            float base = getDistanceBetweenTwoPoints(v1, v2);
            float height = getDistanceOfPointFromALine(lastVertices.x, lastVertices.y, v1, inclination);

            area += base * height / 2;
        }

        return area;
    }

    private float getDistanceOfPointFromALine(float x, float y, PointF pointF, float inclination) {
        if ((Float.compare(inclination, 0f) == 0)) {
            return Math.abs(y - pointF.y);
        }

        if (Float.isInfinite(inclination)) {
            return Math.abs(x - pointF.x);
        }

        // Distance from (x, y) to the line y - y1 = m(x - x1), that is |m(x - x1) + y1 - y| / √(m²
        // + 1).
        return (float) (Math.abs(inclination * (x - pointF.x) + pointF.y - y) / Math.sqrt(inclination * inclination + 1));
    }

    /**
     * @return 수정이 반영된 PointF 배열
     * @Description 선택한 꼭지점 양쪽의 점들을 동일한 delta만큼 이동시키는 메서드
     */
    private ArrayList<PointF> moveSurroundingPoint(int selectPointIndex, ArrayList<PointF> polygon, PointF delta) {
        ArrayList<PointF> copiedPolygon = ArrayUtil.deepCopy(polygon);

        // Neighbour indices wrap around, so for index 0 of four vertices the left neighbour is 3.
        int leftIndex = (selectPointIndex - 1 + polygon.size()) % polygon.size();
        int rightIndex = (selectPointIndex + 1 + polygon.size()) % polygon.size();

        RectHandleKey[] rectKeyIndices = RectHandleKey.values();
        RectHandleKey leftRectKeyIndex = rectKeyIndices[leftIndex];
        RectHandleKey centerRectKeyIndex = rectKeyIndices[selectPointIndex];
        RectHandleKey rightRectKeyIndex = rectKeyIndices[rightIndex];

        // Neighbours take only the part of the delta along their shared side, so the shape stays
        // axis-aligned. For LEFT_TOP the previous vertex takes only delta.x and the next only
        // delta.y. Non-corner keys move nothing and return an unchanged copy.
        switch (centerRectKeyIndex) {
            case LEFT_TOP:
            case RIGHT_BOTTOM:
                PolygonHelper.movePolygonPoint(leftRectKeyIndex.getId(), copiedPolygon, new PointF(delta.x, 0));
                PolygonHelper.movePolygonPoint(centerRectKeyIndex.getId(), copiedPolygon, new PointF(delta.x, delta.y));
                PolygonHelper.movePolygonPoint(rightRectKeyIndex.getId(), copiedPolygon, new PointF(0, delta.y));
                break;
            case RIGHT_TOP:
            case LEFT_BOTTOM:
                PolygonHelper.movePolygonPoint(leftRectKeyIndex.getId(), copiedPolygon, new PointF(0, delta.y));
                PolygonHelper.movePolygonPoint(centerRectKeyIndex.getId(), copiedPolygon, new PointF(delta.x, delta.y));
                PolygonHelper.movePolygonPoint(rightRectKeyIndex.getId(), copiedPolygon, new PointF(delta.x, 0));
                break;
        }
        return copiedPolygon;
    }

    /**
     * @return 최신 vertices가 유효하면 변경 후 true 반환 아니면 false 반환
     * @Description 전달받은 pointList가 유효한지 파악하고 다각형 영역이 그려져야할 곳에 그려주는 메서드
     */
    private boolean updateMovePoint(int selectedIndex, Polygon polygon, ArrayList<PointF> latestVertices, Rect previewRect) {
        // The polygon is replaced only when the candidate passes every check; a failed candidate
        // leaves it untouched.
        if (PolygonHelper.isPointMakePolygon(selectedIndex, polygon, latestVertices, previewRect)) {
            PolygonHelper.setPolygonPoint(polygon, latestVertices);
            return true;
        }
        return false;
    }

    @Override
    public void adjustEdgeDelta(int keyIndex, PointF delta) {
        RectHandleKey rectHandleKey = RectHandleKey.values()[keyIndex];

        // Edge handles move only perpendicular to their edge, so the other component is cleared
        // before the size and ratio limits. The ratio step can still add a component back, which
        // sends moveEdge down its diagonal path.
        switch (rectHandleKey) {
            case TOP:
            case BOTTOM:
                delta.x = 0;
                break;
            case LEFT:
            case RIGHT:
                delta.y = 0;
                break;
        }

        PolygonHelper.adjustLimitRectangleDelta(rectHandleKey, this, delta);
        PolygonHelper.adjustRatioDelta(rectHandleKey, this, delta);
    }

    @Override
    public void adjustPointDelta(int keyIndex, PointF delta) {
        RectHandleKey rectHandleKey = RectHandleKey.values()[keyIndex];
        PolygonHelper.adjustLimitRectangleDelta(rectHandleKey, this, delta);
        PolygonHelper.adjustRatioDelta(rectHandleKey, this, delta);
    }

    @Override
    public float getHeight() {
        // Height comes from the left side only, which assumes the shape is axis-aligned.
        PointF leftTop = mPointList.get(RectHandleKey.LEFT_TOP.getId());
        PointF leftBottom = mPointList.get(RectHandleKey.LEFT_BOTTOM.getId());
        return leftBottom.y - leftTop.y;
    }

    @Override
    public PolygonType getType() {
        return type;
    }

    @Override
    public float getWidth() {
        PointF rightTop = mPointList.get(RectHandleKey.RIGHT_TOP.getId());
        PointF leftTop = mPointList.get(RectHandleKey.LEFT_TOP.getId());
        return rightTop.x - leftTop.x;
    }

    @Override
    public boolean isLargerThanMinimumArea(ArrayList<PointF> vertices) {
        float cropArea = getCropArea(vertices);
        // Returns true when the area is below minCropSize squared, so isPointMakePolygon rejects
        // that candidate.
        float minimumCropArea = (float) getMinCropSize() * (float) getMinCropSize();

        return cropArea < minimumCropArea;
    }

    @Override
    public boolean isOutOfRatio(int selectedIndex, ArrayList<PointF> latestVertices) {
        RectHandleKey rectHandleKey = RectHandleKey.values()[selectedIndex];

        // Only corner drags are checked; edge drags always return false. The check is strict (>),
        // while adjustRatioDelta starts correcting at >=. A zero height makes the width ratio
        // infinite, which counts as out of ratio.
        switch (rectHandleKey) {
            case LEFT_TOP:
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
            case LEFT_BOTTOM:
                float maxRatio = 2.3333333F;
                float minX = Integer.MAX_VALUE;
                float minY = Integer.MAX_VALUE;
                float maxX = Integer.MIN_VALUE;
                float maxY = Integer.MIN_VALUE;

                for (PointF pointF : latestVertices) {
                    minX = Math.min(minX, pointF.x);
                    minY = Math.min(minY, pointF.y);
                    maxX = Math.max(maxX, pointF.x);
                    maxY = Math.max(maxY, pointF.y);
                }

                float minidocWidth = maxX - minX;
                float minidocHeight = maxY - minY;
                if ((minidocWidth / minidocHeight) > maxRatio) {
                    return true;
                }

                if ((minidocHeight / minidocWidth) > maxRatio) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean isOutOfView(Rect rect, ArrayList<PointF> latestVertices) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        // Coordinates are treated as offsets from the rect's top-left: a point is outside when x
        // or y is negative, or when left + x passes right, or top + y passes bottom.
        return latestVertices.stream().anyMatch(pointF -> (left > left + pointF.x) || (left + pointF.x > right) || (top > top + pointF.y) || (top + pointF.y > bottom));
    }

    @Override
    public void moveEdge(int stTouchedIndex, ArrayList<PointF> polygonPoint, PointF delta) {
        // 시작 지점의 양 끝 index 계산
        stTouchedIndex = stTouchedIndex - polygonPoint.size();
        int otherIndex = (stTouchedIndex + 1) % polygonPoint.size();

        RectHandleKey rectHandleKey = RectHandleKey.values()[stTouchedIndex + polygonPoint.size()];

        // A diagonal delta moves the edge's corner like a corner drag: BOTTOM and RIGHT use
        // RIGHT_BOTTOM, TOP and LEFT use LEFT_TOP. Other keys move nothing here.
        if (delta.x != 0 && delta.y != 0) { // 대각선 방향으로 움직였을 때
            switch (rectHandleKey) {
                case BOTTOM:
                case RIGHT:
                    PolygonHelper.movePolygonPoint(RectHandleKey.RIGHT_TOP.getId(), polygonPoint, new PointF(delta.x, 0));
                    PolygonHelper.movePolygonPoint(RectHandleKey.RIGHT_BOTTOM.getId(), polygonPoint, delta);
                    PolygonHelper.movePolygonPoint(RectHandleKey.LEFT_BOTTOM.getId(), polygonPoint, new PointF(0, delta.y));
                    break;
                case TOP:
                case LEFT:
                    PolygonHelper.movePolygonPoint(RectHandleKey.LEFT_BOTTOM.getId(), polygonPoint, new PointF(delta.x, 0));
                    PolygonHelper.movePolygonPoint(RectHandleKey.LEFT_TOP.getId(), polygonPoint, delta);
                    PolygonHelper.movePolygonPoint(RectHandleKey.RIGHT_TOP.getId(), polygonPoint, new PointF(0, delta.y));
                    break;
            }
        } else { // 한 축으로만 움직였을 때
            // Both end vertices of the edge move by the same single-axis delta.
            PolygonHelper.movePolygonPoint(stTouchedIndex, polygonPoint, delta);
            PolygonHelper.movePolygonPoint(otherIndex, polygonPoint, delta);
        }
    }

    /**
     * @param selectPointIndex
     * @param polygon
     * @param delta
     * @param windowRect
     * @Description 전달받은 delta만큼 이동시키는 메서드, 유효한 이동이 나올 때까지 차례로 시도
     */
    @Override
    public void movePoint(int selectPointIndex, Polygon polygon, PointF delta, Rect windowRect) {
        // Falls back from the full move to a y-only and then an x-only move, so a drag blocked on
        // one axis can still slide along the other. If none is accepted, the polygon is unchanged.
        ArrayList<PointF> adjustedMoveList = new ArrayList<>();
        adjustedMoveList.add(new PointF(delta.x, delta.y)); // 대각선만큼 이동
        adjustedMoveList.add(new PointF(0, delta.y)); // x=0 기준으로 이동
        adjustedMoveList.add(new PointF(delta.x, 0)); // y=0 기준으로 이동

        for (int i = 0; i < adjustedMoveList.size(); i++) {
            ArrayList<PointF> latestVertices = moveSurroundingPoint(selectPointIndex, polygon.getPointList(), adjustedMoveList.get(i));
            if (updateMovePoint(selectPointIndex, polygon, latestVertices, windowRect)) {
                return;
            }
        }
    }
}
