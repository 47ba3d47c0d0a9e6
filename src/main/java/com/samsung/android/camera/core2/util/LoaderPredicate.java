/*
 * Combines two tests in one Predicate by mode. Mode 0 checks a candidate LoadState against the
 * stored DynamicLoader, and any other mode compares the candidate SecStreamConfig with the stored
 * one.
 */
package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;

import java.util.function.Predicate;

public final class LoaderPredicate implements Predicate {
    public final int mode;
    public final Object target;

    public LoaderPredicate(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean test(Object candidate) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                return DynamicLoader.isInLoadState((DynamicLoader) target, (DynamicLoader.LoadState) candidate);
            // Every nonzero mode casts both sides to SecStreamConfig.
            default:
                return StreamConfigUtils.isDistinctFrom((SecStreamConfig) target, (SecStreamConfig) candidate);
        }
    }
}
