/*
 * Static helpers that map camera metering rectangles into a normalized or preview coordinate space
 * and keep the indices of detected rectangles stable across frames. MeteringRectWrapper hides
 * whether a rect is a platform MeteringRectangle or a SecMeteringRect, so both getRegionInfo entry
 * points share one loop after wrapping. The public getRegionInfo overloads return a (rects,
 * weights) pair, or a pair of nulls when an input is null or no rect has a positive size.
 * getTranslatedRect maps rects in place, and getIndexedRects matches new rects to old indices by
 * overlap area.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Pair;

import com.samsung.android.camera.core2.container.SecMeteringRect;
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

/**
 * Converts metering and detection rectangles between coordinate spaces.
 */
class RectConverter {
    private RectConverter() {
    }

    /**
     * Wraps either a MeteringRectangle or a SecMeteringRect behind a common accessor set.
     */
    public static class MeteringRectWrapper<T> {
        private final T mMeteringRect;

        public MeteringRectWrapper(T meteringRect) {
            // Any other type fails here at construction, so the else branch of each accessor can
            // cast to SecMeteringRect without a check.
            if (!(meteringRect instanceof MeteringRectangle) && !(meteringRect instanceof SecMeteringRect)) {
                throw new IllegalArgumentException("meteringRect should be MeteringRectangle or SecMeteringRect");
            }
            mMeteringRect = meteringRect;
        }

        public int getWidth() {
            int width;
            if (mMeteringRect instanceof MeteringRectangle) {
                width = ((MeteringRectangle) mMeteringRect).getWidth();
            } else {
                width = ((SecMeteringRect) mMeteringRect).width;
            }
            return width;
        }

        public int getHeight() {
            int height;
            if (mMeteringRect instanceof MeteringRectangle) {
                height = ((MeteringRectangle) mMeteringRect).getHeight();
            } else {
                height = ((SecMeteringRect) mMeteringRect).height;
            }
            return height;
        }

        public int getMeteringWeight() {
            int weight;
            if (mMeteringRect instanceof MeteringRectangle) {
                weight = ((MeteringRectangle) mMeteringRect).getMeteringWeight();
            } else {
                weight = ((SecMeteringRect) mMeteringRect).weight;
            }
            return weight;
        }

        public Rect getRect() {
            Rect rect;
            if (mMeteringRect instanceof MeteringRectangle) {
                rect = ((MeteringRectangle) mMeteringRect).getRect();
            } else {
                SecMeteringRect secMeteringRect = (SecMeteringRect) mMeteringRect;
                int left = secMeteringRect.x;
                int top = secMeteringRect.y;
                // SecMeteringRect stores an origin plus a size. For example, x=100, y=50,
                // width=200, height=100 gives Rect(100, 50, 300, 150).
                rect = new Rect(left, top, secMeteringRect.width + left, secMeteringRect.height + top);
            }
            return rect;
        }
    }

    private static int compareRectSize(Rect l, Rect r) {
        // Comparator that sorts larger areas first, because it returns a positive value when r is
        // bigger than l. Example: l 10x10 and r 20x20 give 300, so r sorts before l.
        return r.width() * r.height() - (l.width() * l.height());
    }

    // Maps the crop region onto the [-1000, 1000] normalized space
    private static Matrix getNormalizedMatrixByCropRegion(Rect cropRegion) {
        // Example: with crop (0, 0, 4000, 3000), the point (4000, 1500) stays (4000, 1500) after
        // the first translate. Scaling by 0.5 and 0.6667 gives (2000, 1000), and the final shift
        // gives (1000, 0). A crop with zero width or height makes the scale infinite.
        Matrix cropToSensorInfoActiveArray = MatrixFactory.create();
        cropToSensorInfoActiveArray.postTranslate(-cropRegion.left, -cropRegion.top);
        cropToSensorInfoActiveArray.postScale(2000.0F / (float) cropRegion.width(), 2000.0F / (float) cropRegion.height());
        cropToSensorInfoActiveArray.postTranslate(-1000.0F, -1000.0F);
        return cropToSensorInfoActiveArray;
    }

    private static int getOverlappedRectSize(Rect rect, Rect other) {
        Rect intersection = new Rect();
        // setIntersect returns false when the rects do not overlap, and rects that only touch at
        // an edge count as not overlapping, so the result is zero.
        if (intersection.setIntersect(rect, other)) {
            return intersection.width() * intersection.height();
        }
        return 0;
    }

    /**
     * Returns the unused id whose rect overlaps rect the most, or -1 when none overlaps at all.
     * Because maxScore starts at zero and the comparison is strict, zero overlap never wins. Ties
     * keep the first id met, which is the lowest key when the map is the SortedMap passed by
     * getIndexedRects.
     */
    private static int getHighestScoreRectangleId(Map<Integer, Rect> map, Rect rect, List<Integer> usedIndexes) {
        int maxScore = 0;
        int highestScoreRectId = -1;
        for (Map.Entry<Integer, Rect> integerRectEntry : map.entrySet()) {
            int id = integerRectEntry.getKey();
            Rect bound = integerRectEntry.getValue();

            if (usedIndexes.contains(id)) {
                continue;
            }

            Rect candidate = new Rect(bound);
            int areaScore = RectConverter.getOverlappedRectSize(rect, candidate);

            if (maxScore < areaScore) {
                maxScore = areaScore;
                highestScoreRectId = id;
            }
        }
        return highestScoreRectId;
    }

    // Keeps indices stable by matching each incoming rect, largest first, to the most overlapping indexed rect
    public static SortedMap<Integer, Rect> getIndexedRects(SortedMap<Integer, Rect> indexed, Rect[] incomingRects) {
        // An empty incoming array clears the caller's map and returns that same map.
        if (incomingRects.length == 0) {
            indexed.clear();
            return indexed;
        }

        // With no history, rects are indexed 0, 1, 2 and so on in array order in a new map, and
        // the caller's empty map is left unfilled.
        if (indexed.isEmpty()) {
            SortedMap<Integer, Rect> result = new TreeMap<>();
            int index = 0;
            for (Rect metaRect : incomingRects) {
                result.put(index++, metaRect);
            }
            return result;
        }

        ArrayList<Rect> incomingRectList = new ArrayList<>(Arrays.asList(incomingRects));
        // The largest rects claim their best match first, so a big rect is not displaced by a
        // smaller one that overlaps the same old rect.
        incomingRectList.sort(RectConverter::compareRectSize);

        List<Integer> usedIndexes = new ArrayList<>();
        for (Rect incomingRect : incomingRectList) {
            int highestScoreRectId = getHighestScoreRectangleId(indexed, incomingRect, usedIndexes);

            // No unused old rect overlaps, so the rect gets a fresh index one past the highest
            // key. Adding it to usedIndexes keeps it from being matched again or pruned. Example:
            // keys {0, 2} give new index 3.
            if (highestScoreRectId == -1) {
                int newIndex = indexed.lastKey() + 1;
                usedIndexes.add(newIndex);
                indexed.put(newIndex, incomingRect);
            } else {
                usedIndexes.add(highestScoreRectId);
                indexed.replace(highestScoreRectId, incomingRect);
            }
        }

        // Keys not matched in this frame are removed, so the map ends with exactly one entry per
        // incoming rect and the caller's map is changed in place.
        List<Integer> outdatedIndexes = new ArrayList<>(indexed.keySet());
        for (int outdatedIndex : outdatedIndexes) {
            if (!usedIndexes.contains(outdatedIndex)) {
                indexed.remove(outdatedIndex);
            }
        }

        return indexed;
    }

    public static Pair<Rect[], int[]> getRegionInfo(MeteringRectangle[] cameraMeteringRects, Rect reorderedCropRegion) {
        if (cameraMeteringRects != null && reorderedCropRegion != null) {
            // Wrapping checks the type of each element, and a null element fails the constructor's
            // instanceof checks with IllegalArgumentException.
            MeteringRectWrapper[] wrappers = Arrays.stream(cameraMeteringRects).map(
                    MeteringRectWrapper::new).toArray(MeteringRectWrapper[]::new);

            return getRegionInfo(wrappers, reorderedCropRegion);
        }
        return Pair.create(null, null);
    }

    public static Rect[] getTranslatedRect(Rect[] rects, Rect reorderedCropRegion,
                                           Rect sensorInfoActiveArraySize, Rect previewLayoutRect, boolean translate) {
        // Rects are mapped in place and the same array is returned. Mapping is skipped when
        // translate is false, when the crop region is null, or when Util.getNormalizedMatrix
        // returns null.
        if (rects.length != 0) {
            RectF rectF = RectFFactory.create();
            Matrix matrix = null;

            if (translate && reorderedCropRegion != null) {
                matrix = Util.getNormalizedMatrix(reorderedCropRegion, sensorInfoActiveArraySize, previewLayoutRect);
            }

            if (matrix != null) {
                for (Rect rect : rects) {
                    rectF.set(rect);
                    matrix.mapRect(rectF);
                    // roundOut floors left and top and takes the ceiling of right and bottom, so
                    // the integer rect covers the whole mapped float rect.
                    rectF.roundOut(rect);
                }
            }
        }
        return rects;
    }

    public static Pair<Rect[], int[]> getRegionInfo(SecMeteringRect[] secMeteringRect,
                                                    Rect reorderedCropRegion,
                                                    Rect sensorInfoActiveArraySize,
                                                    Rect previewLayoutRect) {
        if (secMeteringRect != null && reorderedCropRegion != null) {
            MeteringRectWrapper[] wrappers = Arrays.stream(secMeteringRect).map(
                    MeteringRectWrapper::new).toArray(MeteringRectWrapper[]::new);

            return getRegionInfo(wrappers,
                    reorderedCropRegion,
                    sensorInfoActiveArraySize,
                    previewLayoutRect);
        }
        return Pair.create(null, null);
    }

    // Maps the non-empty rects into the normalized space and collects their weights
    private static Pair<Rect[], int[]> getRegionInfo(MeteringRectWrapper[] wrappers, Rect reorderedCropRegion,
                                                     Rect sensorInfoActiveArraySize, Rect previewLayoutRect) {
        boolean isValid = false;
        // Slots for rects without a positive size keep the entries that RectFactory.createArray
        // supplied, and their weight stays 0.
        Rect[] rects = RectFactory.createArray(wrappers.length);

        int[] weights = new int[wrappers.length];

        if (wrappers.length > 0) {
            RectF rectF = RectFFactory.create();

            // Unlike the two-argument variant, this builds the matrix from the crop region, the
            // active array and the preview layout. No null check follows, so this path needs a
            // non-null matrix.
            Matrix matrix = Util.getNormalizedMatrix(reorderedCropRegion, sensorInfoActiveArraySize, previewLayoutRect);
            for (int i = 0; i < wrappers.length; i++) {
                if ((wrappers[i].getHeight() > 0) && (wrappers[i].getWidth() > 0)) {
                    rects[i] = wrappers[i].getRect();
                    rectF.set(rects[i]);
                    matrix.mapRect(rectF);
                    rectF.roundOut(rects[i]);
                    weights[i] = wrappers[i].getMeteringWeight();
                    isValid = true;
                }
            }
        }

        if (isValid) {
            return Pair.create(rects, weights);
        }
        return Pair.create(null, null);
    }

    // Maps the non-empty rects by the crop region and collects their weights
    private static Pair<Rect[], int[]> getRegionInfo(MeteringRectWrapper[] wrappers, Rect reorderedCropRegion) {
        boolean isValid = false;
        Rect[] rects = RectFactory.createArray(wrappers.length);

        int[] weights = new int[wrappers.length];

        if (wrappers.length > 0) {
            RectF rectF = RectFFactory.create();

            // The matrix depends only on the crop region, so sensor and preview sizes have no
            // effect on this path.
            Matrix matrix = getNormalizedMatrixByCropRegion(reorderedCropRegion);
            for (int i = 0; i < wrappers.length; i++) {
                if ((wrappers[i].getHeight() > 0) && (wrappers[i].getWidth() > 0)) {
                    rects[i] = wrappers[i].getRect();
                    rectF.set(rects[i]);
                    matrix.mapRect(rectF);
                    rectF.roundOut(rects[i]);
                    weights[i] = wrappers[i].getMeteringWeight();
                    isValid = true;
                }
            }
        }

        if (isValid) {
            return Pair.create(rects, weights);
        }
        return Pair.create(null, null);
    }
}
