package quicksetting;

import app.accessibility.delegate.DisplayType;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;

/**
 * The quick settings' default analytics step for a chosen option: the option's position, as
 * text, under the setting's main-bar button id, or its sub-list button id for any other display
 * (as the quick setting presenter logs a setting that has no action of its own).
 */
final class CameraInfo {

    private CameraInfo() {
    }

    static void applyDefault(SettingKey settingKey, DisplayType displayType, int position) {
        SaLogEventId buttonId = displayType == DisplayType.MAIN
                ? SettingRegistry.getMainQuickSettingForKey(settingKey)
                : SettingRegistry.getSubQuickSetting(settingKey);
        SaLogUtil.sendDetailString(buttonId, String.valueOf(position));
    }
}
