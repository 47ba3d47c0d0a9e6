/*
 * Lets a stored string be tested against enum items through the Predicate interface, using one of
 * two OperatorCapability checks.
 */
package com.samsung.vcore.sum.core.functional;

import java.util.function.Predicate;

// Dispatches to the capability check selected by index.
public final class CapabilityPredicate implements Predicate {
    public final int index;
    public final String value;

    public CapabilityPredicate(String str, int index) {
        this.index = index;
        this.value = str;
    }

    @Override
    public final boolean test(Object obj) {
        // Index 0 uses the primary match, and every other index, negative ones included, falls
        // back to the secondary match, so no index throws here.
        switch (this.index) {
            case 0:
                return OperatorCapability.isPrimaryMatch(this.value, (Enum) obj);
            default:
                return OperatorCapability.isSecondaryMatch(this.value, (Enum) obj);
        }
    }
}
