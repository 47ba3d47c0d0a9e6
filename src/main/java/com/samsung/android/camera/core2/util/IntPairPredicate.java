/*
 * Tests two Integers with a SequenceCountCalculator check chosen by kind: 0 isCountMatched, 1
 * isCountExceeded, and any other kind isCountReached. Both arguments are cast to Integer and
 * passed in the order received.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.BiPredicate;

public final class IntPairPredicate implements BiPredicate {
    public final int kind;

    public IntPairPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj, Object other) {
        switch (kind) {
            case 0:
                return SequenceCountCalculator.isCountMatched((Integer)obj, (Integer)other);
            case 1:
                return SequenceCountCalculator.isCountExceeded((Integer)obj, (Integer)other);
            default:
                return SequenceCountCalculator.isCountReached((Integer)obj, (Integer)other);
        }
    }
}
