/*
 * Builds two int tables, indexed by enum ordinal, that give a case number to selected MenuItemType
 * and ScreenElement constants; every other constant maps to 0.
 */
package app.animation;

import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;

// Ordinal-to-case tables for switches over MenuItemType and ScreenElement.
public abstract class EnumSwitchMaps {
    /**
     * Sized from MenuItemType.values(), so every ordinal has a slot; the four video-size constants
     * get 1 to 4 in order.
     */
    public static final int[] $SwitchMap$app$camera$settings$MenuItemType = new int[MenuItemType.values().length];
    public static final int[] $SwitchMap$app$camera$settings$ScreenElement;

    static {
        // Each assignment is guarded separately: if a constant is missing, NoSuchFieldError is
        // swallowed and its slot stays 0 while later entries are still filled.
        try {
            $SwitchMap$app$camera$settings$MenuItemType[MenuItemType.BACK_VIDEO_SIZE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuItemType[MenuItemType.FRONT_VIDEO_SIZE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuItemType[MenuItemType.BACK_PRO_VIDEO_SIZE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuItemType[MenuItemType.FRONT_PRO_VIDEO_SIZE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Allocated inside the static block, after the MenuItemType entries, then filled with 1 to
        // 3 for the three screen elements.
        $SwitchMap$app$camera$settings$ScreenElement = new int[ScreenElement.values().length];
        try {
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.MENU_EFFECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.POPUP_QUICK_SETTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.POPUP_ZOOM_RESTRICTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
