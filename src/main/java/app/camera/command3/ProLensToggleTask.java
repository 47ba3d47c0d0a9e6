/*
 * Writes the stored value under the given key when onCancel is called. isProCamcorderAllowed and
 * keepLens choose one of three outcomes for the host and the pro lens type.
 */
package app.camera.command3;

import app.camera.command.CameraCommandHost;
import app.camera.settings.CameraSettings;
import app.camera.settings.ResultListener;
import app.camera.settings.SettingKey;

public final class ProLensToggleTask implements ResultListener {
    public final SettingKey key;
    public final boolean keepLens;
    public final CameraCommandHost fullCameraCommandReceiver;
    public final int value;

    public ProLensToggleTask(CameraCommandHost host, int value, SettingKey key, boolean keepLens) {
        this.fullCameraCommandReceiver = host;
        this.value = value;
        this.key = key;
        this.keepLens = keepLens;
    }

    @Override
    public final void onCancel() {
        CameraSettings settings = (CameraSettings) this.fullCameraCommandReceiver.settings;
        // A value that is not allowed is still written, and then the host finishes. An allowed
        // value leaves the host open and resets the pro lens type to 0, unless keepLens asks to
        // keep the current lens.
        if (!this.fullCameraCommandReceiver.isProCamcorderAllowed(this.value)) {
            ((app.camera.settings2.CameraSettings) settings).setSettingValue(this.key, this.value);
            this.fullCameraCommandReceiver.finish();
        } else if (this.keepLens) {
            ((app.camera.settings2.CameraSettings) settings).setSettingValue(this.key, this.value);
        } else {
            app.camera.settings2.CameraSettings settingsImpl = (app.camera.settings2.CameraSettings) settings;
            settingsImpl.setSettingValue(this.key, this.value);
            settingsImpl.setSettingValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE, 0);
        }
    }
}
