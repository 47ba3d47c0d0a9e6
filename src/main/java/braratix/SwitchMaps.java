/*
 * Static tables that map enum ordinals to small consecutive case numbers, so code can switch on an
 * int for LensType, RecordingStatus or SettingKey values. Each array is sized to its enum's
 * current value count. Any constant not listed keeps the default 0, which matches none of the
 * numbers 1 and up. The three tables are filled once, in order, when the class is first
 * initialised.
 */
package braratix;

import control.RecordingStatus;
import settings.LensType;
import app.camera.settings.SettingKey;

public abstract class SwitchMaps {
    /**
     * Indexed by LensType ordinal. FRONT maps to 1 and BACK_SECOND_TELE maps to 5, so BACK's slot
     * holds 3 whatever its ordinal is.
     */
    public static final int[] $SwitchMap$settings$LensType = new int[LensType.values().length];
    public static final int[] $SwitchMap$control$RecordingStatus;
    public static final int[] $SwitchMap$settings$SettingKey;

    static {
        // Each entry sits in its own try block. If a listed constant is missing from the enum at
        // run time, the NoSuchFieldError skips only that entry and the rest are still filled.
        try {
            $SwitchMap$settings$LensType[LensType.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$LensType[LensType.BACK_WIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$LensType[LensType.BACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$LensType[LensType.BACK_TELE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$LensType[LensType.BACK_SECOND_TELE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // RecordingStatus STARTED, STOPPED and CANCELLED map to 1, 2 and 3. Every other status
        // reads as 0.
        $SwitchMap$control$RecordingStatus = new int[RecordingStatus.values().length];
        try {
            $SwitchMap$control$RecordingStatus[RecordingStatus.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$control$RecordingStatus[RecordingStatus.STOPPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$control$RecordingStatus[RecordingStatus.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Only four SettingKey constants get numbers 1 to 4. All other keys map to 0, even though
        // this array has one slot per key.
        $SwitchMap$settings$SettingKey = new int[SettingKey.values().length];
        try {
            $SwitchMap$settings$SettingKey[SettingKey.MULTI_RECORDING_SAVE_OPTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$SettingKey[SettingKey.DUAL_RECORDING_V2_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$SettingKey[SettingKey.DUAL_PIP_STATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$SettingKey[SettingKey.DUAL_PIP_TYPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
