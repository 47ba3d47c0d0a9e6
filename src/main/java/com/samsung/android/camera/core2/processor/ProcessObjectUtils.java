/*
 * Builds record-style text for two processor types and combines a hash from three int/object
 * pairs. Both string builders split a fixed semicolon list into field names and pair each name
 * with the args entry at the same index, separating pairs with a comma and closing with a bracket.
 */
package com.samsung.android.camera.core2.processor;

import androidx.compose.remote.core.operations.a_2;


import java.util.Objects;

public abstract class ProcessObjectUtils {
    /**
     * args must hold at least two entries, in the order collectionCount, collectionChecker. Fewer
     * entries throws ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    public static String collectionTrackInfoToString(Object[] args) {
        // The literal is never empty, so this always splits into two names.
        String[] fields = "collectionCount;collectionChecker".length() == 0 ? new String[0] : "collectionCount;collectionChecker".split(";");
        StringBuilder sb = new StringBuilder();
        // The opening text comes from appendSimpleNameAndSuffix with the CollectionTrackInfo class
        // and the suffix "[", so that class's name leads the output.
        androidx.room.coroutines.b.appendSimpleNameAndSuffix(ProcessRequestCollectionTracker.CollectionTrackInfo.class, sb, "[");
        for (int i = 0; i < fields.length; i++) {
            sb.append(fields[i]);
            sb.append("=");
            sb.append(args[i]);
            // The separator is skipped after the last field, so the output ends with "=value]" and
            // not ", ]".
            if (i != fields.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Needs at least six args in the listed order. For example, values k, d, e, 5, 1, 3 give
     * "ProcessResult[key=k, data=d, extraBundle=e, ppSequenceId=5, currentProcessCount=1,
     * totalProcessCount=3]".
     */
    public static String processResultToString(Object[] args) {
        String[] fields = "key;data;extraBundle;ppSequenceId;currentProcessCount;totalProcessCount".length() == 0 ? new String[0] : "key;data;extraBundle;ppSequenceId;currentProcessCount;totalProcessCount".split(";");
        StringBuilder sb = new StringBuilder();
        sb.append("ProcessResult[");
        for (int i = 0; i < fields.length; i++) {
            sb.append(fields[i]);
            sb.append("=");
            sb.append(args[i]);
            if (i != fields.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * The three ints are folded by multiplying by 31. For 1, 2 and 3 this gives ((1*31+2)*31+3)*31
     * = 31806, which then passes through a_2.mixHash with the first and second objects.
     */
    public static int combineHash(int first, Object firstObject, int second, Object secondObject, int third, Object thirdObject) {
        int result = a_2.mixHash(a_2.mixHash(((first * 31 + second) * 31 + third) * 31, 31, firstObject), 31, secondObject);
        // The third object is added rather than mixed, and Objects.hashCode gives 0 for null.
        return Objects.hashCode(thirdObject) + result;
    }
}
