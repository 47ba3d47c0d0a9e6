/*
 * Changes dim listening for each SettingKey it receives. Action 0 removes the owner LogFragment's
 * preferenceChangeHandler from its camera settings. Any other action adds the handler through
 * addDimListenerAndRefresh.
 */
package app.settings;

import app.camera.settings.SettingKey;

import java.util.function.Consumer;

public final class PreferenceConsumer2 implements Consumer {
    public final int action;

    public final LogFragment owner;

    public PreferenceConsumer2(LogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void accept(Object item) {
        int i = this.action;
        LogFragment owner = this.owner;
        // Items must be SettingKey values and owner.cameraState must be a settings2
        // CameraSettings, or the casts throw ClassCastException.
        SettingKey settingKey = (SettingKey) item;
        switch (i) {
            case 0:
                int row = LogFragment.DEFAULT_MODE;
                ((app.camera.settings2.CameraSettings) owner.cameraState).removeDimListener(settingKey, owner.preferenceChangeHandler);
                break;
            default:
                int row2 = LogFragment.DEFAULT_MODE;
                ((app.camera.settings2.CameraSettings) owner.cameraState).addDimListenerAndRefresh(settingKey, owner.preferenceChangeHandler);
                break;
        }
    }
}
