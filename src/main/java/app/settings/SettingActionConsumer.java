/*
 * Applies an action to each SettingKey it receives on behalf of a ScanFragment: type 0 adds the
 * fragment's refreshAction as a dim listener on its cameraState and refreshes, and any other type
 * removes that listener. An input that is not a SettingKey fails with ClassCastException.
 */
package app.settings;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;
import java.util.function.Consumer;

public final class SettingActionConsumer implements Consumer {
    public final int actionType;
    public final ScanFragment owner;

    public SettingActionConsumer(ScanFragment owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        int current = this.actionType;
        ScanFragment fragment = this.owner;
        SettingKey key = (SettingKey) o;
        switch (current) {
            case 0: {
                // The owner's cameraState must be set and be a app.camera.settings2.CameraSettings.
                CameraSettings settings = fragment.cameraState;
                ((app.camera.settings2.CameraSettings) settings).addDimListenerAndRefresh(key, fragment.refreshAction);
                break;
            }
            // Any non-zero type takes this path, not just 1.
            default: {
                CameraSettings settings = fragment.cameraState;
                ((app.camera.settings2.CameraSettings) settings).removeDimListener(key, fragment.refreshAction);
                break;
            }
        }
    }
}
