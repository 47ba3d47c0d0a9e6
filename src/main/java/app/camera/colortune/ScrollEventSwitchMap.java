/*
 * Numbers the scroll phases START 1, END 2 and MOVE 3 in an array indexed by ordinal; any other
 * phase keeps 0.
 */
package app.camera.colortune;

import camera.dialer.ScrollPhase;

// Maps ScrollPhase constants to the case indexes used by switch statements.
public abstract class ScrollEventSwitchMap {

    public static final int[] $SwitchMap$camera$dialer$ScrollPhase = new int[ScrollPhase.values().length];

    static {
        // Each slot is filled in its own try, so a phase missing at run time leaves the other
        // slots set.
        try {
            $SwitchMap$camera$dialer$ScrollPhase[ScrollPhase.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$dialer$ScrollPhase[ScrollPhase.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$dialer$ScrollPhase[ScrollPhase.MOVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
