package com.samsung.android.camera.core2.util;

import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Helpers for the arrays and lists that camera characteristics hand out: membership tests, size
 * sorting and turning flat value arrays into ranges and lists.
 */
public final class ArrayUtils {
    /**
     * Sort order of the size helpers: 0 puts the largest area first, any other value the smallest.
     */
    public static final int SORT_DESCENDING = 0;
    public static final int SORT_ASCENDING = 1;

    private ArrayUtils() {
    }

    public static boolean contains(@Nullable int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(@Nullable long[] array, long value) {
        if (array == null) {
            return false;
        }
        for (long element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean contains(@Nullable T[] array, T value) {
        if (array == null) {
            return false;
        }
        for (T element : array) {
            if (Objects.equals(element, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the array is not null and holds no null element.
     */
    public static boolean containsAllNonNullElements(@Nullable Object[] array) {
        return array != null && Arrays.stream(array).allMatch(Objects::nonNull);
    }

    @Nullable
    public static <T> T getFirst(@Nullable List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Nullable
    public static <T> T getFirst(@Nullable T[] array) {
        return array == null || array.length == 0 ? null : array[0];
    }

    public static byte[] addAll(@Nullable byte[] first, @Nullable byte[] second) {
        if (first == null) {
            return second == null ? null : second.clone();
        }
        if (second == null) {
            return first.clone();
        }
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Boxes the elements of any array (primitive or not) into an Object[].
     */
    @NonNull
    public static Object[] toObjectArray(@NonNull Object array) {
        int length = Array.getLength(array);
        Object[] result = new Object[length];
        for (int i = 0; i < length; i++) {
            result[i] = Array.get(array, i);
        }
        return result;
    }

    @Nullable
    public static List<Integer> toList(@Nullable int[] array) {
        if (array == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>(array.length);
        for (int value : array) {
            list.add(value);
        }
        return list;
    }

    /**
     * The elements of any array as a list of clazz; null for a null array.
     */
    @Nullable
    public static <T> List<T> toList(@Nullable Object array, @NonNull Class<T> clazz) {
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (Object element : toObjectArray(array)) {
            list.add(clazz.cast(element));
        }
        return list;
    }

    private static Comparator<Size> sizeComparator(int order) {
        Comparator<Size> ascending = Comparator.comparingLong(
                (Size size) -> (long) size.getWidth() * size.getHeight()).thenComparingInt(Size::getWidth);
        return order == SORT_DESCENDING ? ascending.reversed() : ascending;
    }

    /**
     * Sorts the list in place by area and returns it.
     */
    @NonNull
    public static List<Size> sortSizes(@NonNull List<Size> sizes, int order) {
        sizes.sort(sizeComparator(order));
        return sizes;
    }

    /**
     * Sorts the array in place by area and returns it.
     */
    @NonNull
    public static Size[] sortSizes(@NonNull Size[] sizes, int order) {
        Arrays.sort(sizes, sizeComparator(order));
        return sizes;
    }

    @NonNull
    public static List<Size> sortSizeList(@NonNull List<Size> sizes, int order) {
        return sortSizes(sizes, order);
    }

    @NonNull
    public static Size[] sortSizeArray(@NonNull Size[] sizes, int order) {
        return sortSizes(sizes, order);
    }

    /**
     * A range from a two element array [lower, upper]; null when the array is null or shorter.
     */
    @Nullable
    public static <T extends Comparable<? super T>> Range<T> toRange(@Nullable Object array, @NonNull Class<T> clazz) {
        if (array == null || !array.getClass().isArray() || Array.getLength(array) < 2) {
            return null;
        }
        T lower = convert(Array.get(array, 0), clazz);
        T upper = convert(Array.get(array, 1), clazz);
        return new Range<>(lower, upper);
    }

    @Nullable
    public static <T extends Comparable<? super T>> Range<T> convertArrayToRange(@Nullable Object array,
            @NonNull Class<T> clazz) {
        return toRange(array, clazz);
    }

    /**
     * Ranges from a flat array of [lower, upper] pairs; null for a null array.
     */
    @Nullable
    public static <T extends Comparable<? super T>> List<Range<T>> convertArrayToRangeList(@Nullable Object array,
            @NonNull Class<T> clazz) {
        if (array == null || !array.getClass().isArray()) {
            return null;
        }
        int length = Array.getLength(array);
        List<Range<T>> ranges = new ArrayList<>(length / 2);
        for (int i = 0; i + 1 < length; i += 2) {
            ranges.add(new Range<>(convert(Array.get(array, i), clazz), convert(Array.get(array, i + 1), clazz)));
        }
        return Collections.unmodifiableList(ranges);
    }

    @Nullable
    public static List<Range<Integer>> convertArrayToRangeList(@Nullable int[] array) {
        return convertArrayToRangeList(array, Integer.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> clazz) {
        if (clazz.isInstance(value) || !(value instanceof Number)) {
            return clazz.cast(value);
        }
        Number number = (Number) value;
        if (clazz == Integer.class) {
            return (T) Integer.valueOf(number.intValue());
        } else if (clazz == Long.class) {
            return (T) Long.valueOf(number.longValue());
        } else if (clazz == Float.class) {
            return (T) Float.valueOf(number.floatValue());
        } else if (clazz == Double.class) {
            return (T) Double.valueOf(number.doubleValue());
        }
        return clazz.cast(value);
    }
}
