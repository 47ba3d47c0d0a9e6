/*
 * Runs one of three actions on the AdvancedRecordingOptionsFragment for each item it receives,
 * chosen by the action number. It either removes or adds the fragment's clickHandler as a dim
 * listener for a SettingKey, or refreshes a Preference's attributes.
 */
package app.settings;

import androidx.preference.Preference;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import java.util.function.Consumer;

public final class PreferenceActionConsumer implements Consumer {
    public final int action;
    public final AdvancedRecordingOptionsFragment owner;

    public PreferenceActionConsumer(AdvancedRecordingOptionsFragment advancedRecordingOptionsFragment, int i) {
        this.action = i;
        this.owner = advancedRecordingOptionsFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.action;
        AdvancedRecordingOptionsFragment fragment = this.owner;
        // The action number decides the expected argument type: 0 and 1 take a SettingKey and any
        // other value takes a Preference, so a mismatched item throws ClassCastException. Here 0
        // removes and 1 adds, the reverse of FeatureActionConsumer's numbering.
        switch (i) {
            case 0:
                SettingKey it = (SettingKey) obj;
                int advancedRecordingOptionsSetting = AdvancedRecordingOptionsFragment.DEFAULT_FLAG;
                ((CameraSettings) fragment.cameraState).removeDimListener(it, fragment.clickHandler);
                return;
            case 1:
                SettingKey it2 = (SettingKey) obj;
                int advancedRecordingOptionsSetting2 = AdvancedRecordingOptionsFragment.DEFAULT_FLAG;
                ((CameraSettings) fragment.cameraState).addDimListenerAndRefresh(it2, fragment.clickHandler);
                return;
            default:
                Preference preference = (Preference) obj;
                int advancedRecordingOptionsSetting3 = AdvancedRecordingOptionsFragment.DEFAULT_FLAG;
                fragment.updatePreferenceAttributes(preference);
                return;
        }
    }
}
