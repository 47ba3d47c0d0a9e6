/*
 * Stand-in for com.samsung.vcore.sum.core.evaluate.Evaluator of the vendor's bundled media library
 * (vcore SUM): the condition on a graph's edge; only what it accepts (a buffer's media type, say)
 * passes along that edge.
 */
package com.samsung.vcore.sum.core.evaluate;

import java.util.Objects;
import java.util.function.Predicate;

public interface Evaluator extends Predicate<Object> {

    /** Accepts what equals the given value. */
    static Evaluator eq(Object value) {
        return other -> Objects.equals(value, other);
    }
}
