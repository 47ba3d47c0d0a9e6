/*
 * Holds a lookup table that turns a DialogType2 constant into a small case number that a switch
 * can branch on. The static block runs once when the class is first used and writes the numbers 1
 * to 26 at the ordinals of the listed constants; every other slot keeps Java's default 0. Callers
 * index the table with type.ordinal(), so GPS_EULA gives 26 and DEFAULT, which is not listed,
 * gives 0.
 */
package app.camera.dialog;

import app.camera.settings.DialogType2;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly and serves only
 * as the holder of the table.
 */
public abstract class DialogTypeSwitchMap
{
  /**
   * Sized from values().length when the class loads, so every ordinal is a valid index; constants
   * with no assignment below read 0.
   */
  public static final int[] $SwitchMap$app$camera$settings$DialogType2 = new int[DialogType2.values().length];

  static
  {
    // Each assignment has its own try, so a constant absent from the DialogType2 present at run
    // time throws NoSuchFieldError for that line only; the rest of the table is still filled and
    // the class still loads.
    try {
      // Numbers follow the order of this list, not enum order: RUNTIME_PERMISSIONS gets 1 whatever
      // its ordinal is.
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.RUNTIME_PERMISSIONS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.RUNTIME_PERMISSIONS_LOCATION.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.RUNTIME_PERMISSIONS_BLUETOOTH.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.FINISH_ON_ERROR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.FINISH_ON_ERROR_SAVE_SCAN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.OVERHEAT.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.OVERHEAT_SAVE_SCAN.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.FORCED_SOUND_WAIVER_CONDITION_DLG.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.STORAGE_STATUS.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.SCAN_STORAGE_STATUS.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.SCAN_STORAGE_STATUS_WITH_SAVE.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.USE_RESTRICTED_MODE_DLG.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.CHANGE_STORAGE_SETTING.ordinal()] = 13;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL.ordinal()] = 14;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.CAMERA_BUSY.ordinal()] = 15;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG.ordinal()] = 16;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA.ordinal()] = 17;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY.ordinal()] = 18;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG.ordinal()] = 19;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY.ordinal()] = 20;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.WELNETIX_VISION_ENABLE_DLG.ordinal()] = 21;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.SMART_VIEW_NOT_SUPPORTED_RESOLUTION.ordinal()] = 22;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.DEX_MODE_NOT_SUPPORTED_RESOLUTION.ordinal()] = 23;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.WATCH_NOT_SUPPORTED_RESOLUTION.ordinal()] = 24;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.RUNTIME_PERMISSIONS_SINGLE_TAKE.ordinal()] = 25;
    } catch (NoSuchFieldError e) {}
    // 26 is the highest number. Two types sharing a number could not be told apart by a switch on
    // this table.
    try {
      $SwitchMap$app$camera$settings$DialogType2[DialogType2.GPS_EULA.ordinal()] = 26;
    } catch (NoSuchFieldError e) {}
  }
}
