/*
 * Consumer applied to each SettingKey in the presenter's eventTypes. Type 0 registers the
 * presenter as that key's setting listener, as start does. Any other type unregisters it, as stop
 * does.
 */
package app.camera.multirecording;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import java.util.function.Consumer;

public final class MultiPreviewEventAction
        implements Consumer {

    public final int type;

    public final MultiPreviewPresenter owner;

    public MultiPreviewEventAction(MultiPreviewPresenter owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        var _key = (SettingKey) value;
        var _cameraSettings = (CameraSettings) this.owner.settings;
        switch (this.type) {
            case 0:
                _cameraSettings.addSettingListener(_key, this.owner);
                return;
            default:
                _cameraSettings.removeSettingListener(_key, this.owner);
                return;
        }
    }
}
