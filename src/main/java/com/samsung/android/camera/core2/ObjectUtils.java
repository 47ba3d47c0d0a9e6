package com.samsung.android.camera.core2;

public abstract class ObjectUtils {

    /**
     * Combines a running hash value with the hash code of an object.
     *
     * @param base value of a hash result
     * @param obj object to calculate hash code
     * @return new hash value
     */
    public static int hashCombine(int base, Object obj) {
        // A null obj throws NullPointerException. Order matters, and overflow wraps silently.
        // Example: base 1 with a hash of 5 gives 36.
        return obj.hashCode() + 31 * base;
    }

    /**
     * Returns the bracketed string form of a {@link CamDeviceRepeatingRequestCnt.PrintEntry}
     * built from its component values.
     *
     * @param array component values in the order of the field names "a" and "b"
     * @return bracketed string with "name=value" pairs
     */
    public static String toBracketedString(Object[] array) {
        // The literal is never empty, so this always splits into {"a", "b"}.
        String[] tokens = "a;b".isEmpty() ? new String[0] : "a;b".split(";");

        Class<CamDeviceRepeatingRequestCnt.PrintEntry> entryClass = CamDeviceRepeatingRequestCnt.PrintEntry.class;
        StringBuilder sb = new StringBuilder();
        androidx.room.coroutines.b.appendSimpleNameAndSuffix(entryClass, sb, "[");
        for (int i = 0; i < tokens.length; ++i) {
            // array needs at least as many elements as tokens, otherwise
            // ArrayIndexOutOfBoundsException; extra elements are ignored. {1, 2} yields "a=1,
            // b=2".
            sb.append(tokens[i]).append("=").append(array[i]);
            // The separator goes only between pairs, never after the last one.
            if (i != tokens.length - 1) sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
    }
}
