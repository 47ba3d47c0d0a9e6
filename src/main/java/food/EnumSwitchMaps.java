/*
 * Lookup tables that map ScreenElement and SettingKey constants, by ordinal, to small case numbers
 * (1 to 5 and 1 to 2). Every other constant keeps the default 0.
 */
package food;

import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$camera$settings$ScreenElement = new int[ScreenElement.values().length];
    public static final int[] $SwitchMap$app$camera$settings$SettingKey;

    static {
        try {
            // Each entry is set inside its own try block. If the constant does not exist in the
            // enum at runtime, the NoSuchFieldError only leaves that slot at 0; it does not stop
            // the whole table from initializing.
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.MENU_FOOD_COLOR_TUNE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.POPUP_QUICK_SETTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.KEY_SCREEN_ZOOM_GROUP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ScreenElement[ScreenElement.POPUP_SMART_TIPS_WIDGET_SETTING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // This table is sized from the enum's values() length at runtime, so every ordinal is a
        // valid index.
        $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FOOD_BLUR_EFFECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_CAMERA_RESOLUTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
