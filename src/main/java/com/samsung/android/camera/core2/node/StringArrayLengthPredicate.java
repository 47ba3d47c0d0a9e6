package com.samsung.android.camera.core2.node;

import java.util.function.Predicate;

/**
 * String Array length predicate
 */
public final class StringArrayLengthPredicate implements Predicate {
    /**
     * Rows with fewer than eight fields fail, which matches the contents[7] read in
     * FeatureScoreFunction.
     */
    @Override
    public final boolean test(Object param) {
        String[] contents = (String[]) param;
        // index 7 must exist
        return contents.length > 7;
    }
}
