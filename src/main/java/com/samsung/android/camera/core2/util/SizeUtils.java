package com.samsung.android.camera.core2.util;

import android.graphics.Rect;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class SizeUtils {
    private static final String TAG = "SizeUtils";

    private SizeUtils() {
    }

    /**
     * Argument order matters: the first size is the container. Equal sizes count as fitting.
     */
    public static boolean fitsIn(@NonNull Size mainSize, @NonNull Size compareSize) {
        return mainSize.getWidth() >= compareSize.getWidth()
                && mainSize.getHeight() >= compareSize.getHeight();
    }

    /**
     * Returns the maximum size by ratio, using <code>Math.floor(maximumSize.getWidth() * ratio.floatValue())</code> as height
     * or <code>Math.floor(maximumSize.getHeight() / ratio.floatValue())</code> as width, aligned to 2.
     *
     * @param maximumSize the maximum size to obtain a value by aspect ratio.
     * @param ratio       the aspect ratio value.
     * @return the computed maximum size by aspect ratio.
     */
    public static Size getAlignedMaximumSizeByRatio(@NonNull Size maximumSize, @NonNull Rational ratio) {
        CLog.i(TAG, "getAlignedMaximumSizeByRatio - size: " + maximumSize + ", ratio:" + ratio);
        // The ratio here is height over width, the reverse of getRatio, so the Rational must be
        // given as height/width. For example, 4000x3000 with 9/16 gives 0.75 >= 0.5625, so the
        // width is kept, the height becomes floor(4000 * 0.5625) = 2250, and the result is
        // 4000x2250.
        float sizeRatio = (float) maximumSize.getHeight() / maximumSize.getWidth();
        float aimedRatio = ratio.floatValue();
        // The dimension that already limits is kept, so the result never exceeds maximumSize in
        // either direction.
        Size maximumSizeByRatio = sizeRatio >= aimedRatio
                ? new Size(maximumSize.getWidth(), (int) Math.floor(maximumSize.getWidth() * aimedRatio))
                : new Size((int) Math.floor(maximumSize.getHeight() / aimedRatio), maximumSize.getHeight());

        return SizeUtils.getAlignedSize(maximumSizeByRatio, 2);
    }

    /**
     * Each dimension is rounded down to a multiple of alignNum, e.g. 1001x751 with 2 gives
     * 1000x750. A zero align would divide by zero, so it is rejected.
     */
    public static Size getAlignedSize(@NonNull Size inputSize, int alignNum) {
        if (alignNum <= 0) {
            throw new IllegalArgumentException("The align value must be greater than 0");
        }

        return new Size(
                inputSize.getWidth() / alignNum * alignNum,
                inputSize.getHeight() / alignNum * alignNum
        );
    }

    /**
     * Returns the aligned size. If not possible, null.
     *
     * @param size         the size to be aligned.
     * @param boundarySize the boundary size, which needs to be fit into.
     * @param align        the align value.
     */
    @Nullable
    public static Size getAlignedSizeWithinBoundary(@NonNull Size size,
                                                           @NonNull Size boundarySize,
                                                           @IntRange(from = 1) int align) {
        ConditionChecker.checkPositive(align, "align");
        CLog.i(TAG, "getAlignedSizeWithinBoundary : inputSize = %s, align = %d, boundarySize = %s", size, align, boundarySize);
        // An input that is already aligned and fits is returned as the same instance.
        if (size.getWidth() % align == 0 && size.getHeight() % align == 0 && fitsIn(boundarySize, size)) {
            return size;
        }
        // The rounded-up size is tried first. The rounded-down size is used only when the
        // rounded-up one exceeds the boundary.
        Size alignedSize = new Size(CalculationUtils.getAlignedNumberCeil(size.getWidth(), align),
                CalculationUtils.getAlignedNumberCeil(size.getHeight(), align));
        if (fitsIn(boundarySize, alignedSize)) {
            return alignedSize;
        }
        alignedSize = new Size(CalculationUtils.getAlignedNumberFloor(size.getWidth(), align),
                CalculationUtils.getAlignedNumberFloor(size.getHeight(), align));
        if (fitsIn(boundarySize, alignedSize)) {
            return alignedSize;
        }
        CLog.i(TAG, "getAlignedSizeWithinBoundary : no matching size");
        // Null is returned only when even the rounded-down size is larger than the boundary.
        return null;
    }

    /**
     * Returns the height of the size multiplied by the width.
     *
     * @param size the input size.
     * @return the area of the size.
     */
    public static int getArea(@NonNull Size size) {
        return size.getWidth() * size.getHeight();
    }

    public static Rect getBounds(@NonNull Size size) {
        return new Rect(0, 0, size.getWidth(), size.getHeight());
    }

    public static Rect getCenterRegion(@NonNull Size boundarySize, @NonNull Size regionSize) {
        Rect rect = new Rect();
        if (fitsIn(boundarySize, regionSize)) {
            // Only the left offset is forced even, by rounding down; the top offset is left as is.
            // For example, 1003 - 500 = 503, halved is 251, and the offset becomes 250.
            int l = (boundarySize.getWidth() - regionSize.getWidth()) / 2;
            if (l % 2 != 0) l--;
            int t = (boundarySize.getHeight() - regionSize.getHeight()) / 2;
            rect.left = l;
            rect.top = t;
            rect.right = rect.left + regionSize.getWidth();
            rect.bottom = rect.top + regionSize.getHeight();
        } else {
            // A region larger than the boundary in either dimension falls back to the full
            // boundary.
            rect = getBounds(boundarySize);
        }
        return rect;
    }

    /**
     * Returns the maximum size of available sizes by ratio obtained from the {@link #getRatio(Size)} method.
     * The sizes are filtered within the maximum size width or height. and the maximum size width or height cuts off other sizes that are bigger than the maximum size.
     *
     * @param maximumSize   the maximum size.
     * @param availableSizes the sizes to be compared.
     * @return the maximum size or null.
     */
    @Nullable
    public static Size getLimitedMaximumSizeByRatio(@NonNull Size maximumSize, @NonNull Collection<Size> availableSizes) {
        float ratio = getRatio(maximumSize);
        Size maxSize = null;
        for (Size size : availableSizes) {
            // Null entries and sizes larger than maximumSize in either dimension are skipped.
            // Ratios (width/height) must be within 0.02, and on an equal area the first size seen
            // is kept.
            if (size != null && size.getWidth() <= maximumSize.getWidth() && size.getHeight() <= maximumSize.getHeight() && Math.abs(ratio - getRatio(size)) < 0.02f) {
                if (maxSize == null || size.getWidth() * size.getHeight() > maxSize.getWidth() * maxSize.getHeight()) {
                    maxSize = size;
                }
            }
        }
        return maxSize;
    }

    public static Size getMaxArea(@NonNull Size s1, @NonNull Size s2) {
        return CalculationUtils.max(s1, s2, Comparator.comparing(SizeUtils::getArea));
    }

    /**
     * Returns the maximum size of available sizes by ratio obtained from the {@link #getRatio(Size)} method.
     * if the same ratio are detected, the bigger size will be selected.
     *
     * @param ratioSize      the size whose ratio will be used in the calculation.
     * @param availableSizes the sizes to be compared.
     * @return the maximum size or null.
     */
    @Nullable
    public static Size getMaximumSizeByRatio(@NonNull Size ratioSize, @NonNull Collection<Size> availableSizes) {
        float ratio = getRatio(ratioSize);
        Size maxSize = null;
        for (Size size : availableSizes) {
            if (size != null && Math.abs(ratio - getRatio(size)) < 0.02f) {
                // On an equal area the earlier size is kept.
                if (maxSize != null && size.getWidth() * size.getHeight() <= maxSize.getWidth() * maxSize.getHeight()) {
                    continue;
                }
                maxSize = size;
            }
        }
        return maxSize;
    }

    public static Size getMinArea(@NonNull Size s1, @NonNull Size s2) {
        return CalculationUtils.min(s1, s2, Comparator.comparing(SizeUtils::getArea));
    }

    /**
     * Returns the minimum size of available sizes by ratio obtained from the {@link #getRatio(Size)} method.
     * if the same ratio are detected, the smaller size will be selected.
     *
     * @param ratioSize      the size whose ratio will be used in the calculation.
     * @param availableSizes the sizes to be compared.
     * @return the minimum size or null.
     */
    @Nullable
    public static Size getMinimumSizeByRatio(@NonNull Size ratioSize, @NonNull Collection<Size> availableSizes) {
        float ratio = getRatio(ratioSize);
        Size minSize = null;
        for (Size size : availableSizes) {
            if (size != null && Math.abs(ratio - getRatio(size)) < 0.02f) {
                // On an equal area the earlier size is kept.
                if (minSize != null && (size.getWidth() * size.getHeight() >= minSize.getWidth() * minSize.getHeight())) {
                    continue;
                }
                minSize = size;
            }
        }
        return minSize;
    }

    @Nullable
    public static Size getNearestSizeByRatio(@NonNull Rational ratio, @NonNull Collection<Size> availableSizes) {
        double aimedRatio = ratio.doubleValue();
        double minRatioDiff = Double.MAX_VALUE;
        Size nearestSize = null;
        for (Size size : availableSizes) {
            // This overload uses height over width and has no tolerance, so it always returns the
            // closest size even when that size is far off. It returns null only for an empty
            // collection, and on ties the first size wins.
            double sizeRatio = (double) size.getHeight() / size.getWidth();
            double ratioDiff = Math.abs(sizeRatio - aimedRatio);
            if (ratioDiff < minRatioDiff) {
                minRatioDiff = ratioDiff;
                nearestSize = size;
            }
        }
        return nearestSize;
    }

    /**
     * Returns the size that has the same ratio with the given size but changing the height value by using the <code>(int)(width / ratio)</code>.
     *
     * @param ratioSize the ratio of this size will be used to calculate the ratio for the next size.
     * @param width     width value.
     */
    public static Size getNearestSizeWithFixedWidth(@NonNull Size ratioSize, int width) {
        // The height is truncated, then rounded down to even when positive. For example, a 16:9
        // ratioSize with width 1001 gives 563.06, then 563, then 562.
        int height = (int) (width / getRatio(ratioSize));
        if(height > 0 && (height % 2) != 0) {
            height -= 1;
        }
        CLog.i(TAG, "getNearestSizeWithFixedWidth - size : " + width + "x" + height);
        return new Size(width, height);
    }

    /**
     * This returns two candidates with the base aspect ratio: the first keeps the model width and
     * the second keeps the model height. For example, base 4000x2000 with model 1920x1080 gives
     * 1920x960 and 2160x1080.
     */
    public static List<Size> getProportionalSizes(@NonNull Size baseSize, @NonNull Size modelSize) {
        float baseRatio = (float) baseSize.getWidth() / baseSize.getHeight();
        return List.of(
                new Size(modelSize.getWidth(), (int) (modelSize.getWidth() / baseRatio)),
                new Size((int) (baseRatio * modelSize.getHeight()), modelSize.getHeight())
        );
    }

        /** The size's width:height as a reduced Rational (e.g. 4000x3000 gives 4/3). */
    public static Rational getAspectRatio(@NonNull Size size) {
        return new Rational(size.getWidth(), size.getHeight());
    }

/**
     * Returns the absolute aspect ratio based on the width and the height. if the ratio is {@link Float#isInfinite(float)} or {@link Float#isNaN(float)}, 0 is returned.
     *
     * @param size the source to be applied in this method.
     * @return the absolute aspect ratio.
     */
    public static float getRatio(@NonNull Size size) {
        // A zero height gives Infinity and 0x0 gives NaN. Both become 0, so the ratio comparisons
        // never see non-finite values.
        float ratio = Math.abs((float) size.getWidth() / size.getHeight());
        if (Float.isInfinite(ratio) || Float.isNaN(ratio)) {
            ratio = 0;
        }
        return ratio;
    }

    public static Size getScaledPictureSizeByRatio(
            @NonNull Size originPictureSize,
            @Nullable Rect originActiveArrayRect,
            @Nullable Rect cropRegion,
            @Nullable List<Size> originMinimumPictureSizes) {
        if (originActiveArrayRect == null) {
            CLog.e(TAG, "getScaledPictureSizeByRatio: [Error] activeArray is null.");
            return originPictureSize; // cannot calculate. return origin picture size.
        }

        if (cropRegion == null) {
            CLog.e(TAG, "getScaledPictureSizeByRatio: [Error] cropRegion is null.");
            return originPictureSize; // cannot calculate. return origin picture size.
        }

        // A crop larger than the active array would scale the picture up, so such input is
        // returned unscaled.
        if (cropRegion.width() > originActiveArrayRect.width() || cropRegion.height() > originActiveArrayRect.height()) {
            CLog.e(TAG, "getScaledPictureSizeByRatio: [Error] cropRegion size(%s) is bigger than active array size(%s).",
                    cropRegion, originActiveArrayRect);
            return originPictureSize;
        }

        // Scale the picture size by the ratio of the crop region to the active array, rounded down to even values.
        int scaledPictureWidth = Math.round((float) originPictureSize.getWidth() * cropRegion.width() / originActiveArrayRect.width());
        // For example, picture 4000 wide, active array 4000 and crop 1001 gives round(1001.0) =
        // 1001, which is made even as 1000.
        if ((scaledPictureWidth & 0x01) == 1) scaledPictureWidth--;
        int scaledPictureHeight = Math.round((float) originPictureSize.getHeight() * cropRegion.height() / originActiveArrayRect.height());
        if ((scaledPictureHeight & 0x01) == 1) scaledPictureHeight--;

        Size scaledPictureSize = new Size(scaledPictureWidth, scaledPictureHeight);
        CLog.i(TAG, "getScaledPictureSizeByRatio: activeArray: %s, cropRegion: %s, pictureSize: %s, scaledPictureSize: %s",
                originActiveArrayRect, cropRegion, originPictureSize, scaledPictureSize);

        // When there is no effective crop, the original instance is returned.
        if (originPictureSize.getWidth() == scaledPictureSize.getWidth() && originPictureSize.getHeight() == scaledPictureSize.getHeight())
            return originPictureSize;

        // Do not go below the minimum picture size nearest to the origin picture size with the same ratio.
        if (originMinimumPictureSizes == null || originMinimumPictureSizes.isEmpty()) {
            CLog.i(TAG, "getScaledPictureSizeByRatio: minimumPictureSizes is null or empty.");
            return scaledPictureSize;
        }

        // This resolves to the Size overload (0.02 ratio tolerance, closest area), not the
        // Rational one.
        Size minimumSizeByRatio = getNearestSizeByRatio(originPictureSize, originMinimumPictureSizes);
        if (minimumSizeByRatio == null) {
            CLog.i(TAG, "getScaledPictureSizeByRatio: there is not any minimum size that meets with picture size.");
            return scaledPictureSize;
        }

        // The result is never smaller in area than the matched minimum size.
        Size convertedPictureSize = SizeUtils.getMaxArea(minimumSizeByRatio, scaledPictureSize);
        CLog.i(TAG, "getScaledPictureSizeByRatio: picture size is changed to " + convertedPictureSize);

        return convertedPictureSize;
    }

    public static Size getSize(@NonNull Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    /**
     * Returns the nearest size by the ratio obtained from the {@link #getRatio(Size)} method.
     * if the same nearest ratio are detected, the size which has sameness in the pixel area with the source size will be selected.
     *
     * @param ratioSize      the size whose ratio will be used in the calculation.
     * @param availableSizes the sizes to be compared.
     * @return the nearest ratio size or null.
     */
    @Nullable
    public static Size getNearestSizeByRatio(@NonNull Size ratioSize, @NonNull Collection<Size> availableSizes) {
        float ratio = getRatio(ratioSize);
        Size nearestSize = null;
        for (Size size : availableSizes) {
            if (size != null && Math.abs(ratio - getRatio(size)) < 0.02f) {
                if (nearestSize == null) {
                    nearestSize = size;
                } else {
                    // Among sizes within the ratio tolerance, the one closest in area to ratioSize
                    // wins, and ties keep the first.
                    int ratioSizeArea = ratioSize.getWidth() * ratioSize.getHeight();
                    int sizeDiff = Math.abs(ratioSizeArea - size.getWidth() * size.getHeight());
                    int nearestSizeDiff = Math.abs(ratioSizeArea - nearestSize.getWidth() * nearestSize.getHeight());
                    if (sizeDiff < nearestSizeDiff) {
                        nearestSize = size;
                    }
                }
            }
        }
        return nearestSize;
    }

}
