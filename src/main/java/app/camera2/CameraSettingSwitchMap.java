/*
 * Builds a lookup table once, when the class is first used. It maps each SettingKey to a small int
 * so that a switch can branch on that int instead of on the enum itself. A reader indexes the
 * array with key.ordinal() and switches on the number it finds. Class initialization runs the
 * static block once, and the JVM makes other threads wait until it finishes before they can read
 * the array. Numbers 1 to 80 form eight runs of ten, one run per setting family, and numbers 81 to
 * 89 cover the last-used keys.
 */
package app.camera2;

import app.camera.settings.SettingKey;

/**
 * Holds only static state and cannot be instantiated, so the array below is the whole interface.
 * Its length follows SettingKey.values() when this class loads, so every key has a slot;
 * keys not assigned below keep the default 0, which matches no case, so they reach the default
 * branch.
 */
public abstract class CameraSettingSwitchMap {

    // Maps each setting key's ordinal to its case number in the switch statements over SettingKey
    public static final int[] $SwitchMap$settings$CameraSettingKey = new int[SettingKey.values().length];

    static {
        // Each assignment sits in its own try so that a constant missing from the loaded
        // SettingKey throws NoSuchFieldError for that line alone. The error is swallowed,
        // that key's slot stays 0, and the remaining assignments and class initialization still
        // complete. Slots are found by ordinal at load time, so reordering the enum is harmless.
        // Changing a case number here must be matched in every switch that reads it.
        try {
            // This starts the ISO run, which has index 0 and numbers 1 to 10. In every run of ten,
            // the first five numbers are photo-side keys and the next five are video keys. Each
            // half lists the lenses in the same order: front normal, back normal, back wide, back
            // tele, back second tele. A number is therefore 10 times the run index, plus 5 for
            // video, plus the lens position from 1 to 5. For FRONT_NORMAL_PHOTO_ISO that gives 0 +
            // 0 + 1 = 1.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_PHOTO_ISO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Back normal is lens position 2 in the photo half of run 0, giving 0 + 0 + 2 = 2.
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_PHOTO_ISO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // SettingKey.X.ordinal() is always below SettingKey.values().length, which is the size
            // the array was created with, so none of these writes can go out of bounds.
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_PHOTO_ISO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_PHOTO_ISO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_PHOTO_ISO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // The video half of the ISO run starts here. FRONT_NORMAL_VIDEO_ISO is 0 + 5 + 1 = 6,
            // and each of the next four lines adds one, ending at 10 for
            // BACK_SECOND_TELE_VIDEO_ISO.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_VIDEO_ISO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_VIDEO_ISO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_VIDEO_ISO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // Tele is lens position 4, so BACK_TELE_VIDEO_ISO is 0 + 5 + 4 = 9. This is the same
            // slot in the pattern as 4, shifted by five.
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_VIDEO_ISO.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_VIDEO_ISO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // This starts the shutter speed run, which has index 1 and numbers 11 to 20. Its photo
            // half uses the keys named PRO_SHUTTER_SPEED, and the front normal key gets 10 + 0 + 1
            // = 11.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_PRO_SHUTTER_SPEED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // The video half of the shutter run uses the keys named PRO_VIDEO_SHUTTER_SPEED. It
            // starts at 10 + 5 + 1 = 16 and ends at 20 with the second tele key.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_PRO_VIDEO_SHUTTER_SPEED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_PRO_VIDEO_SHUTTER_SPEED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_PRO_VIDEO_SHUTTER_SPEED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_PRO_VIDEO_SHUTTER_SPEED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_PRO_VIDEO_SHUTTER_SPEED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // This starts the exposure value run, which has index 2 and numbers 21 to 30.
            // BACK_WIDE_PHOTO_EXPOSURE_VALUE, two lines further down, is 20 + 0 + 3 = 23.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_PHOTO_EXPOSURE_VALUE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_PHOTO_EXPOSURE_VALUE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_PHOTO_EXPOSURE_VALUE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            // The video half of the exposure value run starts at 20 + 5 + 1 = 26.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_VIDEO_EXPOSURE_VALUE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_VIDEO_EXPOSURE_VALUE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_VIDEO_EXPOSURE_VALUE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // This starts the focus type run, which has index 3 and numbers 31 to 40. The order of
            // the runs fixes each base: ISO, shutter, exposure value, focus type, focus length,
            // white balance, kelvin, color tint. Putting a new key inside a run, or a new run
            // between two others, shifts every number after it. Every case label that relies on
            // those numbers would then change meaning.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            // This starts the focus length run, which has index 4 and numbers 41 to 50. It comes
            // after focus type here, but the last-used block further down lists these two families
            // in the opposite order.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_PHOTO_FOCUS_LENGTH.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            // The video half of the focus length run starts at 40 + 5 + 1 = 46.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_VIDEO_FOCUS_LENGTH.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_VIDEO_FOCUS_LENGTH.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_VIDEO_FOCUS_LENGTH.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_VIDEO_FOCUS_LENGTH.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            // This starts the white balance run, which has index 5 and numbers 51 to 60. Each
            // number from 1 to 89 appears once in this block and each key once, so no line
            // overwrites an earlier slot. If a key were listed twice, the later number would win,
            // because each line is a plain array write.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_PHOTO_WHITE_BALANCE.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_PHOTO_WHITE_BALANCE.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_PHOTO_WHITE_BALANCE.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            // The video half of the white balance run starts at 50 + 5 + 1 = 56.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_VIDEO_WHITE_BALANCE.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_VIDEO_WHITE_BALANCE.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_VIDEO_WHITE_BALANCE.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_VIDEO_WHITE_BALANCE.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            // This starts the kelvin value run, which has index 6 and numbers 61 to 70. Two lines
            // down, BACK_WIDE_PHOTO_KELVIN_VALUE is 60 + 0 + 3 = 63.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_PHOTO_KELVIN_VALUE.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_PHOTO_KELVIN_VALUE.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_PHOTO_KELVIN_VALUE.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            // The video half of the kelvin run starts at 60 + 5 + 1 = 66.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_VIDEO_KELVIN_VALUE.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_VIDEO_KELVIN_VALUE.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_VIDEO_KELVIN_VALUE.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_VIDEO_KELVIN_VALUE.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            // This starts the color tint run, which has index 7 and numbers 71 to 80. It is the
            // last of the lens-specific runs.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_PHOTO_COLOR_TINT.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_PHOTO_COLOR_TINT.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_PHOTO_COLOR_TINT.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_PHOTO_COLOR_TINT.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_PHOTO_COLOR_TINT.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            // The video half of the color tint run starts at 70 + 5 + 1 = 76.
            // BACK_SECOND_TELE_VIDEO_COLOR_TINT closes it at 70 + 5 + 5 = 80.
            $SwitchMap$settings$CameraSettingKey[SettingKey.FRONT_NORMAL_VIDEO_COLOR_TINT.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_NORMAL_VIDEO_COLOR_TINT.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_WIDE_VIDEO_COLOR_TINT.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_TELE_VIDEO_COLOR_TINT.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.BACK_SECOND_TELE_VIDEO_COLOR_TINT.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            // The last-used keys have no lens part and no photo or video part. They take 81 to 89
            // in alphabetical order of their names rather than in the run order used above. That
            // is why COLOR_TINT comes first here, even though color tint is the last lens-specific
            // run.
            $SwitchMap$settings$CameraSettingKey[SettingKey.LAST_USED_COLOR_TINT.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.LAST_USED_EXPOSURE_VALUE.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.LAST_USED_FOCUS_LENGTH.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.LAST_USED_FOCUS_TYPE.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            // LAST_USED_ISO is fifth alphabetically, so it gets 85, while the ISO family is first
            // among the runs above.
            $SwitchMap$settings$CameraSettingKey[SettingKey.LAST_USED_ISO.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.LAST_USED_KELVIN_VALUE.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            // The pro-mode lens type appears only in this block and has no lens-specific run of
            // its own. It takes 87, between kelvin value and shutter speed in alphabetical order.
            $SwitchMap$settings$CameraSettingKey[SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$CameraSettingKey[SettingKey.LAST_USED_SHUTTER_SPEED.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last assignment, so 89 is the highest case number in use. Only
            // NoSuchFieldError is caught in these blocks. Any other throwable raised while filling
            // the table escapes the static initializer, which leaves the class in a failed state.
            // The first use then fails with that error, and every later use throws
            // NoClassDefFoundError instead of reading a partly filled table.
            $SwitchMap$settings$CameraSettingKey[SettingKey.LAST_USED_WHITE_BALANCE.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
    }
}
