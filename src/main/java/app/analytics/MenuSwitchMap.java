/*
 * Fills one array with case numbers 1 to 10 for ten menu commands, in the order listed. The array
 * is sized to CameraCommand's constant count and indexed by ordinal(), and every other command's
 * slot stays 0. Each store is wrapped so that a NoSuchFieldError for a constant missing at run
 * time skips only that entry.
 */
package app.analytics;

import app.camera.settings.CameraCommand;

// Ordinal lookup table for switches over CameraCommand menus.
public abstract class MenuSwitchMap {
    /**
     * Because the array is sized from values(), every ordinal fits. The array is complete once
     * class initialization finishes.
     */
    public static final int[] $SwitchMap$app$camera$settings$CameraCommand = new int[CameraCommand.values().length];

    static {
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_PHOTO_FILTERS_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_PHOTO_BEAUTY_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_PHOTO_FILTERS_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_PHOTO_BEAUTY_MENU.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_VIDEO_BEAUTY_MENU.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_VIDEO_BEAUTY_MENU.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: BACK_BOKEH_FILTERS_MENU reads 8 here and SINGLE_BOKEH_FILTERS_MENU reads 9.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_BOKEH_FILTERS_MENU.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.SINGLE_BOKEH_FILTERS_MENU.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
