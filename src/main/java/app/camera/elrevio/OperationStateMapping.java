/*
 * Builds two tables once, at class initialization, that turn enum ordinals into case numbers; any
 * slot never assigned stays 0. Each assignment sits in its own try block. A constant missing at
 * runtime throws NoSuchFieldError, which is swallowed, so only that slot stays 0.
 */
package app.camera.elrevio;

import app.camera.control.SessionState;
import app.camera.settings.SettingKey;

// Ordinal-to-case tables for switches over RecorderState and SettingKey.
public abstract class OperationStateMapping {
    /**
     * Named for RecorderState but sized and indexed by SessionState ordinals, with PREPARED,
     * STOPPED and CANCELLED mapped to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$app$camera$control$RecorderState = new int[SessionState.values().length];
    public static final int[] $SwitchMap$app$camera$settings$SettingKey;

    static {
        try {
            $SwitchMap$app$camera$control$RecorderState[SessionState.PREPARED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$control$RecorderState[SessionState.STOPPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$control$RecorderState[SessionState.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_TORCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
