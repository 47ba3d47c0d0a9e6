/*
 * Geometry helpers for a crop overlay drawn over an image rectangle. The main path is
 * getPointListWithRealPoint, which calls convertVirtualPointToRealPointList for each flagged
 * polygon index. That method uses getPointDirectionFromRect to find which region outside the
 * rectangle the point lies in. It then replaces the point with the places where its edges to its
 * neighbours cross the rectangle border, or, for corner regions, with the adjusted point itself.
 * Other helpers place points along a sloped line, measure distances, build a matrix and a fit
 * ratio for a preview, position corner-handle images, and check initial point lists for degenerate
 * input. The class holds no state.
 */
package com.sec.android.app.camera.cropper.util;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CropImageUtil {

    private static final String TAG = "CropImageUtil";

    /**
     * Returns the two points at distanceFromMid on either side of pointF along a line of the given
     * slope. Example: slope 0.75 and distance 5 give sqrt(1.5625) = 1.25, x1 = 4, y1 = 3, so
     * (px+4, py+3) and (px-4, py-3). Zero and infinite slopes get their own branches so the
     * general formula never divides by an infinite root.
     */
    public static PointF[] getCornerTwoPoint(float slope, PointF pointF, float distanceFromMid) {
        if(Float.compare(slope, 0) == 0) { // slope : 0
            return new PointF[]{
                    new PointF(pointF.x - distanceFromMid, pointF.y),
                    new PointF(pointF.x + distanceFromMid, pointF.y),
            };
        }

        if(Float.isInfinite(slope)) {
            return new PointF[]{
                    new PointF(pointF.x, pointF.y - distanceFromMid),
                    new PointF(pointF.x, pointF.y + distanceFromMid),
            };
        }

        float x1 = (float) (distanceFromMid / Math.sqrt(1 + slope * slope));
        float y1 = (float) (distanceFromMid * slope / Math.sqrt(1 + slope * slope));

        return new PointF[]{
                new PointF(pointF.x + x1, pointF.y + y1),
                new PointF(pointF.x - x1, pointF.y - y1)
        };
    }

    public static float getDistanceBetweenTwoPoints(PointF pointF1, PointF pointF2) {
        return (float) Math.sqrt((pointF1.x - pointF2.x) * (pointF1.x - pointF2.x) + (pointF1.y - pointF2.y) * (pointF1.y - pointF2.y));
    }

    /**
     * Only the first two array entries are read, and the result is a new PointF. On a tie in
     * distance, the second point is returned.
     */
    public static PointF getCloserOfTwoPoint(PointF[] pointArray, PointF compare) {
        PointF pointF1 = new PointF(pointArray[0].x, pointArray[0].y);
        PointF pointF2 = new PointF(pointArray[1].x, pointArray[1].y);

        if(getDistanceBetweenTwoPoints(pointF1, compare) < getDistanceBetweenTwoPoints(pointF2, compare)) {
            return pointF1;
        } else {
            return pointF2;
        }
    }

    // 가상 좌표와 이웃한 두 점을 잇는 직선이 이미지 경계와 만나는 좌표를 구한다.
    public static ArrayList<PointF> convertVirtualPointToRealPointList(RectF imageRect, int pointIndex, ArrayList<PointF> pointFList) {
        ArrayList<PointF> realPointFList = new ArrayList<>();

        // Neighbours wrap around the polygon: in a four-point list, index 0 takes index 3 as its
        // left neighbour and index 1 as its right.
        PointF leftPoint = pointFList.get((pointIndex - 1 + pointFList.size()) % pointFList.size());
        PointF midPoint = pointFList.get(pointIndex);
        PointF rightPoint = pointFList.get((pointIndex + 1) % pointFList.size());

        // Null means the point lies strictly inside the rectangle. The caller then gets null and
        // adds nothing for this index.
        CropConstants.Direction direction = getPointDirectionFromRect(imageRect, midPoint);

        if(direction == null) {
            Log.w(TAG, "convertVirtualPointToRealPointList : the point is not outside the image rect, return.");
            return null;
        }

        // A vertical edge gives an infinite slope. In the TOP and BOTTOM cases, dividing by it
        // adds 0, so the crossing lies straight above or below the point.
        float leftSlope = (midPoint.y - leftPoint.y)/(midPoint.x - leftPoint.x);
        float rightSlope = (midPoint.y - rightPoint.y)/(midPoint.x - rightPoint.x);

        switch(direction) {
            // Example: top 0, mid (50,-20), left neighbour (0,80) gives slope -100/50 = -2. Then x
            // = 50 + 20/-2 = 40, so the left edge meets the border at (40,0).
            case TOP:
                // 위쪽 변(y = top)과 만나는 x 좌표를 구함
                realPointFList.add(new PointF(midPoint.x + (imageRect.top - midPoint.y)/leftSlope , imageRect.top));
                realPointFList.add(new PointF(midPoint.x + (imageRect.top - midPoint.y)/rightSlope , imageRect.top));
                break;

            case RIGHT:
                // 오른쪽 변(x = right)과 만나는 y 좌표를 구함
                realPointFList.add(new PointF(imageRect.right,  midPoint.y + (imageRect.right - midPoint.x) * leftSlope));
                realPointFList.add(new PointF(imageRect.right,  midPoint.y + (imageRect.right - midPoint.x) * rightSlope));
                break;

            case BOTTOM:
                // 아래쪽 변(y = bottom)과 만나는 x 좌표를 구함
                realPointFList.add(new PointF(midPoint.x + (imageRect.bottom - midPoint.y)/leftSlope , imageRect.bottom));
                realPointFList.add(new PointF(midPoint.x + (imageRect.bottom - midPoint.y)/rightSlope , imageRect.bottom));
                break;

            case LEFT:
                // 왼쪽 변(x = left)과 만나는 y 좌표를 구함
                realPointFList.add(new PointF(imageRect.left,  midPoint.y + (imageRect.left - midPoint.x) * leftSlope));
                realPointFList.add(new PointF(imageRect.left,  midPoint.y + (imageRect.left - midPoint.x) * rightSlope));
                break;

            // A corner-region point becomes one point, not two. It is the same PointF object as in
            // the input list, adjusted by RectUtil.adjustPointInRect, not a copy.
            case LEFT_TOP:
            case LEFT_BOTTOM:
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                RectUtil.adjustPointInRect(imageRect, midPoint);
                realPointFList.add(midPoint);
                break;
        }

        return realPointFList;
    }

    /**
     * The output is not in polygon order. First come the converted points, in the order of
     * virtualPointIndexList. Then come copies of all other points, in index order. Example: four
     * points with virtual index 1 give the two crossings for point 1, then copies of points 0, 2
     * and 3. A flagged index whose point is inside the rectangle adds nothing, because the second
     * loop skips it too.
     */
    public static ArrayList<PointF> getPointListWithRealPoint(RectF rect, ArrayList<PointF> pointFList, ArrayList<Integer> virtualPointIndexList) {
        ArrayList<PointF> newPointFList = new ArrayList<>();

        for(int virtualPointIndex : virtualPointIndexList) {
            ArrayList<PointF> convertedPointList = CropImageUtil.convertVirtualPointToRealPointList(rect, virtualPointIndex, pointFList);

            if(convertedPointList != null) {
                newPointFList.addAll(convertedPointList);
            }
        }

        for(int index = 0; index < pointFList.size(); index++) {
            if (!virtualPointIndexList.contains(index)) {
                newPointFList.add(new PointF(pointFList.get(index).x, pointFList.get(index).y));
            }
        }

        Log.i(TAG, "getPointListWithRealPoint : created point list by virtual point = " + newPointFList.toString());

        return newPointFList;
    }

    /**
     * Points on the border count as outside, because the tests use <=. In rect (0,0,100,100),
     * (0,50) is LEFT, (0,0) is LEFT_TOP, and only points strictly inside, such as (50,50), fall
     * through to null.
     */
    private static CropConstants.Direction getPointDirectionFromRect(RectF imageRect, PointF pointF) {
        if (pointF.x <= imageRect.left) {
            if (pointF.y <= imageRect.top) {
                // left-top
                return CropConstants.Direction.LEFT_TOP;
            } else if (imageRect.bottom <= pointF.y) {
                // left-bottom
                return CropConstants.Direction.LEFT_BOTTOM;
            } else {
                // left
                return CropConstants.Direction.LEFT;
            }
        } else if (imageRect.left < pointF.x && pointF.x < imageRect.right) {
            if (pointF.y <= imageRect.top) {
                // top
                return CropConstants.Direction.TOP;
            } else if (imageRect.bottom <= pointF.y) {
                // bottom
                return CropConstants.Direction.BOTTOM;
            }
        } else if (imageRect.right <= pointF.x) {
            if (pointF.y <= imageRect.top) {
                // right-top
                return CropConstants.Direction.RIGHT_TOP;
            } else if (imageRect.bottom <= pointF.y) {
                // right-bottom
                return CropConstants.Direction.RIGHT_BOTTOM;
            } else {
                // right
                return CropConstants.Direction.RIGHT;
            }
        }
        return null;
    }

    /**
     * Builds a matrix applied in order: rotate about the origin by the orientation, scale x by the
     * preview width and y by its height, then shift by half the handle image size. Example:
     * orientation 0, preview 1000x750, handle size 40 maps (0.5,0.5) to (520,395).
     */
    public static Matrix getDisplayMatrix(Resources resources, Size previewSize, int orientation) {
        float previewWidth = previewSize.getWidth();
        float previewHeight = previewSize.getHeight();
        float imageSize = resources.getDimension(R.dimen.document_scan_corner_point_image_size);

        Matrix documentScanImageMatrix = new Matrix();
        documentScanImageMatrix.postScale(1,1);
        documentScanImageMatrix.postRotate(orientation);
        documentScanImageMatrix.postScale(previewWidth, previewHeight);
        documentScanImageMatrix.postTranslate(imageSize/2, imageSize/2);

        return documentScanImageMatrix;
    }

    public static float getScaledRatio(Size previewSize, Size imageViewSize) {
        // 보정된 이미지를 이미지뷰로 나타냈을 때, 원본 이미지와 비율 차이 구하기
        float widthRatio = imageViewSize.getWidth()/((float) previewSize.getHeight());
        float heightRatio = imageViewSize.getHeight()/((float) previewSize.getWidth());
        float imageScaledRatio = Math.min(widthRatio, heightRatio);

        return imageScaledRatio;
    }

    public static PointF getPosition(Resources resources, PointF pointF, Matrix displayMatrix) {
        // pointF의 x, y 좌표는 ImageView의 LEFT_TOP에서 떨어진 거리를 뜻하는 값.
        // pointF의 x, y 값을 ImageView의 LEFT_TOP에서 떨어진 거리로 조정하기 위한 함수
        PointF newPointF = new PointF(pointF.x, pointF.y);
        float imageSize = resources.getDimension(R.dimen.document_scan_corner_point_image_size);

        RectF pointImageRect = new RectF(
                newPointF.x-(imageSize/2),
                newPointF.y-(imageSize/2),
                newPointF.x+(imageSize/2),
                newPointF.y+(imageSize/2)
        );
        displayMatrix.mapRect(pointImageRect);

        // An affine map sends a rectangle's centre to the centre of the mapped rectangle, so only
        // that centre is kept and the mapped square's size is ignored. The return value is the
        // top-left of a handle-sized square centred there. With the getDisplayMatrix example,
        // (0.5,0.5) maps to centre (520,395) and returns (500,375).
        float imageCenterX = pointImageRect.left + (pointImageRect.width() / 2);
        float imageCenterY = pointImageRect.top + (pointImageRect.height() / 2);

        pointImageRect.left = imageCenterX - (imageSize/2);
        pointImageRect.top = imageCenterY - (imageSize/2);

        return new PointF(pointImageRect.left, pointImageRect.top);
    }

    /**
     * An empty list is also invalid, since allMatch on an empty stream is true without calling
     * get(0). PointF.equals compares coordinates, so distinct objects at the same spot count as
     * equal.
     */
    public static boolean isInvalidInitialPointList(ArrayList<PointF> initialPointFList) {
        // invalid when the list is null or every point is the same as the first one
        return initialPointFList == null || initialPointFList.stream().allMatch(point -> point.equals(initialPointFList.get(0)));
    }
}
