/*
 * Holds a lookup table, indexed by CameraZoomAngle ordinal, that gives each known zoom or angle
 * constant a fixed case number from 1 to 8 for use in switch statements.
 */
package camera.nightmode;

import welnelin.CameraZoomAngle;

// Switch case indices for the camera zoom and angle values.
public abstract class CameraZoomAngleSwitchMap {
    /**
     * Sized from the enum when the class loads; any ordinal not assigned below keeps 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$welnelin$CameraZoomAngle = new int[CameraZoomAngle.values().length];

    static {
        // Each assignment has its own try so that a constant missing from the enum at run time
        // raises NoSuchFieldError for that entry alone, and the other entries are still filled.
        try {
            $SwitchMap$welnelin$CameraZoomAngle[CameraZoomAngle.BACK_CAMERA_ZOOM_WIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$welnelin$CameraZoomAngle[CameraZoomAngle.BACK_CAMERA_ZOOM_TELE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$welnelin$CameraZoomAngle[CameraZoomAngle.BACK_CAMERA_ZOOM_SECOND_TELE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$welnelin$CameraZoomAngle[CameraZoomAngle.BACK_CAMERA_ZOOM_X10.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$welnelin$CameraZoomAngle[CameraZoomAngle.BACK_CAMERA_ZOOM_NORMAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$welnelin$CameraZoomAngle[CameraZoomAngle.BACK_CAMERA_ZOOM_NORMAL_X2.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$welnelin$CameraZoomAngle[CameraZoomAngle.FRONT_CAMERA_ANGLE_FULL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$welnelin$CameraZoomAngle[CameraZoomAngle.FRONT_CAMERA_ANGLE_CROP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
