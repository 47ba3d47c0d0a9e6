/*
 * Holds the table that turns CameraCommand constants into case numbers 1 to 9 for the switches in
 * PhotoZoomController.applyZoomLevels; constants without an entry read 0 and reach the default
 * branches.
 */
package app.camera.assist;

import app.camera.settings.CameraCommand;

public abstract class ZoomEnumSwitchMaps {
  /**
   * Sized to the enum's full length and indexed by ordinal; numbering runs wide 1, tele 2, second
   * tele 3, X10 4, X100 5, normal 6, normal X2 7, front full 8, front crop 9.
   */
  public static final int[] $SwitchMap$app$camera$settings$CameraCommand = new int[CameraCommand.values().length];

  static {
    // A constant missing at run time only leaves its own entry at 0.
    try {
      $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_WIDE.ordinal()] = 1;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_TELE.ordinal()] = 2;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE.ordinal()] = 3;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_X10.ordinal()] = 4;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_X100.ordinal()] = 5;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_NORMAL.ordinal()] = 6;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2.ordinal()] = 7;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_CAMERA_ANGLE_FULL.ordinal()] = 8;
    } catch (NoSuchFieldError noSuchFieldError) {}
    try {
      $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_CAMERA_ANGLE_CROP.ordinal()] = 9;
    } catch (NoSuchFieldError noSuchFieldError) {}
  }
}
