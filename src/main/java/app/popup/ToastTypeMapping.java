/*
 * Holds two static lookup tables that map TipType and TipType2 ordinals to small case numbers, so
 * a switch over these enums can index an int array. Each table is sized to its enum's current
 * value count and is filled once in the static initializer. Each assignment has its own try, so a
 * constant that is missing at run time raises NoSuchFieldError and skips only that entry instead
 * of failing class initialization.
 */
package app.popup;

import app.camera.settings.TipType2;
import app.camera.settings.TipType;

/** Ordinal lookup tables for switch statements over TipType and TipType2. */
public abstract class ToastTypeMapping {
    /**
     * The array is indexed by TipType.ordinal(). The nine PRO toast constants get 1 through 9 in
     * the order assigned below; for example, the slot at PRO_CUSTOM_TOAST's ordinal holds 7.
     */
    public static final int[] $SwitchMap$settings$TipType = new int[TipType.values().length];
    public static final int[] $SwitchMap$settings$HelpType;

    static {
        try {
            $SwitchMap$settings$TipType[TipType.PRO_LOCK_TOAST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$TipType[TipType.PRO_UNLOCK_TOAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$TipType[TipType.PRO_TOUCH_LOCK_TOAST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$TipType[TipType.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$TipType[TipType.PRO_EXPOSURE_MONITOR_TOAST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$TipType[TipType.PRO_EXPOSURE_MONITOR_SLIDER_TOAST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$TipType[TipType.PRO_CUSTOM_TOAST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$TipType[TipType.PRO_CUSTOM_BUTTON_GUIDE_TOAST.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$TipType[TipType.PRO_AE_LOCK_TOAST.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // The TipType2 table is built the same way: values start at 1, and a missing constant
        // leaves 0.
        $SwitchMap$settings$HelpType = new int[TipType2.values().length];
        try {
            // OVERLAY_HELP maps to 1 and PRO_TIPS to 2, and all other TipType2 slots stay at their
            // default.
            $SwitchMap$settings$HelpType[TipType2.OVERLAY_HELP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$HelpType[TipType2.PRO_TIPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
