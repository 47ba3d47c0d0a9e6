/*
 * Adds or removes a camera-settings dim listener for one SettingKey on behalf of an ApvFragment,
 * so a collection of keys can be passed to forEach.
 */
package app.settings;

import java.util.function.Consumer;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

public final class ItemConsumer implements Consumer {
    public final int kind;
    public final ApvFragment owner;

    public ItemConsumer(ApvFragment apvFragment, int kind) {
        this.kind = kind;
        this.owner = apvFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ApvFragment apvFragment = this.owner;
        SettingKey settingKey = (SettingKey) obj;
        // Kind 0 unregisters the fragment's shared refreshTask for the key; any other kind
        // registers it through addDimListenerAndRefresh.
        switch (this.kind) {
            case 0:
                int defaultIndex = ApvFragment.DEFAULT_INDEX;
                ((CameraSettings) apvFragment.cameraState).removeDimListener(settingKey, apvFragment.refreshTask);
                return;
            default:
                int fallbackIndex = ApvFragment.DEFAULT_INDEX;
                ((CameraSettings) apvFragment.cameraState).addDimListenerAndRefresh(settingKey, apvFragment.refreshTask);
                return;
        }
    }
}
