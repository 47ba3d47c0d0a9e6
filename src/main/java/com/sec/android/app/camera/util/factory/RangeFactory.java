/*
 * Creates an android.util.Range from two bounds; the Range constructor rejects a lower bound
 * greater than the upper bound.
 */
package com.sec.android.app.camera.util.factory;

import android.util.Range;

public class RangeFactory<T extends Comparable<? super T>> {

    private RangeFactory() {
    }

    public static <T extends Comparable<? super T>> Range<T> create(T lower, T upper) {
        return new Range<>(lower, upper);
    }

}
