/*
 * A Predicate over Pair objects, bound to one SplitPairRule, that sends each test to one of two
 * static EmbeddingAdapter checks. The int selector given at construction picks the check once for
 * the life of the instance.
 */
package androidx.window.embedding;

import android.util.Pair;

import androidx.window.extensions.core.util.function.Predicate;

public final class c_2 implements Predicate {
    // Selects which EmbeddingAdapter check this predicate runs.
    public final int a;
    public final SplitPairRule b;

    public c_2(SplitPairRule splitPairRule, int kind) {
        this.a = kind;
        this.b = splitPairRule;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.a;
        SplitPairRule splitPairRule = this.b;
        // The cast throws ClassCastException if the tested object is not a Pair.
        Pair pair = (Pair) obj;
        switch (kind) {
            case 0:
                return EmbeddingAdapter.a(splitPairRule, pair);
            default:
                return EmbeddingAdapter.h(splitPairRule, pair);
        }
    }
}
