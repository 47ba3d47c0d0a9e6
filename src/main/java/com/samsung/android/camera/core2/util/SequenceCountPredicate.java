/*
 * Adapts three numbered SequenceCountCalculator tests to a BiPredicate over two Integer arguments,
 * with the test picked by a fixed mode.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.BiPredicate;

public final class SequenceCountPredicate implements BiPredicate {
    public final int mode;

    public SequenceCountPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object first, Object second) {
        int i = this.mode;
        Integer left = (Integer) first;
        Integer right = (Integer) second;
        // Modes 0 and 1 pick their own test and any other mode runs testCount2. Non-Integer
        // arguments fail with ClassCastException before any test runs.
        if (i == 0) {
            return SequenceCountCalculator.testCount0(left, right);
        }
        if (i != 1) {
            return SequenceCountCalculator.testCount2(left, right);
        }
        return SequenceCountCalculator.testCount1(left, right);
    }
}
