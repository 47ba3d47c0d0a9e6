/*
 * Consumer that, for the key it receives, posts a change callback on the settings' notifier with
 * that key and two values read at the moment of the call.
 */
package app.camera.settings2;

import java.util.function.Consumer;

import app.camera.settings.SettingKey;

public final class SettingConsumer implements Consumer<SettingKey> {
    public final int type;
    public final CameraSettings settings;

    public SettingConsumer(CameraSettings cameraSettings, int i) {
        this.type = i;
        this.settings = cameraSettings;
    }

    @Override
    public final void accept(SettingKey settingKey) {
        // Type 0 and every type other than 1 behave alike: the first value comes from
        // CameraSettings.getValue and the second from settingsStore.getCurrentValue for the same
        // key.
        switch (this.type) {
            case 0: {
                CameraSettings cameraSettings = this.settings;
                cameraSettings.settingNotifier.postCallback(cameraSettings.getValue(settingKey), cameraSettings.settingsStore.getCurrentValue(settingKey), settingKey);
                return;
            }
            case 1: {
                CameraSettings cameraSettings = this.settings;
                // Type 1 passes getValue twice, so both values handed to postCallback are read the
                // same way.
                cameraSettings.settingNotifier.postCallback(cameraSettings.getValue(settingKey), cameraSettings.getValue(settingKey), settingKey);
                return;
            }
            default: {
                CameraSettings cameraSettings = this.settings;
                cameraSettings.settingNotifier.postCallback(cameraSettings.getValue(settingKey), cameraSettings.settingsStore.getCurrentValue(settingKey), settingKey);
                return;
            }
        }
    }
}
