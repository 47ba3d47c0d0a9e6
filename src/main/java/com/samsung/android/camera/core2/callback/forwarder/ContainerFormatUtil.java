/*
 * Supplies a 31-based hash combiner and a formatter that labels an array of values with the
 * NotifyContainer class name.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import java.util.Objects;

public abstract class ContainerFormatUtil {
    /**
     * Folds one more value into a running hash: combineHash(1, null) gives 0 + 31 = 31, since a
     * null value hashes to 0.
     */
    public static int combineHash(int hash, Object value) {
        return Objects.hashCode(value) + (31 * hash);
    }

    // Formats the values as NotifyContainer[a=..., b=...]
    public static String describeFields(Object[] fields) {
        // Names come from the fixed list "a;b", so fields needs at least two entries or the loop
        // throws; for {1, 2} the result is NotifyContainer[a=1, b=2].
        String signature = "a;b";
        String[] splited =
                (signature.length() == 0 ? new String[0] : signature.split(";"));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BurstPictureBufferCallbackForwarder.NotifyContainer.class.getSimpleName());
        stringBuilder.append("[");
        for (int i = 0; i < splited.length; i++) {
            stringBuilder.append(splited[i]);
            stringBuilder.append("=");
            stringBuilder.append(fields[i]);
            if (i != splited.length - 1) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
