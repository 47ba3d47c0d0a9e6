/*
 * Predicate whose operand and test both depend on selector: 0 asks GlobalPluginRegistry whether
 * the String argument matches the ImgpType operand. Any other value checks that the Capability
 * argument is an instance of the Class operand. The operand is kept as Serializable so that either
 * kind can be stored.
 */
package com.samsung.vcore.sum.core.plugin;

import com.samsung.vcore.sum.core.functional.Capability;
import com.samsung.vcore.sum.core.types.ImgpType;

import java.io.Serializable;
import java.util.function.Predicate;

public final class PluginFilterPredicate implements Predicate {
    public final Serializable operand;
    public final int selector;

    public PluginFilterPredicate(Serializable serializable, int selector) {
        this.selector = selector;
        this.operand = serializable;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.selector) {
            case 0: {
                return GlobalPluginRegistry.matchesType((ImgpType)this.operand, (String)object);
            }
        }
        return ((Class)this.operand).isInstance((Capability)object);
    }
}
