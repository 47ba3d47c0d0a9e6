/*
 * Routes a quick-setting choice either to an analytics call or to CameraInfo.applyDefault,
 * depending on an integer action type fixed at construction. Callers pass the setting key, where
 * the setting is shown and the chosen position. Types 0 to 2 log a value themselves, and every
 * other type forwards all three arguments unchanged.
 */
package quicksetting;

import animators.MenuItemMap;
import app.accessibility.delegate.DisplayType;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.SettingKey;

public final class IndicatorActionDispatcher implements ControlAction {

    /**
     * Selects the branch in apply. Values 3 through 22, and anything outside 0 to 22, all go to
     * CameraInfo.applyDefault.
     */
    public final int actionType;

    public IndicatorActionDispatcher(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public final void apply(SettingKey settingKey, DisplayType displayType, int position) {
        switch (this.actionType) {
            case 0:
                // Position 1 counts as selected, and the logged boolean is its inverse: position 1
                // logs false, while 0 or any other position logs true.
                boolean selected = position == 1;
                // MAIN looks up the event id through the main quick-setting table. Every other
                // display type, INDICATOR included, uses the sub table.
                if (displayType == DisplayType.MAIN) {
                    SaLogUtil.sendBooleanDetail(SettingRegistry.getMainQuickSettingForKey(settingKey), !selected);
                } else {
                    SaLogUtil.sendBooleanDetail(SettingRegistry.getSubQuickSetting(settingKey), !selected);
                }
                break;
            case 1:
                // Only the INDICATOR display logs here; for any other display type this case does
                // nothing.
                if (displayType == DisplayType.INDICATOR) {
                    SaLogEventId cameraButtonId = SettingRegistry.getSubQuickSetting(settingKey);
                    MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                    // Position 0 logs the APV_OFF id and any other position logs the APV_LOG id,
                    // so position 2 also logs APV_LOG.
                    SaLogUtil.sendDetailString(cameraButtonId, position == 0 ? CameraSettingValue.APV_OFF.getId() : CameraSettingValue.APV_LOG.getId());
                    break;
                }
                break;
            case 2:
                // Same INDICATOR-only rule as type 1, but the non-zero choice maps to APV_HDR
                // instead of APV_LOG.
                if (displayType == DisplayType.INDICATOR) {
                    SaLogEventId cameraButtonId2 = SettingRegistry.getSubQuickSetting(settingKey);
                    MenuItemMap menuItemMap2 = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                    SaLogUtil.sendDetailString(cameraButtonId2, position == 0 ? CameraSettingValue.APV_OFF.getId() : CameraSettingValue.APV_HDR.getId());
                    break;
                }
                break;
            case 3:
                // Types 3 to 22 and the default hand the untouched arguments to
                // CameraInfo.applyDefault, so giving one of them different behavior needs its own
                // case body.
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
            default:
                CameraInfo.applyDefault(settingKey, displayType, position);
                break;
        }
    }
}
