/*
 * Builds integer arrays that turn an enum constant into a small case number. Each array is sized
 * to its enum's constant count and indexed by ordinal(). Listed constants get 1 upward, and every
 * other slot keeps Java's default 0, so a switch can branch on array[constant.ordinal()] instead
 * of the constant itself. Both arrays are filled once in the static initializer, the first time
 * the class is used. Each store sits in its own try that swallows NoSuchFieldError, so a constant
 * missing from the enum at run time leaves its slot at 0 and the remaining stores still run.
 */
package app.analytics;

import app.camera.settings.CameraCommand;
import app.camera.settings.MenuItemType;

// Ordinal lookup tables for switches over MenuItemType and CameraCommand.
public abstract class CameraSwitchMap {
    /**
     * Only two MenuItemType entries are set: the back pro video size gets 1 and the front one gets
     * 2.
     */
    public static final int[] $SwitchMap$app$camera$settings$MenuItemType = new int[MenuItemType.values().length];
    /**
     * Not assigned at its declaration. Because it is final, the static block must assign it
     * exactly once, which it does after the MenuItemType entries.
     */
    public static final int[] $SwitchMap$app$camera$settings$CameraCommand;

    static {
        // A failing store is skipped silently. If BACK_PRO_VIDEO_SIZE were absent, the class would
        // still load and FRONT_PRO_VIDEO_SIZE would still get 2.
        try {
            $SwitchMap$app$camera$settings$MenuItemType[MenuItemType.BACK_PRO_VIDEO_SIZE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$MenuItemType[MenuItemType.FRONT_PRO_VIDEO_SIZE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The length comes from CameraCommand.values() at initialization, so every ordinal used
        // below is within bounds.
        $SwitchMap$app$camera$settings$CameraCommand = new int[CameraCommand.values().length];
        try {
            // Case numbers 1 to 35 are assigned in listing order, each used once. By constant
            // suffix: 1 to 8 are NORMAL, 9 to 13 WIDE, 14 to 18 TELE, 19 to 22 SECOND_TELE, 23 to
            // 27 NORMAL_X2, 28 to 30 NORMAL_X3, 31 to 33 SECOND_TELE_X2, X10 and X100, and 34 and
            // 35 the front angles.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_NORMAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_WIDE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_WIDE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: the slot at BACK_CAMERA_ZOOM_TELE.ordinal() holds 14, so a lookup on that
            // command yields 14. Any command not named in this block yields 0, a value none of
            // these stores writes.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_TELE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_TELE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_TELE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_TELE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            // From here the x2 and x3 groups start with the BOKEH command, while the earlier
            // groups start with ZOOM. Case numbers follow this listing order, which need not match
            // the enum's ordinal order.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X3.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X3.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X3.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE_X2.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_X10.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_X100.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            // Only these two front-camera commands are mapped, and any other front command keeps
            // 0.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_CAMERA_ANGLE_FULL.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_CAMERA_ANGLE_CROP.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
    }
}
