/*
 * Accepts an Integer only when it is zero or greater, so -1 is rejected and 0 passes; a null input
 * throws on unboxing.
 */
package com.samsung.android.camera.core2.node.imageCodec.samsung;

import java.util.function.Predicate;

public final class NonNegativePredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int initTrigger = SecImageCodecNodeBase$7.classInitTrigger;
        return ((Integer) obj).intValue() >= 0;
    }
}
