package logging;

import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * Runs over CameraSettingsRegistry.settingGroups (group name -> its setting keys). Mode 19 (Camera's
 * stop, after the other setting-status preferences) stores each non-empty group's values under the
 * group's name for status logging: the values of its keys that have a preference key, joined with
 * "_", as the engine's SaLogUtil stores its multiple-setting groups.
 */
public final class SettingGroupConsumer implements BiConsumer {
    public final int mode;
    public final Object target;

    public SettingGroupConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object name, Object value) {
        if (this.mode != 19) {
            // No caller shows another mode.
            return;
        }
        Camera camera = (Camera) this.target;
        List<SettingKey> keys = (List<SettingKey>) value;
        if (keys.isEmpty()) {
            return;
        }
        String detail = keys.stream()
                .filter(key -> key.getPreferenceKey() != null)
                .map(key -> Integer.toString(camera.cameraSettings2.getSettingValue(key)))
                .collect(Collectors.joining("_", "", ""));
        DeviceUtils.putPreferenceString(camera.getApplicationContext(), (String) name, detail);
    }
}
