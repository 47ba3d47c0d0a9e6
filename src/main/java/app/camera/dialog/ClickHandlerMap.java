/*
 * Builds an EnumMap from DialogType2 keys to dialog factory objects for a camera dialog host. The
 * one-argument constructor fills in a fixed table of 35 entries, each a RecordingDialogFactory or
 * WarningDialogFactory given this map and an integer. The two-argument constructor leaves the map
 * empty for its owner to fill. The host field keeps the object the map was built for, so code that
 * holds the map can reach it.
 */
package app.camera.dialog;

import app.camera.settings.DialogType2;

import java.util.EnumMap;

/**
 * Raw EnumMap: put rejects keys outside the enum class passed to super, values are untyped so
 * callers cast what get returns, and get returns null for any key never put.
 */
public final class ClickHandlerMap extends EnumMap
{
  /**
   * Set once in either constructor; in the one-argument form it is the CameraDialog passed in.
   */
  public final Object host;

  /**
   * A map keyed by the given enum, its handlers built by the owner (the menu layer builds its
   * screen factories into one).
   */
  public ClickHandlerMap(Class keyType, Object host)
  {
    super(keyType);
    this.host = host;
  }

  /**
   * A DialogType2 left out of the list below, such as RUNTIME_PERMISSIONS, maps to null. The
   * integers are distinct within each factory class, each used once: 0 to 29 for
   * RecordingDialogFactory and 0 to 4 for WarningDialogFactory.
   */
  public ClickHandlerMap(CameraDialog cameraDialog)
  {
    super(DialogType2.class);
    this.host = cameraDialog;
    // host is assigned before these puts, so every factory receives a map whose host is already
    // set.
    put(DialogType2.DEFAULT, new RecordingDialogFactory(this, 0));
    put(DialogType2.FINISH_ON_ERROR, new RecordingDialogFactory(this, 2));
    put(DialogType2.FINISH_ON_ERROR_SAVE_SCAN, new RecordingDialogFactory(this, 14));
    put(DialogType2.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL, new RecordingDialogFactory(this, 20));
    put(DialogType2.GPS_EULA, new RecordingDialogFactory(this, 21));
    put(DialogType2.ACTIVITY_NOT_FOUND, new RecordingDialogFactory(this, 23));
    put(DialogType2.CAMERA_BUSY, new RecordingDialogFactory(this, 24));
    put(DialogType2.FORCED_SOUND_WAIVER_CONDITION_DLG, new RecordingDialogFactory(this, 25));
    put(DialogType2.CHANGE_STORAGE_SETTING, new RecordingDialogFactory(this, 26));
    put(DialogType2.STORAGE_STATUS, new RecordingDialogFactory(this, 27));
    put(DialogType2.SCAN_STORAGE_STATUS, new RecordingDialogFactory(this, 11));
    put(DialogType2.SCAN_STORAGE_STATUS_WITH_SAVE, new RecordingDialogFactory(this, 22));
    put(DialogType2.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA, new RecordingDialogFactory(this, 28));
    put(DialogType2.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, new RecordingDialogFactory(this, 29));
    put(DialogType2.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY, new WarningDialogFactory(this, 0));
    put(DialogType2.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, new WarningDialogFactory(this, 1));
    put(DialogType2.OVERHEAT, new WarningDialogFactory(this, 2));
    put(DialogType2.OVERHEAT_SAVE_SCAN, new WarningDialogFactory(this, 3));
    put(DialogType2.WELNETIX_VISION_ENABLE_DLG, new WarningDialogFactory(this, 4));
    // This run fills the Recording numbers skipped above (1, 3 to 10, 12, 13, 15 to 19); putting
    // the same key twice would replace the earlier factory.
    put(DialogType2.CLEAN_HDMI_NOT_SUPPORTED_IN_DUAL_RECORDING_DLG, new RecordingDialogFactory(this, 1));
    put(DialogType2.SMART_VIEW_NOT_SUPPORTED_RESOLUTION, new RecordingDialogFactory(this, 3));
    put(DialogType2.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG, new RecordingDialogFactory(this, 4));
    put(DialogType2.WATCH_NOT_SUPPORTED_RESOLUTION, new RecordingDialogFactory(this, 5));
    put(DialogType2.DEX_MODE_NOT_SUPPORTED_RESOLUTION, new RecordingDialogFactory(this, 6));
    put(DialogType2.RUNTIME_PERMISSIONS_SINGLE_TAKE, new RecordingDialogFactory(this, 7));
    put(DialogType2.REMOVE_FILTER_DLG, new RecordingDialogFactory(this, 8));
    put(DialogType2.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG, new RecordingDialogFactory(this, 9));
    put(DialogType2.USE_RESTRICTED_MODE_DLG, new RecordingDialogFactory(this, 10));
    put(DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG, new RecordingDialogFactory(this, 12));
    put(DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG, new RecordingDialogFactory(this, 13));
    put(DialogType2.USB_STORAGE_NOT_SUPPORTED_DLG, new RecordingDialogFactory(this, 15));
    put(DialogType2.USB_STORAGE_TOO_SLOW_DLG, new RecordingDialogFactory(this, 16));
    put(DialogType2.STORAGE_FULL_DURING_RECORDING_DLG, new RecordingDialogFactory(this, 17));
    put(DialogType2.EXTERNAL_STORAGE_FULL_DURING_RECORDING_DLG, new RecordingDialogFactory(this, 18));
    put(DialogType2.USB_STORAGE_DETACHED_WHILE_RECORDING, new RecordingDialogFactory(this, 19));
  }
}
