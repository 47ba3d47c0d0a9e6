/*
 * Packs four unrelated tests into one Predicate, chosen by the mode fixed at construction. The
 * stored value is the fixed side of each comparison and the candidate is the element under test,
 * both cast to the types that mode expects.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int mode;
    public final Object value;

    public FilterPredicate(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean test(Object candidate) {
        int mode = this.mode;
        Object value = this.value;
        switch (mode) {
            case 0:
                // Matches when the candidate UniqueThread has the same thread id as the stored
                // Thread.
                return UniqueThread.UniqueThreadGroup.isSameThread((Thread) value, (UniqueThread) candidate);
            case 1:
                return BasketCollector.matchesImageInfo((ImageInfo) value, (BasketCollector.Item) candidate);
            case 2:
                return BasketCollector.matchesKey((ExtraBundle.Key) value, (BasketCollector.Item) candidate);
            default:
                return StreamConfigUtils.isLargerThan((Size) value, (SecStreamConfig) candidate);
        }
    }
}
