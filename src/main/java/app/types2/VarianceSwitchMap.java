/*
 * Filled once during class initialisation; ordinals not listed keep the array default 0.
 */
package app.types2;

import app.types.Variance;

// Maps Variance ordinals to switch case labels
public abstract class VarianceSwitchMap {
    public static final int[] VARIANCE_SWITCH_MAP;

    static {
        int[] cases = new int[Variance.values().length];
        // Each try catches NoSuchFieldError, so a missing constant leaves its slot 0 rather than
        // failing initialisation.
        try {
            cases[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Variance.IN_VARIANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Variance.OUT_VARIANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        VARIANCE_SWITCH_MAP = cases;
    }
}
