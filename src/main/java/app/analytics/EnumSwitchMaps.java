/*
 * Fills three int tables, one per enum type, whose slot at a constant's ordinal holds the case
 * number that a switch on that enum dispatches on. All three are built once in the static
 * initializer when the class is first loaded. Each table is sized to its enum's constant count and
 * then filled one constant at a time. Constants that are not listed keep 0, which matches no
 * numbered case.
 */
package app.analytics;

import com.sec.android.app.camera.interfaces.CameraContext;
import app.camera.settings.LaunchType;
import app.camera.settings.SettingKey;

/**
 * Lookup tables that map enum ordinals to the case indices used by switch statements.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by LaunchType ordinal: WIDGET's ordinal slot holds 3, so a switch reading that slot
     * takes case 3, while any unlisted constant reads 0.
     */
    public static final int[] $SwitchMap$camera$LaunchType = new int[LaunchType.values().length];
    /**
     * This field is final yet assigned inside the static block, so it must be set exactly once
     * there, before the try blocks below write into it.
     */
    public static final int[] $SwitchMap$camera$MotionSetting;
    public static final int[] $SwitchMap$camera$CaptureTrigger;

    static {
        // Each write sits in its own try block. If the loaded enum lacks that constant, the
        // NoSuchFieldError skips just that entry, leaving 0, and class initialization continues.
        try {
            $SwitchMap$camera$LaunchType[LaunchType.QUICK_LAUNCH_BY_POWER_BUTTON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$LaunchType[LaunchType.ATTACH_CAMERA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$LaunchType[LaunchType.WIDGET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$LaunchType[LaunchType.QR_CODE_SCANNER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$LaunchType[LaunchType.WATCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$LaunchType[LaunchType.SHORTCUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$LaunchType[LaunchType.LOCK_SCREEN_SWIPE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$LaunchType[LaunchType.GENERAL_LAUNCH.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Sized from values().length so that every ordinal of the loaded SettingKey is a valid
        // index and no write can overflow the array.
        $SwitchMap$camera$MotionSetting = new int[SettingKey.values().length];
        try {
            // Only these five SettingKey constants get nonzero cases; the remaining keys read 0
            // from this table.
            $SwitchMap$camera$MotionSetting[SettingKey.RECORDING_MOTION_SPEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow listing order, not ordinal order, because each ordinal is looked
            // up at run time, so reordering SettingKey constants leaves these cases unchanged.
            $SwitchMap$camera$MotionSetting[SettingKey.BACK_CALNELIA_MOTION_SPEED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$MotionSetting[SettingKey.FRONT_CALNELIA_MOTION_SPEED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$MotionSetting[SettingKey.FRONT_CALNELIA_DURATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$MotionSetting[SettingKey.BACK_CALNELIA_DURATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Case numbers are local to each table; 1 here has no relation to 1 in the LaunchType or
        // SettingKey tables.
        $SwitchMap$camera$CaptureTrigger = new int[CameraContext.InputType.values().length];
        // Eighteen InputType constants are mapped to cases 1 through 18 in listed order; their
        // positions here need not match their ordinals.
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.VIEW_CLICK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.CAMERA_KEY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.VOLUME_KEY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.VOICE_COMMAND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.FLOATING_SHUTTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.BLE_SPEN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.WELNETIX_COMMAND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.PALM_DETECTION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.WATCH_COMMAND.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.RING_GESTURE_COMMAND.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.HID_COMMAND.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.FACE_CENTER_DETECTED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.BLE_CONTROLLER_COMMAND.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.GESTURE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.SCREEN_TOUCH.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.FUNCTION_KEY_DOUBLE_CLICK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.VIEW_LONG_CLICK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last entry; an InputType constant left out of this list reads 0 and so
            // reaches no numbered case.
            $SwitchMap$camera$CaptureTrigger[CameraContext.InputType.SMART_ANGLE_CHANGE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}
