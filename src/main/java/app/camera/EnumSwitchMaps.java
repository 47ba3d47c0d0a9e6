/*
 * Builds three lookup tables, one per enum, that turn each listed constant's ordinal into a small
 * case number starting at 1, so code can branch on a stable int instead of on ordinals. All three
 * are filled once, in order, in the static initializer when the class is first used, and are
 * shared read-only from then on. Any constant not listed keeps the default value 0, which none of
 * the entries uses.
 */
package app.camera;

import recording.RecordingState;

import app.camera.settings.CameraSettingKey;
import settings.MenuId;

/**
 * Maps enum ordinals to the case labels used by switch statements over these enums.
 */
public abstract class EnumSwitchMaps {
    /**
     * Sized from values().length so every ordinal of the running enum indexes in range; because it
     * reads the live constant count, a constant added later still fits and simply reads 0.
     */
    public static final int[] $SwitchMap$settings$CameraSettingKey = new int[CameraSettingKey.values().length];
    /**
     * Blank final, assigned exactly once in the static block below, after the setting-key table is
     * filled.
     */
    public static final int[] $SwitchMap$settings$MenuId;
    /**
     * Blank final, assigned last in the static block; holds 1 to 4 for the four recording states
     * listed there.
     */
    public static final int[] $SwitchMap$recording$RecordingState;

    static {
        // Each assignment has its own try so that, if the enum loaded at run time lacks a
        // constant, the resulting NoSuchFieldError leaves only that slot at 0 and the remaining
        // entries and class initialization still complete.
        try {
            // Worked case: if BACK_CAMCORDER_RESOLUTION has ordinal 3, entry 3 becomes 1; a later
            // lookup by that constant's ordinal returns 1.
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.BACK_CAMCORDER_RESOLUTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.BACK_SUPER_VIDEO_STABILIZATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.FRONT_CAMCORDER_RESOLUTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.FRONT_SUPER_VIDEO_STABILIZATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers follow listing order, not ordinals: HDR10_RECORDING always gets 10 wherever
            // it sits in the enum.
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.HDR10_RECORDING.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.HDR10_PLUS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.HLG.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.STEREO_VIDEO.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[CameraSettingKey.OPEN_GATE_VIDEO_INDICATOR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // Allocated here rather than at its declaration, but still before any writes below, so the
        // array exists when the first try runs.
        $SwitchMap$settings$MenuId = new int[MenuId.values().length];
        try {
            // Same scheme as above, numbered 1 to 14 in listing order; constants absent from this
            // list read 0.
            $SwitchMap$settings$MenuId[MenuId.MENU_VIDEO_RESOLUTION_CHOOSER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.KEY_SCREEN_ZOOM_GROUP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.MENU_LUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.MENU_LUT_INDICATOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.POPUP_QUICK_SETTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.POPUP_FLASH_RESTRICTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.KEY_SCREEN_QUICK_SETTING_LIST_MENU.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.MENU_EXPOSURE_VALUE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.MENU_SHOOTING_MODE_CHOOSER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.POPUP_ZOOM_RESTRICTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$MenuId[MenuId.MENU_EXPOSURE_VALUE_INDICATOR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // Allocated only after both earlier tables are filled, so a failure here cannot leave them
        // half-built.
        $SwitchMap$recording$RecordingState = new int[RecordingState.values().length];
        try {
            $SwitchMap$recording$RecordingState[RecordingState.PREPARED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$recording$RecordingState[RecordingState.STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$recording$RecordingState[RecordingState.STOPPED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Final entry; every other RecordingState constant, if any exist, reads 0.
            $SwitchMap$recording$RecordingState[RecordingState.CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
