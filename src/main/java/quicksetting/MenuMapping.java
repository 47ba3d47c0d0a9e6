/*
 * Builds two static lookup tables keyed by CameraCommand and fills them once, when the class is
 * first loaded. It also offers a helper that reports a chosen option index to analytics.
 * menuToValue pairs a menu command with a MenuItemType, and several commands (back and front,
 * photo and video variants) share one type. menuToEntry pairs a command with a dispatcher object
 * built from an integer kind, using two dispatcher classes. Because the filling happens in the
 * static initializer, the portrait-video rows of menuToValue reflect what DeviceUtils reports at
 * that first load and are not rechecked later. showIndex does not read either map.
 */
package quicksetting;

import app.accessibility.delegate.DisplayType;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.camera.settings.CameraCommand;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import java.util.EnumMap;

/**
 * Every member is static, so callers read MenuMapping.menuToValue and MenuMapping.menuToEntry
 * directly and never need an instance.
 */
public abstract class MenuMapping {
    /**
     * A raw EnumMap bound to CameraCommand, so a key of any other type fails at runtime with
     * ClassCastException. Iteration follows CameraCommand declaration order, not the order of the
     * puts below. A lookup for a command that was never put returns null; for example
     * BACK_MANUAL_FLASH_MENU appears only in menuToEntry. The field is final, but the map itself
     * stays mutable.
     */
    public static final EnumMap menuToValue = new EnumMap(CameraCommand.class);
    /**
     * Values are SettingActionDispatcher or IndicatorActionDispatcher objects, and callers get
     * Object back from the raw map and must cast. A command may sit in both maps:
     * BACK_PORTRAIT_VIDEO_RESOLUTION_MENU and FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU do whenever the
     * device checks below pass.
     */
    public static final EnumMap menuToEntry = new EnumMap(CameraCommand.class);

    static {
        // The four exposure-monitor commands (back and front, photo and video) all map to the same
        // MenuItemType, so the mapping is many-to-one and cannot be inverted to find a single
        // command. Putting a key a second time would silently replace its earlier value.
        menuToValue.put(CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU, MenuItemType.EXPOSURE_MONITOR_MENU);
        menuToValue.put(CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU, MenuItemType.EXPOSURE_MONITOR_MENU);
        menuToValue.put(CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, MenuItemType.EXPOSURE_MONITOR_MENU);
        menuToValue.put(CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU, MenuItemType.EXPOSURE_MONITOR_MENU);
        menuToValue.put(CameraCommand.EXPOSURE_VALUE_MENU, MenuItemType.EXPOSURE_VALUE_MENU);
        menuToValue.put(CameraCommand.FOOD_COLOR_TUNE_MENU, MenuItemType.FOOD_COLOR_TUNE);
        // Likewise, four camera and capture variants of the manual colour tune menu share one
        // MenuItemType.
        menuToValue.put(CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, MenuItemType.MANUAL_COLOR_TUNE);
        menuToValue.put(CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, MenuItemType.MANUAL_COLOR_TUNE);
        menuToValue.put(CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, MenuItemType.MANUAL_COLOR_TUNE);
        menuToValue.put(CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, MenuItemType.MANUAL_COLOR_TUNE);
        // From here on most commands have their own back or front MenuItemType rather than a
        // shared one.
        menuToValue.put(CameraCommand.BACK_CALNELIA_DURATION_MENU, MenuItemType.BACK_CALNELIA_DURATION_MENU);
        menuToValue.put(CameraCommand.FRONT_CALNELIA_DURATION_MENU, MenuItemType.FRONT_CALNELIA_DURATION_MENU);
        menuToValue.put(CameraCommand.BACK_PHOTO_FILTERS_MENU, MenuItemType.BACK_PHOTO_EFFECTS);
        menuToValue.put(CameraCommand.FRONT_PHOTO_FILTERS_MENU, MenuItemType.FRONT_PHOTO_EFFECTS);
        menuToValue.put(CameraCommand.BACK_PHOTO_BEAUTY_MENU, MenuItemType.BACK_PHOTO_BEAUTY);
        menuToValue.put(CameraCommand.FRONT_PHOTO_BEAUTY_MENU, MenuItemType.FRONT_PHOTO_BEAUTY);
        menuToValue.put(CameraCommand.BACK_VIDEO_BEAUTY_MENU, MenuItemType.BACK_VIDEO_BEAUTY);
        menuToValue.put(CameraCommand.FRONT_VIDEO_BEAUTY_MENU, MenuItemType.FRONT_VIDEO_BEAUTY);
        menuToValue.put(CameraCommand.BACK_BOKEH_FILTERS_MENU, MenuItemType.BACK_BOKEH_EFFECTS);
        menuToValue.put(CameraCommand.SINGLE_BOKEH_FILTERS_MENU, MenuItemType.SINGLE_BOKEH_EFFECTS);
        menuToValue.put(CameraCommand.SINGLE_BOKEH_BEAUTY_MENU, MenuItemType.SINGLE_BOKEH_BEAUTY);
        menuToValue.put(CameraCommand.BACK_BOKEH_BEAUTY_MENU, MenuItemType.BACK_BOKEH_BEAUTY);
        menuToValue.put(CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU, MenuItemType.BACK_VIDEO_BOKEH_BEAUTY);
        menuToValue.put(CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU, MenuItemType.FRONT_VIDEO_BOKEH_BEAUTY);
        menuToValue.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_SIZE);
        menuToValue.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU, MenuItemType.FRONT_VIDEO_SIZE);
        menuToValue.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, MenuItemType.BACK_PRO_VIDEO_SIZE);
        menuToValue.put(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, MenuItemType.FRONT_PRO_VIDEO_SIZE);
        menuToValue.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_MENU, MenuItemType.BACK_RECORDING_MOTION_SPEED_MENU);
        menuToValue.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU);
        menuToValue.put(CameraCommand.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, MenuItemType.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        menuToValue.put(CameraCommand.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, MenuItemType.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
        menuToValue.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_SUPER_STEADY_SIZE);
        menuToValue.put(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, MenuItemType.FRONT_VIDEO_SUPER_STEADY_SIZE);
        menuToValue.put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE);
        menuToValue.put(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, MenuItemType.FRONT_SLOW_MOTION_VIDEO_SIZE);
        menuToValue.put(CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_AUTO_FRAMING_SIZE);
        menuToValue.put(CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_MENU, MenuItemType.FRONT_VIDEO_AUTO_FRAMING_SIZE);
        // Portrait video sizes are only mapped when the device reports them as supported.
        if (DeviceUtils.isSupported(DeviceUtils.getBackPortraitVideoConfig())) {
            menuToValue.put(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, MenuItemType.BACK_PORTRAIT_VIDEO_SIZE);
        }
        // The front check runs independently of the back one, so either portrait row can be
        // present without the other.
        if (DeviceUtils.isSupported(DeviceUtils.getFrontPortraitVideoConfig())) {
            menuToValue.put(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, MenuItemType.FRONT_PORTRAIT_VIDEO_SIZE);
        }
        // These rows are added unconditionally, whatever the portrait checks above returned.
        menuToValue.put(CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU, MenuItemType.FRONT_PHOTO_COLOR_TONE);
        menuToValue.put(CameraCommand.SINGLE_TAKE_CUSTOMIZED_OPTION, MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION);
        menuToValue.put(CameraCommand.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_STEREO_CAPTURE_SIZE);
        menuToValue.put(CameraCommand.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, MenuItemType.BACK_VIDEO_NIGHT_CAPTURE_SIZE);
        menuToValue.put(CameraCommand.PREVIEW_LUT_MENU, MenuItemType.PREVIEW_LUT_MENU);
        menuToValue.put(CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU, MenuItemType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU);
        menuToValue.put(CameraCommand.FRAME_GUIDE_MENU, MenuItemType.FRAME_GUIDE_MENU);
        menuToValue.put(CameraCommand.BOKEH_LIGHTING_MENU, MenuItemType.BOKEH_LIGHTING_MENU);
        menuToValue.put(CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU, MenuItemType.BACK_SCAN_REMOVE_MENU);
        menuToValue.put(CameraCommand.BACK_MULTI_SCAN_FILTER_MENU, MenuItemType.BACK_SCAN_FILTER_MENU);
        menuToValue.put(CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU, MenuItemType.BACK_PHOTO_WHITE_BALANCE_MENU);
        menuToValue.put(CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU, MenuItemType.TILTA_WIRELESS_CONTROLLER_MENU);
        menuToValue.put(CameraCommand.EXPOSURE_METERING_MENU, MenuItemType.EXPOSURE_METERING_MENU);

        // Each dispatcher object is created once here and the same instance is returned by every
        // lookup. The integer kind is numbered separately per class. For example, 14 appears both
        // as SettingActionDispatcher(14) for RESIZABLE_BACK_FLASH_MENU and as
        // IndicatorActionDispatcher(14) for BACK_SUPER_VIDEO_STABILIZATION_TOGGLE.
        menuToEntry.put(CameraCommand.BACK_MANUAL_FLASH_MENU, new SettingActionDispatcher(0));
        menuToEntry.put(CameraCommand.FRONT_MANUAL_FLASH_MENU, new SettingActionDispatcher(2));
        menuToEntry.put(CameraCommand.RESIZABLE_BACK_FLASH_MENU, new SettingActionDispatcher(14));
        menuToEntry.put(CameraCommand.RESIZABLE_BACK_FLASH_FLASHLIGHT_MENU, new SettingActionDispatcher(26));
        // The front resizable flash uses IndicatorActionDispatcher, whereas the back flash rows
        // above it use SettingActionDispatcher.
        menuToEntry.put(CameraCommand.RESIZABLE_FRONT_FLASH_MENU, new IndicatorActionDispatcher(8));
        menuToEntry.put(CameraCommand.BACK_MANUAL_TORCH_MENU, new IndicatorActionDispatcher(13));
        menuToEntry.put(CameraCommand.RESIZABLE_BACK_TORCH_MENU, new IndicatorActionDispatcher(15));
        menuToEntry.put(CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU, new IndicatorActionDispatcher(16));
        menuToEntry.put(CameraCommand.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, new IndicatorActionDispatcher(17));
        menuToEntry.put(CameraCommand.BACK_VISION_AI_TORCH_MENU, new IndicatorActionDispatcher(18));
        menuToEntry.put(CameraCommand.FOOD_BLUR_EFFECT_MENU, new SettingActionDispatcher(11));
        menuToEntry.put(CameraCommand.PANORAMA_TYPE_MENU, new SettingActionDispatcher(22));
        menuToEntry.put(CameraCommand.MOTION_PHOTO_TOGGLE_MENU, new IndicatorActionDispatcher(3));
        menuToEntry.put(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_TOGGLE, new IndicatorActionDispatcher(14));
        menuToEntry.put(CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_TOGGLE, new IndicatorActionDispatcher(19));
        menuToEntry.put(CameraCommand.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new IndicatorActionDispatcher(20));
        menuToEntry.put(CameraCommand.BACK_CAMERA_MEDIUM_PICTURE_SIZE_TOGGLE_MENU, new IndicatorActionDispatcher(21));
        menuToEntry.put(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, new IndicatorActionDispatcher(22));
        menuToEntry.put(CameraCommand.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new IndicatorActionDispatcher(23));
        // Across this table, each SettingActionDispatcher kind from 0 to 29 and each
        // IndicatorActionDispatcher kind from 0 to 23 is used exactly once, so no two commands
        // share the same class and kind.
        menuToEntry.put(CameraCommand.BACK_CAMCORDER_RATIO_TOGGLE_MENU, new SettingActionDispatcher(1));
        menuToEntry.put(CameraCommand.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, new SettingActionDispatcher(3));
        menuToEntry.put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new SettingActionDispatcher(4));
        menuToEntry.put(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new SettingActionDispatcher(5));
        menuToEntry.put(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU, new SettingActionDispatcher(6));
        menuToEntry.put(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU, new SettingActionDispatcher(7));
        menuToEntry.put(CameraCommand.MULTI_RECORDING_TYPE_TOGGLE_MENU, new SettingActionDispatcher(8));
        menuToEntry.put(CameraCommand.DUAL_RECORDING_TYPE_TOGGLE_MENU, new SettingActionDispatcher(9));
        menuToEntry.put(CameraCommand.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU, new SettingActionDispatcher(10));
        menuToEntry.put(CameraCommand.WATERMARK_INDICATOR_MENU, new SettingActionDispatcher(12));
        menuToEntry.put(CameraCommand.SHOT_SUGGESTION_INDICATOR, new SettingActionDispatcher(13));
        menuToEntry.put(CameraCommand.HDR10_PLUS_INDICATOR_MENU, new SettingActionDispatcher(15));
        menuToEntry.put(CameraCommand.HLG_INDICATOR_MENU, new SettingActionDispatcher(16));
        menuToEntry.put(CameraCommand.LOG_VIDEO_INDICATOR_MENU, new SettingActionDispatcher(17));
        menuToEntry.put(CameraCommand.LOG_PRO_VIDEO_INDICATOR_MENU, new SettingActionDispatcher(18));
        menuToEntry.put(CameraCommand.OPEN_GATE_VIDEO_INDICATOR_MENU, new SettingActionDispatcher(19));
        menuToEntry.put(CameraCommand.OPEN_GATE_PRO_VIDEO_INDICATOR_MENU, new SettingActionDispatcher(20));
        menuToEntry.put(CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU, new SettingActionDispatcher(21));
        menuToEntry.put(CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU, new SettingActionDispatcher(23));
        menuToEntry.put(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE, new SettingActionDispatcher(24));
        // Unlike menuToValue, these two portrait resolution entries are added without any device
        // support check.
        menuToEntry.put(CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, new SettingActionDispatcher(25));
        menuToEntry.put(CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, new SettingActionDispatcher(27));
        menuToEntry.put(CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU, new SettingActionDispatcher(28));
        menuToEntry.put(CameraCommand.VIDEO_AUTO_FRAMING_MENU, new SettingActionDispatcher(29));
        // The remaining IndicatorActionDispatcher rows fill in kinds 0 to 12 that were not used
        // earlier in the table.
        menuToEntry.put(CameraCommand.SINGLE_TAKE_PRE_RECORDING_MENU, new IndicatorActionDispatcher(0));
        menuToEntry.put(CameraCommand.APV_LOG_INDICATOR_MENU, new IndicatorActionDispatcher(1));
        menuToEntry.put(CameraCommand.APV_HDR_INDICATOR_MENU, new IndicatorActionDispatcher(2));
        menuToEntry.put(CameraCommand.BACK_MULTI_SCAN_PAGE_MODE_TOGGLE_MENU, new IndicatorActionDispatcher(4));
        menuToEntry.put(CameraCommand.FOCUS_PEAKING_ALWAYS_MENU, new IndicatorActionDispatcher(5));
        menuToEntry.put(CameraCommand.PRO_HISTOGRAM_MENU, new IndicatorActionDispatcher(6));
        menuToEntry.put(CameraCommand.PRO_VIDEO_HISTOGRAM_MENU, new IndicatorActionDispatcher(7));
        menuToEntry.put(CameraCommand.BACK_PRO_AUTO_FOCUS_TYPE_MENU, new IndicatorActionDispatcher(9));
        menuToEntry.put(CameraCommand.FRONT_PRO_AUTO_FOCUS_TYPE_MENU, new IndicatorActionDispatcher(10));
        menuToEntry.put(CameraCommand.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU, new IndicatorActionDispatcher(11));
        menuToEntry.put(CameraCommand.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU, new IndicatorActionDispatcher(12));
    }

    /**
     * Sends the index as a decimal string under an analytics key looked up from SettingRegistry
     * for the setting. For example, index 3 is sent as "3" and -1 as "-1". Only DisplayType.MAIN
     * takes the main lookup. Every other value, including null (compared with == so no exception
     * is thrown), takes the sub quick-setting lookup.
     */
    public static void showIndex(SettingKey settingKey, DisplayType displayType, int index) {
        if (displayType == DisplayType.MAIN) {
            // The main display resolves its key through getMainQuickSettingForKey.
            SaLogUtil.sendDetailString(SettingRegistry.getMainQuickSettingForKey(settingKey), String.valueOf(index));
        } else {
            // All non-main displays resolve the key through getSubQuickSetting instead.
            SaLogUtil.sendDetailString(SettingRegistry.getSubQuickSetting(settingKey), String.valueOf(index));
        }
    }
}
