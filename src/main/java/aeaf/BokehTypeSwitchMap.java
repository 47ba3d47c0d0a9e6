/*
 * Each BokehType ordinal maps to a fixed case number from 1 to 4, so switches branch on numbers
 * set here rather than on ordinals that could shift.
 */
package aeaf;

import app.camera.settings.BokehType;

// Ordinal lookup table used by switches over BokehType.
public abstract class BokehTypeSwitchMap {
    public static final int[] $SwitchMap$common$BokehType = new int[BokehType.values().length];

    static {
        // Each assignment has its own guard, so a constant missing at run time leaves its slot at
        // 0 instead of failing class initialization, and the remaining slots are still filled.
        try {
            $SwitchMap$common$BokehType[BokehType.DUAL_BOKEH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$common$BokehType[BokehType.SINGLE_BOKEH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$common$BokehType[BokehType.VIDEO_BOKEH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$common$BokehType[BokehType.NOT_SUPPORTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
