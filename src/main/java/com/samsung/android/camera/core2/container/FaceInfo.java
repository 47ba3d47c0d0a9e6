package com.samsung.android.camera.core2.container;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The faces and landmark points that a guide node's native library reports: a flat int array
 * holding the face count, then for each face its bounds (left, top, right, bottom) and its landmark
 * points as x, y pairs. Every face takes the same share of the array, so the number of points
 * follows from the array's length. A null array gives an empty holder with room for
 * {@link #MAX_FACE_NUM} faces, which the nodes fill from each report.
 */
public class FaceInfo {
    /** The faces a report holds at most (the guide's face matching keeps three slots). */
    public static final int MAX_FACE_NUM = 3;

    private static final int BOUNDS_SIZE = 4;

    public int faceNum;
    public Rect[] faceBounds;
    public Point[][] ldPoints;

    public FaceInfo(int[] faceData) {
        if (faceData == null || faceData.length == 0) {
            faceNum = 0;
            faceBounds = new Rect[MAX_FACE_NUM];
            ldPoints = new Point[MAX_FACE_NUM][];
            return;
        }
        faceNum = faceData[0];
        faceBounds = new Rect[Math.max(faceNum, 0)];
        ldPoints = new Point[Math.max(faceNum, 0)][];
        if (faceNum <= 0) {
            return;
        }
        int faceSize = (faceData.length - 1) / faceNum;
        int pointNum = Math.max(faceSize - BOUNDS_SIZE, 0) / 2;
        for (int face = 0; face < faceNum; face++) {
            int idx = 1 + face * faceSize;
            faceBounds[face] = new Rect(faceData[idx], faceData[idx + 1], faceData[idx + 2], faceData[idx + 3]);
            ldPoints[face] = new Point[pointNum];
            for (int point = 0; point < pointNum; point++) {
                int at = idx + BOUNDS_SIZE + point * 2;
                ldPoints[face][point] = new Point(faceData[at], faceData[at + 1]);
            }
        }
    }
}
