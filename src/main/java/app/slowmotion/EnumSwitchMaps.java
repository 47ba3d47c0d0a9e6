/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number, so a
 * switch on the table value can choose a branch.
 */
package app.slowmotion;

import app.camera.settings.SettingKey;

import app.camera.control.SessionState;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$recorder$RecordingState = new int[SessionState.values().length];
    public static final int[] $SwitchMap$camerabase$SettingKey;

    static {
        // Each store is guarded on its own, so a constant missing at run time throws
        // NoSuchFieldError, leaves its slot at 0, and lets the other stores still run. Ordinals
        // that are never listed also read 0.
        try {
            $SwitchMap$recorder$RecordingState[SessionState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$recorder$RecordingState[SessionState.STOPPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$recorder$RecordingState[SessionState.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$recorder$RecordingState[SessionState.PREPARED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$camerabase$SettingKey = new int[SettingKey.values().length];
        try {
            $SwitchMap$camerabase$SettingKey[SettingKey.BACK_TORCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$camerabase$SettingKey[SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
