/*
 * Maps each CameraCommand to a small case number: the array is indexed by the constant's ordinal.
 * The 33 menu commands listed below get the numbers 1 to 33 in listed order, and every other
 * command keeps 0. A lookup reads $SwitchMap$settings$CameraCommand[command.ordinal()]. For
 * example, BACK_PHOTO_FILTERS_MENU yields 1, EXPOSURE_VALUE_MENU yields 30 and
 * PHOTO_AUTO_PORTRAIT_MENU yields 33.
 */
package quicksetting;

import app.camera.settings.CameraCommand;

public abstract class MenuTypeSwitchMap {
    /**
     * Filled once in the static initializer when the class is first used. Entries are read by
     * ordinal and stay 0 for commands without a number.
     */
    public static final int[] $SwitchMap$settings$CameraCommand;

    static {
        // Sizing by values().length gives every constant present at run time a slot, so an ordinal
        // lookup stays within bounds. A new int array starts all 0, which is the no-entry value.
        int[] iArr = new int[CameraCommand.values().length];
        $SwitchMap$settings$CameraCommand = iArr;
        // Each assignment has its own try so that a constant missing from CameraCommand at run
        // time only affects its own entry. Such a constant makes the field access throw
        // NoSuchFieldError, which is caught, leaving that entry at 0 while the later assignments
        // still run.
        try {
            iArr[CameraCommand.BACK_PHOTO_FILTERS_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PHOTO_FILTERS_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_BOKEH_FILTERS_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.SINGLE_BOKEH_FILTERS_MENU.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PHOTO_BEAUTY_MENU.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.SINGLE_BOKEH_BEAUTY_MENU.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_MULTI_SCAN_FILTER_MENU.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BOKEH_LIGHTING_MENU.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PHOTO_BEAUTY_MENU.ordinal()] = 14;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_VIDEO_BEAUTY_MENU.ordinal()] = 15;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_VIDEO_BEAUTY_MENU.ordinal()] = 16;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU.ordinal()] = 17;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_BOKEH_BEAUTY_MENU.ordinal()] = 18;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU.ordinal()] = 19;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU.ordinal()] = 20;
        } catch (NoSuchFieldError unused) {
        }
        // The numbers are literals, independent of ordinals, so reordering the enum keeps every
        // command's number. Each number must stay unique, since two commands sharing one could not
        // be told apart by a reader of this table.
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.PREVIEW_LUT_MENU.ordinal()] = 21;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU.ordinal()] = 22;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU.ordinal()] = 23;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FOOD_COLOR_TUNE_MENU.ordinal()] = 24;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU.ordinal()] = 25;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU.ordinal()] = 26;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU.ordinal()] = 27;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU.ordinal()] = 28;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRAME_GUIDE_MENU.ordinal()] = 29;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.EXPOSURE_VALUE_MENU.ordinal()] = 30;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.PRO_AUDIO_INPUT_MENU.ordinal()] = 31;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU.ordinal()] = 32;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // 33 is the highest number in use. 0 is never assigned, so it marks any command
            // without an entry, including one whose constant threw above.
            $SwitchMap$settings$CameraCommand[CameraCommand.PHOTO_AUTO_PORTRAIT_MENU.ordinal()] = 33;
        } catch (NoSuchFieldError unused) {
        }
    }
}
