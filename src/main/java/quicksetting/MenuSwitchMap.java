/*
 * Maps CameraCommand ordinals to small case numbers for switches on filter menus: the four filter
 * menu commands get 1 to 4 and every other command keeps the default 0.
 */
package quicksetting;

import app.camera.settings.CameraCommand;

public abstract class MenuSwitchMap {
    /**
     * Sized to the enum's constant count at class load, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$settings$CameraCommand = new int[CameraCommand.values().length];

    static {
        // A constant missing at runtime is skipped.
        try {
            // E.g. if BACK_PHOTO_FILTERS_MENU had ordinal 7, slot 7 would hold 1 and a switch
            // would take case 1 for it.
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PHOTO_FILTERS_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PHOTO_FILTERS_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_BOKEH_FILTERS_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.SINGLE_BOKEH_FILTERS_MENU.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
