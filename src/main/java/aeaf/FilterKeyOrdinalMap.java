/*
 * Maps each SettingKey ordinal to a case number from 1 to 11 so EffectController.onRegionChanged
 * can switch on it, and leaves every other key at 0. The array is sized from SettingKey.values()
 * when the class loads. Each entry is set in its own try, so a constant missing at run time raises
 * NoSuchFieldError and leaves just that entry at 0.
 */
package aeaf;

import app.camera.settings.SettingKey;

public abstract class FilterKeyOrdinalMap {
    /**
     * Indexed by ordinal: 1 to 4 are the photo and portrait filter keys, 5 to 9 the level keys, 10
     * SAVE_AS_FLIPPED and 11 FILTER_EFFECT_ENABLED.
     */
    public static final int[] $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];

    static {
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_PHOTO_FILTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FRONT_PHOTO_FILTER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_PORTRAIT_FILTER.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FRONT_PORTRAIT_FILTER.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FILTER_INTENSITY_LEVEL.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FILTER_TEMPERATURE_LEVEL.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FILTER_SATURATION_LEVEL.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FILTER_CONTRAST_LEVEL.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FILTER_GRAIN_POWER_LEVEL.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.SAVE_AS_FLIPPED.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FILTER_EFFECT_ENABLED.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
    }
}
