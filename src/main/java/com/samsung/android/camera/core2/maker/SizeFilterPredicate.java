/*
 * Tests a Size against an integer fixed at construction. Mode 0 uses the PhotoMakerBase match
 * check and any other mode its allowed check, and the constructor takes the value before the mode.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import java.util.function.Predicate;

public final class SizeFilterPredicate implements Predicate {
    public final int mode;
    public final int value;

    public SizeFilterPredicate(int valueArgument, int modeValue) {
        mode = modeValue;
        value = valueArgument;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object input) {
        Size size = (Size) input;
        switch (mode) {
            case 0:
                return PhotoMakerBase.isSizeMatched(value, size);
            default:
                return PhotoMakerBase.isSizeAllowed(value, size);
        }
    }
}
