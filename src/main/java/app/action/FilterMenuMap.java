/*
 * Builds two int tables that are indexed by an enum constant's ordinal and hold a small case
 * number, so a switch over those enums can branch on plain ints. Any constant not listed keeps 0.
 * The static initializer fills both tables once.
 */
package app.action;

import app.camera3.StateId;
import app.camera.settings.CameraCommand;

// Ordinal lookup tables for switches over filter menus and state ids.
public abstract class FilterMenuMap {
    public static final int[] $SwitchMap$app$menu$FilterMenuId = new int[CameraCommand.values().length];
    public static final int[] $SwitchMap$app$camera3$CameraStateId;

    static {
        // Each entry has its own try, so a constant that is absent from the enum at run time
        // leaves its slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$app$menu$FilterMenuId[CameraCommand.BACK_PHOTO_FILTERS_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$menu$FilterMenuId[CameraCommand.FRONT_PHOTO_FILTERS_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$menu$FilterMenuId[CameraCommand.BACK_BOKEH_FILTERS_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$menu$FilterMenuId[CameraCommand.SINGLE_BOKEH_FILTERS_MENU.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera3$CameraStateId = new int[StateId.values().length];
        try {
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_CREATE_MY_FILTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera3$CameraStateId[StateId.STATE_ID_SELECT_MY_FILTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
