/*
 * Predicate over android.util.Size that delegates to one of two PhotoMakerBase size checks,
 * passing a limit fixed at construction alongside the size.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import java.util.function.Predicate;

public final class SizeThresholdPredicate implements Predicate {
    // Selects which size check is applied.
    public final int kind;
    public final int limit;

    public SizeThresholdPredicate(int limit2, int kind) {
        this.kind = kind;
        this.limit = limit2;
    }

    @Override
    public final boolean test(Object object) {
        int i = this.limit;
        // A non-Size argument throws ClassCastException here. Kind 0 uses testSizeLimit0 and any
        // other kind uses testSizeLimit1.
        Size size = (Size) object;
        switch (this.kind) {
            case 0:
                return PhotoMakerBase.testSizeLimit0(i, size);
            default:
                return PhotoMakerBase.testSizeLimit1(i, size);
        }
    }
}
