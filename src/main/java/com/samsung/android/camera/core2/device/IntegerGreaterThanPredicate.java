package com.samsung.android.camera.core2.device;

import java.util.function.Predicate;

/**
 * Predicate for checking if the given Object is an Integer greater than bound. (return true if the given arg is an Integer greater than bound)
 */
public final class IntegerGreaterThanPredicate implements Predicate {
    public final int bound;
    /**
     * Every kind applies the same test, so kind does not change the result.
     */
    public final int kind;

    public IntegerGreaterThanPredicate(int bound, int kind) {
        this.kind = kind;
        this.bound = bound;
    }

    @Override
    public final boolean test(Object arg) {
        switch (kind) {
            case 0:
                // A non-Integer argument, including null, yields false. The comparison is strict,
                // so with bound 3 the value 3 fails and 4 passes.
                return (arg instanceof Integer) && ((int) arg > bound);
            case 1:
                return (arg instanceof Integer) && ((int) arg > bound);
            case 2:
                return (arg instanceof Integer) && ((int) arg > bound);
            default:
                return (arg instanceof Integer) && ((int) arg > bound);
        }
    }
}
