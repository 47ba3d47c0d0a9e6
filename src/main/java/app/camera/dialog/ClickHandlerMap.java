package app.camera.dialog;

import app.camera.settings.DialogType2;
import app.camera.settings.MenuItemType;
import app.menu2.CameraScreenFactory;
import app.menu2.MenuLayerPresenter;
import app.menu2.MenuScreenFactory;
import app.menu2.ModeScreenFactory;

import java.util.EnumMap;

/**
 * An EnumMap whose key enum is fixed by whichever constructor runs; each value is a handler built
 * with this map and an integer selector. The type is raw, so a key from the wrong enum still
 * compiles and fails only at run time with ClassCastException from EnumMap.
 */
public final class ClickHandlerMap extends EnumMap
{
  /**
   * The owner passed to the constructor. Handlers receive this map, not the owner, and the owner
   * is kept here beside them.
   */
  public final Object host;

  /**
   * Selector numbers are distinct only within one factory class. CameraScreenFactory uses each of
   * 0–29 once, MenuScreenFactory 0–21 and ModeScreenFactory 0–3. The same number under two classes
   * makes two separate entries, e.g. 14 for both BACK_SLOW_MOTION_VIDEO_SIZE and FOOD_COLOR_TUNE.
   */
  public ClickHandlerMap(MenuLayerPresenter menuLayerPresenter)
  {
    super(MenuItemType.class);
    this.host = menuLayerPresenter;
    // Iteration follows MenuItemType declaration order, not the order of these puts. A repeated
    // key would silently replace the earlier value.
    put(MenuItemType.BACK_BOKEH_BEAUTY, new CameraScreenFactory(this, 0));
    put(MenuItemType.BACK_VIDEO_BOKEH_BEAUTY, new CameraScreenFactory(this, 2));
    put(MenuItemType.FRONT_VIDEO_BOKEH_BEAUTY, new CameraScreenFactory(this, 8));
    put(MenuItemType.SINGLE_BOKEH_BEAUTY, new CameraScreenFactory(this, 16));
    put(MenuItemType.FOOD_COLOR_TUNE, new MenuScreenFactory(this, 14));
    put(MenuItemType.BACK_VIDEO_SIZE, new CameraScreenFactory(this, 24));
    put(MenuItemType.FRONT_VIDEO_SIZE, new CameraScreenFactory(this, 25));
    put(MenuItemType.BACK_PRO_VIDEO_SIZE, new CameraScreenFactory(this, 26));
    put(MenuItemType.FRONT_PRO_VIDEO_SIZE, new CameraScreenFactory(this, 27));
    put(MenuItemType.BACK_VIDEO_SUPER_STEADY_SIZE, new CameraScreenFactory(this, 28));
    put(MenuItemType.FRONT_VIDEO_SUPER_STEADY_SIZE, new CameraScreenFactory(this, 6));
    put(MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE, new CameraScreenFactory(this, 14));
    put(MenuItemType.FRONT_SLOW_MOTION_VIDEO_SIZE, new CameraScreenFactory(this, 20));
    put(MenuItemType.FRONT_PHOTO_COLOR_TONE, new MenuScreenFactory(this, 20));
    put(MenuItemType.BACK_PHOTO_BEAUTY, new CameraScreenFactory(this, 29));
    put(MenuItemType.FRONT_PHOTO_BEAUTY, new ModeScreenFactory(this, 0));
    put(MenuItemType.FRONT_VIDEO_BEAUTY, new ModeScreenFactory(this, 1));
    put(MenuItemType.BACK_VIDEO_BEAUTY, new ModeScreenFactory(this, 2));
    put(MenuItemType.BACK_PHOTO_EFFECTS, new ModeScreenFactory(this, 3));
    put(MenuItemType.FRONT_PHOTO_EFFECTS, new CameraScreenFactory(this, 1));
    put(MenuItemType.BACK_BOKEH_EFFECTS, new CameraScreenFactory(this, 3));
    put(MenuItemType.SINGLE_BOKEH_EFFECTS, new CameraScreenFactory(this, 4));
    put(MenuItemType.CREATE_MY_FILTER, new MenuScreenFactory(this, 0));
    put(MenuItemType.RENAME_MY_FILTER, new MenuScreenFactory(this, 1));
    put(MenuItemType.MANUAL_COLOR_TUNE, new MenuScreenFactory(this, 2));
    put(MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION, new MenuScreenFactory(this, 3));
    put(MenuItemType.DUAL_RECORDING_LENS_SELECT, new MenuScreenFactory(this, 4));
    put(MenuItemType.BACK_VIDEO_AUTO_FRAMING_SIZE, new CameraScreenFactory(this, 5));
    put(MenuItemType.FRONT_VIDEO_AUTO_FRAMING_SIZE, new CameraScreenFactory(this, 7));
    put(MenuItemType.BACK_CALNELIA_DURATION_MENU, new MenuScreenFactory(this, 5));
    put(MenuItemType.FRONT_CALNELIA_DURATION_MENU, new MenuScreenFactory(this, 6));
    put(MenuItemType.BACK_RECORDING_MOTION_SPEED_MENU, new CameraScreenFactory(this, 9));
    put(MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, new CameraScreenFactory(this, 10));
    put(MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new CameraScreenFactory(this, 11));
    put(MenuItemType.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new CameraScreenFactory(this, 12));
    put(MenuItemType.MORE_MENU, new CameraScreenFactory(this, 13));
    put(MenuItemType.EXPOSURE_METERING_MENU, new MenuScreenFactory(this, 7));
    put(MenuItemType.EXPOSURE_VALUE_MENU, new MenuScreenFactory(this, 8));
    put(MenuItemType.EXPOSURE_MONITOR_MENU, new MenuScreenFactory(this, 9));
    put(MenuItemType.BACK_VIDEO_STEREO_CAPTURE_SIZE, new CameraScreenFactory(this, 15));
    put(MenuItemType.BACK_VIDEO_NIGHT_CAPTURE_SIZE, new CameraScreenFactory(this, 17));
    put(MenuItemType.BACK_PORTRAIT_VIDEO_SIZE, new CameraScreenFactory(this, 18));
    put(MenuItemType.FRONT_PORTRAIT_VIDEO_SIZE, new CameraScreenFactory(this, 19));
    put(MenuItemType.PREVIEW_LUT_MENU, new MenuScreenFactory(this, 10));
    put(MenuItemType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU, new MenuScreenFactory(this, 11));
    put(MenuItemType.FRAME_GUIDE_MENU, new MenuScreenFactory(this, 12));
    put(MenuItemType.BACK_SCAN_FILTER_MENU, new CameraScreenFactory(this, 21));
    put(MenuItemType.BACK_SCAN_REMOVE_MENU, new CameraScreenFactory(this, 22));
    put(MenuItemType.BOKEH_LIGHTING_MENU, new MenuScreenFactory(this, 13));
    put(MenuItemType.BACK_PHOTO_WHITE_BALANCE_MENU, new CameraScreenFactory(this, 23));
    put(MenuItemType.TILTA_WIRELESS_CONTROLLER_MENU, new MenuScreenFactory(this, 15));
    put(MenuItemType.CAMERA_PRO_PRESET_MENU, new MenuScreenFactory(this, 16));
    put(MenuItemType.CAMERA_PRO_VIDEO_PRESET_MENU, new MenuScreenFactory(this, 17));
    put(MenuItemType.CAMERA_PRO_PRESET_RENAME_MENU, new MenuScreenFactory(this, 18));
    put(MenuItemType.CAMERA_PRO_VIDEO_PRESET_RENAME_MENU, new MenuScreenFactory(this, 19));
    put(MenuItemType.DISPLAY_PLUS_MENU, new MenuScreenFactory(this, 21));
  }

  /**
   * RecordingDialogFactory uses each of 0–29 once and WarningDialogFactory uses 0–4.
   * RUNTIME_PERMISSIONS, RUNTIME_PERMISSIONS_LOCATION and RUNTIME_PERMISSIONS_BLUETOOTH have cases
   * in DialogTypeSwitchMap but no entry here, so get returns null for them.
   */
  public ClickHandlerMap(CameraDialog cameraDialog)
  {
    super(DialogType2.class);
    this.host = cameraDialog;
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
    // The five WarningDialogFactory entries start here. The RecordingDialogFactory numbers then
    // resume at 1 to fill the gaps left above.
    put(DialogType2.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY, new WarningDialogFactory(this, 0));
    put(DialogType2.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, new WarningDialogFactory(this, 1));
    put(DialogType2.OVERHEAT, new WarningDialogFactory(this, 2));
    put(DialogType2.OVERHEAT_SAVE_SCAN, new WarningDialogFactory(this, 3));
    put(DialogType2.WELNETIX_VISION_ENABLE_DLG, new WarningDialogFactory(this, 4));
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
