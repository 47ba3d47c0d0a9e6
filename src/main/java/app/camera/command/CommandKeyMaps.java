/*
 * Builds two int arrays, one indexed by CommandId ordinal and one by CameraSettings.Key ordinal,
 * that give selected constants small case numbers. Each array is sized from values().length, so
 * every ordinal of the enum in use has a slot. Listed constants get consecutive numbers from 1,
 * and every other slot keeps the int default 0. The static initializer fills both arrays once, in
 * a fixed order, when the class is first initialized. The class is abstract with only static
 * members, so the two arrays are its whole state.
 */
package app.camera.command;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

/** Ordinal lookup tables for switches over CommandId and CameraSettings.Key. */
public abstract class CommandKeyMaps {
    /**
     * Read at a command's ordinal: BACK_FUN_CAMCORDER_RATIO_CINEMA gives 2, while an unlisted
     * command such as BACK_PRO_CAMCORDER_RESOLUTION_MENU gives 0.
     */
    public static final int[] $SwitchMap$com$sec$android$app$camera$interfaces$CommandId = new int[CommandId.values().length];
    /**
     * This field has no initializer, so the static block assigns it exactly once, after all
     * CommandId entries. For example, BACK_CAMCORDER_RESOLUTION reads 25 and an unlisted key such
     * as ZOOM_VALUE reads 0.
     */
    public static final int[] $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key;

    static {
        // Each assignment has its own try. If the enum loaded at run time lacks the named
        // constant, the reference throws NoSuchFieldError. The error is swallowed, so only that
        // entry is skipped, its slot does not exist to set, and the later entries are still
        // filled.
        try {
            // Numbers 1 to 7 cover the FUN camcorder ratio commands, with back and front mixed.
            // The numbers follow this listing order, not enum order or facing.
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_FUN_CAMCORDER_RATIO_WIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_FUN_CAMCORDER_RATIO_CINEMA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_FUN_CAMCORDER_RATIO_SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_FUN_CAMCORDER_RATIO_SQUARE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_FUN_CAMCORDER_RATIO_FULL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_FUN_CAMCORDER_RATIO_FULL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_FUN_CAMCORDER_RATIO_WIDE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 8 to 15 cover the PRO camcorder ratio commands for both facings, including
            // the CINEMA ones.
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_PRO_CAMCORDER_RATIO_WIDE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_PRO_CAMCORDER_RATIO_CINEMA.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_PRO_CAMCORDER_RATIO_SQUARE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_PRO_CAMCORDER_RATIO_FULL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_PRO_CAMCORDER_RATIO_FULL.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 16 to 18 are SUPER_STEADY ratio commands, back only; no front entry of this
            // kind is listed.
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 19 to 24 are the plain camcorder ratio commands. Unlike the FUN and PRO
            // groups, no CINEMA command is listed here.
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMCORDER_RATIO_WIDE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMCORDER_RATIO_SQUARE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_CAMCORDER_RATIO_SQUARE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMCORDER_RATIO_FULL.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_CAMCORDER_RATIO_FULL.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.FRONT_CAMCORDER_RATIO_WIDE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 25 to 28 are picture size commands and the last CommandId entries, so 28 is
            // the highest number in this table.
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CommandId[CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        // The Key table is created only after every CommandId entry has been tried. Its length is
        // the Key count, unrelated to the CommandId table's size.
        $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key = new int[CameraSettings.Key.values().length];
        try {
            // Numbering restarts at 1 in this table, so one number means different constants in
            // the two arrays. For example, 1 is BACK_FLASH here but BACK_FUN_CAMCORDER_RATIO_WIDE
            // in the CommandId table. Numbers 1 to 3 are the flash and torch keys.
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_FLASH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_FLASH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_TORCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 4 to 7 are the two timers, EXPOSURE_METERING and RECORDING_MOTION_SPEED.
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_TIMER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_TIMER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.EXPOSURE_METERING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.RECORDING_MOTION_SPEED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 8 to 11 are the CALNELIA motion speed and duration keys, back before front
            // in each pair.
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CALNELIA_DURATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CALNELIA_DURATION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // Number 12 is BACK_MULTI_SCAN_FLASH, and 13 and 14 are the two recording-type keys.
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_MULTI_SCAN_FLASH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.MULTI_RECORDING_TYPE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 15 to 17 are picture keys. BACK_CAMERA_PICTURE_SIZE, at 16, sits between the
            // back and front ratio keys, and no front picture size key is listed.
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 18 to 24 are camcorder ratio keys per mode, back before front. The run ends
            // with the back-only SUPER_STEADY ratio.
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_RATIO.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CAMCORDER_RATIO.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_FUN_RATIO.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 25 to 37 are camcorder resolution keys. BACK_CAMCORDER_RESOLUTION is 25, and
            // the STEREO_VIDEO and NIGHT_VIDEO resolutions are listed for back only.
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_RESOLUTION.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            // MOTION_PHOTO and SUPER_VIDEO_STABILIZATION, at 38 and 39, close the table; any key
            // not listed reads 0.
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.MOTION_PHOTO.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$interfaces$CameraSettings$Key[CameraSettings.Key.SUPER_VIDEO_STABILIZATION.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
    }
}
