/*
 * A BiFunction whose behavior kind selects. Kind 0 casts both arguments to int arrays and returns
 * the first; any other kind passes a String and an Integer to FeatureStatusCache.a and returns its
 * result.
 */
package com.sec.android.app.camera.filter;

import com.samsung.android.sdk.scs.base.feature.FeatureStatusCache;

import java.util.function.BiFunction;

public final class FeatureStatusBiFunction implements BiFunction {
    public final int kind;

    public FeatureStatusBiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        int i = this.kind;
        switch (i) {
            case 0:
                int[] first = (int[]) obj;
                int[] second = (int[]) obj2;
                return first;
            default:
                return FeatureStatusCache.a(
                        (String) obj, (Integer) obj2);
        }
    }
}
