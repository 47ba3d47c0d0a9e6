/*
 * A BiFunction whose id, fixed at construction, picks the static call that apply forwards both
 * arguments to after casting them.
 */
package com.sec.android.app.camera.filter;

import com.samsung.android.sdk.scs.base.feature.FeatureStatusCache;

import java.util.function.BiFunction;

public final class FilterBiFunction
        implements BiFunction {

    public final int id;

    public FilterBiFunction(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (id) {
            case 0:
                return FilterManagerImpl.keepExistingDetail((int[]) obj, (int[]) obj2);
            // Any id but 0, negatives included, lands here, and arguments of the wrong type throw
            // ClassCastException.
            default:
                return FeatureStatusCache.a((String) obj, (Integer) obj2);
        }
    }
}
