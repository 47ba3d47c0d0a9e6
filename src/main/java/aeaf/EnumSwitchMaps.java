/*
 * Builds arrays once, at class load, that map enum ordinals to small case numbers starting at 1,
 * so a switch can branch on plain int constants. Any slot that is never assigned stays 0.
 */
package aeaf;

import control.EngineState;
import app.camera.settings.SettingKey;

// Ordinal lookup tables for switch statements over these enums
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$control$EngineState = new int[EngineState.values().length];
    public static final int[] $SwitchMap$settings$SettingKey;

    static {
        try {
            // Each assignment sits in its own try, so a constant missing from the enum at run time
            // raises NoSuchFieldError, which is swallowed. That slot is left at 0 while the
            // remaining entries still fill.
            $SwitchMap$control$EngineState[EngineState.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$control$EngineState[EngineState.PREVIEWING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The array is sized to the enum's constant count, so every ordinal is a valid index. Keys
        // not listed below map to 0, which matches none of the listed case numbers.
        $SwitchMap$settings$SettingKey = new int[SettingKey.values().length];
        try {
            $SwitchMap$settings$SettingKey[SettingKey.SAVE_AS_FLIPPED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.STORAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.HDR_ENABLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.SELFIE_TONE_MODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.SELFIE_TONE_V2_MODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.SELFIE_TONE_V3_MODE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
