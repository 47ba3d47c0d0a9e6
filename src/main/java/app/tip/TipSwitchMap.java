/*
 * Filled once when the class loads. Switches use the array by indexing it with a tip's ordinal and
 * switching on the number found, so their cases do not depend on ordinal values, which shift if
 * TipType's constants are reordered.
 */
package app.tip;

import app.camera.settings.TipType;

/**
 * Maps each TipType ordinal to a small case number for switches on tip popups.
 */
public abstract class TipSwitchMap {
    /**
     * Sized to every TipType. Ids that are not listed read 0.
     */
    public static final int[] $SwitchMap$app$camera$settings$PopupId = new int[TipType.values().length];

    static {
        // If a constant is missing from TipType at run time, its entry stays 0 and class loading
        // still succeeds.
        try {
            // Case numbers run from 1 to 38 in the order of these entries, not in ordinal order,
            // and no two tips share a number.
            $SwitchMap$app$camera$settings$PopupId[TipType.EDIT_FILTERS_DOWNLOAD_TIPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.EDIT_CUSTOM_FILTERS_TIPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // LUT tips take 3 and 4.
            $SwitchMap$app$camera$settings$PopupId[TipType.LUT_INDICATOR_TOAST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.LUT_QUICK_SETTING_TOAST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Warnings and guides about temperature, flash, food and zoom take 5 to 12.
            $SwitchMap$app$camera$settings$PopupId[TipType.HYPER_LAPSE_NIGHT_HELP_GUIDE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.QUICK_SETTING_INDICATOR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.EXPOSURE_METERING_SETTING_INDICATOR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.FLASH_RESTRICTION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.FOOD_HELP_GUIDE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.ZOOM_RESTRICTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // The five auto framing tips take 13 to 17.
            $SwitchMap$app$camera$settings$PopupId[TipType.AUTO_FRAMING_TRACKING_ON.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.AUTO_FRAMING_TRACKING_OFF.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.AUTO_FRAMING_TRACKING_ON_USAGE_GUIDE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.AUTO_FRAMING_TRACKING_OFF_USAGE_GUIDE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.AUTO_FRAMING_RECORDING_START.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // The two motion photo tips take 18 and 19.
            $SwitchMap$app$camera$settings$PopupId[TipType.MOTION_PHOTO_CAPTURE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.MOTION_PHOTO_RECOMMENDATION_TIPS.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.PORTRAIT_VIDEO_CINEMATIC_TIPS.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // Pro mode toasts are spread across 21, 24 and 31 to 35.
            $SwitchMap$app$camera$settings$PopupId[TipType.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.PRO_LONG_EXPOSURE_WAIT_TOAST.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.ZOOM_LOCK_TIPS.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.FOCUS_ENHANCER_SETTING.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            // SettingSwitchMap's PopupId array maps QUICK_SETTING and EXPOSURE_METERING_SETTING to
            // 1 and 2, while this array gives the TipType constants of the same names 28 and 29. A
            // switch must therefore use the array that matches the enum it was given.
            $SwitchMap$app$camera$settings$PopupId[TipType.QUICK_SETTING.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.EXPOSURE_METERING_SETTING.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.MANUAL_COLOR_TUNE_TITLE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.PRO_LOCK_TOAST.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.PRO_UNLOCK_TOAST.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.PRO_TOUCH_LOCK_TOAST.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.PRO_PANEL_DIMMED_REASON_TOAST.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.PRO_PRESET_INCOMPATIBLE_TOAST.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            // Preset creation takes 37, and the last entry takes 38, the highest case number any
            // caller can receive.
            $SwitchMap$app$camera$settings$PopupId[TipType.PRESET_CREATION_TIPS.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupId[TipType.PRO_PRESET_TOAST.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
    }
}
