/*
 * Validates method arguments one call at a time. Each check returns its input unchanged when it
 * passes, so callers can validate and assign in one expression. When a check fails it throws
 * IllegalArgumentException with a message built from the caller's label. The two NoThrow variants
 * instead log a warning through CLog and return a clamped value. The checks cover nulls, signs,
 * ranges, emptiness of collections, arrays, maps, strings and buffers, null elements, membership
 * and Rational denominators, and none of them keep any state.
 */
package com.samsung.android.camera.core2.util;

import android.util.Rational;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public final class ConditionChecker {
    /**
     * Only static methods exist, so the private constructor keeps the class from being
     * instantiated.
     */
    private ConditionChecker() {}

    @IntRange(from = 0)
    public static int checkArgumentNonNegative(int value, String errorMessage) {
        if (value < 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }

    @IntRange(from = 0)
    public static int checkArgumentNonNegativeNoThrow(@NonNull CLog.Tag tag, int value, String errorMessage) {
        if (value < 0) {
            CLog.w(tag, errorMessage + ", so return 0");
            return 0;
        }
        return value;
    }

    /**
     * Both bounds are inclusive: with min 0 and max 10, value 10 is returned, 11 throws the "(too
     * high)" message naming the field and value, and -1 throws "(too low)". The bounds are not
     * checked against each other.
     */
    public static int checkArgumentInRange(int value, int min, int max, String fieldName) {
        if (value < min) {
            throw new IllegalArgumentException(String.format("%s(%d) is out of range of [%d, %d] (too low)", fieldName, value, min, max));
        } else if (value > max) {
            throw new IllegalArgumentException(String.format("%s(%d) is out of range of [%d, %d] (too high)", fieldName, value, min, max));
        }

        return value;
    }

    /**
     * Clamps instead of throwing: with min 0 and max 10, a value of 15 logs a warning and returns
     * 10, and -2 returns 0.
     */
    public static int checkArgumentInRangeNoThrow(@NonNull CLog.Tag tag, int value, int min, int max, String fieldName) {
        if (value < min) {
            CLog.w(tag, "%s(%d) is out of range of [%d, %d] (too low), so return %d", fieldName, value, min, max, min);
            return min;
        } else if (value > max) {
            CLog.w(tag, "%s(%d) is out of range of [%d, %d] (too high), so return %d", fieldName, value, min, max, max);
            return max;
        }

        return value;
    }

    /**
     * Accepts primitive arrays such as int[] as well, because it inspects the runtime class rather
     * than taking a T[] parameter; a non-array object such as a String fails the second check.
     */
    public static <T> T checkArrayType(T array, String errorMessage) {
        if (array == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }

        if (!array.getClass().isArray()) {
            throw new IllegalArgumentException(errorMessage + " is not array type");
        }

        return array;
    }

    public static <T> Collection<T> checkCollectionElementsNotNull(Collection<T> collection, String errorMessage) {
        if (collection == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }

        // Counts positions in iteration order so the message names the first null element; for
        // example, a null third element gives "frames[2] must not be null". For unordered
        // collections the index is only that iteration's position.
        long i = 0;
        for (T element : collection) {
            if (element == null) {
                throw new IllegalArgumentException(String.format(Locale.UK, "%s[%d] must not be null", errorMessage, i));
            }

            ++i;
        }

        return collection;
    }

    public static <T> Collection<T> checkCollectionMinimumSize(Collection<T> collection, int minSize, String errorMessage) {
        if (collection == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }

        // An empty collection passes when minSize is 0 or negative.
        if (collection.size() < minSize) {
            throw new IllegalArgumentException(errorMessage + " size is less then " + minSize);
        }
        return collection;
    }

    @NonNull
    public static <T> T checkNotNull(T value, String errorMessage) {
        if (value == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }
        return value;
    }

    /**
     * The bound T extends Collection keeps the caller's concrete type, so a List argument comes
     * back as a List without a cast.
     */
    public static <T extends Collection<?>> T checkNotEmpty(T collection, String errorMessage) {
        if (collection == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }

        if (collection.isEmpty()) {
            throw new IllegalArgumentException(errorMessage + " is empty collection");
        }

        return collection;
    }

    public static <T> T[] checkArrayLengthNotZero(T[] arg, String msg) {
        if (arg == null) {
            throw new IllegalArgumentException(msg + " must not be null");
        }
        if (arg.length < 1) {
            throw new IllegalArgumentException(msg + " length must not be zero");
        }
        return arg;
    }

    /**
     * Compares with value.equals(element), so null entries in list cause no error and matching
     * follows the value's equals. On failure the message lists every entry via
     * Arrays.deepToString.
     */
    public static <T> T checkArrayElementsContainsValue(T value, T[] list, String msg) {
        if (value == null) {
            throw new IllegalArgumentException(msg + " must not be null");
        }
        if (list == null) {
            throw new IllegalArgumentException(msg + " list must not be null");
        }
        for (T element : list) {
            if (value.equals(element)) {
                return value;
            }
        }
        throw new IllegalArgumentException(String.format(Locale.UK,
                "%s(%s) must be one of %s", msg, value, Arrays.deepToString(list)));
    }

    public static <T> T[] checkArrayElementsNotNull(T[] arg, String msg) {
        if (arg == null) {
            throw new IllegalArgumentException(msg + " must not be null");
        }
        for (int i = 0; i < arg.length; ++i) {
            if (arg[i] == null) {
                throw new IllegalArgumentException(String.format(Locale.UK,
                        "%s[%d] must not be null", msg, i));
            }
        }
        return arg;
    }

    /**
     * The range is inclusive, and because both comparisons are false for NaN, a NaN value is
     * returned unchanged.
     */
    public static float checkInRange(float value, float lower, float upper, String msg) {
        if (value < lower) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "%s is out of range of [%f, %f] (too low)", msg, lower, upper));
        } else if (value > upper) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "%s is out of range of [%f, %f] (too high)", msg, lower, upper));
        }

        return value;
    }

    public static int checkInRange(int value, int lower, int upper, String msg) {
        if (value < lower) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "%s is out of range of [%d, %d] (too low)", msg, lower, upper));
        } else if (value > upper) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "%s is out of range of [%d, %d] (too high)", msg, lower, upper));
        }

        return value;
    }

    public static int checkNonNegative(int i, String msg) {
        if (i < 0) {
            throw new IllegalArgumentException(msg + " must not be negative");
        }
        return i;
    }

    public static long checkNonNegative(long i, String msg) {
        if (i < 0) {
            throw new IllegalArgumentException(msg + " must not be negative");
        }
        return i;
    }

    /**
     * Zero fails here, unlike checkNonNegative, which accepts it.
     */
    public static int checkPositive(int i, String msg) {
        if (i <= 0) {
            throw new IllegalArgumentException(msg + " must be positive");
        }
        return i;
    }

    public static long checkPositive(long i, String msg) {
        if (i <= 0) {
            throw new IllegalArgumentException(msg + " must be positive");
        }
        return i;
    }

    public static float checkNonNegative(float i, String msg) {
        if (i < 0) {
            throw new IllegalArgumentException(msg + " must not be negative");
        }
        return i;
    }

    /**
     * Overload resolution decides which message is used. A String argument binds to
     * checkNotNull(T, String), which appends " must not be null". Any other object type lands
     * here, and its String.valueOf result becomes the whole message.
     */
    public static <T> T checkNotNull(T arg, Object errorMessage) {
        if (arg == null) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return arg;
    }

    /**
     * A String message binds to the String overload further down, which tells null apart from
     * empty; this one reports both cases with the same text.
     */
    public static CharSequence checkNotEmpty(CharSequence str, Object errorMessage) {
        if (str == null || str.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return str;
    }

    public static ByteBuffer checkNotEmpty(ByteBuffer buffer, String errorMessage) {
        if (buffer == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }
        // Checks capacity rather than remaining bytes, so a buffer whose position already equals
        // its limit still passes if it holds at least one byte.
        if (buffer.capacity() < 1) {
            throw new IllegalArgumentException(errorMessage + " is empty byteBuffer");
        }
        return buffer;
    }

    public static DirectBuffer checkNotEmpty(DirectBuffer buffer, String errorMessage) {
        if (buffer == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }
        if (buffer.capacity() < 1) {
            throw new IllegalArgumentException(errorMessage + " is empty directBuffer");
        }
        return buffer;
    }

    public static <K, V> Map<K, V> checkNotEmpty(Map<K, V> map, String errorMessage) {
        if (map == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }

        if (map.isEmpty()) {
            throw new IllegalArgumentException(errorMessage + " is empty map");
        }

        return map;
    }

    /**
     * Throws IllegalArgumentException with no message, so only the stack trace identifies the
     * failing argument.
     */
    public static <T> T checkNotNull(T array) {
        if (array == null) {
            throw new IllegalArgumentException();
        }
        return array;
    }

    public static CharSequence checkNotEmpty(CharSequence str, String errorMessage) {
        if (str == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }

        if (str.isEmpty()) {
            throw new IllegalArgumentException(errorMessage + " is empty string");
        }

        return str;
    }

    public static Rational checkDenominator(Rational rational, String errorMessage) {
        if (rational == null) {
            throw new IllegalArgumentException(errorMessage + " must not be null");
        }

        // Rational permits a zero denominator to represent infinity and NaN, and this check
        // rejects those values.
        if (rational.getDenominator() == 0) {
            throw new IllegalArgumentException(errorMessage + " must not have zero denominator");
        }

        return rational;
    }
}
