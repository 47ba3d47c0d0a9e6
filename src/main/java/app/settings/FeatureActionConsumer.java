/*
 * Adds or removes the OpenGateFragment's refreshAction as a dim listener for each SettingKey it is
 * handed. The action number fixes which of the two it does.
 */
package app.settings;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import java.util.function.Consumer;

public final class FeatureActionConsumer implements Consumer {
    public final int action;
    public final OpenGateFragment owner;

    public FeatureActionConsumer(OpenGateFragment openGateFragment, int i) {
        this.action = i;
        this.owner = openGateFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.action;
        OpenGateFragment fragment = this.owner;
        SettingKey it = (SettingKey) obj;
        // Action 0 adds the listener and refreshes, and any other value removes it. Both paths
        // read the same refreshAction field, so a remove matches an earlier add only while that
        // field still holds the same object.
        switch (i) {
            case 0:
                int openGateSetting = OpenGateFragment.DEFAULT_MODE;
                ((CameraSettings) fragment.cameraState).addDimListenerAndRefresh(it, fragment.refreshAction);
                return;
            default:
                int openGateSetting2 = OpenGateFragment.DEFAULT_MODE;
                ((CameraSettings) fragment.cameraState).removeDimListener(it, fragment.refreshAction);
                return;
        }
    }
}
