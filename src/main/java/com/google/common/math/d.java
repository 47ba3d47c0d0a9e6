package com.google.common.math;

import app.popup.ComposeMath;
import com.samsung.vcore.sum.core.plugin.PluginRegistry;

import java.util.function.BinaryOperator;

/**
 * Combines two values in one of three ways chosen by a. Each branch casts both arguments, so a
 * wrong type throws ClassCastException.
 */
final public class d implements BinaryOperator {
    public final int a;
    public d(int i) {
        this.a = i;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Every value other than 0 and 1 takes the same string join as case 2.
        switch (this.a) {
            case 0:
                return Stats.b((StatsAccumulator) obj, (StatsAccumulator) obj2);
            case 1:
                return PluginRegistry.RegistryMap.join((PluginRegistry.RegistryMap) obj, (PluginRegistry.RegistryMap) obj2);
            case 2:
                return ComposeMath.concatThree((String) obj, ", ", (String) obj2);
            default:
                return ComposeMath.concatThree((String) obj, ", ", (String) obj2);
        }
    }
}
