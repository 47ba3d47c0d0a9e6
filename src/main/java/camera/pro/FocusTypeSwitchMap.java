/*
 * Builds a lookup table from each SettingKey ordinal to a fixed case number. The ten photo and
 * video focus-type keys (back normal, wide, tele, second tele and front) get 1 through 10, and the
 * four preset keys get 11 through 14. Every other key keeps the array default of 0. The table is
 * filled once, in the static initializer, when the class is first initialized.
 */
package camera.pro;

import app.camera.settings.SettingKey;

public abstract class FocusTypeSwitchMap {
    /**
     * Sized to the enum's constant count when the class loads, so the ordinal of any constant is a
     * valid index. Looking up a key that has no entry returns 0.
     */
    public static final int[] $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];

    static {
        // Each assignment sits in its own try block. If a constant is absent from SettingKey at
        // run time, the resulting NoSuchFieldError skips only that entry and the rest of the table
        // is still filled.
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.PRESET_ISO.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.PRESET_SHUTTER_SPEED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.PRESET_EXPOSURE_VALUE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.PRESET_FOCUS_TYPE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
    }
}
