/*
 * Builds two lookup arrays indexed by enum ordinal. One gives case numbers 1 to 8 to selected
 * MenuId constants, the other gives 1 to 3 to selected SettingKey constants. Any constant not
 * listed, or absent at runtime, keeps the value 0.
 */
package app.camera.elrevio;

import com.sec.android.app.camera.interfaces.MenuId;
import app.camera.settings.SettingKey;

public abstract class ModeSwitchMaps {
    /**
     * Only eight menu ids get a nonzero entry, so a lookup with any other id reads 0, which
     * matches no numbered case.
     */
    public static final int[] $SwitchMap$app$camera$settings$MenuId = new int[MenuId.values().length];
    /**
     * Assigned in the static block after the MenuId entries, once SettingKey.values() gives its
     * size.
     */
    public static final int[] $SwitchMap$app$camera$settings$SettingKey;

    static {
        // Each store sits in its own try, so a NoSuchFieldError for one missing constant skips
        // only that entry and the remaining entries are still filled.
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.POPUP_QUICK_SETTING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_SHOOTING_MODE_CHOOSER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_EXPOSURE_VALUE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_EXPOSURE_VALUE_INDICATOR.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.MENU_TILTA_WIRELESS_CONTROLLER.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$settings$MenuId[MenuId.POPUP_ZOOM_RESTRICTION.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_TORCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.SINGLE_TAKE_PRE_RECORDING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
