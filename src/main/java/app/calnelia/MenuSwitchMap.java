/*
 * Maps CameraCommand ordinals to cases 1 to 4 for the four back-camera zoom commands, so a switch
 * on CameraCommand can use them; every other ordinal stays 0. Each store has its own try, so a
 * constant missing at run time leaves only its own slot at 0.
 */
package app.calnelia;

import app.camera.settings.CameraCommand;

public abstract class MenuSwitchMap {
    public static final int[] $SwitchMap$app$camera$settings$CameraCommand = new int[CameraCommand.values().length];

    static {
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_WIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_TELE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
