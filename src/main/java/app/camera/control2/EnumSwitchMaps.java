/*
 * Builds lookup tables that turn the ordinal of a zoom-control, flash-support, status-level or
 * setting-key constant into a small fixed number, so code can branch on 1 to n instead of on
 * ordinals. Each table is sized to its enum's values() length and filled once in the static
 * initializer, the first time the class is used. Every slot is set in its own try block that
 * swallows NoSuchFieldError. A constant missing at run time is therefore skipped and leaves its
 * slot at 0, which matches no numbered branch, while the rest of the table still fills.
 */
package app.camera.control2;

import app.camera.settings.FlashSupportType;
import app.camera.settings.SettingKey;
import app.camera.settings.ZoomControlType;

import app.camera2.StatusLevel;

public abstract class EnumSwitchMaps {
    /**
     * Indexed by ZoomControlType ordinal: LEVEL gives 1, LENS_AND_LEVEL 2, NOT_SUPPORT 3, and any
     * other constant reads the array default 0.
     */
    public static final int[] $SwitchMap$app$camera$settings$ZoomControlType = new int[ZoomControlType.values().length];
    /**
     * Indexed by FlashSupportType ordinal: PHOTO_TORCH 1, VIDEO_TORCH 2, PHOTO_FLASH 3,
     * NOT_SUPPORTED 4; assigned below, after the zoom table is filled.
     */
    public static final int[] $SwitchMap$app$camera$settings$FlashSupportType;
    /**
     * Indexed by StatusLevel ordinal: ERROR 1, OK 2, LOW 3, CRITICAL 4. The numbers follow the
     * order of the assignments below, not the order in which the enum declares its constants.
     */
    public static final int[] $SwitchMap$app$camera2$StatusLevel;
    /**
     * Only ten SettingKey constants get numbers, 1 for FRONT_TIMER up to 10 for
     * BACK_CALNELIA_MOTION_SPEED; every other key reads 0 and so falls to a caller's default
     * branch.
     */
    public static final int[] $SwitchMap$app$camera$settings$SettingKey;

    static {
        // Example: if LEVEL has ordinal 2, slot 2 becomes 1. Should LEVEL be missing at run time,
        // the error is caught and the zoom table's remaining assignments still run.
        try {
            $SwitchMap$app$camera$settings$ZoomControlType[ZoomControlType.LEVEL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomControlType[ZoomControlType.LENS_AND_LEVEL.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$camera$settings$ZoomControlType[ZoomControlType.NOT_SUPPORT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$camera$settings$FlashSupportType = new int[FlashSupportType.values().length];
        try {
            $SwitchMap$app$camera$settings$FlashSupportType[FlashSupportType.PHOTO_TORCH.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$app$camera$settings$FlashSupportType[FlashSupportType.VIDEO_TORCH.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$app$camera$settings$FlashSupportType[FlashSupportType.PHOTO_FLASH.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$app$camera$settings$FlashSupportType[FlashSupportType.NOT_SUPPORTED.ordinal()] = 4;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$app$camera2$StatusLevel = new int[StatusLevel.values().length];
        try {
            $SwitchMap$app$camera2$StatusLevel[StatusLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$app$camera2$StatusLevel[StatusLevel.OK.ordinal()] = 2;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            $SwitchMap$app$camera2$StatusLevel[StatusLevel.LOW.ordinal()] = 3;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            $SwitchMap$app$camera2$StatusLevel[StatusLevel.CRITICAL.ordinal()] = 4;
        } catch (NoSuchFieldError unused11) {
        }
        $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FRONT_TIMER.ordinal()] = 1;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_TIMER.ordinal()] = 2;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_FLASH.ordinal()] = 3;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FRONT_FLASH.ordinal()] = 4;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_TORCH.ordinal()] = 5;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.ZOOM_VALUE.ordinal()] = 6;
        } catch (NoSuchFieldError unused17) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.QUICK_TAKE_RECORDING_STATUS.ordinal()] = 7;
        } catch (NoSuchFieldError unused18) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.VIDEO_AUTO_FRAMING.ordinal()] = 8;
        } catch (NoSuchFieldError unused19) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.MOTION_PHOTO.ordinal()] = 9;
        } catch (NoSuchFieldError unused20) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_CALNELIA_MOTION_SPEED.ordinal()] = 10;
        } catch (NoSuchFieldError unused21) {
        }
    }
}
