/*
 * Builds a table from each TipType ordinal to a small case number, filled once when the class
 * initializes. Thirty tip types receive the numbers 1 to 30 in a fixed order, and any TipType
 * constant not listed keeps the default 0. Each store sits in its own try block that catches
 * NoSuchFieldError, so a listed constant the loaded TipType lacks is skipped and the remaining
 * entries are still filled.
 */
package app.tip;

import app.camera.settings.TipType;

/**
 * Holds only static state, and being abstract it cannot be instantiated directly, so the table is
 * reached through the class.
 */
public abstract class PopupTypeIndexMap {
    /**
     * Sized by TipType.values().length, so every ordinal is a valid index. For example, if a
     * listed constant has ordinal k and number 3, slot k holds 3. A constant that is not listed
     * reads 0, which no listed type uses.
     */
    public static final int[] $SwitchMap$app$camera$settings$TipType = new int[TipType.values().length];

    static {
        // Numbers 1 to 6 cover the same six types that ToastView.applyLayoutBias gives a bias of 1
        // unless orientation is -90. Swallowing NoSuchFieldError leaves a slot at 0 instead of
        // failing class initialization.
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.FOCUS_ENHANCER_GUIDE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.FOCUS_ENHANCER_SETTING.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.AUTO_FRAMING_OFF_SETTING.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.AUTO_FRAMING_ON_SETTING.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.ZOOM_LOCK_TIPS.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        // Numbers 7 to 10 match the applyLayoutBias group whose bias is 1 unless orientation is
        // 90.
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.HYPER_LAPSE_NIGHT_SETTING.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.HYPER_LAPSE_TRAILS_SETTING.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.DETAIL_ENHANCER_SETTING.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PHOTO_NIGHT_SHOT_SETTING.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        // Numbers 11 to 23 match the applyLayoutBias group whose bias is 1 only at orientation 0.
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_AE_LOCK_TOAST.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_LOCK_TOAST.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_UNLOCK_TOAST.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_TOUCH_LOCK_TOAST.ordinal()] = 14;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_PRESET_INCOMPATIBLE_TOAST.ordinal()] = 15;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.QUICK_SETTING.ordinal()] = 16;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.EXPOSURE_METERING_SETTING.ordinal()] = 17;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_EXPOSURE_MONITOR_TOAST.ordinal()] = 18;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST.ordinal()] = 19;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_EXPOSURE_MONITOR_SLIDER_TOAST.ordinal()] = 20;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_CUSTOM_TOAST.ordinal()] = 21;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.HYPER_LAPSE_SLIDER_DESCRIPTION.ordinal()] = 22;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.LUT_QUICK_SETTING_TOAST.ordinal()] = 23;
        } catch (NoSuchFieldError unused) {
        }
        // Numbers 24 to 27 match the group that applyLayoutBias always sets to a bias of 1.
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.EDIT_FILTERS_DOWNLOAD_TIPS.ordinal()] = 24;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.EDIT_CUSTOM_FILTERS_TIPS.ordinal()] = 25;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.MANUAL_COLOR_TUNE_TITLE.ordinal()] = 26;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PRO_PANEL_DIMMED_REASON_TOAST.ordinal()] = 27;
        } catch (NoSuchFieldError unused) {
        }
        // Numbers 28 to 30 are types that applyLayoutBias does not list, so there they keep
        // whatever bias is already set.
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.SINGLE_TAKE_PRE_RECORDING_GUIDE.ordinal()] = 28;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.PANORAMA_HELP_GUIDE.ordinal()] = 29;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$TipType[TipType.EXPOSURE_METERING_SETTING_INDICATOR.ordinal()] = 30;
        } catch (NoSuchFieldError unused) {
        }
    }
}
