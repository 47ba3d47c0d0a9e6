/*
 * Builds two static int tables, one indexed by SettingKey ordinal and one by CameraId ordinal,
 * where each listed constant gets a small case number. A switch can index a table with ordinal()
 * and branch on the result. Both tables are filled once, in the static initializer, when the class
 * is first used. Constants that are not listed read 0.
 */
package app.camera.settings2;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.SettingKey;

// Ordinal lookup tables used by switches over setting keys and camera lenses.
public abstract class SettingSwitchMaps {
    /**
     * Sized from SettingKey.values() so every key ordinal is in bounds. Only the twelve keys set
     * below get nonzero values, and 0 matches no case.
     */
    public static final int[] $SwitchMap$settings$SettingKey = new int[SettingKey.values().length];
    /**
     * Left without an initializer so it can be assigned once in the static block, after the
     * SettingKey table is filled.
     */
    public static final int[] $SwitchMap$settings$CameraLens;

    static {
        // Each entry has its own try. A NoSuchFieldError for one absent constant then leaves only
        // that slot at 0, the remaining entries still get filled, and class initialization does
        // not fail.
        try {
            // Case numbers follow listing order, so this key maps to 1 and FOCUS_LENGTH, the last
            // key, maps to 12.
            $SwitchMap$settings$SettingKey[SettingKey.BACK_CAMCORDER_OPEN_GATE_RESOLUTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // COLOR_TINT carries the numbering on at 5, which keeps every value distinct within
            // this table.
            $SwitchMap$settings$SettingKey[SettingKey.COLOR_TINT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.KELVIN_VALUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WHITE_BALANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.ISO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.SHUTTER_SPEED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.EXPOSURE_VALUE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.FOCUS_TYPE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.FOCUS_LENGTH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Sized from CameraId.values() so any lens ordinal is in bounds. Lenses not listed below
        // read 0.
        $SwitchMap$settings$CameraLens = new int[CameraId.values().length];
        // Lens numbers restart at 1 because this is a separate table. A 1 here and a 1 in the
        // SettingKey table mean unrelated cases.
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_SEAMLESS_ZOOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_TELE_DUAL_PORTRAIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_NORMAL_DUAL_PORTRAIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_SECOND_TELE_DUAL_PORTRAIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_TELE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_SECOND_TELE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_WIDE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_HIGH_RESOLUTION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // Each number comes from listing order, not from the CameraId ordinal, so reordering
            // these lines changes which case a lens selects.
            $SwitchMap$settings$CameraLens[CameraId.BACK_SEAMLESS_AND_FRONT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_AND_FRONT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_WIDE_AND_FRONT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.BACK_AND_FRONT_DUAL_PANORAMA.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.FRONT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.FRONT_DUAL_PORTRAIT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.FRONT_AND_BACK_SEAMLESS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraLens[CameraId.FRONT_AND_BACK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // CUSTOM_MULTI is the last entry, at 18. A lens without its own line here reads 0.
            $SwitchMap$settings$CameraLens[CameraId.CUSTOM_MULTI.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}
