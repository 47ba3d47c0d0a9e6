/*
 * Tests an object with one of eight checks chosen by kind: node activation, array length, DNG file
 * detection, non-null property, a long array condition, and comparisons of an Integer with 1, 5 or
 * 2.
 */
package com.samsung.android.camera.core2.node;

import java.io.File;
import java.util.Objects;
import java.util.function.Predicate;

public final class ValidationPredicate implements Predicate {
    public final int kind;

    public ValidationPredicate(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((NodeChain.NodeConnectionInfo) obj).node.isActivated();
            case 1:
                String[] parts = (String[]) obj;
                // True only for arrays of at least eight elements; length 8 passes and length 7
                // fails.
                return parts.length > 7;
            case 2:
                return DngManageNode.isDngFile((File) obj);
            case 3:
                return Objects.nonNull((NodeFeature.RuntimeProperty) obj);
            case 4: {
                Integer value = (Integer) obj;
                // Objects.equals handles null, so a null Integer returns false instead of
                // throwing.
                return Objects.equals(value, 1);
            }
            case 5:
                long[] values = (long[]) obj;
                // Length is checked first so values[1] is read only when at least three elements
                // exist; {0, 3, 0} passes, while {0, 0, 0} and {0, 3} fail.
                return values.length > 2 && values[1] > 0;
            case 6: {
                Integer value = (Integer) obj;
                return Objects.equals(value, 5);
            }
            // Kind 7 and any other unmatched value, negatives included, compare the input with 2.
            default: {
                Integer value = (Integer) obj;
                return Objects.equals(value, 2);
            }
        }
    }
}
