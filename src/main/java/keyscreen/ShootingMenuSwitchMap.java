/*
 * Translates MenuId constants into small case numbers so code can switch over them by int. The
 * array is sized to MenuId's constant count and indexed by ordinal; the static block writes 1 to
 * 19 for the listed constants, and every other slot keeps Java's default 0, which matches no case
 * number. Each write sits in its own try, so a constant absent from MenuId at run time raises
 * NoSuchFieldError, is skipped, and the remaining entries still load.
 */
package keyscreen;

import app.camera.settings.MenuId;

/**
 * Ordinal lookup table for switches over {@link MenuId}.
 */
public abstract class ShootingMenuSwitchMap {
    /**
     * Example: the slot for MENU_EFFECT holds 6, so a lookup by its ordinal yields 6, while a
     * MenuId not named below yields 0.
     */
    public static final int[] $SwitchMap$app$camera$settings$MenuId = new int[MenuId.values().length];

    static {
        // Ordinals are read when the class loads, so the table follows the run-time order of
        // MenuId rather than fixed positions.
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.KEY_SCREEN_ZOOM_GROUP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_BOKEH_BEAUTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_BOKEH_LIGHTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_COLOR_TONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_EFFECT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_EXPOSURE_METERING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_EXPOSURE_MONITOR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_EXPOSURE_VALUE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_FOOD_COLOR_TUNE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_HYPER_LAPSE_DURATION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_LUT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_MANUAL_COLOR_TUNE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_FRAME_GUIDE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_RECORDING_MOTION_SPEED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_VIDEO_RESOLUTION_CHOOSER.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.SHOOTING_MODE_BOKEH_EFFECT_SLIDER.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.SHOOTING_MODE_PRO_SLIDER.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_WHITE_BALANCE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
    }
}
