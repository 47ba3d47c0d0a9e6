/*
 * Lookup tables that turn enum ordinals of PopupType, ProgressState and SettingKey into small case
 * numbers starting at 1, for switch statements elsewhere in the package. Each array is sized by
 * values().length, so every ordinal is a valid index, and any constant not listed stays 0.
 */
package camera.superslowmotion;

import app.camera.control.ProgressState;
import app.camera.settings.PopupType;
import app.camera.settings.SettingKey;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$camera$settings$PopupType = new int[PopupType.values().length];
    public static final int[] $SwitchMap$app$camera$control$ProgressState;
    public static final int[] $SwitchMap$app$camera$settings$SettingKey;

    static {
        try {
            // A NoSuchFieldError from a constant that no longer exists is swallowed, leaving that
            // slot 0 so the remaining entries are still filled.
            $SwitchMap$app$camera$settings$PopupType[PopupType.POPUP_ZOOM_RESTRICTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupType[PopupType.POPUP_QUICK_SETTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$PopupType[PopupType.POPUP_SUPER_SLOW_MOTION_HELP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera$control$ProgressState = new int[ProgressState.values().length];
        try {
            $SwitchMap$app$camera$control$ProgressState[ProgressState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$ProgressState[ProgressState.STOPPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$control$ProgressState[ProgressState.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];
        try {
            // Only the two detection-related keys are mapped; other settings fall to a switch's
            // default case.
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
