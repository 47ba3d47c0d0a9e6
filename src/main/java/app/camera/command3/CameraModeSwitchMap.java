/*
 * Builds two lookup tables that turn enum constants into small case numbers: one for CameraCommand
 * and one for SettingKey. Both are filled once, in the static initializer, when the class is first
 * loaded. Each table is indexed by a constant's ordinal() and holds a number from 1 upward. Any
 * constant not listed keeps the array default 0, so code that reads table[x.ordinal()] gets 0 for
 * an unmapped constant. The class is abstract, and its only members are these two static arrays
 * and the block that fills them.
 */
package app.camera.command3;

import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

public abstract class CameraModeSwitchMap {
    /**
     * Sized from CameraCommand.values().length so every ordinal has a slot. The numbers stored are
     * case labels, not ordinals: for example, the slot at
     * BACK_PRO_CAMCORDER_RATIO_CINEMA.ordinal() holds 2.
     */
    public static final int[] $SwitchMap$settings$CameraCommand = new int[CameraCommand.values().length];
    /**
     * Declared without an initializer, so as a static final it must be assigned exactly once, and
     * the static block does that before filling it.
     */
    public static final int[] $SwitchMap$settings$SettingKey;

    static {
        try {
            // Numbers follow listing order. 1 to 10 cover the pro camcorder ratios, 11 to 16 the
            // super steady ratios, 17 to 24 the plain camcorder ratios, and 25 to 28 the picture
            // size commands.
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PRO_CAMCORDER_RATIO_WIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PRO_CAMCORDER_RATIO_CINEMA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PRO_CAMCORDER_RATIO_WIDE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PRO_CAMCORDER_RATIO_CINEMA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PRO_CAMCORDER_RATIO_SQUARE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PRO_CAMCORDER_RATIO_SQUARE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PRO_CAMCORDER_RATIO_FULL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PRO_CAMCORDER_RATIO_FULL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_PRO_CAMCORDER_RATIO_OPEN_GATE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_PRO_CAMCORDER_RATIO_OPEN_GATE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_WIDE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_SQUARE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_FULL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMCORDER_RATIO_WIDE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMCORDER_RATIO_SQUARE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_CAMCORDER_RATIO_SQUARE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMCORDER_RATIO_FULL.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_CAMCORDER_RATIO_FULL.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // FRONT_CAMCORDER_RATIO_WIDE gets 22, after the full-ratio entries rather than next to
            // BACK_CAMCORDER_RATIO_WIDE at 17. A case number cannot be derived from the constant
            // name, so look it up here.
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_CAMCORDER_RATIO_WIDE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMCORDER_RATIO_OPEN_GATE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.FRONT_CAMCORDER_RATIO_OPEN_GATE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // 25 and 26 are the two toggle-menu commands, plain before pro; 27 and 28 follow for
            // the high and ultra-high sizes.
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMERA_PICTURE_SIZE_HIGH.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraCommand[CameraCommand.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        // Created after the CameraCommand table is filled. The four resolution keys below get 1 to
        // 4, back before front and plain before pro, and every other SettingKey slot stays 0.
        $SwitchMap$settings$SettingKey = new int[SettingKey.values().length];
        try {
            $SwitchMap$settings$SettingKey[SettingKey.BACK_CAMCORDER_RESOLUTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.FRONT_CAMCORDER_RESOLUTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.BACK_CAMCORDER_PRO_RESOLUTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
