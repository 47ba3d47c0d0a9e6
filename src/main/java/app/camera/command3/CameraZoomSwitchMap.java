/*
 * Fills an array indexed by CameraCommand ordinal with case numbers 1 to 15 for front camera
 * angle, back camera zoom and back video lens commands. Every other command keeps 0, which matches
 * no numbered case. Each entry sits in its own try, so a constant absent at run time raises a
 * NoSuchFieldError that is caught, and the remaining entries are still set.
 */
package app.camera.command3;

import app.camera.settings.CameraCommand;

// Maps CameraCommand constants to the case indexes used by switch statements.
public abstract class CameraZoomSwitchMap {

    /**
     * Sized from values(), so every command's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$camera$settings$CameraCommand = new int[CameraCommand.values().length];

    static {
        try {
            // Front camera angle: FULL is 1 and CROP is 2.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_CAMERA_ANGLE_FULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_CAMERA_ANGLE_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Back zoom steps take 3 through 10 in the order listed: wide, normal, normal x2,
            // normal x3, tele, second tele, x10, x100.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_WIDE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_TELE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_X10.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_X100.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // The video portrait lens types normal and normal x2 are 11 and 12.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // The video auto framing lens types normal, normal x2 and wide are 13, 14 and 15.
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
