/*
 * Builds log text. deepToString dispatches on runtime type: Pairs and Pair arrays are handled
 * recursively, other arrays go through Arrays.deepToString, and null becomes "null". The class
 * also formats an Image's size, format and timestamp, and provides a comparator for numeric
 * strings.
 */
package com.samsung.android.camera.core2.util;

import android.media.Image;
import android.util.Pair;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class StringUtils {

    private StringUtils() {
    }

    public static String deepToString(Object object) {
        String resultString;
        // Pair arrays are checked before the general array branch so they get the (a, b) form. The
        // null check comes before getClass(), which would throw on null.
        if (object instanceof Pair) {
            resultString = deepToString((Pair<?, ?>) object);
        } else if (object instanceof Pair[]) {
            resultString = deepToString((Pair<?, ?>[]) object);
        } else if (object == null) {
            resultString = "null";
        } else if (object.getClass().isArray()) {
            // The array is converted to Object[] first because Arrays.deepToString accepts only
            // Object[].
            resultString = Arrays.deepToString(ArrayUtils.toObjectArray(object));
        } else {
            resultString = object.toString();
        }
        return resultString;
    }

    public static String toString(Image image) {
        if (image == null) return "null";
        return String.format(
                Locale.UK,
                "StringUtils - size %dx%d, format %d, timestamp %d",
                image.getWidth(),
                image.getHeight(),
                image.getFormat(),
                image.getTimestamp());
    }

    public static String deepToString(Pair<?, ?> pair) {
        if (pair == null) {
            return "null";
        }
        // Each element goes back through deepToString, so nested pairs and arrays recurse. For
        // example, a pair of a 4000x3000 Size and {1, 2} gives (4000x3000, [1, 2]).
        return String.format(Locale.UK, "(%s, %s)", deepToString(pair.first), deepToString(pair.second));
    }

    public static String deepToString(Pair<?, ?>[] sizeFovPairs) {
        if (sizeFovPairs == null) {
            return "null";
        }
        StringBuilder stringBuilder = new StringBuilder("[");
        if (sizeFovPairs.length > 0) {
            for (Pair<?, ?> sizeFovPair : sizeFovPairs) {
                stringBuilder.append(deepToString(sizeFovPair)).append(", ");
            }
            // Removes the separator left after the last element. An empty array skips this and
            // yields [].
            stringBuilder.delete(stringBuilder.lastIndexOf(", "), stringBuilder.length());
        }
        return stringBuilder.append("]").toString();
    }

    public static class NumComparator implements Comparator<String>, Serializable {
        @Override
        public int compare(String o1, String o2) {
            // Compares numerically, so "9" sorts before "10". Integer.parseInt throws
            // NumberFormatException on non-numeric strings.
            return Integer.compare(Integer.parseInt(o1), Integer.parseInt(o2));
        }
    }
}
