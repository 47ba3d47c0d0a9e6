/*
 * Builds a lookup from TipType ordinals to small case numbers for a switch over tip types. The
 * array is sized to the count of TipType constants, so any ordinal indexes within range.
 */
package app.popup;

import app.camera.settings.TipType;

public abstract class SwitchMaps {
    /**
     * Maps TipType ordinals to case numbers 1 to 9; ids not listed stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$api$PopupId = new int[TipType.values().length];

    static {
        // Each entry has its own try block, so a constant missing at run time throws
        // NoSuchFieldError. That leaves its slot at 0 while the remaining entries are still
        // filled.
        try {
            $SwitchMap$api$PopupId[TipType.HIGH_RESOLUTION_ZOOMING_TIPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[TipType.MEDIUM_RESOLUTION_TIPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[TipType.ULTRA_HIGH_RESOLUTION_TIPS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[TipType.SUPER_STEADY_HORIZONTAL_LOCK_TIPS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[TipType.SUPER_STEADY_HORIZONTAL_LEVELING_TIPS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[TipType.LOG_VIDEO_TIPS_IN_VIDEO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[TipType.LOG_VIDEO_TIPS_IN_PRO_VIDEO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[TipType.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$api$PopupId[TipType.OPEN_GATE_TIPS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
