package app.settings;

import app.camera.settings.DialogType;

/**
 * Ordinal lookup table for switch statements over {@link DialogType}.
 */
public abstract class SettingKeyOrdinalMap2 {

    /**
     * Indexed by DialogType ordinal. Each listed constant maps to a case number from 1 to 10, and
     * every other slot stays 0, so a switch over this table sends unlisted dialogs to its default
     * branch.
     */
    public static final int[] $SwitchMap$app$camera$settings$DialogId = new int[DialogType.values().length];

    static {
        // Each assignment is guarded on its own. If a constant is absent at run time, the
        // NoSuchFieldError leaves only that slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.GPS_EULA_FROM_SETTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.GPS_EULA_CHINA_FROM_SETTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.CHANGE_STORAGE_SETTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.CONFIRM_RESET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.CONFIRM_RESET_WITH_QUICK_LAUNCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.GPS_EULA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.GPS_EULA_CHINA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$DialogId[DialogType.SECURE_LOCK_IN_CONTACT_US.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
