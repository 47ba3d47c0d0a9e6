/*
 * Builds, once at class load, a table from each SettingKey ordinal to a case number from 1 to 13
 * for thirteen specific keys, so a switch can branch on a key through a plain int. Every other
 * ordinal stays 0, which matches no numbered case. Each entry is set in its own try block, so a
 * constant missing from SettingKey at run time skips only that entry instead of stopping class
 * initialization.
 */
package app.settings;

import app.camera.settings.SettingKey;

// Maps SettingKey ordinals to the case indices used by switches over SettingKey.
public abstract class SettingKeySwitchMap {
   /**
    * Sized by SettingKey.values().length so every ordinal is a valid index; for example,
    * HDR_ENABLED's slot holds 1 and MULTI_RECORDING_SAVE_OPTION's holds 13.
    */
   public static final int[] $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];

   static {
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.HDR_ENABLED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.LOCATION_TAG.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.QUICK_LAUNCH.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.STEREO_CAPTURE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.VIDEO_AUTO_FPS.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.COMPOSITION_GUIDE.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.STORAGE.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.SWIPE_UP_DOWN.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.SCAN_PDF_COMPRESSION.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.SCAN_RESOLUTION.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$app$camera$settings$SettingKey[SettingKey.MULTI_RECORDING_SAVE_OPTION.ordinal()] = 13;
      } catch (NoSuchFieldError e) {}
   }
}
