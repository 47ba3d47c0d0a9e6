/*
 * Keeps detected rectangles under stable integer IDs from one frame to the next, and maps camera
 * rectangles into other coordinate spaces. getIndexedRects sorts new rectangles by area and gives
 * each one the ID of the unclaimed previous rectangle it overlaps most. It does this through
 * getHighestScoreRectangleId and getOverlappedRectSize. getRegionInfo maps metering rectangles
 * from active-array coordinates into a -1000..1000 space. getTranslatedRect maps face rectangles
 * in place through a matrix built by Util. All methods are static and the private constructor
 * blocks instantiation.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Pair;

import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MatrixFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

class RectConverter {
    private RectConverter() {

    }

    /**
     * Comparator that puts larger areas first. For a = 10x10 and b = 20x20 it returns 400 - 100 =
     * 300, which is positive, so a sorts after b. Equal areas return 0.
     */
    private static int compareRectSize(Rect a, Rect b) {
        return (b.width() * b.height()) - (a.width() * a.height());
    }

    /**
     * Returns the key of the previous rectangle, not yet in assignedKey, that has the largest
     * positive intersection area with target. Returns -1 when none overlaps. Because the test is
     * strictly greater, a tie keeps the key met first in the map's iteration order.
     */
    private static int getHighestScoreRectangleId(Map<Integer, Rect> rectList, Rect target,
                                                  List<Integer> assignedKey) {
        int rectID = -1;
        int rectScore = 0;
        int tempScore;

        for (Integer key : rectList.keySet()) {
            if (assignedKey.contains(key)) {
                continue;
            }

            tempScore = getOverlappedRectSize(target, new Rect(rectList.get(key)));
            if (tempScore > rectScore) {
                rectID = key;
                rectScore = tempScore;
            }
        }

        return rectID;
    }

    /**
     * Returns prevRectMap, mutated in place, except when it is empty: then a new TreeMap is built
     * with keys 0..n-1 in input order. Empty newRects clears the map. Otherwise every new rect
     * either reuses a matched key or gets a new one, and unmatched old keys are dropped. Example:
     * previous {0: A, 1: B}, and new rect C overlaps only B, so the result is {1: C}.
     */
    public static SortedMap<Integer, Rect> getIndexedRects(SortedMap<Integer, Rect> prevRectMap, Rect[] newRects) {
        if (newRects.length == 0) {
            prevRectMap.clear();
            return prevRectMap;
        } else if (prevRectMap.isEmpty()) {
            prevRectMap = new TreeMap<>();
            int index = 0;
            for (Rect newRect : newRects) {
                prevRectMap.put(index++, newRect);
            }
            return prevRectMap;
        }

        List<Rect> rectList = new ArrayList<>(Arrays.asList(newRects));
        rectList.sort(RectConverter::compareRectSize);

        // Larger rectangles pick the best overlapping previous index first.
        List<Integer> assignedKey = new ArrayList<>();
        for (Rect rect : rectList) {
            int key = getHighestScoreRectangleId(prevRectMap, rect, assignedKey);
            if (key == -1) {
                // No overlap gives a fresh ID one past the highest key. Keys added earlier in this
                // loop count too, so with keys {0, 2} two unmatched rects get 3 and then 4.
                key = prevRectMap.lastKey() + 1;
                assignedKey.add(key);
                prevRectMap.put(key, rect);
            } else {
                assignedKey.add(key);
                prevRectMap.replace(key, rect);
            }
        }

        // The keys are copied first so that removing entries does not modify the key set being
        // iterated.
        List<Integer> removingFaces = new ArrayList<>(prevRectMap.keySet());
        for (int key : removingFaces) {
            if (!assignedKey.contains(key)) {
                prevRectMap.remove(key);
            }
        }

        return prevRectMap;
    }

    /**
     * Maps the crop region onto -1000..1000 on both axes. For crop (0,0)-(4000,3000), the centre
     * (2000,1500) scales to (1000,1000) and shifts to (0,0). A zero-width or zero-height region
     * would divide by zero here.
     */
    private static Matrix getNormalizedMatrixByCropRegion(Rect cropRegion) {
        Matrix matrix = MatrixFactory.create();

        matrix.postTranslate(-(cropRegion.left), -(cropRegion.top));
        matrix.postScale(2000.0F / cropRegion.width(),
                2000.0F / cropRegion.height());
        matrix.postTranslate(-1000.0F, -1000.0F);

        return matrix;
    }

    /**
     * Intersection area of the two rectangles, or 0 when they do not intersect.
     */
    private static int getOverlappedRectSize(Rect a, Rect b) {
        Rect rectIntersection = new Rect();
        if (rectIntersection.setIntersect(a, b)) {
            return (rectIntersection.width() * rectIntersection.height());
        } else {
            return 0;
        }
    }

    /**
     * Returns (null, null) if either argument is null, the array is empty, or no rectangle has
     * positive width and height. Otherwise each valid entry holds its rectangle normalized by
     * getNormalizedMatrixByCropRegion and its metering weight. Invalid entries keep what
     * RectFactory.createArray created and a weight of 0.
     */
    public static Pair<Rect[], int[]> getRegionInfo(MeteringRectangle[] meteringRectangles, Rect activeArraySize) {
        if ((meteringRectangles != null) && (activeArraySize != null)) {
            boolean isValid = false;
            Rect[] rect = RectFactory.createArray(meteringRectangles.length);
            int[] weight = new int[meteringRectangles.length];

            if (meteringRectangles.length > 0) {
                RectF rectF = RectFFactory.create();
                Matrix matrix = getNormalizedMatrixByCropRegion(activeArraySize);

                for (int i = 0; i < meteringRectangles.length; i++) {
                    if ((meteringRectangles[i].getHeight() > 0) && (meteringRectangles[i].getWidth() > 0)) {
                        isValid = true;
                        rect[i] = meteringRectangles[i].getRect();
                        rectF.set(rect[i]);

                        matrix.mapRect(rectF);
                        // roundOut writes the mapped bounds back into rect[i], rounding outward so
                        // the integer rect covers the float one.
                        rectF.roundOut(rect[i]);

                        weight[i] = meteringRectangles[i].getMeteringWeight();
                    }
                }
            }

            if (isValid) {
                return Pair.create(rect, weight);
            } else {
                return Pair.create(null, null);
            }
        } else {
            return Pair.create(null, null);
        }
    }

    /**
     * Changes the given Rect objects in place and returns the same array. Mapping happens only
     * when imageFlipping is true and cropRegion is non-null; otherwise the faces come back
     * unchanged.
     */
    public static Rect[] getTranslatedRect(Rect[] faces, Rect cropRegion, Rect previewResolution,
                                           Rect previewDisplayRect, boolean imageFlipping) {
        if (faces.length == 0) {
            return faces;
        }
        Rect[] translatedFaces = faces;

        RectF rectCoordinatesF = RectFFactory.create();
        Matrix matrixCoordinates = null;
        if (imageFlipping && (cropRegion != null)) {
            matrixCoordinates = Util.getNormalizedMatrix(cropRegion, previewResolution, previewDisplayRect);
        }

        for (Rect actualRect : translatedFaces) {
            if (matrixCoordinates != null) {
                // Map face coordinates.
                rectCoordinatesF.set(actualRect);
                matrixCoordinates.mapRect(rectCoordinatesF);
                rectCoordinatesF.roundOut(actualRect);
            }
        }

        return translatedFaces;
    }
}
