/*
 * Provides two stream filter checks by index: 0 tests a SplitType with
 * ComputeBridgeMap.matchesSplitType, and any other index passes a Map.Entry to
 * OperatorMap.filterEntry.
 */
package com.samsung.vcore.sum.core.functional;

import com.samsung.vcore.sum.core.types.SplitType;

import java.util.Map;
import java.util.function.Predicate;

// Dispatches to the check selected by index.
public final class SwitchPredicate implements Predicate {
    public final int index;

    public SwitchPredicate(int index) {
        this.index = index;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.index) {
            case 0:
                return OperatorMap.ComputeBridgeMap.matchesSplitType((SplitType) obj);
            default:
                return OperatorMap.filterEntry((Map.Entry) obj);
        }
    }
}
