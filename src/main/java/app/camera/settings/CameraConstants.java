/*
 * Holds shared constants: groups of SettingKey values for filter levels and manual color tuning,
 * two content URIs and a string array. Interface fields are implicitly public, static and final,
 * so implementing classes and static imports read them directly.
 */
package app.camera.settings;

import android.net.Uri;

public interface CameraConstants {
  /**
   * Five filter level keys, in the order intensity, temperature, contrast, saturation, grain
   * power.
   */
  SettingKey[]
      FILTER_LEVEL_TYPES = {
      SettingKey.FILTER_INTENSITY_LEVEL,
      SettingKey.FILTER_TEMPERATURE_LEVEL,
      SettingKey.FILTER_CONTRAST_LEVEL,
      SettingKey.FILTER_SATURATION_LEVEL,
      SettingKey.FILTER_GRAIN_POWER_LEVEL
  };

  Uri RUBIN_STATE_URI = Uri.parse("content://com.samsung.android.rubin.state");
  String[] RUBIN_UID_STATES = {"TI=", "CO=", "SA=", "HL=", "SL="};
  /**
   * Uri.withAppendedPath encodes the segment bestphoto and appends it to the external media
   * content URI.
   */
  Uri BEST_PHOTO_URI = Uri.withAppendedPath(Uri.parse("content://media/external/"), "bestphoto");
  /**
   * Four rows of five keys: back photo, back video, front photo, front video. Every row keeps the
   * column order tint, contrast, saturation, highlight, shadow, so [2][1] yields
   * FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST.
   */
  SettingKey[][]
      MANUAL_COLOR_TUNE_TABLE = {{SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT,
      SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST,
      SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION,
      SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT,
      SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW}, {SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT,
      SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST,
      SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION,
      SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT,
      SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW}, {SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT,
      SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST,
      SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION,
      SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT,
      SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW}, {SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT,
      SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST,
      SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION,
      SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT,
      SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW}};

}
