/*
 * Maps a quick-setting choice to an analytics event or to CameraInfo.applyDefault, depending on an
 * integer action type set at construction. Types 0 to 22 and 26 forward the setting key, display
 * type and position unchanged. Types 23, 24, 25, 27 and 28 each turn the position into a logged
 * value. Any other type logs the position as an inverted boolean.
 */
package quicksetting;

import animators.MenuItemMap;
import app.accessibility.delegate.DisplayType;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.feature2.CameraConfigKey;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

public final class SettingActionDispatcher implements ControlAction {

    /**
     * Fixed per instance; values above 28 or below 0 reach the default branch, not applyDefault.
     */
    public final int actionType;

    public SettingActionDispatcher(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public final void apply(SettingKey settingKey, DisplayType displayType, int position) {
        switch (this.actionType) {
            case 0:
                // Cases 0 through 22 and 26 differ only in their label; each passes its arguments
                // straight to CameraInfo.applyDefault.
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 1:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 2:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 3:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 4:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 5:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 6:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 7:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 8:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 9:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 10:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 11:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 12:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 13:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 14:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 15:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 16:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 17:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 18:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 19:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 20:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 21:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 22:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 23:
                // Logs the position as decimal text under a fixed event id, whatever the setting
                // key or display. For example, position 2 sends "2".
                SaLogUtil.sendDetailString(SaLogEventId.SUPER_SLOW_MOTION_DETECTION_TYPE, String.valueOf(position));
                break;
            case 24: {
                SaLogEventId cameraButtonId = SaLogEventId.SUPER_SLOW_MOTION_FRC_MODE;
                MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                // The choice depends on the configured maximum FRC time. If it equals 800,
                // position 1 logs 0_8 and any other position logs 0_4; otherwise position 1 logs
                // 0_4 and any other position logs 0_2. For example, with 800 configured and
                // position 0, 0_4 is sent.
                SaLogUtil.sendDetail(cameraButtonId, FeatureChecker.getInt(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 800
                        ? position == 1 ? CameraSettingValue.SUPER_SLOW_MOTION_FRC_TIME_0_8 : CameraSettingValue.SUPER_SLOW_MOTION_FRC_TIME_0_4
                        : position == 1 ? CameraSettingValue.SUPER_SLOW_MOTION_FRC_TIME_0_4 : CameraSettingValue.SUPER_SLOW_MOTION_FRC_TIME_0_2);
                break;
            }
            case 25:
                // Resolves the position through Resolution.getResolution and logs UHD when
                // DeviceUtils.isUhd says so, FHD for every other resolution. MAIN uses the main
                // quick-setting event id, and any other display uses the sub one.
                if (displayType == DisplayType.MAIN) {
                    MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                    SaLogUtil.sendDetail(SettingRegistry.getMainQuickSettingForKey(settingKey), !DeviceUtils.isUhd(Resolution.getResolution(position)) ? CameraSettingValue.RESOLUTION_SIZE_FHD : CameraSettingValue.RESOLUTION_SIZE_UHD);
                } else {
                    MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                    SaLogUtil.sendDetail(SettingRegistry.getSubQuickSetting(settingKey), !DeviceUtils.isUhd(Resolution.getResolution(position)) ? CameraSettingValue.RESOLUTION_SIZE_FHD : CameraSettingValue.RESOLUTION_SIZE_UHD);
                }
                break;
            case 26:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
            case 27:
                // Same resolution logging as type 25, reached through a different action type.
                if (displayType == DisplayType.MAIN) {
                    MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                    SaLogUtil.sendDetail(SettingRegistry.getMainQuickSettingForKey(settingKey), !DeviceUtils.isUhd(Resolution.getResolution(position)) ? CameraSettingValue.RESOLUTION_SIZE_FHD : CameraSettingValue.RESOLUTION_SIZE_UHD);
                } else {
                    MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                    SaLogUtil.sendDetail(SettingRegistry.getSubQuickSetting(settingKey), !DeviceUtils.isUhd(Resolution.getResolution(position)) ? CameraSettingValue.RESOLUTION_SIZE_FHD : CameraSettingValue.RESOLUTION_SIZE_UHD);
                }
                break;
            case 28: {
                MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                // Ignores settingKey: INDICATOR logs under the indicator dual-recording id and
                // every other display under the plain dual-recording id, with the same UHD or FHD
                // choice as type 25.
                SaLogUtil.sendDetail(displayType == DisplayType.INDICATOR ? SaLogEventId.INDICATOR_DUAL_RECORDING_V2_RESOLUTION : SaLogEventId.DUAL_RECORDING_V2_RESOLUTION, !DeviceUtils.isUhd(Resolution.getResolution(position)) ? CameraSettingValue.RESOLUTION_SIZE_FHD : CameraSettingValue.RESOLUTION_SIZE_UHD);
                break;
            }
            default:
                // Fallback for any other type: position 1 counts as selected and the logged
                // boolean is its inverse, so 1 logs false and any other position logs true.
                boolean selected = position == 1;
                // MAIN reads the main quick-setting event id; INDICATOR and every other display
                // read the sub one.
                if (displayType == DisplayType.MAIN) {
                    SaLogUtil.sendBooleanDetail(SettingRegistry.getMainQuickSettingForKey(settingKey), !selected);
                } else {
                    SaLogUtil.sendBooleanDetail(SettingRegistry.getSubQuickSetting(settingKey), !selected);
                }
                break;
        }
    }
}
