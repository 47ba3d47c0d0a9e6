/*
 * Builds, once when the class loads, a table from each StatusLevel ordinal to a switch index from
 * 1 to 4.
 */
package app.camera.control2;

import control.StatusLevel;

// Maps StatusLevel ordinals to switch case indexes, tolerating constants missing at runtime.
public abstract class StatusSwitchMap {
    /**
     * Sized to the number of constants so every ordinal has a slot; a level given no index keeps
     * 0, which matches no case.
     */
    public static final int[] $SwitchMap$control$StatusLevel = new int[StatusLevel.values().length];

    static {
        // Each assignment has its own try, so a constant absent at runtime leaves only its own
        // slot at 0 while the others still fill.
        try {
            $SwitchMap$control$StatusLevel[StatusLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$control$StatusLevel[StatusLevel.OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$control$StatusLevel[StatusLevel.LOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$control$StatusLevel[StatusLevel.CRITICAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
