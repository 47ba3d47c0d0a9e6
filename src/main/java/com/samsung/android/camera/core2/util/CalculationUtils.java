package com.samsung.android.camera.core2.util;

import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Arithmetic and coordinate helpers shared by the nodes, makers and processors: exact decimal
 * arithmetic, gcd/lcm, alignment, and conversions of rectangles between the sensor active array,
 * the crop region and an output image.
 */
public final class CalculationUtils {
    private static final CLog.Tag TAG = new CLog.Tag("CalculationUtils");

    /**
     * Normalized coordinates span [-1000, 1000] on both axes.
     */
    private static final int NORMALIZED_MIN = -1000;
    private static final int NORMALIZED_RANGE = 2000;

    private CalculationUtils() {
    }

    private static BigDecimal toBigDecimal(@NonNull Number number) {
        if (number instanceof BigDecimal) {
            return (BigDecimal) number;
        }
        if (number instanceof Float || number instanceof Double) {
            // Through the decimal string, so 1.8f becomes 1.8 and not 1.7999999523...
            return new BigDecimal(number.toString());
        }
        return BigDecimal.valueOf(number.longValue());
    }

    public static BigDecimal multiply(@NonNull Number a, @NonNull Number b) {
        return toBigDecimal(a).multiply(toBigDecimal(b));
    }

    public static BigDecimal divide(@NonNull Number dividend, @NonNull Number divisor) {
        return toBigDecimal(dividend).divide(toBigDecimal(divisor), MathContext.DECIMAL64);
    }

    public static BigDecimal divide(@NonNull Number dividend, @NonNull Number divisor,
            @NonNull RoundingMode roundingMode) {
        return toBigDecimal(dividend).divide(toBigDecimal(divisor), 0, roundingMode);
    }

    /**
     * Returns a / b, or 0 when b is 0.
     */
    public static float floatDivide(float a, float b) {
        return b == 0f ? 0f : a / b;
    }

    /**
     * Returns current as a whole percentage of max (0 when max is not positive).
     */
    public static int percentage(long current, long max) {
        if (max <= 0) {
            return 0;
        }
        return (int) (current * 100 / max);
    }

    public static int gcd(int a, int b) {
        return (int) gcd((long) a, (long) b);
    }

    public static long gcd(long a, long b) {
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            long t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    public static int lcm(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return Math.abs(a / gcd(a, b) * b);
    }

    /**
     * Least common multiple of all the values; 1 for an empty collection.
     */
    public static int lcm(@NonNull Collection<Integer> values) {
        int result = 1;
        for (Integer value : values) {
            result = lcm(result, value);
        }
        return result;
    }

    /**
     * Returns value when it is positive, else the fallback.
     */
    public static int ifPositive(int value, int fallback) {
        return value > 0 ? value : fallback;
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static <T> T max(T a, T b, @NonNull Comparator<? super T> comparator) {
        return comparator.compare(a, b) >= 0 ? a : b;
    }

    public static <T> T min(T a, T b, @NonNull Comparator<? super T> comparator) {
        return comparator.compare(a, b) <= 0 ? a : b;
    }

    /**
     * Rounds value up to a multiple of align.
     */
    public static int alignUp(int value, int align) {
        if (align <= 0) {
            return value;
        }
        return (value + align - 1) / align * align;
    }

    /**
     * Rounds value down to a multiple of align.
     */
    public static int alignDown(int value, int align) {
        if (align <= 0) {
            return value;
        }
        return value / align * align;
    }

    public static int getAlignedNumberCeil(int value, int align) {
        return alignUp(value, align);
    }

    public static int getAlignedNumberFloor(int value, int align) {
        return alignDown(value, align);
    }

    /**
     * Mirrors rect in place around the vertical center line of an area of the given size.
     */
    public static void convertRectToHorizontalFlippedRect(@NonNull Rect rect, @NonNull Size size) {
        int left = size.getWidth() - rect.right;
        int right = size.getWidth() - rect.left;
        rect.left = left;
        rect.right = right;
    }

    public static void convertRectToHorizontalFlippedRect(@NonNull Rect rect, @NonNull Rect area) {
        convertRectToHorizontalFlippedRect(rect, new Size(area.width(), area.height()));
    }

    /**
     * Maps rect in place from active array coordinates to the coordinates of an image that shows
     * the crop region (the whole active array when cropRegion is null), clamped to the image.
     */
    public static void convertRectActiveArrayBaseToImageBase(@NonNull Rect rect, @NonNull Size imageSize,
            @NonNull Rect activeArraySize, @Nullable Rect cropRegion) {
        Rect crop = (cropRegion == null || cropRegion.isEmpty()) ? activeArraySize : cropRegion;
        if (crop.width() <= 0 || crop.height() <= 0) {
            CLog.w(TAG, "convertRectActiveArrayBaseToImageBase - empty region %s", crop);
            return;
        }
        float scaleX = (float) imageSize.getWidth() / crop.width();
        float scaleY = (float) imageSize.getHeight() / crop.height();
        rect.set(Math.round((rect.left - crop.left) * scaleX),
                Math.round((rect.top - crop.top) * scaleY),
                Math.round((rect.right - crop.left) * scaleX),
                Math.round((rect.bottom - crop.top) * scaleY));
        if (!rect.intersect(0, 0, imageSize.getWidth(), imageSize.getHeight())) {
            rect.setEmpty();
        }
    }

    /**
     * Maps rect in place from the coordinates of an image of the crop region back to active array
     * coordinates.
     */
    public static void convertRectImageBaseToActiveArrayBase(@NonNull Rect rect, @NonNull Size imageSize,
            @NonNull Rect cropRegion) {
        if (imageSize.getWidth() <= 0 || imageSize.getHeight() <= 0) {
            return;
        }
        float scaleX = (float) cropRegion.width() / imageSize.getWidth();
        float scaleY = (float) cropRegion.height() / imageSize.getHeight();
        rect.set(Math.round(rect.left * scaleX) + cropRegion.left,
                Math.round(rect.top * scaleY) + cropRegion.top,
                Math.round(rect.right * scaleX) + cropRegion.left,
                Math.round(rect.bottom * scaleY) + cropRegion.top);
    }

    private static int normalize(int value, int length) {
        return length <= 0 ? NORMALIZED_MIN : value * NORMALIZED_RANGE / length + NORMALIZED_MIN;
    }

    /**
     * Maps rect in place from image coordinates to normalized [-1000, 1000] coordinates.
     */
    public static void convertRectImageBaseToNormalizeArrayBase(@NonNull Rect rect, int width, int height) {
        rect.set(normalize(rect.left, width), normalize(rect.top, height),
                normalize(rect.right, width), normalize(rect.bottom, height));
    }

    /**
     * Maps (x, y) pairs in place from image coordinates to normalized [-1000, 1000] coordinates.
     */
    public static void convertRectImageBaseToNormalizeArrayBase(@NonNull int[] points, int width, int height) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = normalize(points[i], width);
            points[i + 1] = normalize(points[i + 1], height);
        }
    }

    /**
     * Returns the centered crop of the active array for an android zoom ratio.
     */
    @NonNull
    public static Rect getScalerCropRegion(float zoomRatio, @NonNull Rect activeArraySize) {
        float ratio = zoomRatio < 1f ? 1f : zoomRatio;
        int width = Math.round(activeArraySize.width() / ratio);
        int height = Math.round(activeArraySize.height() / ratio);
        int left = activeArraySize.left + (activeArraySize.width() - width) / 2;
        int top = activeArraySize.top + (activeArraySize.height() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    private static double ratio(@NonNull Size size) {
        return size.getHeight() == 0 ? 0 : (double) size.getWidth() / size.getHeight();
    }

    private static boolean sameRatio(@NonNull Size a, @NonNull Size b) {
        return Math.abs(ratio(a) - ratio(b)) < 0.01;
    }

    private static long area(@NonNull Size size) {
        return (long) size.getWidth() * size.getHeight();
    }

    /**
     * The largest size of the list with the aspect ratio of target, or null if none has it.
     */
    @Nullable
    public static Size getMaxSizeInRatio(@NonNull Size target, @Nullable List<Size> sizes) {
        Size result = null;
        if (sizes == null) {
            return null;
        }
        for (Size size : sizes) {
            if (sameRatio(size, target) && (result == null || area(size) > area(result))) {
                result = size;
            }
        }
        return result;
    }

    /**
     * The largest size of the list with the aspect ratio of target that is not larger than target,
     * or the largest in ratio when all are larger.
     */
    @Nullable
    public static Size getLimitedMaxSizeInRatio(@NonNull Size target, @Nullable List<Size> sizes) {
        Size result = null;
        if (sizes == null) {
            return null;
        }
        for (Size size : sizes) {
            if (sameRatio(size, target) && size.getWidth() <= target.getWidth()
                    && size.getHeight() <= target.getHeight()
                    && (result == null || area(size) > area(result))) {
                result = size;
            }
        }
        return result != null ? result : getMaxSizeInRatio(target, sizes);
    }

    /**
     * The size of the list with the aspect ratio of target whose area is nearest to target's.
     */
    @Nullable
    public static Size getNearestSizeInRatio(@NonNull Size target, @Nullable List<Size> sizes) {
        Size result = null;
        if (sizes == null) {
            return null;
        }
        for (Size size : sizes) {
            if (sameRatio(size, target) && (result == null
                    || Math.abs(area(size) - area(target)) < Math.abs(area(result) - area(target)))) {
                result = size;
            }
        }
        return result;
    }

    /**
     * The size of the list that best fits target: the smallest one in target's ratio that covers
     * it, else the one of nearest ratio and area.
     */
    @Nullable
    public static Size getOptimalSize(@NonNull Size target, @Nullable List<Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Size result = null;
        for (Size size : sizes) {
            if (sameRatio(size, target) && size.getWidth() >= target.getWidth()
                    && size.getHeight() >= target.getHeight()
                    && (result == null || area(size) < area(result))) {
                result = size;
            }
        }
        if (result != null) {
            return result;
        }
        for (Size size : sizes) {
            if (result == null) {
                result = size;
                continue;
            }
            double diff = Math.abs(ratio(size) - ratio(target));
            double best = Math.abs(ratio(result) - ratio(target));
            if (diff < best || (diff == best
                    && Math.abs(area(size) - area(target)) < Math.abs(area(result) - area(target)))) {
                result = size;
            }
        }
        return result;
    }

    /**
     * The largest thumbnail size of the list with the ratio of the picture, else the largest one.
     */
    @Nullable
    public static Size getOptimalThumbnailSize(@Nullable Size pictureSize, @Nullable List<Size> thumbnailSizes) {
        if (thumbnailSizes == null || thumbnailSizes.isEmpty()) {
            return null;
        }
        Size result = pictureSize == null ? null : getMaxSizeInRatio(pictureSize, thumbnailSizes);
        if (result == null) {
            for (Size size : thumbnailSizes) {
                if (result == null || area(size) > area(result)) {
                    result = size;
                }
            }
        }
        return result;
    }

    /**
     * Scales captureSize by how much the crop region is smaller than the active array, keeping the
     * ratio of captureSize, and picks the nearest of the given sizes when there are any.
     */
    @NonNull
    public static Size getScaledPictureSizeWithRatio(@NonNull Size captureSize, @NonNull Rect activeArrayRect,
            @Nullable Rect cropRegion, @Nullable List<Size> scaledPictureSizes) {
        if (cropRegion == null || cropRegion.isEmpty() || activeArrayRect.isEmpty()) {
            return captureSize;
        }
        float scale = Math.min(1f, Math.max((float) cropRegion.width() / activeArrayRect.width(),
                (float) cropRegion.height() / activeArrayRect.height()));
        Size scaled = new Size(alignDown(Math.round(captureSize.getWidth() * scale), 2),
                alignDown(Math.round(captureSize.getHeight() * scale), 2));
        if (scaledPictureSizes == null || scaledPictureSizes.isEmpty()) {
            return scaled;
        }
        Size nearest = getNearestSizeInRatio(scaled, scaledPictureSizes);
        return nearest != null ? nearest : scaled;
    }

    /**
     * The raw size that covers the field of view of afFovSize: the part of the sensor output size
     * that the field of view takes of the active array, aligned down, and no larger than
     * maxRawSize.
     */
    @NonNull
    public static Size calculateRawSize(@NonNull Size sensorSize, @NonNull Size activeArraySize,
            @NonNull Size afFovSize, @NonNull Size maxRawSize, int align) {
        if (activeArraySize.getWidth() <= 0 || activeArraySize.getHeight() <= 0) {
            return maxRawSize;
        }
        int width = alignDown((int) ((long) sensorSize.getWidth() * afFovSize.getWidth() / activeArraySize.getWidth()), align);
        int height = alignDown((int) ((long) sensorSize.getHeight() * afFovSize.getHeight() / activeArraySize.getHeight()), align);
        return new Size(Math.min(width, maxRawSize.getWidth()), Math.min(height, maxRawSize.getHeight()));
    }
}
