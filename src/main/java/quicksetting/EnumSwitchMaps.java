/*
 * Builds five lookup tables that turn a constant of TextFormat, SettingItem, CameraCommand,
 * MenuType or FlashType into a small case number, each table indexed by the constant's ordinal.
 * All tables are filled once, in textual order, when the class is initialized. A lookup reads
 * table[value.ordinal()] and branches on the number, where 0 means the constant was not listed.
 * Each assignment sits in its own try, so a constant absent from the enum at run time leaves only
 * its own slot at 0 and the rest still load. The class is abstract and has only static members.
 */
package quicksetting;

import app.camera.settings.CameraCommand;
import app.camera.settings.FlashType;
import command.SettingItem;
import format.TextFormat;
import menu.MenuType;

/**
 * 枚举序号到 switch 分支编号的映射表
 */
public abstract class EnumSwitchMaps {
    /**
     * Allocated by its field initializer, which runs before the static block below, so the block
     * can fill it directly; its length equals the number of TextFormat constants, so every ordinal
     * is a valid index.
     */
    public static final int[] $SwitchMap$format$TextFormat = new int[TextFormat.values().length];
    /**
     * Left blank here and assigned in the static block; each such array must be allocated there
     * before its own entries are written, or those writes would throw NullPointerException.
     */
    public static final int[] $SwitchMap$command$SettingItem;
    /**
     * Named for CommandId but sized and indexed by CameraCommand ordinals, so a lookup must pass a
     * CameraCommand constant.
     */
    public static final int[] $SwitchMap$command$CommandId;
    public static final int[] $SwitchMap$menu$MenuType;
    /**
     * Like the two above, it is sized from values() in the static block, so its length matches the
     * enum's constant count at run time.
     */
    public static final int[] $SwitchMap$command$FlashType;

    static {
        // Catching NoSuchFieldError covers a TextFormat that lacks the named constant at run time:
        // the write is skipped, the slot keeps its default 0, and initialization continues with
        // the next entry.
        try {
            // Worked example: if BOLD has ordinal 2, slot 2 becomes 1, so a lookup of BOLD yields
            // case 1, while any TextFormat constant never listed here reads 0.
            $SwitchMap$format$TextFormat[TextFormat.BOLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$format$TextFormat[TextFormat.TOGGLE_ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow listing order and are unique within each table, so TextFormat
            // gets 1 through 4; reordering these blocks renumbers the cases.
            $SwitchMap$format$TextFormat[TextFormat.FORMAT_VALUE_WITH_QUANTITY_STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // NORMAL gets its own nonzero number, so it stays distinguishable from unlisted
            // constants.
            $SwitchMap$format$TextFormat[TextFormat.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Allocated only after every TextFormat entry is set; values() returns a fresh array on
        // each call, but only its length is used here.
        $SwitchMap$command$SettingItem = new int[SettingItem.values().length];
        try {
            // SettingItem entries run from 1 to 14 in listing order, starting with the three flash
            // items at 1 to 3.
            $SwitchMap$command$SettingItem[SettingItem.BACK_FLASH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.BACK_MULTI_SCAN_FLASH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.FRONT_FLASH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.QUICK_TAKE_RECORDING_TORCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.BACK_TORCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.VISION_AI_TORCH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // Each try guards one constant only, so a missing BACK_TIMER would not stop
            // FRONT_TIMER from getting 8.
            $SwitchMap$command$SettingItem[SettingItem.BACK_TIMER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.FRONT_TIMER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.FOOD_BLUR_EFFECT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.PANORAMA_TYPE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.MOTION_PHOTO.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.BACK_SUPER_VIDEO_STABILIZATION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$SettingItem[SettingItem.FRONT_SUPER_VIDEO_STABILIZATION.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // 14 is the last SettingItem number; any SettingItem not named above maps to 0.
            $SwitchMap$command$SettingItem[SettingItem.DUAL_RECORDING_IN_VIDEO_MODE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // The CameraCommand table gets 49 entries, numbered 1 to 49 in listing order; its size
        // comes from CameraCommand.values().
        $SwitchMap$command$CommandId = new int[CameraCommand.values().length];
        try {
            // For example, LAUNCH_SETTING_ACTIVITY maps to 1 and BACK_FLASH_MENU, the eighth
            // entry, to 8; a lookup with a null command throws NullPointerException at ordinal()
            // before the table is read.
            $SwitchMap$command$CommandId[CameraCommand.LAUNCH_SETTING_ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_CAMERA_PICTURE_SIZE_MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_MULTI_SCAN_PAGE_MODE_TOGGLE_MENU.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_SELECT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_FLASH_MENU.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_FLASH_FLASHLIGHT_MENU.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_MANUAL_FLASH_MENU.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_MANUAL_FLASH_FLASHLIGHT_MENU.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.RESIZABLE_BACK_FLASH_MENU.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.RESIZABLE_BACK_FLASH_FLASHLIGHT_MENU.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.FRONT_FLASH_MENU.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.FRONT_MANUAL_FLASH_MENU.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.RESIZABLE_FRONT_FLASH_MENU.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_TORCH_MENU.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_MANUAL_TORCH_MENU.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_QUICK_TAKE_RECORDING_TORCH_MENU.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.RESIZABLE_BACK_TORCH_MENU.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_VISION_AI_TORCH_MENU.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.OPEN_GATE_PRO_VIDEO_INDICATOR_MENU.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_ON.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_OFF.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_ON.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_OFF.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_HORIZONTAL_LEVELING.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.VIDEO_AUTO_FRAMING_DISABLED.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.VIDEO_AUTO_FRAMING_ENABLED.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.PANORAMA_TYPE_NORMAL.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.PANORAMA_TYPE_DUAL.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_MULTI_FILE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_SINGLE_FILE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_OFF.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_PIP.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_HORIZONTAL.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_VERTICAL.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.STEREO_PHOTO_INDICATOR_OFF.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.STEREO_PHOTO_INDICATOR_ON.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.STEREO_VIDEO_INDICATOR_OFF.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.STEREO_VIDEO_INDICATOR_ON.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.EXPOSURE_VALUE_MENU.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.EXPOSURE_METERING_CENTER.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$CommandId[CameraCommand.EXPOSURE_METERING_SPOT.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            // EXPOSURE_METERING_MATRIX closes the CameraCommand table at 49.
            $SwitchMap$command$CommandId[CameraCommand.EXPOSURE_METERING_MATRIX.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        // The MenuType table has only two nonzero slots, INDICATOR at 1 and INDICATOR_SUB at 2;
        // every other MenuType reads 0.
        $SwitchMap$menu$MenuType = new int[MenuType.values().length];
        try {
            $SwitchMap$menu$MenuType[MenuType.INDICATOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$menu$MenuType[MenuType.INDICATOR_SUB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The FlashType table comes last; the four listed constants get 1 through 4, and only
        // FlashType constants beyond these read 0.
        $SwitchMap$command$FlashType = new int[FlashType.values().length];
        try {
            $SwitchMap$command$FlashType[FlashType.PHOTO_FLASH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$FlashType[FlashType.PHOTO_TORCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$FlashType[FlashType.VIDEO_TORCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // NOT_SUPPORTED gets 4, a nonzero case, so it can be told apart from a FlashType
            // constant missing from this table.
            $SwitchMap$command$FlashType[FlashType.NOT_SUPPORTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
