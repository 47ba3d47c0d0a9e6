/*
 * Applies one of three steps, picked by the action code, to each element of a forEach for an
 * AdvancedIntelligentOptionsFragment. Action 0 removes the fragment's clickListener as dim
 * listener of a SettingKey, action 1 adds it and refreshes, and any other code updates a
 * Preference's attributes. The element must be a SettingKey for 0 and 1 and a Preference
 * otherwise, or the cast throws ClassCastException.
 */
package app.settings;

import androidx.preference.Preference;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import java.util.function.Consumer;

public final class PreferenceConsumer
        implements Consumer {
    public final int action;
    public final AdvancedIntelligentOptionsFragment owner;

    public PreferenceConsumer(AdvancedIntelligentOptionsFragment advancedIntelligentOptionsFragment, int i) {
        this.action = i;
        this.owner = advancedIntelligentOptionsFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int action = this.action;
        AdvancedIntelligentOptionsFragment advancedIntelligentOptionsFragment = this.owner;
        switch (action) {
            case 0: {
                SettingKey settingKey = (SettingKey) obj;
                int defaultMode = AdvancedIntelligentOptionsFragment.DEFAULT_MODE;
                ((CameraSettings) advancedIntelligentOptionsFragment.cameraState).removeDimListener(settingKey, advancedIntelligentOptionsFragment.clickListener);
                return;
            }
            case 1: {
                SettingKey settingKey = (SettingKey) obj;
                int defaultMode = AdvancedIntelligentOptionsFragment.DEFAULT_MODE;
                ((CameraSettings) advancedIntelligentOptionsFragment.cameraState).addDimListenerAndRefresh(settingKey, advancedIntelligentOptionsFragment.clickListener);
                return;
            }
            default: {
                Preference preference = (Preference) obj;
                int defaultMode = AdvancedIntelligentOptionsFragment.DEFAULT_MODE;
                advancedIntelligentOptionsFragment.updatePreferenceAttr(preference);
                return;
            }
        }
    }
}
